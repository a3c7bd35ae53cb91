/*
 * Answer totals for one user and one exam. Nothing here checks that total equals rightNum plus
 * wrongNum.
 */
package com.priritro.appstore.pojo;

import java.io.Serializable;

/**
 * 用户答题统计
 */
public class StatResultNum implements Serializable {
    private int total;
    private int rightNum;
    private int wrongNum;

    public int getTotal() {
        return total;
    }

    public int getRightNum() {
        return rightNum;
    }

    public int getWrongNum() {
        return wrongNum;
    }
}
