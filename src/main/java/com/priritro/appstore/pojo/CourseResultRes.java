/*
 * One course record, the shared element type of Course, ZhztListQMRes and ZhztList21DayLogVO. Most
 * fields are Strings. is_free and displayorder are ints, and coursekind is a nested Coursekind
 * object, which is the only field with a setter. Both this class and Coursekind are Serializable,
 * so a whole record can be passed between components.
 */
package com.priritro.appstore.pojo;

import java.io.Serializable;

/**
 * 课程
 */
public class CourseResultRes implements Serializable {

    private String id;
    private String title;
    private String note;
    /**
     * show_play_count is kept as text, so any arithmetic on it needs parsing first.
     */
    private String show_play_count;
    private int is_free;
    /**
     * This displayorder is an int, while Config keeps its displayorder as a String, so the two
     * cannot be compared without conversion.
     */
    private int displayorder;
    private String pictureHd;
    private String pictureSd;
    /**
     * Coursekind must stay Serializable. Otherwise, serializing a record whose coursekind is
     * non-null throws NotSerializableException.
     */
    private Coursekind coursekind;
    private String sourceid;
    private String subject;
    private String list_type;
    private String zhztinfoid;
    private String grade;
    private String list_group;
    private String item_id;
    private String item_question_name;
    private String item_name;
    private String zhzt_coursekind_id;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getShow_play_count() {
        return show_play_count;
    }

    public int getIs_free() {
        return is_free;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public String getPictureHd() {
        return pictureHd;
    }

    public String getPictureSd() {
        return pictureSd;
    }

    public Coursekind getCoursekind() {
        return coursekind;
    }

    public void setCoursekind(Coursekind coursekind) {
        this.coursekind = coursekind;
    }

    public String getSourceid() {
        return sourceid;
    }

    public String getSubject() {
        return subject;
    }

    public String getList_type() {
        return list_type;
    }

    public String getZhztinfoid() {
        return zhztinfoid;
    }

    public String getGrade() {
        return grade;
    }

    public String getList_group() {
        return list_group;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_question_name() {
        return item_question_name;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getZhzt_coursekind_id() {
        return zhzt_coursekind_id;
    }
}
