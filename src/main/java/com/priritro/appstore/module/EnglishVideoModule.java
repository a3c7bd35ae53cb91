/*
 * Fetches English video data and a play check on worker threads, then hands each JSON reply back
 * through a Handler to the thread that built the module. getWordByListId posts code 100, which
 * leads to setWordByList parsing an EnglishVideo for the view. isPlay posts code 1, which leads to
 * isPlayJson passing the raw reply on. The handler holds the activity only weakly and drops
 * replies once it is gone. removeHandler clears queued replies and nulls the handler field, after
 * which the workers' null checks stop them from posting.
 */
package com.priritro.appstore.module;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.priritro.appstore.activity.EnglishVideoActivity;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.EnglishVideo;
import com.priritro.appstore.utils.LogUtils;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.payment.utils.ToolUtils;
import com.priritro.sdk.manager.SJDsdkManager;

import java.lang.ref.WeakReference;

import net.tsz.afinal.FinalJson;

public class EnglishVideoModule {

    private EnglishVideoActivity activity;
    private EnglishVideoView videoView;
    private EnglishVideoHandler handler;

    public EnglishVideoModule(EnglishVideoActivity activity, EnglishVideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
        // Created in the constructor, so it binds to the Looper of the thread that builds the
        // module, and handleMessage runs on that thread.
        this.handler = new EnglishVideoHandler(activity);
    }

    /**
     * @param item_id 词表ID
     */
    public void getWordByListId(final String item_id) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String json = SJDsdkManager.getWordByListId(item_id, activity.taskUtils.authority());
                // Reads the field once so the null check and the send use the same reference, even
                // if removeHandler clears the field meanwhile.
                EnglishVideoHandler h = handler;
                if (null != h) h.obtainMessage(100, json).sendToTarget();
            }
        };
        new Thread(runnable).start();
    }

    private void setWordByList(String json) {
        // An empty reply or the literal text null is skipped, so the view only ever gets a parsed
        // video; the reply is logged in every case.
        if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
            EnglishVideo video = (EnglishVideo) FinalJson.changeToObject(json, EnglishVideo.class);
            videoView.onEnglishVideo(video);
        }
        LogUtils.e("TAG setWordByList", "json :" + json);
    }

    /**
     * @param edu_id  学习阶段ID
     * @param grad    年级段
     * @param zt_type 专题类型
     */
    public void isPlay(final String edu_id, final String grad, final String zt_type) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String channel = (String) SharedPreferencesUtils.getParam(activity, "channel_type", "");
                String apkType = (String) SharedPreferencesUtils.getParam(activity, "apk_type", "");
                String dicName = (String) SharedPreferencesUtils.getParam(activity, "dicname", "");
                String mac = ToolUtils.createUniqueID(activity);
                String is_pad = SystemUtils.isPadOrPhone(activity);
                String json = "";
                // A stored dicname selects the longer request, which also sends the channel, the
                // device ID and the pad-or-phone flag; without it the shorter request is used.
                if (!TextUtils.isEmpty(dicName)) {
                    json = SJDsdkManager.isPlay(edu_id, channel, apkType, mac, is_pad, grad, zt_type, activity.preferencesManager.getAuthority());
                } else { //走原来流程
                    json = SJDsdkManager.isPlay(edu_id, apkType, grad, zt_type, activity.preferencesManager.getAuthority());
                }
                EnglishVideoHandler h = handler;
                if (null != h) h.sendMessage(h.obtainMessage(1, json));
            }
        };
        new Thread(runnable).start();
    }

    public void isPlayJson(String json) {
        videoView.isPlayResult(json);
    }

    public void removeHandler() {
        // Meant for a single call: a second call finds the field null and throws
        // NullPointerException.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public interface EnglishVideoView {

        /**
         * @param video 获取的英语微课
         */
        void onEnglishVideo(EnglishVideo video);

        /**
         * @param jsonResult 试播结果
         */
        void isPlayResult(String jsonResult);
    }

    //handler
    private static class EnglishVideoHandler extends Handler {
        /**
         * Weak so that a queued reply does not keep a finished activity alive.
         */
        private final WeakReference<EnglishVideoActivity> mActivity;

        public EnglishVideoHandler(EnglishVideoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EnglishVideoActivity activity = mActivity.get();
            if (activity != null) {
                String json = (String) msg.obj;
                // Code 1 is the isPlay reply and 100 the word-list reply; any other code is
                // ignored.
                switch (msg.what) {
                    case 1:
                        activity.m.isPlayJson(json);
                        break;
                    case 100:
                        activity.m.setWordByList(json);
                        break;
                }
            }
        }
    }
}
