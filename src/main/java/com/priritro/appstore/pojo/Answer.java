/*
 * Holds one reference answer string for a question, read only through its getter.
 */
package com.priritro.appstore.pojo;

/**
 * 题目的参考答案
 */
public class Answer {
    private String answer;

    public String getAnswer() {
        return answer;
    }
}
