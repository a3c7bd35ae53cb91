/*
 * A mutable name-and-date pair. The date stays a String, so it needs parsing, for example with
 * DateUtils.toDate, before it can be used as a Date.
 */
package com.priritro.appstore.pojo;

/**
 * 公告
 */
public class Notice {

    private String name;
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
