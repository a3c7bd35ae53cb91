/*
 * One item with a String id, a title, describes text and an int is_free flag. With private fields
 * and no setters, its values can be filled only by reflection.
 */
package com.priritro.appstore.pojo;

/**
 * 作文
 */
public class ResultBack {
    private String id;
    private String title;
    private String describes;
    private int is_free;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribes() {
        return describes;
    }

    public int getIs_free() {
        return is_free;
    }
}
