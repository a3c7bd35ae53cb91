/*
 * Loads the user profile, the product prices and the V2_OTT_QUIT config list for the user screen
 * as soon as it is constructed, each on its own worker thread. Each request shows the activity's
 * dialog and each result method cancels it, so the three shows are matched by three cancels as the
 * replies arrive with codes 1, 2 and 3. MyHandler delivers replies on the thread that built the
 * module and drops them once the activity is collected. Replies are parsed with FinalJson or
 * org.json and handed to the EnglishWordUserView callbacks; an empty reply reaches no callback.
 */
package com.priritro.appstore.module;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.priritro.appstore.activity.EnglishWordUserActivity;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.pojo.User;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.appstore.utils.TaskUtils;
import com.priritro.payment.manager.payment.PaymengManager;
import com.priritro.payment.pojo.SetPriceResVo;
import com.priritro.payment.utils.ToolUtils;
import com.priritro.sdk.manager.SJDsdkManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnglishWordUserModule {

    private EnglishWordUserView view;
    private EnglishWordUserActivity activity;
    private MyHandler handler;
    /**
     * vCode is not set in the constructor; the worker threads of findPricePic and
     * getOfficialAccounts fill it just before they use it.
     */
    private String channel, vCode, apkType;
    private TaskUtils taskUtils;
    /**
     * A non-empty dicname switches getData to the user request that also sends the device ID and
     * the pad-or-phone flag.
     */
    private String dicname;

    public EnglishWordUserModule(EnglishWordUserView view, EnglishWordUserActivity activity) {
        this.view = view;
        this.activity = activity;
        this.taskUtils = new TaskUtils(activity);
        this.channel = (String) SharedPreferencesUtils.getParam(activity, "channel_type", "");//渠道
        this.apkType = (String) SharedPreferencesUtils.getParam(activity, "apk_type", "");
        this.dicname = (String) SharedPreferencesUtils.getParam(activity, "dicname", "");
        // The handler must exist before the three requests below start, because their threads post
        // to it.
        this.handler = new MyHandler(activity);
        getData();
        findPricePic();
        getOfficialAccounts();
    }

    /**
     * 获取用户个人数据
     */
    public void getData() {
        activity.showDialog();
        taskUtils.authorityThread();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String json = "";
                if (TextUtils.isEmpty(dicname)) {
                    json = SJDsdkManager.userOne(apkType, channel, activity.preferencesManager.getAuthority());
                } else {
                    String mac = ToolUtils.createUniqueID(activity);
                    String is_pad = SystemUtils.isPadOrPhone(activity);
                    json = SJDsdkManager.user(dicname, apkType, channel, mac, is_pad, activity.preferencesManager.getAuthority());
                }
                handler.obtainMessage(1, json).sendToTarget();
            }
        };
        new Thread(runnable).start();
    }

    private void setData(String json) {
        // The dialog is cancelled before the empty check, so an empty reply still closes it.
        activity.canelDialog();
        if (!TextUtils.isEmpty(json)) {
            User user = (User) FinalJson.changeToObject(json, User.class);
            view.parsingUserJson(user);
        }
    }

    /**
     * 获取产品图片
     */
    private void findPricePic() {
        activity.showDialog();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                vCode = SystemUtils.getVersionCode(activity);
                // Integer.parseInt throws NumberFormatException on this thread for a non-numeric
                // version code, and then no code 2 message is posted.
                String json = PaymengManager.findProduct(apkType, channel, null, "TV", Integer.parseInt(vCode));
                handler.obtainMessage(2, json).sendToTarget();
            }
        };
        new Thread(runnable).start();
    }

    private void setPricePic(String json) {
        activity.canelDialog();
        if (!TextUtils.isEmpty(json)) {
            SetPriceResVo setPriceVo = (SetPriceResVo) FinalJson.changeToObject(json, SetPriceResVo.class);
            view.parsingProductJson(setPriceVo);
        }
    }

    /**
     * 获取官方微信二维码
     */
    private void getOfficialAccounts() {
        activity.showDialog();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                vCode = SystemUtils.getVersionCode(activity);
                // Unlike the home menu request, this one fills the channel slot with the fixed
                // value phone_qr and passes the fixed arguments 1 and 100 where that request
                // passes nulls.
                String json = SJDsdkManager.config("V2_OTT_QUIT", apkType, "phone_qr", "1", "100", Integer.parseInt(vCode), activity.preferencesManager.getAuthority());
                handler.obtainMessage(3, json).sendToTarget();
            }
        };
        new Thread(runnable).start();
    }

    private void setOfficialAccounts(String json) {
        activity.canelDialog();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                List<Config> configList = new ArrayList<>();
                // Without a result key the view still gets an empty list; a malformed reply throws
                // JSONException, which is printed, and the view is not called.
                if (jsonObject.has("result")) {
                    JSONArray array = new JSONArray(jsonObject.optString("result"));
                    for (int i = 0; i < array.length(); i++) {
                        // getString returns each element's JSON text, which FinalJson maps to one
                        // Config, so the list keeps the array's order and length.
                        String album_id = array.getString(i);
                        Config config = (Config) FinalJson.changeToObject(album_id, Config.class);
                        configList.add(config);
                    }
                }
                view.parsingConfigJson(configList);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    public void removeHandler() {
        // Clears queued replies only; the handler itself is kept.
        handler.removeCallbacksAndMessages(null);
    }

    //回调接口
    public interface EnglishWordUserView {

        /**
         * 数据解析完毕回传给Activity
         *
         * @param user
         */
        void parsingUserJson(User user);

        /**
         * 数据解析完毕回传给Activity
         *
         * @param setPriceResVo
         */
        void parsingProductJson(SetPriceResVo setPriceResVo);

        /**
         * 功能名 :V2_OTT_QUIT
         *
         * @param configList
         */
        void parsingConfigJson(List<Config> configList);
    }

    //handler
    private static class MyHandler extends Handler {

        WeakReference<EnglishWordUserActivity> weakReference;

        public MyHandler(EnglishWordUserActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EnglishWordUserActivity activity = weakReference.get();
            if (activity != null) {
                String json = (String) msg.obj;
                // Code 1 is the profile, 2 the products and 3 the config list; other codes are
                // ignored.
                switch (msg.what) {
                    case 1:
                        activity.m.setData(json);
                        break;
                    case 2:
                        activity.m.setPricePic(json);
                        break;
                    case 3:
                        activity.m.setOfficialAccounts(json);
                        break;
                }
            }
        }
    }
}
