/*
 * Serializable group record holding ids and titles for the group and its parent info, a
 * group_type, two picture references and an int kind. kind is numeric here while Config.kind is a
 * String, so values from the two need conversion before comparison.
 */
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

    public String getGroup_title() {
        return group_title;
    }

    public String getZhztinfo_title() {
        return zhztinfo_title;
    }

    public String getGroup_type() {
        return group_type;
    }

    public String getPicture_small() {
        return picture_small;
    }

    public String getBook_cover() {
        return book_cover;
    }

    public int getKind() {
        return kind;
    }
}
