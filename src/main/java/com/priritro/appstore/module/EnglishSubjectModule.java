/*
 * Feeds an English topic screen with a left menu from the SDK config call and right-side topic
 * content from englishSubject. Each is fetched on a new thread, and the response is posted to a
 * handler under what code 100 or 200. The handler finds the module through the activity's m field
 * and calls the matching parser, which passes the result to the view. Channel, app id and user
 * code are read from preferences at construction.
 */
package com.priritro.appstore.module;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.priritro.appstore.activity.EnglishSubjectActivity;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.pojo.EnglishSubjectEntity;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.sdk.manager.SJDsdkManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

import net.tsz.afinal.FinalJson;

public class EnglishSubjectModule {

    private EnglishSubjectView view;
    private EnglishSubjectActivity activity;
    private String channelType;
    private String apkType;
    private String uCode;

    /**
     * Built in the constructor and bound to that thread's looper, so the parsers below run on the
     * thread that created the module.
     */
    private EnglishSubjectHandler handler;

    public EnglishSubjectModule(EnglishSubjectActivity activity, EnglishSubjectView view) {

        this.view = view;
        this.activity = activity;
        handler = new EnglishSubjectHandler(activity);
        channelType = (String) SharedPreferencesUtils.getParam(activity, "channel_type", "");
        apkType = (String) SharedPreferencesUtils.getParam(activity, "apk_type", "");
        uCode = (String) SharedPreferencesUtils.getParam(activity, "uCode", "");
    }

    //获取菜单
    public void getMenu(final String categorykind) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemUtils.getVersionCode(activity);
                // Sends the category, app id and channel, two null arguments, a count of 60 and
                // the session authority from the activity's preferences manager.
                String result = SJDsdkManager.config(categorykind, apkType, channelType, null, null, 60, activity.preferencesManager.getAuthority());
                Message obtain = handler.obtainMessage(100, result);
                obtain.sendToTarget();
            }
        }).start();
    }

    private void setMenu(String result) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<Config>>() {
        }.getType();
        // Gson returns null for a null or empty body. The check below then skips the view call.
        // A body that is not a JSON list is logged and no menu is shown.
        List<Config> listBook;
        try {
            listBook = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            Log.e("TAG setMenu", "menu reply is not a JSON list", e);
            return;
        }
        if (listBook != null) {
            view.onLeftMenu(listBook);
        }
    }

    //获取英语专题数据
    public void getSubject(final String categorykind) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This request sends only the category and app id, with no session authority.
                String result = SJDsdkManager.englishSubject(categorykind, apkType);
                Message obtain = handler.obtainMessage(200, result);
                obtain.sendToTarget();
            }
        }).start();
    }

    private void setSubject(String result) {
        // Only a null or empty body is skipped here; unlike the other parsers, a literal "null"
        // text still goes to FinalJson.
        if (!TextUtils.isEmpty(result)) {
            Log.e("TAG setSubject", "setSubject :" + result);
            EnglishSubjectEntity jsonResult = (EnglishSubjectEntity) FinalJson.changeToObject(result, EnglishSubjectEntity.class);
            view.onRightMenu(jsonResult);//接着调用顶层方法
        }
    }

    /**
     * Passing null removes every pending message, so a late menu or topic result is not delivered
     * after the screen closes.
     */
    public void removeHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    /*
         * 第一步： 创建出视图所需要操作的方法的接口
         */
    public interface EnglishSubjectView {
        void onLeftMenu(List<Config> configps);

        void onRightMenu(EnglishSubjectEntity jsonResult);
    }

    /**
     * 第二步：
     * 创建出自己的Handler，并创建成为静态内部类，然后通过构造方法拿到Activity
     */
    private static class EnglishSubjectHandler extends Handler {
        /**
         * A weak reference, so a pending response does not keep a finished activity alive; results
         * for a collected activity are ignored.
         */
        private final WeakReference<EnglishSubjectActivity> mActivity;

        public EnglishSubjectHandler(EnglishSubjectActivity activity) {
            mActivity = new WeakReference<EnglishSubjectActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EnglishSubjectActivity activity = mActivity.get();
            if (activity != null) {
                String result = (String) msg.obj;
                switch (msg.what) {
                    case 100:
                        ((EnglishSubjectModule) activity.m).setMenu(result);
                        break;
                    case 200:
                        ((EnglishSubjectModule) activity.m).setSubject(result);
                        break;
                }
            }
        }
    }
}
