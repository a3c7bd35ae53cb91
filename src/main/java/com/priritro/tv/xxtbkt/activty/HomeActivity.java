/*
 * Builds the home screen in two network steps, each run on a worker thread. The first step looks
 * up an ad, and its reply may open ActivityActivityPop with a picture and a button image. The
 * second step queries the menu titles under the key OTT_3JD_HOME_HEAD_MENU. Each worker posts its
 * raw reply to the main-thread handler, with code 100 for the ad and 200 for the titles, and the
 * handler passes it to findAdBack or initDataBack. findAdBack starts the title query after an
 * empty reply or a JSONException as well. The parsed Config list gives one ViewPager page and one
 * focusable title per entry, both in the same index order. Focus moves on the title row and page
 * swipes both end in setCurrentPageTrue, which restyles the row, selects the page and loads that
 * title's background picture.
 */
package com.priritro.tv.xxtbkt.activty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.sdk.manager.SJDsdkManager;
import com.priritro.tv.xxtbkt.R;
import com.priritro.tv.xxtbkt.activty.fragment.HomeFragment;
import com.priritro.tv.xxtbkt.activty.fragment.UserFragment;
import com.priritro.tv.xxtbkt.adapter.HomePageAdapter;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Config;
import com.priritro.tv.xxtbkt.pojo.OttAdApkVO;
import com.priritro.tv.xxtbkt.pojo.OttAdVO;
import com.priritro.tv.xxtbkt.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalJson;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity {

    @ViewInject(id = R.id.ll_home_activity_title)
    private LinearLayout llTitleLayout; //存放标题TextView
    @ViewInject(id = R.id.vp_home_course_viewpager)
    private ViewPager vpCourseViewPager;    //首页供选择的VIewPager
    @ViewInject(id = R.id.iv_home_activity_logo)
    private ImageView ivHomeLogo;
    @ViewInject(id = R.id.iv_home_activity_app_name)
    private ImageView ivAppName;
    @ViewInject(id = R.id.iv_home_activity_toMake)
    private ImageView ivToMakeErWeiMa;
    @ViewInject(id = R.id.ll_home_main_layout)
    private LinearLayout llHomeMainlayout;  //主页面最底层的LinearLayout

    /**
     * Index i in fragments, tvTitle and configs always refers to the same title; all three stay
     * null until a non-empty title reply has been parsed.
     */
    private List<Fragment> fragments;       //存放需要显示的Fragment
    private HomePageAdapter pageAdapter;    //Fragment载体
    private TextView[] tvTitle;             //存放标题的TextView
    private List<Config> configs;           //存放标题（数据）

    /**
     * Both worker threads write their reply here and also send it as the message object; the
     * callbacks read their parameter, not this field.
     */
    private String result;              //存放网络访问后的返回值

    /**
     * Assigned only in initBroadcastReceiver; onDestroy unregisters it when it is non-null.
     */
    private BroadcastReceiver receiver; //广播变量，供替换背景图用

    /**
     * @Description: 对焦移动时，主要设置文字样式与切换Fragment
     */
    private class focusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus needs no work, because the title that gains focus restyles the whole
            // row through setCurrentPageTrue.
            if (hasFocus) {
                //遍历当前页面所有标题文字
                for (int i = 0; i < configs.size(); i++) {
                    //判断TextView的ID相等时，
                    if (tvTitle[i].getId() == v.getId()) {
                        // Matching is by view ID, which initTitle sets to index + 2184; for
                        // example, focusing the view with ID 2185 selects title and page 1.
                        setCurrentPageTrue(tvTitle[i]);
                    }
                }
            }
        }
    }

    /**
     * @Description: 处理子线程回调主线程
     */
    @SuppressLint({"HandlerLeak", "HandlerLeak", "HandlerLeak", "HandlerLeak"})
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Both codes carry a String reply in obj; any other code is ignored.
            switch (msg.what) {
                case 100:   //查询广告信息
                    findAdBack((String) msg.obj);
                    break;
                case 200:   //查询配置标题信息
                    initDataBack((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * @Description: 主页面加载方法
     * @Param: 启动后相关参数
     * @return:
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built again from the server's reply, with values that only this screen hands them, so the
        // system doesn't restore saved ones through their no-argument constructors.
        super.onCreate(null);
        setContentView(R.layout.activity_home);
        // initView starts the whole load chain: the ad query first, then the title query from its
        // callback.
        initView();                 //初始化界面相关控件
    }

    /**
     * @Description: 初始化界面相关控件
     */
    private void initView(){
        findAd();   //广告查询
        // GONE drops the code image from the layout, while INVISIBLE below keeps the space of the
        // logo and app name.
        ivToMakeErWeiMa.setVisibility(View.GONE);
        //logo图隐藏
        ivHomeLogo.setVisibility(View.INVISIBLE);
        ivAppName.setVisibility(View.INVISIBLE);
    }

    /**
     * @Description: 查询广告信息
     */
    private void findAd(){
        // The loading dialog opened here is closed in findAdBack once the reply is back on the
        // main thread.
        showDialog();           //显示加载中
        new Thread(new Runnable() {
            @Override
            public void run() {
                //渠道查询广告服务调用
                result = SJDsdkManager.findAd(ConfigUtils.createApkData().get("channel").toString(), "xxtbkt", preferencesManager.getAuthority());
                // The SDK call runs off the main thread, and the reply, which may be empty, is
                // posted with code 100 so that findAdBack can touch the views.
                handler.obtainMessage(100, result).sendToTarget();
            }
        }).start();
    }

    /**
     * @Description: 处理广告查询的结果
     * @Param: 返回的结果
     * @return:
     */
    private void findAdBack(String result) {
        canelDialog();          //取消加载中
        String adPic = null;    //广告图
        String btnPic = null;   //按钮图
        // isOpen becomes true only when one of the two ad keys is present, so a reply without
        // either key opens no pop-up.
        boolean isOpen = false; //同意标记决定是否弹窗

        // An empty or null reply skips parsing but still reaches initData below.
        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject;
            try {
                //有ottAdApk类型广告时，优先弹
                jsonObject = new JSONObject(result);
                //使用ottAdApkVO接收
                if (jsonObject.has("ottAdApk")) {
                    // ottAdApk is tested first, so when a reply holds both keys, only its pictures
                    // are used and ottAd is ignored.
                    OttAdApkVO adApkVO = (OttAdApkVO)
                            FinalJson.changeToObject(jsonObject.getString("ottAdApk"), OttAdApkVO.class);
                    adPic = adApkVO.getAd_picture();
                    btnPic = adApkVO.getButton01_pic();
                    isOpen = true;

                    //有ottAd类型广告时，再弹
                } else if (jsonObject.has("ottAd")) {
                    //使用ottAdVO接收
                    OttAdVO adVO = (OttAdVO) FinalJson.changeToObject(jsonObject.getString("ottAd"), OttAdVO.class);
                    adPic = adVO.getAd_picture();
                    btnPic = adVO.getButton01_pic();
                    isOpen = true;

                }

                // For example, a reply with only an ottAd object takes adPic and btnPic from
                // OttAdVO and starts ActivityActivityPop with both values as extras.
                if(isOpen){
                    //弹出广告界面
                    Intent intent = new Intent(this, ActivityActivityPop.class);
                    intent.putExtra("adPic", adPic);
                    intent.putExtra("btnPic", btnPic);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                // A parse failure is only logged, and control goes on to initData so that the
                // titles still load.
                e.printStackTrace();
            }
        }
        //广告查询完成之后
        initData();
    }

    /**
     * @Description: 标题查询
     */
    private void initData(){
        // This is a second loading dialog, closed by initDataBack.
        showDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //关键字“OTT_3JD_HOME_HEAD_MENU”用来查询标题
                result = SJDsdkManager.config("OTT_3JD_HOME_HEAD_MENU", "xxtbkt", ConfigUtils.createApkData().get("channel"), null, null, 0, preferencesManager.getAuthority());
                // Code 200 routes the reply to initDataBack on the main thread, where the pager
                // and the title row are built.
                handler.obtainMessage(200, result).sendToTarget();
            }
        }).start();
    }

    /**
     * @Description: 处理标题查询的结果
     */
    private void initDataBack(String result) {
        canelDialog();
        try {
            // Empty text and the literal text null are skipped, which leaves the pager and the
            // title row unbuilt.
            if (!"".equals(result) && !"null".equals(result)) {
                // A reply that is not a JSON array throws JSONException, which is caught below,
                // and nothing is shown.
                JSONArray array = new JSONArray(result);
                //configs  存放标题
                configs = new ArrayList<Config>();
                for (int i = 0; i < array.length(); i++) {
                    // Elements become Config objects in reply order, and that order fixes the
                    // index of each page and title.
                    Config config = (Config) FinalJson.changeToObject(array.getString(i), Config.class);
                    configs.add(config);
                }
                //判断当标题最终结果与必须标题不为空是，开始页面切换配置
                if (configs != null && configs.size() > 0) {
                    // An empty array builds neither pages nor titles.
                    initViewPager();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 将处理查询结果之后的标题添加到页面显示，并添加适配器
     */
    private void initViewPager() {
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < configs.size(); i++) {
            // A title exactly equal to 我的 gets a UserFragment, and every other title gets a
            // HomeFragment with its Config; for example, titles [A, 我的] give a HomeFragment at 0
            // and a UserFragment at 1.
            if (configs.get(i).getTitle().equals("我的")) {
                fragments.add(new UserFragment(i, taskUtils, preferencesManager));
            } else {
                fragments.add(new HomeFragment(i, configs.get(i)));
            }
        }
        //设置适配器
        pageAdapter = new HomePageAdapter(getSupportFragmentManager(), fragments);
        vpCourseViewPager.setAdapter(pageAdapter);  //设置适配器
        vpCourseViewPager.addOnPageChangeListener(new PageListener());  //设置OnPageChangeListener
        // One page on each side of the current page is kept alive.
        vpCourseViewPager.setOffscreenPageLimit(1);
        setViewPagerScrollSpeed(vpCourseViewPager, 1000);   //设置ViewPager切换页面的动画执行速度。

        // Titles are built after the adapter is set, because initTitle ends in setCurrentPageTrue,
        // which calls setCurrentItem on this pager.
        initTitle(configs); //添加标题
    }

    /**
     * @Description: 初始标题，在标题对应的LinearLayout中添加对应的TextView
     * @Param: 標題集合configs
     */
    private void initTitle(List<Config> configs) {
        if (configs != null && configs.size() > 0) {
            tvTitle = new TextView[configs.size()];
            //遍历标题集合configs
            for (int i = 0; i < configs.size(); i++) {
                //加载布局text_view_home_title
                LinearLayout flLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.text_view_home_title, null);
                tvTitle[i] = (TextView) flLayout.findViewById(R.id.tv_text_view_home_title);
                tvTitle[i].setText(configs.get(i).getTitle());
                // IDs are index + 2184, so neighbouring titles have consecutive IDs; index 2 gets
                // 2186, and its right and left targets are 2187 and 2185.
                tvTitle[i].setId(i + 2184);
                //标题添加焦点获取与焦点丢失监听
                if (i < configs.size() - 1) {
                    // The last title gets no right link and the first gets no left link, so D-pad
                    // focus stops at both ends of the row.
                    tvTitle[i].setNextFocusRightId(i + 2184 + 1);
                }
                if (i > 0) {
                    tvTitle[i].setNextFocusLeftId(i + 2184 - 1);
                }
                tvTitle[i].setOnFocusChangeListener(new focusListener());
                // The inflated wrapper layout is added to the row, not the bare TextView.
                llTitleLayout.addView(flLayout);
            }
            // Focus on title 0 fires its listener, and the explicit call that follows selects page
            // 0 and styles title 0 even if focus is not granted.
            tvTitle[0].requestFocus();
            setCurrentPageTrue(tvTitle[0]);
        }
    }

    /**
     * @Description: 设置当前标题是否被选中
     * @Param: tv 被选中的标题
     */
    private void setCurrentPageTrue(TextView tv) {
        //遍历
        for (int i = 0; i < configs.size(); i++) {
            //判断是否为被选标题
            if (tvTitle[i].getId() == tv.getId()) {
                // The selected title is drawn at size 35 in yellow with a yellow glow of radius 8,
                // and every other title goes back to size 25, white, with no shadow.
                tvTitle[i].setTextSize(35);
                tvTitle[i].setTextColor(Color.YELLOW);
                tvTitle[i].setShadowLayer(8, 0, 0, Color.YELLOW);
                // When the page changes, this fires onPageSelected, which calls this method again
                // for the same title; that second pass finds the item already current, so the
                // chain stops there.
                vpCourseViewPager.setCurrentItem(i);
                // A title without a picture leaves the current background as it is.
                if (!TextUtils.isEmpty(configs.get(i).getPicture())) {
                    //finalBitmap的使用，用以下载网络图片
                    FinalBitmap fb = FinalBitmap.create(this);
                    fb.clearCache();
                    fb.display(llHomeMainlayout, configs.get(i).getPicture());
                }
            } else {
                tvTitle[i].setTextColor(Color.WHITE);
                //设置非选中时，文本样式也随之切换
                tvTitle[i].setTextSize(25);
                tvTitle[i].setShadowLayer(0, 0, 0, 0);
            }
        }
    }

    /**
     * @Description: 切换标题监听
     */
    private class PageListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int arg0) {
            switch (arg0) {
                case 0:
                    break;
                case 1:
                    break;
            }
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int page) {
            // Maps the selected page back to its title so that a swipe restyles the row the same
            // way a focus move does.
            for (int i = 0; i < tvTitle.length; i++) {

                if (page == i) {

                    setCurrentPageTrue(tvTitle[i]);

                }

            }
        }

    }

    /* 监听广播，用来做背景图的切换以及页面背景切换 */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("change_backgroud".equals(intent.getAction())) {
                // The background resource ID comes from the app_backgroud preference, and 0, the
                // default when the key is unset, leaves the background unchanged.
                int backgroudId = (int) SharedPreferencesUtils.getParam(HomeActivity.this, "app_backgroud", 0);
                if (backgroudId != 0){
                    llHomeMainlayout.setBackgroundResource(backgroudId);
                }
            }
        }
    }

    private void initBroadcastReceiver() {
        // Listens only for the change_backgroud action, which MyBroadcastReceiver checks again in
        // onReceive.
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("change_backgroud");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly: the neutral button finishes the activity, and
        // the negative button only dismisses the dialog.
        Dialog alertDialog = new AlertDialog.Builder(this).
                setTitle(R.string.dialog_hint).
                setMessage(R.string.dialog_message).
                setNeutralButton(R.string.dialog_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                HomeActivity.this.finish();
                            }
                        }).
                setNegativeButton(R.string.dialog_canel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).
                create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after unregistering means a later call skips the unregister.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
