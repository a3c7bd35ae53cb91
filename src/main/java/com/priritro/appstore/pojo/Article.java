/*
 * One page of a listing. hasNext tells whether another page follows, and each Result entry pairs a
 * numeric id with a display name.
 */
package com.priritro.appstore.pojo;

import java.util.List;

/**
 * 范文目录的一页（年份或省份）
 */
public class Article {
    private boolean hasNext;
    private List<Result> result;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<Result> getResult() {
        return result;
    }

    /**
     * Its id is an int, while ArticleVo.Item and Composition.Result keep their ids as Strings.
     */
    public static class Result {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
