/*
 * Lists a user's viewing records in a TV list view. When the image button gains focus, a worker
 * thread asks SJDsdkManager for the records for uCode and apkType and posts the raw reply to
 * MyHandler as message 1. The handler, which runs on the thread that created it in initViews,
 * parses the reply as a JSON array of LookRecord objects. Those objects refill the list shared
 * with LookRecordAdapter, and the adapter is then refreshed. initViews must run before any focus
 * event, since it creates the handler, the list and the adapter that this path uses.
 */
package com.priritro.appstore.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priritro.appstore.R;
import com.priritro.appstore.adapter.LookRecordAdapter;
import com.priritro.appstore.pojo.LookRecord;
import com.priritro.sdk.manager.SJDsdkManager;
import com.open.androidtvwidget.view.ListViewTV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;

public class UserLookRecordFragment extends BaseFragment implements View.OnFocusChangeListener {

    /**
     * The same list object is handed to the adapter in initViews, and it is later cleared and
     * refilled in place before each notifyDataSetChanged call.
     */
    private List<LookRecord> recordList;
    private LookRecordAdapter mAdapter;
    private ImageView iv_charge_video_btn;
    private ImageView iv_charge_video_describe;
    private ListViewTV lv_charge_video_details;
    /*指定获取的类型，传给后台的参数*/
    private String apkType;
    /**
     * Both this and apkType stay null when the fragment has no arguments, and they are then sent
     * as null in the request.
     */
    private String uCode;
    private MyHandler handler;

    @Override
    protected int setContentView() {
        return R.layout.fragment_user_look_record;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        if (getArguments() != null) {
            apkType = getArguments().getString("apkType");
            uCode = getArguments().getString("uCode");
        }
        // The handler has to exist before the button can gain focus, because setUserLookRecord
        // posts its reply to it.
        handler = new MyHandler(this);
        iv_charge_video_btn = (ImageView) findViewById(R.id.iv_charge_video_btn);
        iv_charge_video_describe = (ImageView) findViewById(R.id.iv_charge_video_describe);
        lv_charge_video_details = (ListViewTV) findViewById(R.id.lv_charge_video_details);

        iv_charge_video_btn.setOnFocusChangeListener(this);
        lv_charge_video_details.setOnFocusChangeListener(this);
        // Pressing right or up on the button moves focus to the view with id
        // btn_user_fragment_look_record.
        iv_charge_video_btn.setNextFocusRightId(R.id.btn_user_fragment_look_record);
        iv_charge_video_btn.setNextFocusUpId(R.id.btn_user_fragment_look_record);

        glideLoadingImage(R.drawable.btn_user_charge_video_default, iv_charge_video_btn, DiskCacheStrategy.RESULT);
        glideLoadingImage(R.drawable.charge_video_describe_image, iv_charge_video_describe, DiskCacheStrategy.RESULT);

        recordList = new ArrayList<>();
        mAdapter = new LookRecordAdapter(recordList, mActivity, dimenUtils);
        lv_charge_video_details.setAdapter(mAdapter);
    }

    /**
     * This method is empty, so records load only when the button gains focus.
     */
    @Override
    protected void lazyLoad(View rootView) {

    }

    /**
     * Each focus gain starts a new thread, and replies are applied in whatever order they arrive.
     */
    private void setUserLookRecord() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = SJDsdkManager.getUserLookRecord(uCode, "video", "1", apkType, preferencesManager.getAuthority());
                // The value what=1 is the only code MyHandler handles, and msg.obj carries the raw
                // reply string.
                Message message = handler.obtainMessage(1, data);
                message.sendToTarget();
            }
        }).start();
    }

    //存储的格式[{},{},{}]
    private void getUserLookRecord(String userRecord) {
        // An empty reply, or the literal text "null", returns early and leaves the current records
        // on screen.
        if (TextUtils.isEmpty(userRecord) || "null".equals(userRecord)) {
            return;
        }
        // Old entries are dropped first, so each reply replaces the list rather than adding to it.
        if (recordList != null && recordList.size() > 0) {
            recordList.clear();
        }
        try {
            // A reply that is not a JSON array throws here after the clear, so the refresh in the
            // catch block shows an empty list.
            JSONArray jsonArray = new JSONArray(userRecord);
            for (int i = 0; i < jsonArray.length(); i++) {
                // optString gives each element as text, which FinalJson.changeToObject then maps
                // to a LookRecord.
                String json = jsonArray.optString(i);
                LookRecord record = (LookRecord) FinalJson.changeToObject(json, LookRecord.class);
                recordList.add(record);
            }
            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on the button both starts a load and swaps in the focused drawable, and
        // losing focus restores the default drawable.
        if (v instanceof ImageView) {
            if (hasFocus) {
                setUserLookRecord();
                glideLoadingImage(R.drawable.btn_user_charge_video_focus, iv_charge_video_btn, DiskCacheStrategy.RESULT);
            } else {
                glideLoadingImage(R.drawable.btn_user_charge_video_default, iv_charge_video_btn, DiskCacheStrategy.RESULT);
            }
        }
        // Focus moving into the list sets the focused drawable on the button again, so the button
        // still looks selected while the list holds focus.
        if (v instanceof ListViewTV && hasFocus) {
            glideLoadingImage(R.drawable.btn_user_charge_video_focus, iv_charge_video_btn, DiskCacheStrategy.RESULT);
        }
    }

    /**
     * The fragment is held through a weak reference, so a pending message does not keep it alive;
     * if the fragment is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<UserLookRecordFragment> weakReference;

        public MyHandler(UserLookRecordFragment fragment) {
            weakReference = new WeakReference<UserLookRecordFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UserLookRecordFragment recordFragment = weakReference.get();
            if (recordFragment != null) {
                String data = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                        recordFragment.getUserLookRecord(data);
                        break;
                }
            }
        }
    }
}
