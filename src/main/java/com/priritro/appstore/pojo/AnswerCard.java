/*
 * Result of a submission: a right-or-wrong flag per question and one mark value that applies to
 * each question.
 */
package com.priritro.appstore.pojo;

/**
 * 答题卡：提交后每道题的对错与每道题的分值
 */
public class AnswerCard {
    private boolean[] answers;// 每道题是否答对
    private int marks;// 每道题分值

    public boolean[] getAnswers() {
        return answers;
    }

    public int getMarks() {
        return marks;
    }
}
