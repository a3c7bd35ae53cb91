/*
 * A read-only view of a video entry: title, picture, video id, grade and subject, filled from
 * parsed data.
 */
package com.priritro.appstore.answer.pojo;

/**
 * 增值栏目视频
 */
public class ZsCdVListVO {
    private String title;
    private String picture;
    private String videoid;
    private String grade;
    private String subject;

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getGrade() {
        return grade;
    }

    public String getSubject() {
        return subject;
    }
}
