package com.priritro.appstore.pojo;

/**
 * 范文标题
 */
public class ArticleApkVo {
    private String title;

    public String getTitle() {
        return title;
    }
}
