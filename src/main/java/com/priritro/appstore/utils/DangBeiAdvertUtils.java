/*
 * Sets up the ad SDK with the given key and secret plus a channel read from shared preferences,
 * then opens a splash ad on the given activity. The ad listener reports back only through the
 * handler, posting message 2 when the ad fails to open or closes, so the caller's handler decides
 * when startup moves on.
 */
package com.priritro.appstore.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.util.Log;

import com.dangbei.ad.AdSystem;
import com.dangbei.ad.listener.AdListener;
import com.dangbei.ad.type.SplashAd;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;

public class DangBeiAdvertUtils {
    public static void init(final Handler handler, final Application mApplication, final Activity mActivity,String dangbei_ad_appkey
            ,String dangbei_ad_appsecret) {
        // 获取当前渠道
        String channel = SharedPreferencesUtils.getParam(mApplication,"channel_type","");
        // The channel comes from the stored "channel_type" preference, so it must be saved before
        // this runs for the ad request to carry it.
        AdSystem.getInstance(mApplication).init(dangbei_ad_appkey, dangbei_ad_appsecret, channel);
        AdSystem.setLogState(true);
        // 创建启动页广告并显示
        SplashAd splashAd = new SplashAd(mActivity);
        //设置接口监听
        splashAd.setmListener(new AdListener() {
            @Override
            public void onAdOpened(boolean isSuccess) {
                Log.i("dangbeiAd","isSuccess:"+isSuccess);
                // A successful open sends nothing here; the message then waits for the close
                // callback.
                if(!isSuccess) {
                    handler.obtainMessage(2).sendToTarget();
                }
            }

            @Override
            public void onAdError(int errorCode, String msg) {
                Log.i("dangbeiAd","onAdError:"+errorCode+"/"+msg);
            }

            @Override
            public void onAdCloseed() {
                //广告关闭，开始主界面
                Log.i("dangbeiAd","onAdCloseed()");
                // This is the same message 2 that a failed open sends, so the handler treats both
                // cases alike.
                handler.obtainMessage(2).sendToTarget();
            }

            @Override
            public void onAdBackPressed() {
                Log.i("dangbeiAd","onAdBackPressed()");
            }
            /**
             * ok按键事件
             */
            @Override
            public void onAdOkPressed(String params) {
                Log.i("dangbeiAd","onAdOkPressed:"+params.toString());
            }
        });
        // 展示广告
        splashAd.open(false);
    }
}
