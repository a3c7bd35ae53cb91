/*
 * Serializable holder for a course category's name, embedded in each CourseResultRes.
 */
package com.priritro.appstore.pojo;

import java.io.Serializable;

/**
 * 课程分类
 */
public class Coursekind implements Serializable {

    private String kindname;

    public String getKindname() {
        return kindname;
    }
}
