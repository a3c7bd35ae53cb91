/*
 * Serializable holder of a question set's String id, embedded in ExamVo.
 */
package com.priritro.appstore.pojo;

import java.io.Serializable;

/**
 * 试卷的题目集
 */
public class TestCenter implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
