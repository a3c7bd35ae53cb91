/*
 * Holds one article's title and body text as plain strings with read-only getters.
 */
package com.priritro.appstore.pojo;

/**
 * 范文标题
 */
public class ArticleApkVo {
    private String title;
    private String content;// 正文

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
