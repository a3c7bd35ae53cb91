/*
 * One page of ExamVo items with full paging data: total item count, total pages, the current, next
 * and previous page numbers, and hasNext.
 */
package com.priritro.appstore.pojo;

import java.util.List;

/**
 * 试卷列表的一页
 */
public class ExamListVo {
    /**
     * Unlike the lists in Course and ConfigResultRes, this one is not initialised, so getResult
     * returns null until the list is set or filled.
     */
    private List<ExamVo> result;
    private int totalCount;
    private int totalPages;
    private int pageNo;
    private boolean hasNext;
    private int nextPage;
    private int prePage;

    public List<ExamVo> getResult() {
        return result;
    }

    public void setResult(List<ExamVo> result) {
        this.result = result;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPages() {
        return totalPages;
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
