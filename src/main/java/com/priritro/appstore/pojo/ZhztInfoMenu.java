/*
 * Serializable menu entry that exposes only its group_type string.
 */
package com.priritro.appstore.pojo;

import java.io.Serializable;

/**
 * 同步课程的菜单项
 */
public class ZhztInfoMenu implements Serializable {
    private String group_type;

    public String getGroup_type() {
        return group_type;
    }
}
