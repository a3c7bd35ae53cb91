/*
 * Loads an article in two chained service calls on a worker thread. The first fetches the
 * province's article entries; the second fetches the articles under the first entry. The JSON
 * array then returns to the handler, which shows the item at the "position" extra. Any failure
 * along the way, or a position beyond the array, ends in a no-data toast. The loading dialog
 * opened in onCreate is always closed in the handler.
 */
package com.priritro.appstore.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.appstore.pojo.ArticleApkVo;
import com.priritro.appstore.pojo.ArticleVo;
import com.priritro.sdk.manager.SJDsdkManager;

import net.tsz.afinal.FinalJson;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

/**
 * 范文内容：取省份（addressId）的范文条目及其范文，显示范文列表中第position篇的标题和正文
 */
public class ArticleContentActivtiy extends BaseActivity {

    @ViewInject(id = R.id.tv_article_content_year_address)
    private TextView tvYearAddress; // 年份 省份
    @ViewInject(id = R.id.tv_article_content_title)
    private TextView tvTitle; // 标题
    @ViewInject(id = R.id.tv_article_content_text)
    private TextView tvContent; // 正文

    protected int position; // 范文在标题列表中的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_content);
        // Defaults to 0, the first article, when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        tvYearAddress.setText(getIntent().getStringExtra("year_address"));
        showDialog();
        new Thread(new Runnable() {
            public void run() {
                String result = null;
                try {
                    // An exception leaves result null, which the handler turns into the no-data
                    // toast.
                    result = findArticles();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The handler does not check the message code, so any message from here is treated
                // as the article result.
                handler.obtainMessage(14, result).sendToTarget();
            }
        }).start();
    }

    /**
     * 范文列表，在线程中调用：与范文列表页相同，省份的第一个范文条目下的范文
     */
    protected String findArticles() {
        // Requests page 1 with a page size of 8, but only the first entry is used below.
        String items = SJDsdkManager.findItemPage(getIntent().getStringExtra("addressId"), 8, 1, preferencesManager.getAuthority());
        ArticleVo articleVo = FinalJson.changeToObject(items, ArticleVo.class);
        // Returns null when the entry list is missing or empty, so the handler shows the no-data
        // toast.
        if (articleVo != null && articleVo.getResult() != null && articleVo.getResult().size() > 0) {
            return SJDsdkManager.findArticle(articleVo.getResult().get(0).getId(), preferencesManager.getAuthority());
        }
        return null;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            canelDialog();
            String result = (String) msg.obj;
            try {
                // An empty result is parsed as an empty array, which fails the bounds check and
                // falls through to the toast.
                JSONArray array = new JSONArray(TextUtils.isEmpty(result) ? "[]" : result);
                if (position < array.length()) {
                    ArticleApkVo article = FinalJson.changeToObject(array.getJSONObject(position).toString(), ArticleApkVo.class);
                    tvTitle.setText(article.getTitle());
                    tvContent.setText(article.getContent());
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached on an empty response, an out-of-range position or any parse exception.
            Toast.makeText(ArticleContentActivtiy.this, R.string.article_content_no_data, Toast.LENGTH_LONG).show();
        }
    };
}
