package com.priritro.appstore.pojo;

import java.io.Serializable;

/**
 * 专题分组
 */
public class Ztgroup implements Serializable {

    private String zhztinfoid;
    private String group_title;
    private String zhztinfo_title;
    private String group_type;
    private String picture_small;
    private String book_cover;
    private int kind;

    public String getZhztinfoid() {
        return zhztinfoid;
    }

    public void setZhztinfoid(String zhztinfoid) {
        this.zhztinfoid = zhztinfoid;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public String getZhztinfo_title() {
        return zhztinfo_title;
    }

    public void setZhztinfo_title(String zhztinfo_title) {
        this.zhztinfo_title = zhztinfo_title;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getPicture_small() {
        return picture_small;
    }

    public void setPicture_small(String picture_small) {
        this.picture_small = picture_small;
    }

    public String getBook_cover() {
        return book_cover;
    }

    public void setBook_cover(String book_cover) {
        this.book_cover = book_cover;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
