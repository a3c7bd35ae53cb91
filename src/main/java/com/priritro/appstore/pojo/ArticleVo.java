/*
 * Wraps a list of entries that each carry only a String id, exposed through getResult.
 */
package com.priritro.appstore.pojo;

import java.util.List;

/**
 * 省份下的范文条目
 */
public class ArticleVo {
    private List<Item> result;

    public List<Item> getResult() {
        return result;
    }

    public static class Item {
        private String id;

        public String getId() {
            return id;
        }
    }
}
