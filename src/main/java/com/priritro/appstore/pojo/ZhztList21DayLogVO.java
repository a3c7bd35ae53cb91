/*
 * Pairs one day's course record with the list of Day21UserLog items logged for that day.
 */
package com.priritro.appstore.pojo;

import java.util.List;

/**
 * 21天计划日历的一天
 */
public class ZhztList21DayLogVO {
    private CourseResultRes groupLists;
    private List<Day21UserLog> userLogLists;

    public CourseResultRes getGroupLists() {
        return groupLists;
    }

    public List<Day21UserLog> getUserLogLists() {
        return userLogLists;
    }
}
