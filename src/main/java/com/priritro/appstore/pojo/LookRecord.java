/*
 * One viewing-history entry with a grade name, a title and a refreshtime, all kept as raw strings.
 * refreshtime is not parsed into a date here.
 */
package com.priritro.appstore.pojo;

/**
 * 观看记录
 */
public class LookRecord {
    private String grade_name;
    private String title;
    private String refreshtime;

    public String getGrade_name() {
        return grade_name;
    }

    public String getTitle() {
        return title;
    }

    public String getRefreshtime() {
        return refreshtime;
    }
}
