/*
 * Builds one home tab from an operations config. When the view is created, it requests the child
 * configs for config's entity id on a worker thread, and the handler parses the JSON array as
 * message 101 and lays the entries out. Kind "module_8" shows two large images plus a three-column
 * grid of small ones. Kind "module_4" shows four large images and hides the grid. Clicking a large
 * image opens the answer screen for kind "testid" and the course details screen otherwise, passing
 * the clicked entry's entity id.
 */
package com.priritro.tv.xxtbkt.activty.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priritro.sdk.manager.SJDsdkManager;
import com.priritro.tv.xxtbkt.R;
import com.priritro.appstore.activity.TopicAnswerActivity;
import com.priritro.tv.xxtbkt.activty.CourseDatailsActivtiy;
import com.priritro.appstore.adapter.HomeSmallAdapter;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.utils.AnimUtils;
import com.priritro.payment.manager.sharePre.SharedPreferencesManager;
import com.priritro.tv.xxtbkt.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("ValidFragment")
public class HomeFragment extends BaseFragment {
    private String result;
    private LinearLayout llBigImage;
    private LinearLayout llGvImage;
    private GridView gvSmallImage;
    private Intent intent;
    private List<Config> configs;
    private Config config;
    private int position;
    private LinearLayout.LayoutParams params;
    private int width;
    private int height;
    private View view;
    private ImageView ivBigImage[];
    private HomeSmallAdapter adapter;
    /**
     * setUserVisibleHint fetches again only while this is true. onViewCreated and the else branch
     * of setUserVisibleHint both set it to false.
     */
    private boolean isHandler = false;

    /**
     * config is the parent entry: its entity id, kind and picture control what is loaded, how it
     * is laid out and which background is saved. position feeds the focus ids and the small-image
     * adapter.
     */
    public HomeFragment(int position,Config config) {
        this.config = config;
        this.position = position;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    // The length check also skips very short bodies. For example, an empty array
                    // "[]" has length 2 and builds nothing.
                    if (!TextUtils.isEmpty(result) && result.length() > 2) {
                        try {
                            configs = new ArrayList<Config>();
                            JSONArray array = new JSONArray(result);
                            for (int i = 0; i < array.length(); i++) {
                                // This local config hides the field of the same name; each array
                                // element is converted on its own.
                                Config config = FinalJson.changeToObject(array.getString(i), Config.class);
                                configs.add(config);
                            }
                            init(configs);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        };
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.fragment_home_course, container, false);
         llBigImage = (LinearLayout)view.findViewById(R.id.ll_home_activity_bigImage);
         llGvImage = (LinearLayout)view.findViewById(R.id.ll_fragment_home_small_gridview);
         gvSmallImage = (GridView)view.findViewById(R.id.gv_home_activity_smallImage);
        return view;
    }
    /**
     * 获取运营配置数据
     */
    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request sends the parent's entity id, the fixed app key, the channel from
                // ConfigUtils and the stored authority.
                result = SJDsdkManager.config(config.getEntityId(), "xxtbkt", ConfigUtils.createApkData().get("channel"), null, null, 0, new SharedPreferencesManager(getActivity()).getAuthority());
                handler.obtainMessage(101,result).sendToTarget();
            }
           }).start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
        isHandler = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser&&isHandler){
            getData();
        }else{
            isHandler = false;
        }
    }

    private void init(List<Config> configs) {
        // Both sizes default to 0 when never saved. That makes initBigImage fall through to
        // wrap-content sizing.
        width =  (int) SharedPreferencesUtils.getParam(getActivity(), "tv_width", 0);
        height = (int) SharedPreferencesUtils.getParam(getActivity(), "tv_height",0);
        if (configs != null && configs.size() > 0) {
            // Any other kind, or an empty list, adds no views.
            if ("module_8".equals(config.getKind())) {
                initBigImage(2);
                initSmallImage();
            } else if ("module_4".equals(config.getKind())) {
                initBigImage(4);
                llGvImage.setVisibility(View.GONE);
            }
        }
    }

    private void initSmallImage() {
        // The adapter receives the parent config, the whole configs list, position and the column
        // count 3.
        gvSmallImage.setNumColumns(3);
        adapter = new HomeSmallAdapter(getActivity(), config, configs,position, 3);
        gvSmallImage.setAdapter(adapter);
    }

    /**
     * This reads configs.get(j) for every j below i that configs holds, so fewer entries than i
     * give fewer images.
     */
    private void initBigImage(int i) {
        ivBigImage = new ImageView[i];
        for (int j = 0; j < i && j < configs.size(); j++) {
            // current is a per-iteration copy of j, so each click listener opens its own entry.
            final int current = j;
            ivBigImage[j] = new ImageView(getActivity());
            // Sizing depends on the stored screen size. For example, 1920x1080 takes the first
            // branch (height 522, wide margins, center crop), while 1280x720 fails it and takes
            // the second (height 400, center inside). Width 0 with weight 1 splits the row equally
            // among the images.
            if (height < 1200&&height >900&& width > 1800) {
                params = new LinearLayout.LayoutParams(0,522, 1.0f);
                params.setMargins(30, 60, 30, 60);
                ivBigImage[j].setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else if(width < 1350&&width >1100&&height >650){
                params = new LinearLayout.LayoutParams(0,400, 1.0f);
                params.setMargins(10, 20, 10, 20);
                ivBigImage[j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }else{
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            }
            ivBigImage[j].setLayoutParams(params);
            // Ids are j plus a fixed offset, so each image gets a different id.
            ivBigImage[j].setId(j + 1911);
            ivBigImage[j].setClickable(true);
            ivBigImage[j].setFocusable(true);
            ivBigImage[j].setFocusableInTouchMode(true);
            // Every large image in this tab sends up-focus to the same id, which is derived from
            // position.
            ivBigImage[j].setNextFocusUpId(position+2184);
            ivBigImage[j].setBackgroundResource(R.drawable.item_home_image_focus);
            ivBigImage[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    start(current);
                }
            });
            AnimUtils.setAnim(ivBigImage[j], 1.1f);
            initImage(ivBigImage[j], configs.get(j).getPicture());
            llBigImage.addView(ivBigImage[j]);
        }

    }

    /**
     * The parameter position hides the field and is an index into configs.
     */
    private void start(int position) {
        if("testid".equals(configs.get(position).getKind())){
            intent = new Intent(getActivity(), TopicAnswerActivity.class);
            intent.putExtra("start_activity_zt_id", configs.get(position).getEntityId());
            getActivity().startActivity(intent);
        }else{
            intent = new Intent(getActivity(), CourseDatailsActivtiy.class);
            intent.putExtra("start_activity_zt_id", configs.get(position).getEntityId());
            intent.putExtra("start_activity_zt_string", "start_activity_zt_string");
            getActivity().startActivity(intent);
            // Only the course branch saves the parent picture. An empty picture leaves any earlier
            // saved value unchanged.
            if (!TextUtils.isEmpty(config.getPicture())) {
                SharedPreferencesUtils.setParam(getActivity(), "home_to_course_backgroup", config.getPicture());
            }
        }
    }

}
