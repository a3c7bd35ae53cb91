/*
 * Shows a two-column grid of essay entries, chosen through two rows of radio buttons: groups along
 * the top and tree entries down the side. Each server call runs on its own worker thread and posts
 * its reply to a shared handler, which runs the matching method on the thread that created it.
 * Group codes load first (101), which builds the group buttons. Focusing a group loads its tree
 * list (200), which builds the tree buttons and fetches the first tree's page (201). Pages are
 * cached per tree id and copied into the adapter's list. Clicking a grid item starts a permission
 * check (IS_PLAY) that opens either the article screen or the authorization screen.
 */
package com.priritro.appstore.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priritro.appstore.R;
import com.priritro.appstore.activity.TbComposition_Article_Activity;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.adapter.TbEssayAdapter;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Composition;
import com.priritro.appstore.pojo.QuestionPage;
import com.priritro.appstore.pojo.ResultBack;
import com.priritro.appstore.pojo.ZhztInfoMenu;
import com.priritro.appstore.pojo.Ztgroup;
import com.priritro.appstore.utils.LogUtils;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.appstore.utils.TaskUtils;
import com.priritro.payment.utils.ToolUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.open.androidtvwidget.view.GridViewTV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks and selection changes on the essay grid. Click starts the permission check,
 * and selection moves the adapter's highlight.
 */
