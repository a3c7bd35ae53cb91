/*
 * Carries one completed item's displayorder as an Integer, which can be null, and unboxing a null
 * Integer throws NullPointerException.
 */
package com.priritro.appstore.pojo;

/**
 * 21天计划中用户某天完成的一项（displayorder 1-3 课程，4-6 测试）
 */
public class Day21UserLog {
    private Integer displayorder;

    public Integer getDisplayorder() {
        return displayorder;
    }
}
