/*
 * Shows a grid of trial courses in a TV-style focus layout and opens the authorisation screen for
 * the one clicked. initViews wires the grid listeners and the MainUpView highlight, starts a
 * background fetch whose raw JSON comes back through the handler, and registers a local receiver
 * that hides or shows the highlight. The handler builds resultRes and a fresh adapter from the
 * reply, and the click handler reads resultRes by the clicked position. Selection and focus
 * changes move the highlight, keeping the previously highlighted view in mOldView for the move
 * animation.
 */
package com.priritro.appstore.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.adapter.ExperienceAdapter;
import com.priritro.appstore.manager.correspond.BroadCastManager;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.pojo.ConfigResultRes;
import com.priritro.sdk.manager.SJDsdkManager;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.view.GridViewTV;
import com.open.androidtvwidget.view.MainUpView;

import java.util.ArrayList;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {

    private GridViewTV mGridView;

    private ExperienceAdapter mAdapter;

    private ArrayList<Config> configs;

    private ConfigResultRes resultRes;

    private MainUpView mMainUpView;

    private EffectNoDrawBridge bridget;

    /**
     * Last highlighted item, passed to setFocusView so the highlight moves from it to the new one.
     */
    private View mOldView;

    private int position;

    private LocalBroadcastReceiver localBroadcastReceiver;

    private boolean isFocus;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 100 with a non-empty body is parsed; anything else, including an empty
            // reply, just shows the no-courses toast.
            if (msg.what == 100 && !TextUtils.isEmpty((String) msg.obj)) {
                try {
                    // The whole reply is mapped to ConfigResultRes first; then its "result" array
                    // is mapped element by element and set back as its configs.
                    ConfigResultRes res = (ConfigResultRes) FinalJson.changeToObject((String) msg.obj, ConfigResultRes.class);
                    configs = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    // getJSONArray throws when "result" is absent. The exception is logged with a
                    // toast, and the grid keeps its previous adapter.
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Config config = (Config) FinalJson.changeToObject(jsonArray.optString(i), Config.class);
                            configs.add(config);
                        }
                        res.setConfigs(configs);
                        // resultRes is set before the adapter is installed, so every item that
                        // adapter shows has a matching entry when onItemClick reads it.
                        resultRes = res;
                        mAdapter = new ExperienceAdapter(mActivity, resultRes);
                        mGridView.setAdapter(mAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "暂时没有体验课程", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mActivity, "暂时没有体验课程", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected int setContentView() {
        return R.layout.fragment_experience;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("position");
        }
        mGridView = (GridViewTV) v.findViewById(R.id.gv_experience_fragement_gridview);
        mMainUpView = (MainUpView) v.findViewById(R.id.mainUpView);
        mGridView.setOnItemSelectedListener(this);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnFocusChangeListener(this);
        // The up-navigation target id is this fragment's position plus a fixed offset.
        mGridView.setNextFocusUpId(position+2184);

        mMainUpView.setEffectBridge(new EffectNoDrawBridge());
        bridget = (EffectNoDrawBridge) mMainUpView.getEffectBridge();
        // The highlight moves over 200 ms, is drawn with 15 px of padding on each side and is kept
        // above the grid items.
        bridget.setTranDurAnimTime(200);
        mMainUpView.setUpRectResource(R.drawable.white_light_10);
        mMainUpView.setDrawUpRectPadding(new Rect(15, 15, 15, 15));
        mMainUpView.bringToFront();
        initData();

        //注册广播
        localBroadcastReceiver = new LocalBroadcastReceiver();
        // Registered for the "hasFocuable" action; onDestroyView unregisters it.
        BroadCastManager.getInstance().registerReceiver(mActivity, localBroadcastReceiver, "hasFocuable");
    }

    @Override
    protected void lazyLoad(View v) {

    }

    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Requests page "1" of size "12" of the "OTT_FREE" config for the saved apk and
                // channel type; the reply, possibly empty, is always posted as message 100.
                String gridValuesData = SJDsdkManager.config(
                        "OTT_FREE",
                        SharedPreferencesUtils.getParam(mActivity, "apk_type", ""),
                        SharedPreferencesUtils.getParam(mActivity, "channel_type", ""),
                        "1",
                        "12",
                        0,
                        preferencesManager.getAuthority());

                handler.obtainMessage(100, gridValuesData).sendToTarget();
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, VideoAuthActivity.class);

        // Only an is_publish of "1" adds is_free 0; other items send no is_free extra.
        if("1".equals(resultRes.getConfigs().get(position).getIs_publish())){
            intent.putExtra("is_free",0);
        }

        intent.putExtra("course_play_grade_id",resultRes.getConfigs().get(position).getEntitygrade());
        intent.putExtra("course_play_video_id", resultRes.getConfigs().get(position).getEntityId());

        mActivity.startActivity(intent);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (view != null) {
            view.bringToFront();
            // A scale of 1.0 moves the highlight without enlarging the item.
            mMainUpView.setFocusView(view, mOldView, 1.0f);
            mOldView = view;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v != null && v instanceof GridViewTV) {
            if (hasFocus) {
                GridViewTV gv = (GridViewTV) v;
                // When the grid gains focus and has children, the highlight jumps to its first
                // child and selection resets to 0.
                if (gv.getChildCount() > 0) {
                    gv.getChildAt(0).bringToFront();
                    mMainUpView.setFocusView(gv.getChildAt(0), mOldView, 1.0f);
                    gv.setSelection(0);
                    mOldView = gv.getChildAt(0);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //卸载
        if (localBroadcastReceiver != null) {
            BroadCastManager.getInstance().unregisterReceiver(mActivity, localBroadcastReceiver);
        }
    }

    /**
     * 本地广播，接收焦点状态并切换焦点框的显示
     */
    class LocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing extra counts as true and hides the highlight; only an explicit false
                // shows it again.
                isFocus = intent.getBooleanExtra("isFocus", true);
                if (isFocus) {
                    mMainUpView.clearFocus();
                    mMainUpView.setVisibility(View.GONE);
                } else {
                    mMainUpView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
