/*
 * One page of CourseResultRes items with paging data: page number, next and previous page, and
 * hasNext. Unlike ConfigResultRes, it carries no total page count.
 */
package com.priritro.appstore.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程分页结果
 */
public class Course implements Serializable {

    /**
     * Initialised empty, so a new object yields an empty list rather than null, unless
     * setResultRes replaces it with null.
     */
    private List<CourseResultRes> resultRes = new ArrayList<CourseResultRes>();
    private int pageNo;
    private boolean hasNext;
    private int nextPage;
    private int prePage;

    public List<CourseResultRes> getResultRes() {
        return resultRes;
    }

    public void setResultRes(List<CourseResultRes> resultRes) {
        this.resultRes = resultRes;
    }

    public int getPageNo() {
        return pageNo;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getPrePage() {
        return prePage;
    }
}
