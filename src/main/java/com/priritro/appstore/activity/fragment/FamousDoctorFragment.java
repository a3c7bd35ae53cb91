/*
 * Shows a grid of doctor-topic entries on a TV screen and moves a highlight frame onto whichever
 * cell has focus. initViews reads the position and parent Config from the fragment arguments and
 * binds the grid to an adapter over a shared list. It then starts a worker thread that fetches the
 * entries. The reply reaches the main thread through a handler that holds the fragment weakly, and
 * changeData fills the list and later selects the first cell. Focus, selection and click callbacks
 * each move the highlight from mOldView to the new view, then record the new one.
 */
package com.priritro.appstore.activity.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.priritro.appstore.R;
import com.priritro.appstore.activity.FamousDoctorTopicsActivity;
import com.priritro.appstore.adapter.FamousDoctorHomeAdapter;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.utils.LogUtils;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.view.GridViewTV;
import com.open.androidtvwidget.view.MainUpView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamousDoctorFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {
    private GridViewTV mGridViewTV_FamoudDoctor;
    private FamousDoctorHomeAdapter homeGridView2Adapter;
    private List<Config> configsGridView;
    private MainUpView mMainUpView;
    private EffectNoDrawBridge bridget;
    private MyHandler handler;
    /**
     * Last view the highlight sat on; it is passed as the previous view so the frame animates from
     * there, and it is null until the first move.
     */
    private View mOldView;
    private String result;

    /**
     * Sent as the page number and never changed here, so only the first page of up to "100"
     * entries is requested.
     */
    private String pageNo = "1";
    private int position;
    private Config config;
    private String apkType;
    private String channelType;

    @Override
    protected int setContentView() {
        return R.layout.fragment_famous_doctor;
    }

    @Override
    protected void lazyLoad(View view) {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Needs arguments carrying "position" and a serializable "config", or these reads fail.
        position=this.getArguments().getInt("position");
        config = (Config) this.getArguments().getSerializable("config");
        apkType = SharedPreferencesUtils.getParam(getContext(), "apk_type", "");
        channelType = SharedPreferencesUtils.getParam(getContext(), "channel_type", "");

        handler=new FamousDoctorFragment.MyHandler(this);
        mGridViewTV_FamoudDoctor=(GridViewTV)findViewById(R.id.gv_famous_doctor_fragment_gridview);
        mMainUpView=(MainUpView)findViewById(R.id.mainUpView);
        mMainUpView.setEffectBridge(new EffectNoDrawBridge());
        bridget = (EffectNoDrawBridge) mMainUpView.getEffectBridge();
        bridget.setTranDurAnimTime(200);
        mMainUpView.setUpRectResource(R.drawable.white_light_10);
        mMainUpView.setDrawUpRectPadding(new Rect((int)mActivity.getResources().getDimension(R.dimen.w_10), (int) mActivity.getResources().getDimension(R.dimen.w_10), (int) mActivity.getResources().getDimension(R.dimen.w_10),
                (int)mActivity.getResources().getDimension(R.dimen.w_10)));
        mMainUpView.bringToFront();
        // The up-navigation target id is position plus a fixed offset; for example, position 3
        // gives 2187, so a view with that id must exist for up focus to land there.
        mGridViewTV_FamoudDoctor.setNextFocusUpId(position+2184);
        mGridViewTV_FamoudDoctor.setOnItemClickListener(this);
        mGridViewTV_FamoudDoctor.setOnItemSelectedListener(this);
        mGridViewTV_FamoudDoctor.setOnFocusChangeListener(this);
        // The adapter keeps this same list, so entries appended in changeData appear once the
        // adapter is notified.
        configsGridView=new ArrayList<>();
        homeGridView2Adapter=new FamousDoctorHomeAdapter(getActivity(),configsGridView);
        mGridViewTV_FamoudDoctor.setAdapter(homeGridView2Adapter);
        initCourseData();
    }

    private void initCourseData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String phoneVersionCode = SystemUtils.getVersionCode(mActivity);
                // Runs off the main thread; the version code must parse as an integer and config
                // must be set by initViews beforehand.
                result = SJDsdkManager.config(config.getEntityId(),apkType,channelType, pageNo, "100", Integer.parseInt(phoneVersionCode),preferencesManager.getAuthority());
                // What 1 matches the only case in handleMessage; obj carries the raw reply string.
                Message msg = handler.obtainMessage(1, result);
                msg.sendToTarget();
            }
        }).start();
    }

    /**
     * Static, and referencing the fragment only weakly, so queued messages do not keep it alive; a
     * message arriving after the fragment is collected is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<FamousDoctorFragment> fragmentWeakReference;
        public MyHandler(FamousDoctorFragment fragment) {
            this.fragmentWeakReference=new WeakReference<FamousDoctorFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FamousDoctorFragment fragment=fragmentWeakReference.get();
            if(null!=fragment) {
                switch (msg.what) {
                    case 1:
                        fragment.changeData((String) msg.obj);
                        break;
                }
            }
        }
    }

    /**
     * A null or empty reply skips parsing, but the first-cell selection below is still scheduled.
     */
    private void changeData(String data2) {
        if (!TextUtils.isEmpty(data2)) {
            LogUtils.e("TAG changeData ", data2);
            try {
                JSONObject jsonObject = new JSONObject(data2);
                if (jsonObject.has("result")) {
                    // The "result" value is parsed again as array text; each element is mapped to
                    // a Config and appended, and the list is never cleared, so repeated replies
                    // accumulate.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("result"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Config config = (Config) FinalJson.changeToObject(jsonArray.get(i).toString(), Config.class);
                        configsGridView.add(config);
                    }
                    homeGridView2Adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The 1500 ms delay gives the grid time to lay out children after the notify; with no
        // children yet, nothing is highlighted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mGridViewTV_FamoudDoctor != null && mGridViewTV_FamoudDoctor.getChildCount()>0) {
                    mMainUpView.setFocusView(mGridViewTV_FamoudDoctor.getChildAt(0), mOldView, 1.0f);
                    mGridViewTV_FamoudDoctor.setSelection(0);
                    mOldView=mGridViewTV_FamoudDoctor.getChildAt(0);
                }
            }
        }, 1500);
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Reacts only to the grid itself gaining focus, and always jumps back to the first cell.
        if (v != null && v instanceof GridViewTV) {
            if (hasFocus) {
                GridViewTV gridViewTV = (GridViewTV) v;
                if (gridViewTV.getChildCount()>0) {
                    mMainUpView.setFocusView(gridViewTV.getChildAt(0), mOldView, 1.0f);
                    gridViewTV.setSelection(0);
                    mOldView = gridViewTV.getChildAt(0);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           // Focus and highlight move to the clicked cell before the topics screen opens.
           view.requestFocus();
           mMainUpView.setFocusView(view, mOldView, 1.0f);
           mOldView = view;
           Intent intent=new Intent(mActivity, FamousDoctorTopicsActivity.class);
           // The click position indexes configsGridView directly, which matches the adapter order
           // because both share the list.
           intent.putExtra("start_activity_zt_id",configsGridView.get(position).getEntityId());
           mActivity.startActivity(intent);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // View can be null when the selected item has no visible child; the highlight then stays
        // where it was.
        if (view != null) {
            mMainUpView.setFocusView(view, mOldView, 1.0f);
            mOldView = view;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending reply message so changeData does not run against a destroyed view.
        handler.removeCallbacksAndMessages(null);
    }
}
