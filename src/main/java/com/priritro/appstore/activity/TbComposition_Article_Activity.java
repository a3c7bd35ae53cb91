/*
 * Shows one composition by reusing the article screen it extends: onCreate pins position to 0, and
 * findArticles fetches the single article named by the articleId extra with the stored authority.
 */
package com.priritro.appstore.activity;

import android.os.Bundle;

import com.priritro.sdk.manager.SJDsdkManager;

/**
 * 同步作文：按作文id（articleId）取作文，像范文一样显示标题和正文
 */
public class TbComposition_Article_Activity extends ArticleContentActivtiy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = 0; // 只取到这一篇
    }

    @Override
    protected String findArticles() {
        return SJDsdkManager.findArticle(getIntent().getStringExtra("articleId"), preferencesManager.getAuthority());
    }
}
