/*
 * Wraps one list of CourseResultRes items, which forms a single group inside ZhztListQMVO.
 */
package com.priritro.appstore.pojo;

import java.util.List;

/**
 * 期末专题的一组练习
 */
public class ZhztListQMRes {
    private List<CourseResultRes> list;

    public List<CourseResultRes> getList() {
        return list;
    }
}
