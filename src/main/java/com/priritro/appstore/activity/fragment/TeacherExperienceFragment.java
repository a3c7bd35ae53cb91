/*
 * Builds a TV-style page with a grid of video entries, a scrollable column of long images and a
 * pay block, with both lists loaded from remote config. initViews reads cached settings, wires
 * focus moves between the scroll area, grid and pay block, then starts two background fetches.
 * Each fetch posts its raw JSON string to MyHandler with what 100 (videos) or 200 (pictures),
 * which calls setData or setPicture on the handler's thread. One MainUpView frame follows
 * whichever view gains focus, and mOldView keeps the last framed view so each move animates away
 * from it.
 */
package com.priritro.appstore.activity.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.adapter.ExperienceAdapter;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.pojo.ConfigResultRes;
import com.priritro.payment.activity.PaymentActivity2;
import com.priritro.payment.utils.ToolUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.priritro.sdk.utils.Constans;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.view.MainUpView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名师体验页
 */
public class TeacherExperienceFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener{

    /**
     * Floating highlight frame drawn over the focused view; every focus and selection listener
     * here moves it and then updates mOldView.
     */
    private MainUpView mMainUpView;
    //梦幻边框
    private EffectNoDrawBridge bridget;
    /**
     * Selects the config keys in both fetches and the title handling in setPicture; the value
     * "qykt" switches both.
     */
    private String apkType;
    private MyHandler handler;

    private ExperienceAdapter mAdapter;
    // 保存原来的view.
    private View mOldView;
    // 保存当前获焦的顺序
    private int gvPosition = 0;

    private GridView gv_experience_fragement_gridview;
    private ScrollView image_scroll;
    private ImageView[] imageViews;
    /**
     * Video config whose configs list is rebuilt entry by entry in setData; onItemClick indexes it
     * by grid position, so it must hold the same list given to the adapter.
     */
    private ConfigResultRes resultRes;
    private ArrayList<Config> configs;
    /**
     * Picture config whose configs list keeps only the entries shown as images, after the title
     * entry is skipped.
     */
    private ConfigResultRes pictureResultRes;
    private ArrayList<Config> pictureConfigs;
    private LinearLayout linear;
    private View iv_View;
    private RelativeLayout payRelative;

    private String uCode;
    private String channelType;

    private String gradeId ;
    private TextView activity_teacher_experience_text;
    /**
     * Read from preferences and sent to the payment screen as a string.
     */
    private int days;

    /**
     * Taken from the fragment arguments and used to compute the up-focus target id for the grid
     * and the scroll view.
     */
    private int position;

    @Override
    protected int setContentView() {
        return R.layout.fragment_tercher_experience;
    }

