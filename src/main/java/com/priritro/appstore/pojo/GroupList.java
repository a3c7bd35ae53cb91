/*
 * Serializable holder of one zhztinfoid string, read through its getter.
 */
package com.priritro.appstore.pojo;

import java.io.Serializable;

/**
 * 英语单词课程分组
 */
public class GroupList implements Serializable {
    private String zhztinfoid;

    public String getZhztinfoid() {
        return zhztinfoid;
    }
}
