/*
 * Loads a tree of composition categories for one topic group, shows one radio button per category,
 * and fills a two-column TV grid with the item page of the chosen category. Network calls run on
 * plain worker threads. Each worker posts its reply to a main-thread handler with a code: 200 for
 * the tree, 201 for a page, 1 for a play check. All parsing and view work therefore happens in
 * handleMessage. A grid click runs a server check, then opens either the article screen or the
 * video authorization screen, using the shared tree, questionPage and rList fields to turn a grid
 * position into ids.
 */
package com.priritro.appstore.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priritro.appstore.R;
import com.priritro.appstore.activity.TbComposition_Article_Activity;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.adapter.TbCompositionAdapter;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Composition;
import com.priritro.appstore.pojo.QuestionPage;
import com.priritro.appstore.pojo.ResultBack;
import com.priritro.appstore.pojo.Ztgroup;
import com.priritro.appstore.utils.AppMemoryListener;
import com.priritro.appstore.utils.DisplayUtils;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.appstore.utils.TaskUtils;
import com.priritro.payment.utils.ToolUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.open.androidtvwidget.view.GridViewTV;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is both the click and the selection listener of the grid; initViews registers it
 * for both.
 */
public class TbCompositionFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Raw tree reply, written by the worker in initData and also passed to the handler.
     */
    private String result;
    private View view;
    private GridViewTV mGridViewTV;
    /**
     * Parsed categories in reply order; index i matches radio button i, whose view id is i + 1365.
     */
    private List<Composition.Result> results;
    private TbCompositionAdapter mAdapter;
    /**
     * Items of the current page, in the same order as questionPage's result list, so a grid
     * position picks the article id.
     */
    private List<ResultBack> rList;
    private ResultBack rBack;
    private ImageView view_composition_bg;
    private int width, height;
    private QuestionPage questionPage;
    /**
     * Currently chosen category. It stays null until a tree reply has been parsed, and isPlay
     * opens nothing while it is null.
     */
    private Composition.Result tree;
    private RadioButton[] mRadioButtons;
    private RadioGroup mRadioGroup;

    private String uniqueStr;
    private String deviceName;
    private String apkType;
    private Ztgroup ztgroup;
    private int position;
    private String gradeId;
    private String fromType;
    private TaskUtils taskUtils = null;
    private String subjectId;
    private String zt_type;
    /**
     * Reset on every grid click and set on the first "unlogined" reply, so a second such reply
     * stops the retry loop.
     */
    private boolean authRetried = false;

    @Override
    protected int setContentView() {
        return R.layout.fragment_composition_tb;
    }

    @Override
    protected void lazyLoad(View view) {

    }


    @Override
    protected void initViews(View view) {
        super.initViews(view);


        // Screen size is passed through getBitmapSize, and the background is then decoded at half
        // of that size to limit bitmap memory.
        width = AppMemoryListener.getBitmapSize(DisplayUtils.getScreenWidth(getActivity()));
        height = AppMemoryListener.getBitmapSize(DisplayUtils.getScreenHeight(getActivity()));

        this.mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_fragment_composition_tb_composition_title);
        this.mGridViewTV = (GridViewTV) view.findViewById(R.id.gv_fragment_composition_tb_composition_list);
        view_composition_bg = (ImageView) view.findViewById(R.id.view_composition_bg);
        Glide.with(mActivity).load(R.drawable.bg_tbzw_fragment)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .override(width / 2, height / 2)
                .into(view_composition_bg);
        // Device id and device name are used only by the longer isPlay server call.
        this.uniqueStr = ToolUtils.createUniqueID(mActivity);
        this.deviceName = SystemUtils.isPadOrPhone(mActivity);
        this.taskUtils = new TaskUtils(mActivity);
        this.apkType = SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
        // Without arguments these fields keep their defaults: null strings, null group and
        // position 0.
        if (getArguments() != null) {
            ztgroup = (Ztgroup) getArguments().getSerializable("ztgroup");
            position = getArguments().getInt("position");
            gradeId = getArguments().getString("gradeId");
            fromType = getArguments().getString("fromType");
            zt_type = getArguments().getString("zt_type");
        }
        mGridViewTV.setNumColumns(2);
        mGridViewTV.setOnItemSelectedListener(this);
        mGridViewTV.setOnItemClickListener(this);


        // This class sets the grid's adapter only when a page reply arrives, so this branch runs
        // only if the grid already has children.
        if (mGridViewTV.getChildCount() > 0) {
            mGridViewTV.getChildAt(0).requestFocus();
            mGridViewTV.setSelection(0);
        }


        // Moving focus up from the grid goes to the view whose id is position plus an offset
        // chosen by apk type; other apk types keep default focus search.
        if ("xxtbkt".equals(apkType)) {
            mGridViewTV.setNextFocusUpId(position + 2457);
        } else if ("xx_zw".equals(apkType)) {
            mGridViewTV.setNextFocusUpId(position + 819);
        }


        // Starts the load chain: the tree reply leads to the first category's page request.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending replies so no parsing or view work runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that comes after the fragment left its activity or lost its view is dropped.
            if (!isAdded() || getView() == null) {
                return;
            }
            switch (msg.what) {
                case 200:
                    String result = (String) msg.obj;
                    initDataBack(result);
                    break;
                case 201:
                    String result1 = (String) msg.obj;
                    initDataResult(result1);
                    break;
                case 1:
                    String result2 = (String) msg.obj;
                    // arg1 carries the clicked grid position through the worker thread and back.
                    int postion = msg.arg1;
                    isPlay(result2, postion);
                    break;
            }
        }
    };

    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Network call off the main thread; the reply is posted with code 200 and parsed
                // by initDataBack.
                result = SJDsdkManager.findTreeTBFWList(ztgroup.getZhztinfoid(), preferencesManager.getAuthority());
                handler.obtainMessage(200, result).sendToTarget();
            }
        }).start();


    }

    private void findSummary(String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Page reply for one category id, posted with code 201 and parsed by
                // initDataResult.
                String result = SJDsdkManager.findAppQuestionPage(id, "150", "1", preferencesManager.getAuthority());
                handler.obtainMessage(201, result).sendToTarget();

            }
        }).start();
    }

    /**
     * 解析小结
     **/
    private void initDataResult(String response) {
        // An empty reply is ignored and the grid keeps whatever adapter it had.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                // The whole reply is mapped to QuestionPage, and then its result list is replaced
                // by items mapped one by one.
                questionPage = (QuestionPage) FinalJson.changeToObject(response, QuestionPage.class);
                if (object.has("result")) {
                    JSONArray result = new JSONArray(object.optString("result"));
                    // Each reply builds a new list and a new adapter, so choosing another category
                    // replaces the grid contents.
                    rList = new ArrayList<>();
                    for (int i = 0; i < result.length(); i++) {
                        rBack = (ResultBack) FinalJson.changeToObject(result.get(i).toString(), ResultBack.class);
                        rList.add(rBack);
                    }
                    questionPage.setResult(rList);
                    mAdapter = new TbCompositionAdapter(getContext(), questionPage);
                    mGridViewTV.setAdapter(mAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析树
     **/
    private void initDataBack(String response) {

        if (!TextUtils.isEmpty(response)) {
            try {
                // The tree reply is a bare JSON array; each element is mapped to a
                // Composition.Result.
                JSONArray array = new JSONArray(response);
                results = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Composition.Result result = (Composition.Result) FinalJson.changeToObject(array.optString(i), Composition.Result.class);
                    results.add(result);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Nothing to show when the tree could not be parsed or is empty
            if (results == null || results.isEmpty()) {
                return;
            }

            // One button per category. With three categories the ids are 1365, 1366 and 1367.
            this.mRadioButtons = new RadioButton[results.size()];
            for (int i = 0; i < results.size(); i++) {
                // The button is inflated without a parent, so its layout params are set explicitly
                // below.
                this.mRadioButtons[i] = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.radio_button_composition_title, null);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(10, 10, 10, 10);
                this.mRadioButtons[i].setLayoutParams(params);
                this.mRadioButtons[i].setPadding(10, 10, 10, 10);
                this.mRadioButtons[i].setBackgroundResource(R.drawable.tbcomposition_tree_selector);
                this.mRadioButtons[i].setTextColor(Color.WHITE);
                this.mRadioButtons[i].setText(results.get(i).getName());
                // The listener keeps index i and later checks that the clicked view's id equals i
                // + 1365.
                this.mRadioButtons[i].setOnClickListener(new TbCompositionFragment.RadioButtonClickListener(i));
                this.mRadioButtons[i].setId(i + 1365);
                this.mRadioGroup.addView(this.mRadioButtons[i]);
            }
            // The first category is checked and focused by default, and its page is requested
            // below.
            this.mRadioButtons[0].setChecked(true);
            this.mRadioButtons[0].requestFocus();

            // Same focus-up rule as the grid, applied to the first category button.
            if ("xxtbkt".equals(apkType)) {
                mRadioButtons[0].setNextFocusUpId(position + 2457);
            } else if ("xx_zw".equals(apkType)) {
                mRadioButtons[0].setNextFocusUpId(position + 819);
            }
            findSummary(results.get(0).getId());
            if (results != null && results.size() > 0) {
                // Gives isPlay a tree id before the user picks any category.
                tree = results.get(0);
            }
        }

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Items come only from mAdapter, so it is set whenever a selection reports a view.
        // Selecting position 3 tells the adapter 3.
        if (view != null) {
            mAdapter.changeSelected(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        // Each new click allows one authority refresh and retry.
        authRetried = false;
        isPlay(position);
    }

    /**
     * 判断是否可以观看
     **/
    public void isPlay(final int postion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //apk类型
                final String apkType = (String) SharedPreferencesUtils.getParam(getContext(), "apk_type", "");
                //渠道
                final String buyChannelCode = (String) SharedPreferencesUtils.getParam(getContext(), "channel_type", "");
                final String result;
                //台标
                final String dicname = (String) SharedPreferencesUtils.getParam(getContext(), "dicname", "");
                // When a dicname is stored, the longer call also sends channel, device id and
                // device name; otherwise the shorter call is used.
                if (!TextUtils.isEmpty(dicname)) {
                    result = SJDsdkManager.isPlay(gradeId, buyChannelCode, apkType, uniqueStr, deviceName, subjectId, zt_type, preferencesManager.getAuthority());
                } else {
                    result = SJDsdkManager.isPlay(gradeId, apkType, subjectId, zt_type, preferencesManager.getAuthority());
                }
                Message message = Message.obtain();
                message.obj = result;
                message.what = 1;
                message.arg1 = postion;
                // The reply is queued to the main thread, so isPlay(String, int) runs there and
                // is dropped by onDestroy or by the handler once the fragment is gone.
                handler.sendMessage(message);
            }
        }).start();
    }

    public void isPlay(String result, final int postion) {
        // An empty reply or the literal text "null" opens nothing.
        if (!TextUtils.isEmpty(result) && !TextUtils.equals("null", result)) {
            try {
                JSONObject object = new JSONObject(result);
                // An "unlogined" reply refreshes authority on a new thread and repeats the whole
                // check. This retries at most once per click.
                if (object.has("unlogined")) {
                    if (authRetried) {
                        return;
                    }
                    // Set before the retry thread starts, so a repeated "unlogined" reply returns
                    // at the check above.
                    authRetried = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // authority() runs on this worker; isPlay(int) then starts another
                            // worker whose reply comes back through the handler.
                            taskUtils.authority();
                            isPlay(postion);
                        }
                    }).start();
                } else {
                    // getString throws when "result" is missing, which lands in the catch below.
                    // The value is saved under "permissions".
                    String result1 = object.getString("result");
                    SharedPreferencesUtils.setParam(getContext(), "permissions", result1);
                    if (tree != null) {
                        // The position indexes both questionPage's result list and rList, which
                        // come from the same reply. For example, clicking position 2 with is_free
                        // 0 opens the article with rList.get(2).getId().
                        if (questionPage.getResult().get(postion).getIs_free() != 1) {
                            Intent intent = new Intent(getActivity(), TbComposition_Article_Activity.class);
                            intent.putExtra("articleId", rList.get(postion).getId());
                            intent.putExtra("treeId", tree.getId());
                            intent.putExtra("position", postion);
                            getActivity().startActivity(intent);
                        } else {
                            // Only is_free 1 items reach here: a "false" permission opens video
                            // authorization, and any other value opens the article.
                            if (TextUtils.equals("false".toString(), result1)) {
                                Intent intent2 = new Intent(getActivity(), VideoAuthActivity.class);
                                intent2.putExtra("course_play_grade_id", gradeId);
                                intent2.putExtra("play_video_list_course", ztgroup.getZhztinfoid());
                                // The order source is fromType followed by "topicsPage", so a
                                // fromType of "home" gives "hometopicsPage".
                                intent2.putExtra("orderFrom", fromType + "topicsPage");
                                intent2.putExtra("is_free", questionPage.getResult().get(postion).getIs_free());
                                intent2.putExtra("zt_type", zt_type);
                                getActivity().startActivity(intent2);
                            } else {
                                Intent intent = new Intent(getActivity(), TbComposition_Article_Activity.class);
                                intent.putExtra("articleId", rList.get(postion).getId());
                                intent.putExtra("treeId", tree.getId());
                                intent.putExtra("position", postion);
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * One listener per category button, each fixed to the index it was created with.
     */
    private class RadioButtonClickListener implements View.OnClickListener {
        private int position;

        public RadioButtonClickListener(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            // The id check ties the click to the button built for this index.
            if (v.getId() == this.position + 1365) {
                ((RadioButton) v).setChecked(true);
                // tree changes at once, while the grid changes only when the page reply for this
                // category arrives.
                tree = results.get(position);
                findSummary(results.get(position).getId());


            }
        }

    }


}
