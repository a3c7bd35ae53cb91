/*
 * Holds a parsed list of questions under resultRes; it has a setter only.
 */
package com.priritro.appstore.answer.pojo;

import java.util.List;

/**
 * 题目列表
 */
public class QuestionRes {
    private List<Question> resultRes;

    public void setResultRes(List<Question> resultRes) {
        this.resultRes = resultRes;
    }
}