public class TbEssayFragment extends BaseFragment implements AdapterView.OnItemClickListener
        , AdapterView.OnItemSelectedListener {

    /**
     * Screen size in pixels, filled by display(). Used to decode the background bitmap at half
     * size.
     */
    private  int width;
    private  int height;
    /**
     * Screen density from display(). densityDpi scales the group button text size in initUi.
     */
    public float density;
    public int densityDpi;
    private ImageView view_composition_bg;

    private final static int IS_PLAY = 1;

    /**
     * Created in initViews before any worker thread starts, so every reply has a target.
     */
    private TbEssayHandler handler;
    /**
     * The handler holds the fragment weakly, so messages that arrive after it is collected, or
     * once it has left its activity or lost its view, are dropped. Codes: IS_PLAY carries the
     * permission reply with the item position in arg1. 101 carries the group list, 200 the tree
     * list, and 201 a map of the tree id and the page JSON.
     */
    public static class TbEssayHandler extends Handler {
        /**
         * Weak, so a queued message does not keep the fragment in memory.
         */
        private final WeakReference<TbEssayFragment> mActivity;
        public TbEssayHandler (TbEssayFragment activity) {
            mActivity = new WeakReference<TbEssayFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TbEssayFragment activity = mActivity.get();
            if(activity != null && activity.isAdded() && activity.getView() != null) {
                switch (msg.what) {
                    case IS_PLAY:
                        activity.isPlay((String) msg.obj,msg.arg1);
                        break;
                    case 101:
                        activity.setZtGroup((String) msg.obj);
                        break;
                    case 200://success
                        // Only the tree of the group that last took focus is shown.
                        if (TextUtils.equals(msg.getData().getString("zhztinfoid"),
                                activity.ztgroups.get(activity.groupPositon).getZhztinfoid())) {
                            activity.initDataBack((String) msg.obj);
                        }
                        break;
                    case 201://success
                        activity.initDataResult((Map<String, String>)msg.obj);
                        break;
                }
            }

        }
    }

    /**
     * Refreshes authorization when a permission reply says "unlogined".
     */
    private TaskUtils taskUtils = null;

    /**
     * Tree entries of the current group, in reply order. Index i matches mRadioButtons[i] and the
     * id 1365 + i.
     */
    private List<Composition.Result> results;
    private String result;
    /**
     * Same list object the adapter was built with, so it is only cleared and refilled, never
     * replaced.
     */
    private List<ResultBack> list;
    private TbEssayAdapter mAdapter;

    /**
     * From the arguments. Its group type drives the first request; without it nothing loads.
     */
    private ZhztInfoMenu zhztInfoMenu;
    /**
     * Group id from the arguments. The group button whose id matches it is focused and checked
     * first.
     */
    private String ztGroupId;
    private String gradeId;
    private String subjectId;
    private String deviceName;
    private  boolean isFree = true;
    /**
     * Fragment argument added to fixed offsets to form focus-up ids for group buttons and, in
     * "xx_zw" builds, the first tree button.
     */
    private int position;
    private String fromType;
    private String zt_type;

    private RadioGroup rgTitleNavigation;
    private RadioGroup mRadioGroup;
    private RadioButton[] mRadioButtons;
    private String apkType;
    private GridViewTV mGridViewTV;

    private List<ResultBack> rList;

    /**
     * Tree entry whose page is shown. isPlay opens nothing while this is null.
     */
    private Composition.Result tree;

    private List<Ztgroup> ztgroups;
    /**
     * Pages by tree id, so clicking a tree again shows the cached page without a request.
     */
    private Map<String,QuestionPage> map;
    private RadioButton[] rbButton;
    private ImageView imageView;
    /**
     * -1 means no group yet, so the first focused group button always triggers a load.
     */
    private int groupPositon = -1;
    private String uniqueStr;
    private QuestionPage questionPage;
    private TextView tvCourseTitle;
    /**
     * Stays true when no group matched ztGroupId, so initUi falls back to the first button.
     */
    private boolean  isRb = true;
    /**
     * Set once an "unlogined" reply has caused one authorization retry. Cleared on each click.
     */
    private boolean authRetried = false;


    @Override
    protected int setContentView() {
        return R.layout.fragment_tb_essay;
    }

    @Override
    protected void lazyLoad(View rootView) {

    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        list = new ArrayList<>();
        // Must run before setFindView and initUi, which use the measured size and dpi.
        display();
        results = new ArrayList<>();
        map = new HashMap<>();
        // Replies from worker threads are handed to the thread that runs initViews.
        handler = new TbEssayHandler(this);

        // Device id and device kind, sent with the permission check only when a city is stored.
        uniqueStr = ToolUtils.createUniqueID(mActivity);
        deviceName = SystemUtils.isPadOrPhone(mActivity);

        taskUtils = new TaskUtils(mActivity);
        apkType = SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
        if(getArguments() != null) {
            zhztInfoMenu = (ZhztInfoMenu) getArguments().getSerializable("zhztInfoMenus");
            position = getArguments().getInt("position");
            gradeId = getArguments().getString("gradeId");
            fromType = getArguments().getString("fromType");
            zt_type = getArguments().getString("zt_type");
            ztGroupId = getArguments().getString("ztGroupId");
        }

        setFindView();

        // Starts the data chain: group list, then tree list, then page.
        if(zhztInfoMenu != null) {
            ztGroupByGroupId(zhztInfoMenu.getGroup_type());
        }
    }

    private void setFindView() {

        tvCourseTitle = (TextView) findViewById(R.id.tv_Course_Datails_Title);

        rgTitleNavigation = (RadioGroup) findViewById(R.id.rg_course_datails_title);

        mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_fragment_tb_essay_title);

        mGridViewTV = (GridViewTV) view.findViewById(R.id.gv_fragment_composition_tb_composition_list);

        view_composition_bg = (ImageView) view.findViewById(R.id.view_composition_bg);
        // Decodes the background at half the screen size, for example 960x540 on a 1920x1080
        // screen.
        Glide.with(mActivity).load(R.drawable.bg_tbzw_fragment).asBitmap()
                 .diskCacheStrategy(DiskCacheStrategy.RESULT)//缓存资源
                 .override(width/2, height/2)
                 .into(view_composition_bg);

        mGridViewTV.setNumColumns(2);
        // The adapter shares the list field, so later in-place changes show after
        // notifyDataSetChanged.
        mAdapter = new TbEssayAdapter(getContext(), list);
        mGridViewTV.setAdapter(mAdapter);

        mGridViewTV.setOnItemClickListener(this);
        mGridViewTV.setOnItemSelectedListener(this);

        if (mGridViewTV.getChildCount() > 0) {
            mGridViewTV.getChildAt(0).requestFocus();
            mGridViewTV.setSelection(0);
        }

        // Runs on both gaining and losing focus, and each time moves the highlight back to item 0.
        mGridViewTV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mAdapter.changeSelected(0);
            }
        });




    }

    /**
     * Fetches the group list off the main thread. The raw reply string goes to handler code 101.
     */
    public void ztGroupByGroupId(final String ztGroupId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = SJDsdkManager.ztgroupByGroupId(ztGroupId,apkType,preferencesManager.getAuthority());
                handler.obtainMessage(101, result).sendToTarget();
            }
        }).start();
    }

    /**
     * Turns the group reply into Ztgroup objects. An empty or literal "null" reply shows a toast.
     * A JSON error is only printed. An empty array leaves the screen as it was.
     */
    private void setZtGroup(String result) {
        LogUtils.e("TAG setZtGroup"," setZtGroup :" + result);

        try {
            if(TextUtils.isEmpty(result) ||"null".equals(result)) {
                Toast.makeText(getActivity(), R.string._data_is_null, Toast.LENGTH_SHORT).show();
                return;
            }

            JSONArray jsonArray = new JSONArray(result);
            List<Ztgroup> ztgroupList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Ztgroup zt = (Ztgroup) FinalJson.changeToObject(jsonArray.getString(i),Ztgroup.class);
                ztgroupList.add(zt);
            }
            if (ztgroupList.size() > 0) {
                initUi(ztgroupList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one group button per entry, with a 3-pixel-wide divider between neighbours, so three
     * groups give three buttons and two dividers. Focusing a button checks it and loads its tree
     * list through RadioFocusChangeListener, which is how requestFocus here starts the next load.
     */
    private void initUi(List<Ztgroup> ztgroupList) {
        this.ztgroups = ztgroupList;
        tvCourseTitle.setVisibility(View.VISIBLE);
        tvCourseTitle.setText(ztgroupList.get(0).getGroup_title());

        rbButton = new RadioButton[ztgroupList.size()];
        for (int i = 0; i < ztgroupList.size(); i++) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.radio_button_course, null);

            rbButton[i] = (RadioButton) view.findViewById(R.id.rb_course_datails_title);
            // 动态指定RadioButton的id
            rbButton[i].setText(ztgroupList.get(i).getZhztinfo_title());
            // Ids start at 2457 so the tree row can point focus-up at the current group with
            // groupPositon + 2457.
            rbButton[i].setId(i + 2457);

            rbButton[i].setNextFocusUpId(position + 1911);
            rbButton[i].setNextFocusDownId(R.id.rg_fragment_tb_essay_title);

            // 设置RadioButton的字体大小
            rbButton[i].setTextSize(getResources().getDimension(R.dimen.w_24) * 160 / densityDpi);

            rbButton[i].setOnFocusChangeListener(new RadioFocusChangeListener(i));

            rbButton[i].setBackgroundResource(R.drawable.conrse_radiobutton_bg);

            rgTitleNavigation.addView(view);

            // Unspecified specs measure the button at its natural size, whose height sets the
            // divider height.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // 重新计算控件的宽高
            rbButton[i].measure(w, h);
            int wHeight = rbButton[i].getMeasuredHeight();

            // No divider after the last button.
            if (i != ztgroupList.size() - 1) {

                imageView = new ImageView(getActivity());

                LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(3, wHeight);
                // 设置RadioButton之间间隔
                imageView.setLayoutParams(imageLP);
                imageView.setImageResource(R.drawable.course_line);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // 添加分隔线到RadioGroup里面
                rgTitleNavigation.addView(imageView);
            }


            // Focusing the matching group fires its focus listener, which loads that group's tree
            // list.
            if (ztgroupList.get(i).getZhztinfoid().equals(ztGroupId)) {
                rbButton[i].requestFocus();
                rbButton[i].setChecked(true);
                isRb = false;
            }

        }
        // No group matched ztGroupId, so the first group is focused and loaded.
        if (isRb) {
            rbButton[0].requestFocus();
            rbButton[0].setChecked(true);
        }



    }

    /**
     * Fetches the tree list for one group off the main thread. The group id is attached so the
     * handler can drop a reply for a group that is no longer focused.
     */
    private void initData(final String zhztinfoid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = SJDsdkManager.findTreeTBFWList(zhztinfoid,preferencesManager.getAuthority());
                Message message = handler.obtainMessage(200,result);
                message.getData().putString("zhztinfoid", zhztinfoid);
                message.sendToTarget();
            }
        }).start();
    }

    /**
     * Parses the tree list into results and rebuilds the tree buttons with ids 1365 + i. It checks
     * the first button, sets that entry as the current tree and requests its page. results is
     * cleared first, so a JSON error partway through keeps only the entries parsed before it.
     */
    private void initDataBack(String result) {
        if (!TextUtils.isEmpty(result)) {

            try {
                results.clear();
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Composition.Result r = (Composition.Result) FinalJson.changeToObject(jsonArray.optString(i), Composition.Result.class);
                    results.add(r);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (mRadioGroup.getChildCount() > 0) {
                mRadioGroup.clearCheck();
            }
            mRadioGroup.removeAllViews();

            if (mRadioButtons != null) {
                mRadioButtons.clone();
                mRadioButtons = null;
            }

            mRadioButtons = new RadioButton[results.size()];
            // Focus moving up from the tree row goes to the current group button (id 2457 +
            // index).
            mRadioGroup.setNextFocusUpId(groupPositon + 2457);
            for (int i = 0; i < results.size(); i++) {
                mRadioButtons[i] = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.radio_button_composition_title, null);

                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(10, 10, 10, 10);
                mRadioButtons[i].setLayoutParams(params);
                mRadioButtons[i].setPadding(10, 10, 10, 10);
                // Focus moving right from a tree button goes to the essay grid.
                mRadioButtons[i].setNextFocusRightId(R.id.gv_fragment_composition_tb_composition_list);
                mRadioButtons[i].setBackgroundResource(R.drawable.tbcomposition_tree_selector);
                mRadioButtons[i].setTextColor(Color.WHITE);
                mRadioButtons[i].setFocusable(true);
                mRadioButtons[i].setFocusableInTouchMode(true);

                mRadioButtons[i].setText(results.get(i).getName());

                // Click shows that tree's page, from the cache when present.
                mRadioButtons[i].setOnClickListener(new RadioButtonClickListener(i));

                mRadioButtons[i].setId(1365 + i);

                mRadioGroup.addView(mRadioButtons[i]);

            }

            // Index 0 is used here and in the delayed task, so this path stops when the reply
            // holds no tree entry.
            if (results.isEmpty()) {
                return;
            }
            mRadioButtons[0].setChecked(true);
            // The first tree button's focus-up target depends on the stored apk type. Any other
            // type keeps the default.
            if ("xxtbkt".equals(apkType)) {
                mRadioButtons[0].setNextFocusUpId(groupPositon + 2457);
            } else if ("xx_zw".equals(apkType)) {
                mRadioButtons[0].setNextFocusUpId(position + 819);
            }
            findSummary(results.get(0).getId());

            if (results != null && results.size() > 0) {
                tree = results.get(0);
            }

        }
        // One second later the first tree button is re-checked and all others unchecked. This task
        // is posted even when the reply text was empty, and does nothing without tree buttons.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRadioButtons == null || mRadioButtons.length == 0) {
                    return;
                }
                setmRadioButtonsPageTrue(mRadioButtons[0]);
            }
        }, 1000);

    }

    /**
     * Checks the button whose id equals the given one and unchecks every other. Relies on
     * mRadioButtons ids being unique.
     */
    private void setmRadioButtonsPageTrue(RadioButton mRadioButton) {
        for (int i = 0; i < mRadioButtons.length; i++) {
            if (mRadioButtons[i].getId() == mRadioButton.getId()) {
                mRadioButtons[i].setChecked(true);
            } else {
                mRadioButtons[i].setChecked(false);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Each new click gets one fresh authorization retry.
        authRetried = false;
        isPlay(position);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a null view during selection changes.
        if (view != null) {
            mAdapter.changeSelected(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fetches the page for one tree off the main thread. The tree id is sent along with the reply
     * (code 201) so the page can be cached under it.
     */
    private void findSummary(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = SJDsdkManager.findAppQuestionPage(id,"150", "1",preferencesManager.getAuthority());
                Map<String, String> resultMap = new HashMap<>();
                resultMap.put("id", id);
                resultMap.put("json", result);
                handler.obtainMessage(201,resultMap).sendToTarget();
            }
        }).start();
    }

    /**
     * Builds a QuestionPage from the reply, then parses its "result" array separately into
     * ResultBack items and sets them on the page. Replies that are empty, lack "result" or fail to
     * parse leave the grid unchanged.
     */
    private void initDataResult(Map<String, String> resultMap) {
        String result = resultMap.get("json");
        String id = resultMap.get("id");

        if(!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                QuestionPage questionPage = (QuestionPage) FinalJson.changeToObject(result, QuestionPage.class);

                if(jsonObject.has("result")) {
                    JSONArray jsonArray = new JSONArray(jsonObject.optString("result"));
                    List<ResultBack> resultList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        ResultBack resultBack = (ResultBack) FinalJson.changeToObject(jsonArray.get(i).toString(), ResultBack.class);
                        resultList.add(resultBack);
                    }
                    questionPage.setResult(resultList);
                    setGridView(questionPage, id);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Caches the page under its tree id before showing it.
     */
    private void setGridView(QuestionPage result,String id) {

        map.put(id,result);
        setResultRes(result);
    }

    /**
     * Makes the page current for isPlay, keeps its items in rList and copies them into the shared
     * adapter list.
     */
    private void setResultRes(QuestionPage result) {
        this.questionPage = result;
        rList = result.getResult();

        if(list != null) {
            list.clear();
        }

        list.addAll(result.getResult());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs the permission check off the main thread. A stored city selects the longer call that
     * adds channel type, device id and device kind. The reply goes to IS_PLAY with the clicked
     * position in arg1.
     */
    public void isPlay(final int postion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ispaly = "";
                String apk_type = (String) SharedPreferencesUtils.getParam(getContext(), "apk_type", "");
                String channelType = (String) SharedPreferencesUtils.getParam(getContext(), "channel_type", "");

                String city = (String) SharedPreferencesUtils.getParam(getContext(), "dicname", "");

                if (!TextUtils.isEmpty(city)) {
                    ispaly = SJDsdkManager.isPlay(gradeId, channelType, apk_type, uniqueStr, deviceName, subjectId,zt_type,preferencesManager.getAuthority());
                } else {
                    ispaly = SJDsdkManager.isPlay(gradeId, apk_type, subjectId,zt_type,preferencesManager.getAuthority());
                }
                Message message = Message.obtain();
                message.obj = ispaly;
                message.what = IS_PLAY;
                message.arg1 = postion;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Handles the permission reply for the item at postion. Empty or "null" replies do nothing.
     * The "result" value is stored as "permissions". An item with is_free 1 and result "false"
     * opens the authorization screen for the current group. Any other item opens the article
     * screen with the article id, tree id and position. A reply lacking "result" ends in the
     * caught JSONException.
     */
    public void isPlay(String result, final int postion) {
        if(!TextUtils.isEmpty(result) && !TextUtils.equals("null",result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // On an "unlogined" reply, authorization runs on a worker thread and the whole
                // check is repeated. This retries at most once per click.
                if(jsonObject.has("unlogined")) {
                    if (authRetried) {
                        return;
                    }
                    authRetried = true;

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            taskUtils.authority();
                            isPlay(postion);
                        }
                    }).start();

                } else {
                    String backResult = jsonObject.getString("result");
                    SharedPreferencesUtils.setParam(getContext(),"permissions", backResult);
                    if(tree != null) {

                        // postion indexes the current page's items. They are the same items as
                        // rList, since setResultRes fills both from one page.
                        if(((ResultBack) questionPage.getResult().get(postion)).getIs_free() == 1) {
                            if(TextUtils.equals("false", backResult)) {
                                isFree = false;
                                Intent intent = new Intent(getActivity(), VideoAuthActivity.class);
                                intent.putExtra("course_play_grade_id", gradeId);
                                intent.putExtra("play_video_list_course", ztgroups.get(groupPositon).getZhztinfoid());
                                intent.putExtra("orderFrom", fromType + "topicsPage");
                                intent.putExtra("isFree", isFree);
                                intent.putExtra("zt_type", zt_type);
                                getActivity().startActivity(intent);
                            } else {
                                isFree = true;
                                Intent intent = new Intent(getActivity(), TbComposition_Article_Activity.class);
                                intent.putExtra("articleId", rList.get(postion).getId());
                                intent.putExtra("treeId", tree.getId());
                                intent.putExtra("position", postion);
                                getActivity().startActivity(intent);
                            }
                        } else {
                            isFree = true;
                            Intent intent = new Intent(getActivity(), TbComposition_Article_Activity.class);
                            intent.putExtra("articleId", rList.get(postion).getId());
                            intent.putExtra("treeId", tree.getId());
                            intent.putExtra("position", postion);
                            getActivity().startActivity(intent);
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置当前的RadioButton选中状态
     */
    private void setCurrentPageTrue(RadioButton rb) {
        for (int i = 0; i < rbButton.length; i++) {
            if(rbButton[i] == null) {
                continue;
            }
            if (rbButton[i].getId() == rb.getId()) {
                rbButton[i].setChecked(true);
            } else {
                rbButton[i].setChecked(false);
            }
        }
    }

    /**
     * Reads the default display's metrics. Needs the fragment to be attached, since it goes
     * through getActivity().
     */
    public void display() {
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        density = dm.density;
        densityDpi = dm.densityDpi;
    }

    /**
     * Tracks which group button has focus. On gaining focus it checks the button, loads the tree
     * list only when the group changed, then records the index. The index is set before the reply
     * can arrive, so the handler's code-200 check compares against the new group.
     */
    private class RadioFocusChangeListener implements View.OnFocusChangeListener {
        private int number;

        public RadioFocusChangeListener(int number) {
            this.number = number;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (rbButton == null) {
                return;
            }

            if (hasFocus) {

                if (number < rbButton.length) {
                    setCurrentPageTrue(rbButton[number]);
                }

                if(groupPositon != number) {
                    initData(ztgroups.get(number).getZhztinfoid());
                }

                groupPositon = number;
            }

        }
    }

    /**
     * Click handler for tree button at a given index. The id check matches the 1365 + index ids
     * from initDataBack.
     */
    private class RadioButtonClickListener implements View.OnClickListener {
        private int position;

        public RadioButtonClickListener(int position) {
            this.position = position;
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == (1365 + position)) {//RadioButton点击事件
                ((RadioButton) v).setChecked(true);

                // Becomes the tree sent with any article opened from the grid.
                tree = results.get(position);
                if(map.get(results.get(position).getId()) != null) {
                    setResultRes(map.get(results.get(position).getId()));
                } else {
                    findSummary(results.get(position).getId());
                }

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued replies. A worker thread that finishes later is still filtered by the
        // handler's view check.
        handler.removeCallbacksAndMessages(null);
    }

}
