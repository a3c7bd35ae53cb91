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
import com.priritro.sdk.manager.SJDsdkManager;

import net.tsz.afinal.FinalJson;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

/**
 * 同步作文：按作文id（articleId）取作文，显示标题和正文
 */
public class TbComposition_Article_Activity extends BaseActivity {

    @ViewInject(id = R.id.tv_article_content_title)
    private TextView tvTitle; // 标题
    @ViewInject(id = R.id.tv_article_content_text)
    private TextView tvContent; // 正文

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_content);
        final String articleId = getIntent().getStringExtra("articleId");
        showDialog();
        new Thread(new Runnable() {
            public void run() {
                String result = SJDsdkManager.findArticle(articleId, preferencesManager.getAuthority());
                handler.obtainMessage(14, result).sendToTarget();
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            canelDialog();
            String result = (String) msg.obj;
            try {
                JSONArray array = new JSONArray(TextUtils.isEmpty(result) ? "[]" : result);
                if (array.length() > 0) {
                    ArticleApkVo article = FinalJson.changeToObject(array.getJSONObject(0).toString(), ArticleApkVo.class);
                    tvTitle.setText(article.getTitle());
                    tvContent.setText(article.getContent());
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(TbComposition_Article_Activity.this, R.string.article_content_no_data, Toast.LENGTH_LONG).show();
        }
    };
}
