package com.priritro.appstore.pojo;

import java.io.Serializable;

/**
 * 课程
 */
public class CourseResultRes implements Serializable {

    private String id;
    private String title;
    private String note;
    private String show_play_count;
    private int is_free;
    private int displayorder;
    private String picture;
    private String pictureHd;
    private String pictureSd;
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

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getShow_play_count() {
        return show_play_count;
    }

    public void setShow_play_count(String show_play_count) {
        this.show_play_count = show_play_count;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPictureHd() {
        return pictureHd;
    }

    public void setPictureHd(String pictureHd) {
        this.pictureHd = pictureHd;
    }

    public String getPictureSd() {
        return pictureSd;
    }

    public void setPictureSd(String pictureSd) {
        this.pictureSd = pictureSd;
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

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public String getZhztinfoid() {
        return zhztinfoid;
    }

    public void setZhztinfoid(String zhztinfoid) {
        this.zhztinfoid = zhztinfoid;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getList_group() {
        return list_group;
    }

    public void setList_group(String list_group) {
        this.list_group = list_group;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_question_name() {
        return item_question_name;
    }

    public void setItem_question_name(String item_question_name) {
        this.item_question_name = item_question_name;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getZhzt_coursekind_id() {
        return zhzt_coursekind_id;
    }

    public void setZhzt_coursekind_id(String zhzt_coursekind_id) {
        this.zhzt_coursekind_id = zhzt_coursekind_id;
    }
}
