/*
 * One page of Config items with paging data: the current page number, total pages, whether a next
 * page exists, and the next and previous page numbers.
 */
package com.priritro.appstore.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面配置分页结果
 */
public class ConfigResultRes implements Serializable {

    /**
     * The list starts out empty, so getConfigs returns a non-null list unless setConfigs is given
     * null.
     */
    private List<Config> configs = new ArrayList<Config>();
    private int pageNo;
    private int totalPages;
    private boolean hasNext;
    private int nextPage;
    private int prePage;

    public List<Config> getConfigs() {
        return configs;
    }

    public void setConfigs(List<Config> configs) {
        this.configs = configs;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPages() {
        return totalPages;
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
