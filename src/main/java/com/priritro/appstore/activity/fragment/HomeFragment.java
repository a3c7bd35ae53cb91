/*
 * Shows one home-screen tab whose content comes from SJDsdkManager.config, either as a fixed row
 * of big posters over a small grid or as a paged stack of grids in a ViewFlipper. A worker thread
 * stores the response in the result field and posts message 101. The handler parses it on the
 * handler's thread, choosing the layout by whether pageNo was set in initViews from the apk_type
 * preference. In paged mode each page response builds its grid and, while more pages remain,
 * requests the next one, so pages arrive one after another and share gridViews, textViews,
 * resultRes and indexPage. Page changes come from the adapter's key callback, page-label clicks
 * and vertical drags, and each of them keeps indexPage, the flipper child and the label highlight
 * in step.
 */
package com.priritro.appstore.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.priritro.appstore.R;
import com.priritro.appstore.activity.TopicAnswerActivity;
import com.priritro.tv.xxtbkt.activty.CourseDatailsActivtiy;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.adapter.HomeSmallAdapter;
import com.priritro.appstore.adapter.PinyinAdapter;
import com.priritro.appstore.manager.listener.ItemKeyCourseFragmentListener;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.manager.view.CenterImage;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.pojo.ConfigResultRes;
import com.priritro.appstore.utils.AnimUtils;
import com.priritro.appstore.utils.DimenUtils;
import com.priritro.sdk.manager.SJDsdkManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, ItemKeyCourseFragmentListener, View.OnFocusChangeListener, View.OnClickListener, View.OnTouchListener {
    private Config config;
    private Intent intent;
    /**
     * Tab position from the arguments; position + 2184 is the id that the first page label and
     * every big poster move focus to on up.
     */
    private int position;
    /**
     * Index of the grid the flipper shows, from 0; the label highlight and the drag math both read
     * it.
     */
    private int indexPage = 0;
    private String result;
    private ConfigResultRes resultRes;
    /**
     * Null means the response is a plain JSON array. A page number such as "1" means a paged
     * object. The handler reads this field, not the request's argument, to pick the parser.
     */
    private String pageNo = null;
    /**
     * Rebuilt on every response, so in paged mode it holds only the latest page's entries.
     */
    private List<Config> configs;

    private LinearLayout llOdlModel;
    private LinearLayout rlNewModel;
    private LinearLayout llBigImage;
    private CenterImage[] ivBigImage;
    private LinearLayout llGvImage;
    private GridView gvSmallImage;
    private String apkType;
    private HomeSmallAdapter adapter;
    private PinyinAdapter pinyinAdapter;
    private LinearLayout.LayoutParams params;
    private ViewFlipper vfGridViewPage;
    private LinearLayout llPageNO;
    /**
     * One grid per page at index pageNo - 1, sized to the total page count; an entry stays null
     * until its page arrives.
     */
    private GridView[] gridViews;
    /**
     * Page labels 1..N, with view ids 1365 + index so that onClick can map a label back to its
     * page.
     */
    private TextView[] textViews;
    private String channelType;
    private ImageView yysdIV;


    @Override
    protected int setContentView() {
        return R.layout.fragment_home_course;
    }

    @Override
    protected void lazyLoad(View v) {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        //=========
        //初始化界面
        //=========
        position = getArguments().getInt("position");
        // The Config of this tab supplies the entity id for the request and the kind that selects
        // the layout.
        config = (Config) getArguments().getSerializable("config");
        llOdlModel = (LinearLayout) view.findViewById(R.id.ll_odl_model);
        rlNewModel = (LinearLayout) view.findViewById(R.id.ll_new_model);
        llBigImage = (LinearLayout) view.findViewById(R.id.ll_home_activity_bigImage);
        llGvImage = (LinearLayout) view.findViewById(R.id.ll_fragment_home_small_gridview);
        gvSmallImage = (GridView) view.findViewById(R.id.gv_home_activity_smallImage);
        vfGridViewPage = (ViewFlipper) view.findViewById(R.id.vf_home_fragment_viewflipper_v2);
        llPageNO = (LinearLayout) view.findViewById(R.id.ll_home_fragment_pageNo_v2);
        // Focus goes to the flipper before any data arrives, so the key input lands in the grid
        // area.
        vfGridViewPage.requestFocus();

        yysdIV = (ImageView) findViewById(R.id.gv_home_activity_yysd_img);
        apkType = SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
        //区别不同渠道的apk
        channelType = SharedPreferencesUtils.getParam(mActivity, "channel_type", "");

        //这几类apk走分页的接口
        if ("zk_yw".equals(apkType) || "pyd_v2".equals(apkType) || "xx_zw".equals(apkType))
            pageNo = "1";

        // contains() also matches longer channel names that include "XiaoMi", while the DangBei
        // check below needs an exact match.
        if (channelType.contains("XiaoMi")) {
            //小米渠道显示yysd图标
            yysdIV.setImageResource(R.drawable.xiaomi_yysd);
            yysdIV.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("DangBei", channelType) || TextUtils.equals("DangBei_2", channelType)) {
            //当贝渠道显示yysd图标
            yysdIV.setImageResource(R.drawable.dangbei_yysd);
            yysdIV.setVisibility(View.VISIBLE);
        } else {
            yysdIV.setVisibility(View.GONE);
        }
        // With pageNo still null this fetches the unpaged layout; with "1" it starts the page
        // chain.
        getData(pageNo);
    }

    /**
     * Runs the blocking SDK call off the main thread, asking for 9 items per page. Concurrent
     * calls would overwrite the shared result field, and the page chain only starts the next
     * request from the handler, after the previous result is used.
     */
    private void getData(final String pageNo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                result = SJDsdkManager.config(config.getEntityId(), apkType, channelType, pageNo, "9", 0, preferencesManager.getAuthority());
                handler.obtainMessage(101, result).sendToTarget();
            }
        }).start();
    }

    /**
     * Created without a Looper, so it is bound to the thread that constructs the fragment, and its
     * handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                // A response of two characters or fewer, such as "[]" or "{}", counts as a failure
                // and shows the toast.
                if (!TextUtils.isEmpty(result) && result.length() > 2) {
                    if (TextUtils.isEmpty(pageNo)) {//表示不分页
                        try {
                            configs = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(result);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String jsonObject = jsonArray.optString(i);
                                Config config = FinalJson.changeToObject(jsonObject, Config.class);
                                configs.add(config);
                            }
                            initModel_No_Page(configs);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // The page counters come from the whole object, and the Config list is
                            // parsed separately from its "result" array and then attached.
                            resultRes = FinalJson.changeToObject(result, ConfigResultRes.class);
                            configs = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String json = jsonArray.optString(i);
                                    Config config = FinalJson.changeToObject(json, Config.class);
                                    configs.add(config);
                                }
                                resultRes.setConfigs(configs);
                                initModel_GridView(resultRes);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    showToast("获取数据失败");
                }
            }
        }
    };

    @SuppressLint("InflateParams")
    private void initModel_GridView(ConfigResultRes resultRes) {
        // A missing list or a zero page count leaves the old layout untouched.
        if (resultRes.getConfigs() == null || resultRes.getTotalPages() <= 0) {
            return;
        }
        // Kinds module_9 and module_3X3 give 3 columns and module_2X4 gives 4. Any other kind
        // keeps 0 columns.
        int gvNumColumns = 0;
        if ("module_9".equals(config.getKind())) {
            gvNumColumns = 3;
        } else if ("module_3X3".equals(config.getKind())) {
            gvNumColumns = 3;
        } else if ("module_2X4".equals(config.getKind())) {
            gvNumColumns = 4;
        }

        llOdlModel.setVisibility(View.GONE);
        vfGridViewPage.requestFocus();
        // The arrays are allocated only by the first page, using that page's total, so later pages
        // fill slots without resizing.
        if (gridViews == null)
            gridViews = new GridView[resultRes.getTotalPages()];
        gridViews[resultRes.getPageNo() - 1] = (GridView) LayoutInflater.from(mActivity).inflate(R.layout.item_gridview_home_fragment_v2, null);
        gridViews[resultRes.getPageNo() - 1].setNumColumns(gvNumColumns);
        pinyinAdapter = new PinyinAdapter(mActivity, config, resultRes, position, gvNumColumns);
        pinyinAdapter.setOnCourseKeyListener(this);
        gridViews[resultRes.getPageNo() - 1].setAdapter(pinyinAdapter);
        gridViews[resultRes.getPageNo() - 1].setOnTouchListener(this);
        // Grids join the flipper in arrival order, which is also page order because each next page
        // is requested only after the previous one is handled.
        vfGridViewPage.addView(gridViews[resultRes.getPageNo() - 1]);
        // Labels are built once, for every page, when the first page arrives, even though later
        // grids are still null; onClick ignores those labels.
        if (textViews == null) {
            DimenUtils mDimenUtils = new DimenUtils(mActivity);
            textViews = new TextView[resultRes.getTotalPages()];
            for (int i = 0; i < resultRes.getTotalPages(); i++) {
                textViews[i] = new TextView(mActivity);
                textViews[i].setText((i + 1) + "");
                textViews[i].setId(1365 + i);
                textViews[i].setFocusable(true);
                textViews[i].setOnFocusChangeListener(this);
                textViews[i].setTextColor(Color.parseColor("#888888"));
                textViews[i].setTextSize(mDimenUtils.dimenOfFloatAct(R.dimen.w_22));
                textViews[i].setBackgroundResource(R.drawable.fragment_home_grid_view_page);
                textViews[i].setOnClickListener(this);
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(5, 5, 5, 5);
                textViews[i].setLayoutParams(params);
                llPageNO.addView(textViews[i]);
            }
            // The first label moves focus up to the same id the posters use, and it starts as the
            // current page.
            textViews[0].setNextFocusUpId(position + 2184);
            textViews[0].setBackgroundResource(R.drawable.fragment_home_grid_view_page_current);
            if (resultRes.getTotalPages() > 1)
                llPageNO.setVisibility(View.VISIBLE);
            else
                llPageNO.setVisibility(View.GONE);
        }
        // Chains the next request, for example page 1 of 3 with hasNext triggers getData("2"). The
        // field pageNo is updated first, so the handler keeps taking the paged branch.
        if (resultRes.isHasNext()) {
            pageNo = resultRes.getNextPage() + "";
            getData(pageNo);
        }
    }

    private void initModel_No_Page(List<Config> configs) {
        // The screen size is stored in fields before the empty check, so it is set even when there
        // is nothing to show.
        width = SharedPreferencesUtils.getParam(mActivity, "tv_width", 0);
        height = SharedPreferencesUtils.getParam(mActivity, "tv_height", 0);
        if (configs == null || configs.size() <= 0) {
            return;
        }
        //显示模板界面
        if ("module_8".equals(config.getKind())) {
            // For 7 entries this builds 2 big posters and a small grid sized for 5. For 1 entry it
            // builds 1 poster and size 0.
            initBigImage(configs.size() > 2 ? 2 : configs.size());
            initSmallImage(configs.size() > 2 ? configs.size() - 2 : 0);
            rlNewModel.setVisibility(View.GONE);
        } else if ("module_4".equals(config.getKind())) {
            // module_4 shows up to 4 posters and hides the small grid completely.
            initBigImage(configs.size() <= 4 ? configs.size() : 4);
            llGvImage.setVisibility(View.GONE);
            rlNewModel.setVisibility(View.GONE);
        } else {
            initBigImage(configs.size() > 2 ? 2 : configs.size());
            initSmallImage(configs.size() > 2 ? configs.size() - 2 : 0);
            rlNewModel.setVisibility(View.GONE);
        }
    }

    private void initSmallImage(int size) {
        // Half the items, rounded up, gives two rows. For example 5 items give 3 columns and 4
        // items give 2; size 0 gives 0 columns.
        int gvNumColumns = size % 2 == 1 ? size / 2 + 1 : size / 2;
        gvSmallImage.setNumColumns(gvNumColumns);
        // The adapter receives the full configs list plus the column count.
        adapter = new HomeSmallAdapter(mActivity, config, configs, position, gvNumColumns);
        gvSmallImage.setAdapter(adapter);
    }

    private void initBigImage(int size) {
        // Clearing first lets a repeated response replace the posters instead of adding more.
        llBigImage.removeAllViews();
        ivBigImage = new CenterImage[size];
        for (int i = 0; i < size; i++) {
            ivBigImage[i] = new CenterImage(mActivity);
            // Width 0 with weight 1 splits the row equally among the posters.
            params = new LinearLayout.LayoutParams(0, (int) mActivity.getResources().getDimension(R.dimen.w_391), 1);
            params.setMargins((int) mActivity.getResources().getDimension(R.dimen.w_13), (int) mActivity.getResources().getDimension(R.dimen.w_13),
                    (int) mActivity.getResources().getDimension(R.dimen.w_13), (int) mActivity.getResources().getDimension(R.dimen.w_13));
            ivBigImage[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivBigImage[i].setImageWH((int) mActivity.getResources().getDimension(R.dimen.w_290), (int) mActivity.getResources().getDimension(R.dimen.h_405));
            AnimUtils.setAnim(ivBigImage[i], 1.05f);
            ivBigImage[i].setLayoutParams(params);
            // Poster ids are 1911 + index, so they stay apart from the page-label ids that start
            // at 1365.
            ivBigImage[i].setId(i + 1911);
            ivBigImage[i].setClickable(true);
            ivBigImage[i].setFocusable(true);
            ivBigImage[i].setNextFocusUpId(position + 2184);
            ivBigImage[i].setTopImageId(R.drawable.kuang1_05);
            // A copy of i for the listener, because the loop variable itself can't be captured.
            final int current = i;
            ivBigImage[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.requestFocus();
                    start(current);
                }
            });
            // Poster i shows entry i, so the posters take the first size entries of configs.
            initImage(ivBigImage[i], configs.get(i).getPicture());
            llBigImage.addView(ivBigImage[i]);
        }
    }

    private void start(int position) {
        // Kind "testid" opens TopicAnswerActivity. Any other kind opens the topic page and stores
        // this tab's picture as the background for the next screen.
        if ("testid".equals(configs.get(position).getKind())) {
            intent = new Intent(mActivity, TopicAnswerActivity.class);  //小题目
            intent.putExtra("start_activity_zt_id", configs.get(position).getEntityId());
            mActivity.startActivity(intent);
        } else {
            intent = new Intent(mActivity, CourseDatailsActivtiy.class); //大专题
            intent.putExtra("start_activity_zt_id", configs.get(position).getEntityId());
            intent.putExtra("start_activity_zt_string", "start_activity_zt_string");
            mActivity.startActivity(intent);
            if (!TextUtils.isEmpty(config.getPicture())) {
                SharedPreferencesUtils.setParam(mActivity, "home_to_course_backgroup", config.getPicture());
            }
        }
    }

    @Override
    public boolean setOnItemKeyListener(View v, int position, KeyEvent event, final int nextId, final int topOrDown) {
        // Focus is parked on the label row before the flip and then moved to the new grid at the
        // end.
        llPageNO.requestFocus();
        if (topOrDown == 0) {
            gridViews[position - 2].setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.out_view_flipper_course_up));
            gridViews[position - 1].setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.in_view_flipper_course_down));
            vfGridViewPage.showNext();
        } else if (topOrDown == 1) {
            gridViews[position - 1].setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.in_view_flipper_course_up));
            gridViews[position].setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.out_view_flipper_course_down));
            vfGridViewPage.showPrevious();
        }
        gridViews[position - 1].requestFocus();
        indexPage = position - 1;
        for (int k = 0; k < resultRes.getTotalPages(); k++) {
            if (k == indexPage && textViews[k] != null) {
                textViews[k].setBackgroundResource(R.drawable.fragment_home_grid_view_page_current);
            } else if (textViews[k] != null) {
                textViews[k].setBackgroundResource(R.drawable.fragment_home_grid_view_page);
            }
        }
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Opens the video screen with the entity id, grade and link rule of a configs entry. After
        // that, the same background is stored as in start().
        intent = new Intent(getActivity(), VideoAuthActivity.class);
        intent.putExtra("course_play_video_id", configs.get(this.position).getEntityId());
        intent.putExtra("course_play_grade_id", configs.get(this.position).getEntitygrade());
        intent.putExtra("play_video_list_course", configs.get(this.position).getLinkrule());
        mActivity.startActivity(intent);
        if (!TextUtils.isEmpty(config.getPicture()))
            SharedPreferencesUtils.setParam(getActivity(), "home_to_course_backgroup", config.getPicture());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focused label shows the focus drawable. When it loses focus it goes back to the
        // current drawable only if it is the label of indexPage.
        if (hasFocus) {
            ((TextView) v).setBackgroundResource(R.drawable.fragment_home_grid_view_page_focus);
        } else {
            if (textViews[indexPage].getId() == v.getId()) {
                ((TextView) v).setBackgroundResource(R.drawable.fragment_home_grid_view_page_current);
            } else {
                ((TextView) v).setBackgroundResource(R.drawable.fragment_home_grid_view_page);
            }
        }
    }

    /**
     * 当前触摸点的Y坐标
     */
    private float mCurPosY;
    /**
     * 用来标记上次移动的位置，用作判断移动的方向
     */
    private float mPosY;
    /**
     * Vertical drag offset gathered during one gesture; touchUp compares it with ±200 and resets
     * it to 0.
     */
    private float currentHeight = 0;
    private TranslateAnimation outAnimation, inAnimation, curAnimation, nextAnimation, proAnimation;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                touchUp(event);
                break;
        }
        return true;
    }

    private void touchMove(MotionEvent event) {
        mCurPosY = event.getY();
        // mPosY is 0 when there is no earlier point, after touchUp resets it, so the first move
        // only records a position.
        if (mPosY != 0) {
            if (indexPage == 0) {
                // On the first page a downward drag stops adding once the total would reach 200.
                // This keeps the previous-page branch in touchUp from firing where there is no
                // previous page.
                if (currentHeight + mCurPosY - mPosY < 200)
                    currentHeight += mCurPosY - mPosY;
                curAnimation = new TranslateAnimation(0, 0, currentHeight, currentHeight + mCurPosY - mPosY);
                // The 3000 ms duration keeps the grid near its dragged offset until the next move
                // restarts the animation; touchUp later shortens these to 100 ms.
                curAnimation.setDuration(3000);
                gridViews[indexPage].startAnimation(curAnimation);
            } else {
                currentHeight += mCurPosY - mPosY;
                curAnimation = new TranslateAnimation(0, 0, currentHeight, currentHeight + mCurPosY - mPosY);
                curAnimation.setDuration(3000);
                gridViews[indexPage].startAnimation(curAnimation);
            }
            if (indexPage + 1 <= resultRes.getTotalPages() - 1 && gridViews[indexPage + 1] != null) {
                // The next grid follows one grid height plus a 100 px gap below the current one.
                // For example, with height 600, currentHeight -50 and a step of -10, it moves from
                // 650 to 640. The height is taken from gridViews[0] for every page.
                nextAnimation = new TranslateAnimation(0, 0, currentHeight + 100 + gridViews[0].getHeight(), gridViews[0].getHeight() + 100 + currentHeight + mCurPosY - mPosY);
                nextAnimation.setDuration(3000);
                gridViews[indexPage + 1].startAnimation(nextAnimation);
            }
            if (indexPage - 1 >= 0 && gridViews[indexPage - 1] != null) {
                // The previous grid mirrors this above, at currentHeight minus the height and the
                // 100 px gap.
                proAnimation = new TranslateAnimation(0, 0, currentHeight - 100 - gridViews[0].getHeight(), currentHeight + mCurPosY - mPosY - gridViews[0].getHeight() - 100);
                proAnimation.setDuration(3000);
                gridViews[indexPage - 1].startAnimation(proAnimation);
            }
        }
        mPosY = mCurPosY;
    }

    private void touchUp(MotionEvent event) {
        // Dragging down more than 200 px returns to the previous page, and dragging up more than
        // 200 px, for example currentHeight -250, goes to the next page. Either move happens only
        // if that grid has already been built.
        if (currentHeight > 200) {
            if (indexPage - 1 >= 0 && gridViews[indexPage - 1] != null) {
                outAnimation = new TranslateAnimation(0, 0, currentHeight, gridViews[indexPage].getHeight());
                outAnimation.setDuration(800);
                gridViews[indexPage].setAnimation(outAnimation);
                inAnimation = new TranslateAnimation(0, 0, currentHeight - gridViews[indexPage - 1].getHeight() - 100, 0);
                inAnimation.setDuration(800);
                gridViews[indexPage - 1].setAnimation(inAnimation);
                vfGridViewPage.showPrevious();
                // The ternary clamps the index at 0, although the guard above already ensures
                // indexPage - 1 >= 0.
                indexPage = indexPage - 1 >= 0 ? indexPage - 1 : 0;
            }
        } else if (currentHeight < -200) {
            if (indexPage + 1 <= resultRes.getTotalPages() - 1 && gridViews[indexPage + 1] != null) {
                outAnimation = new TranslateAnimation(0, 0, currentHeight, -gridViews[indexPage].getHeight());
                outAnimation.setDuration(800);
                gridViews[indexPage].setAnimation(outAnimation);
                inAnimation = new TranslateAnimation(0, 0, gridViews[indexPage].getHeight() + currentHeight + 100, 0);
                inAnimation.setDuration(800);
                gridViews[indexPage + 1].setAnimation(inAnimation);
                vfGridViewPage.showNext();
                indexPage = indexPage + 1 <= resultRes.getTotalPages() - 1 ? indexPage + 1 : indexPage;
            }
        }
        // Resets the gesture state so the next touchMove starts fresh instead of adding to this
        // drag.
        currentHeight = 0;
        mPosY = 0;
        if (curAnimation != null)
            curAnimation.setDuration(100);
        if (nextAnimation != null)
            nextAnimation.setDuration(100);
        if (proAnimation != null)
            proAnimation.setDuration(100);
        // Highlights only the label of the resulting page, whether or not the page changed.
        for (int k = 0; k < resultRes.getTotalPages(); k++) {
            if (k == indexPage) {
                textViews[k].setBackgroundResource(R.drawable.fragment_home_grid_view_page_current);
            } else if (textViews[k] != null) {
                textViews[k].setBackgroundResource(R.drawable.fragment_home_grid_view_page);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The label of a page that hasn't arrived yet does nothing: its grid isn't built.
        if (gridViews[view.getId() - 1365] == null) {
            return;
        }
        // The clicked label's index is k. The inner loop steps the flipper one page at a time
        // toward k and then stops changing anything. For example, from page 0 a click on k = 2
        // runs showNext twice, and the remaining passes do nothing. Because the loop runs
        // totalPages times, it is always long enough.
        for (int k = 0; k < resultRes.getTotalPages(); k++) {
            if (view.getId() == textViews[k].getId() && (k != indexPage)) {
                //当前页和视图不同页面时的动画效果
                for (int j = 0; j < resultRes.getTotalPages(); j++) {
                    if (k < indexPage) {
                        vfGridViewPage.showPrevious();
                        gridViews[indexPage].setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.out_view_flipper_course_down));
                        gridViews[indexPage - 1].setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.in_view_flipper_course_up));
                        indexPage = indexPage - 1 >= 0 ? indexPage - 1 : 0;
                    } else if (k > indexPage) {
                        vfGridViewPage.showNext();
                        gridViews[indexPage].setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.out_view_flipper_course_up));
                        gridViews[indexPage + 1].setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.in_view_flipper_course_down));
                        indexPage = indexPage + 1 <= resultRes.getTotalPages() - 1 ? indexPage + 1 : indexPage;
                    }
                }
                // Clicking the label of the current page matches neither branch, so the current
                // label keeps its background.
                indexPage = k;
                textViews[k].setBackgroundResource(R.drawable.fragment_home_grid_view_page_current);
            } else if (view.getId() != textViews[k].getId()) {
                textViews[k].setBackgroundResource(R.drawable.fragment_home_grid_view_page);
            }
        }
    }
}
