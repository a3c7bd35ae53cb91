/*
 * Holds a topic's title and note text as strings, with getters only.
 */
package com.priritro.appstore.pojo;

/**
 * 专题信息
 */
public class TopicsRes {
    private String title;
    private String note;

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }
}