    @Override
    protected void lazyLoad(View view) {
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        apkType = SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
        channelType = SharedPreferencesUtils.getParam(mActivity, "channel_type", "");
        uCode = SharedPreferencesUtils.getParam(mActivity, "uCode", "");
        days = (int)SharedPreferencesUtils.getParam(mActivity, "days", 0);
        // Fixed grade id passed to the payment screen when the pay block is clicked.
        gradeId = "84500042-a0a3-498a-a523-e8a9d010cc2c";

        Bundle bundle = getArguments();
        if (bundle != null){
            // Without arguments, position stays 0.
            position = bundle.getInt("position");
        }
        handler = new MyHandler(this);
        mMainUpView = (MainUpView) view.findViewById(R.id.mainUpView);
        // The bridge is set here and read back with a cast, so bridget is that same instance; 200
        // sets the frame's move animation time.
        mMainUpView.setEffectBridge(new EffectNoDrawBridge());
        bridget = (EffectNoDrawBridge) mMainUpView.getEffectBridge();
        bridget.setTranDurAnimTime(200);
        // 设置移动边框.
        mMainUpView.setUpRectResource(R.drawable.white_light_10);
        mMainUpView.setDrawUpRectPadding(new Rect(15, 15, 15, 15));

        // Brought to front so the frame draws over the grid and the images.
        mMainUpView.bringToFront();
        iv_View = view.findViewById(R.id.iv_View);
        linear = (LinearLayout)view.findViewById(R.id.linear);
        payRelative = (RelativeLayout)view.findViewById(R.id.payRelative);
        //体验名师text
        activity_teacher_experience_text = (TextView)view.findViewById(R.id.activity_teacher_experience_text);
        activity_teacher_experience_text.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));

        gv_experience_fragement_gridview = (GridView)view.findViewById(R.id.gv_experience_fragement_gridview);
        // Down focus points at the grid itself, so pressing down inside the grid does not move
        // focus out of it.
        gv_experience_fragement_gridview.setNextFocusDownId(R.id.gv_experience_fragement_gridview);
        // Up focus goes to a view whose id is position plus a fixed offset; the same id is set on
        // the scroll view and again in setData.
        gv_experience_fragement_gridview.setNextFocusUpId(position + 2184);
        gv_experience_fragement_gridview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // When the grid regains focus, the frame goes back to the child at gvPosition,
                    // the index stored by onItemSelected.
                    mMainUpView.setFocusView(gv_experience_fragement_gridview.getChildAt(gvPosition), mOldView, 1f);
                    mOldView = gv_experience_fragement_gridview.getChildAt(gvPosition);
                }
            }
        });

        image_scroll = (ScrollView)view.findViewById(R.id.image_scroll);
        image_scroll.setNextFocusUpId(position + 2184);
        // Right moves to the grid and down to the pay block, so the column, grid and pay block
        // form one focus loop.
        image_scroll.setNextFocusRightId(R.id.gv_experience_fragement_gridview);
        image_scroll.setNextFocusDownId(R.id.payRelative);
        image_scroll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if(v != null) {
                        // The frame is drawn around iv_View, not the scroll view, so the whole
                        // image column is outlined as one block.
                        mMainUpView.setFocusView(iv_View, mOldView, 1f);
                        mOldView = iv_View;
                    }
                }
            }
        });

        payRelative.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if(v != null) {
                        mMainUpView.setFocusView(v, mOldView, 1f);
                        mOldView = v;
                    }
                }
            }
        });

        payRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orders with number 0 and the fixed gradeId.
                toOrderPage(0, gradeId);
            }
        });

        // Both fetches run on separate threads, so their results may arrive in either order; each
        // one updates different views.
        initData();
        initDataPicture();
    }

    /**
     * Holds the fragment only weakly, so a queued message does not keep a destroyed fragment
     * alive; once it has been collected, messages are dropped. It is created in initViews and
     * bound to that thread's looper.
     */
    private static class MyHandler extends Handler {

        WeakReference<TeacherExperienceFragment> fragmentWeakReference;

        public MyHandler(TeacherExperienceFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TeacherExperienceFragment fragment = fragmentWeakReference.get();
            if (fragment != null) {
                // obj may be null when the fetch returns nothing; both setters check for empty
                // input first.
                String result = (String) msg.obj;
                if (msg.what == 100) {
                    fragment.setData(result);
                }
                if (msg.what == 200) {
                    fragment.setPicture(result);
                }
            }
        }
    }

    /**
     * Parses the picture list and adds one ImageView per kept entry to linear. For qykt, entry 0
     * is dropped and each later entry's title is applied in turn, so the last non-empty title
     * wins; otherwise entry 0 only supplies the title. Three entries give two images in either
     * mode.
     */
    private void setPicture(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                pictureResultRes = (ConfigResultRes) FinalJson.changeToObject(result,ConfigResultRes.class);
                pictureConfigs = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String perform = jsonArray.optString(i);
                        Config conf = (Config) FinalJson.changeToObject(perform,Config.class);
                        //qykt跳过返回结果中的第一个数据
                        if ("qykt".equals(apkType)){
                            if (i == 0) {
                                continue;
                            }
                            setTv(conf.getTitle());
                            pictureConfigs.add(conf);
                        }else {
                            if (i == 0) {
                                //第一个为标题
                                setTv(conf.getTitle());
                                continue;
                            }
                            pictureConfigs.add(conf);
                        }
                    }
                    //添加
                    pictureResultRes.setConfigs(pictureConfigs);
                    // The array is sized to the filtered list, not the raw JSON array; view ids
                    // rise by one per index.
                    imageViews = new ImageView[pictureResultRes.getConfigs().size()];
                    for (int i = 0; i<pictureResultRes.getConfigs().size(); i++) {
                        //从布局文件里面加载ImageView
                        imageViews[i] = (ImageView)LayoutInflater.from(getActivity()).inflate(R.layout.image_long_iv, null);
                        imageViews[i].setId(1638+i);
                        Glide.with(this).load(pictureResultRes.getConfigs().get(i).getPicture()).into(imageViews[i]);
                        // Views are appended, so a second call would add to the images already in
                        // linear rather than replace them.
                        linear.addView(imageViews[i]);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the picture config off the main thread, using the same fixed arguments as initData
     * and a key chosen by whether apkType is qykt.
     */
    private void initDataPicture() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = SJDsdkManager.config("qykt".equals(apkType)?"qykt_msyk_pic": "v2_xxtb_msyk_pic", apkType,channelType,
                        "1", "20", 0 , preferencesManager.getAuthority());
                handler.obtainMessage(200, result).sendToTarget();
            }
        }).start();
    }


    /**
     * Fetches the video config on a worker thread; the handler brings the result back with what
     * 100.
     */
    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = SJDsdkManager.config("qykt".equals(apkType)?"qykt_msyk_vid": "v2_xxtb_msyk_vid", apkType,channelType,
                        "1", "20", 0 , preferencesManager.getAuthority());
                handler.obtainMessage(100, result).sendToTarget();
            }
        }).start();
    }

    /**
     * Returns early on an empty string or the literal "null". Unlike setPicture, every array entry
     * becomes a grid item. Listeners and the adapter are attached only when the array is
     * non-empty, so an empty result leaves the grid with no items and no click handling.
     */
    private void setData(String result) {
        if(TextUtils.isEmpty(result) || "null".equals(result)){
            return;
        }
        try {
            resultRes = (ConfigResultRes) FinalJson.changeToObject(result,ConfigResultRes.class);
            configs = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            if (jsonArray != null && jsonArray.length()>0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String perform = jsonArray.optString(i);
                    Config conf = (Config) FinalJson.changeToObject(perform,Config.class);
                    configs.add(conf);
                }
                resultRes.setConfigs(configs);
                gv_experience_fragement_gridview.setOnItemSelectedListener(this);
                gv_experience_fragement_gridview.setOnItemClickListener(this);
                mAdapter = new ExperienceAdapter(mActivity, resultRes);
                // Set again together with the adapter, matching the value from initViews.
                gv_experience_fragement_gridview.setNextFocusUpId(position + 2184);
                gv_experience_fragement_gridview.setAdapter(mAdapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty titles are ignored, so the text keeps its previous value.
     */
    private void setTv(String title) {
        if (!TextUtils.isEmpty(title)) {
            activity_teacher_experience_text.setText(title);
        }
    }

    /**
     * po indexes resultRes configs, the same list handed to the adapter. The is_free extra is put
     * (as 0) only when is_publish equals "1"; otherwise it is absent from the intent.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int po, long id) {
        view.requestFocus();
        Intent intent = new Intent(mActivity, VideoAuthActivity.class);
        if("1".equals(((Config) resultRes.getConfigs().get(po)).getIs_publish())) {
            intent.putExtra("is_free", 0);
        }
        intent.putExtra("course_play_grade_id", ((Config) resultRes.getConfigs().get(po)).getEntitygrade());
        intent.putExtra("course_play_video_id", ((Config) resultRes.getConfigs().get(po)).getEntityId());
        mActivity.startActivity(intent);
    }

    /**
     * gvPosition records the selected index so the grid's focus listener can frame the same child
     * when focus returns.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int po, long id) {
        if (view != null) {
            mMainUpView.setFocusView(view, mOldView, 1f);
            mOldView = view;
            gvPosition = po;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending messages so a late fetch result does not reach the fragment after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Chooses the payment screen on a new thread. On a pad, every apkType branch picks
     * PaymentActivity2; on other devices, only a channelType starting with "3jidi_phone_" does.
     * For example, "3jidi_phone_a" opens payment, while "tv_a" leaves cls null and nothing opens.
     */
    public void toOrderPage(final Integer number, String gradeId){
        new Thread(new Runnable() {
            Intent intent;
            @Override
            public void run() {
                Class cls = null;
                if (ToolUtils.isPad(getContext())) {
                    if (!apkType.contains("xxtbkt") && !"v3_cz_tbkt".equals(apkType)) {
                        if ("qykt".equals(apkType)) {
                            cls = PaymentActivity2.class;
                        } else {
                            cls = PaymentActivity2.class;
                        }
                    } else {
                        cls = PaymentActivity2.class;
                    }
                } else {
                    if (channelType.startsWith("3jidi_phone_")) {
                        cls = PaymentActivity2.class;
                    }
                }

                if (cls == null) {
                    return;
                }
                intent = new Intent(mActivity, cls);
                intent.putExtra("apkType", apkType);
                intent.putExtra("channelType", channelType);
                intent.putExtra("JSESSIONID",preferencesManager.getAuthority());
                intent.putExtra("uCode", uCode);
                intent.putExtra("number", number);
                // The package name and days are read from preferences and passed on so the payment
                // screen has the caller's context.
                String packageName = (String) SharedPreferencesUtils.getParam(mActivity, "packageName", "");
                intent.putExtra("packageName", packageName);
                intent.putExtra("days", "" + days);
                String fromType = (String) SharedPreferencesUtils.getParam(mActivity, "fromType", "");
                // userCenterPage is appended to the stored fromType: a stored "home" gives
                // "homeuserCenterPage", and an empty one gives just "userCenterPage".
                fromType += "userCenterPage";
                intent.putExtra("orderFrom", fromType); //我的页面
                intent.putExtra("entityId", "userCenterPageID");
                intent.putExtra("isOpenPayment", true);
                intent.putExtra("gradeId", gradeId);
                // The request code lets the returned result be matched to this payment request.
                startActivityForResult(intent, Constans.PAY_REQUEST_PAY_CASH_CODE);
            }
        }).start();
    }


}
