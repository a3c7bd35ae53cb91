/*
 * One exam: an int id, a name, its TestCenter, and the user's StatResultNum totals. Serialization
 * works only because TestCenter and StatResultNum are Serializable too. Both nested objects can be
 * replaced through their setters.
 */
package com.priritro.appstore.pojo;

import java.io.Serializable;

/**
 * 试卷
 */
public class ExamVo implements Serializable {
    private int id;
    private String name;
    private TestCenter testCenters;
    private StatResultNum statResultNums;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TestCenter getTestCenters() {
        return testCenters;
    }

    public void setTestCenters(TestCenter testCenters) {
        this.testCenters = testCenters;
    }

    public StatResultNum getStatResultNums() {
        return statResultNums;
    }

    public void setStatResultNums(StatResultNum statResultNums) {
        this.statResultNums = statResultNums;
    }
}
