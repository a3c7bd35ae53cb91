/*
 * Builds a TV home page from one grid and up to three lists, all filled from SJDsdkManager.config
 * responses fetched on background threads and applied through a Handler. initViews reads the
 * page's Config from the arguments, wires focus and listeners, then calls getData(-1); message 101
 * parses the top-level entries into configs and requests each one, and each entry's kind decides
 * whether it fills the grid (102) or a list (103 to 105). The preIndex fields record the last
 * selected position per view, so a click on the item that is already selected opens
 * CourseDatailsActivtiy through start, while a click on any other item only moves the highlight.
 * MainUpView draws the highlight, and mOldView holds the previously highlighted view for each
 * move.
 */
package com.priritro.appstore.activity.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priritro.appstore.R;
import com.priritro.tv.xxtbkt.activty.CourseDatailsActivtiy;
import com.priritro.appstore.adapter.FamousDoctorHomeAdapter;
import com.priritro.appstore.adapter.HomeListViewAdapter;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.view.GridViewTV;
import com.open.androidtvwidget.view.ListViewTV;
import com.open.androidtvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;

/**
 * The fragment itself listens to the grid. The three lists each get their own
 * ListViewSelectListener and ListViewClickListener, built with index 0, 1 or 2, and that index
 * picks which adapter and preIndex field the listener uses.
 */
public class Home_v2_Fragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, View.OnFocusChangeListener, View.OnKeyListener {

    private GridViewTV mGridViewTV;
    private ListViewTV mListViewTV, mListViewTV2, mListViewTV3;
    private MainUpView mMainUpView;
    private LinearLayout mLlayout, mLlayout2, mLlayout3;
    private TextView mTextView, mTextView2, mTextView3;
    private ImageView mImageViewDown, mImageViewUp;
    private HomeListViewAdapter mListViewAdapter, mListViewAdapter2, mListViewAdapter3;
    private FamousDoctorHomeAdapter mGridViewAdapter;
    private Config config;
    /**
     * configs holds the top-level entries from message 101, and getData(j) indexes into it. The
     * other four lists back the grid and the three lists and are replaced whenever their message
     * arrives.
     */
    private List<Config> configs, configsGridView, configsListView, configsListView2, configsListView3;

    private String channelType, apkType;
    /**
     * numColumns is set on the worker thread in getData just before a 102 message is posted, and
     * the handler then reads it to size the grid.
     */
    private int position, numColumns = 1;
    /**
     * isListToGrid is set when LEFT is pressed in the first list, so that onFocusChange lands on
     * the grid's last column instead of its first.
     */
    private boolean isInitLoad = true, isListToGrid = false;
    /**
     * itemLength is the number of top-level entries and decides how many lists stay visible. A
     * preIndex of -1 marks a list that was left, and it matches no row.
     */
    private int itemLength = 0, preIndexGrid = 0, preIndexList = 0, preIndexList2 = 0, preIndexList3 = 0;
    /**
     * mOldView is the view that was highlighted last; each setFocusView call passes it so the
     * highlight moves from there, and then replaces it.
     */
    private View mOldView;
    private String pageNo;
    private EffectNoDrawBridge bridget;

    @Override
    protected int setContentView() {
        return R.layout.fragment_home_v2;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // config is read on every data request and in start. position only offsets the id that all
        // four views move focus to on UP.
        Bundle extras = getArguments();
        if (extras != null) {
            config = (Config) extras.getSerializable("config");
            position = extras.getInt("position");
        }

        //绑定控件
        mGridViewTV = (GridViewTV) view.findViewById(R.id.home_fragment_gridView);
        mListViewTV = (ListViewTV) view.findViewById(R.id.home_fragment_listview);
        mListViewTV2 = (ListViewTV) view.findViewById(R.id.home_fragment_listview2);
        mListViewTV3 = (ListViewTV) view.findViewById(R.id.home_fragment_listview3);
        mLlayout = (LinearLayout) view.findViewById(R.id.home_fragment_llayout);
        mLlayout2 = (LinearLayout) view.findViewById(R.id.home_fragment_llayout2);
        mLlayout3 = (LinearLayout) view.findViewById(R.id.home_fragment_llayout3);
        mTextView = (TextView) view.findViewById(R.id.home_fragment_textview);
        mTextView2 = (TextView) view.findViewById(R.id.home_fragment_textview2);
        mTextView3 = (TextView) view.findViewById(R.id.home_fragment_textview3);
        mMainUpView = (MainUpView) view.findViewById(R.id.mainUpView);
        mImageViewDown = (ImageView) view.findViewById(R.id.iv_home_fragment_image_down);
        mImageViewUp = (ImageView) view.findViewById(R.id.iv_home_fragment_image_up);

        //绑定特效控件
        mMainUpView.setEffectBridge(new EffectNoDrawBridge());
        // The bridge is cast back so its move animation can be set to 200 ms.
        bridget = ((EffectNoDrawBridge) mMainUpView.getEffectBridge());
        bridget.setTranDurAnimTime(200);
        mMainUpView.setUpRectResource(R.drawable.white_light_10);
        // Padding is given as left, top, right and bottom, so the right edge of the highlight uses
        // w_3 while the other three sides use w_10.
        mMainUpView.setDrawUpRectPadding(new Rect((int) mActivity.getResources().getDimension(R.dimen.w_10),
                (int) mActivity.getResources().getDimension(R.dimen.w_10), (int) mActivity.getResources().getDimension(R.dimen.w_3),
                (int) mActivity.getResources().getDimension(R.dimen.w_10)));
        // The highlight view is brought to the front so it draws above the grid and the lists.
        mMainUpView.bringToFront();

        // These start empty so that size checks made before any data arrives do not fail on a
        // missing list.
        configsGridView = new ArrayList<>();
        configsListView = new ArrayList<>();
        configsListView2 = new ArrayList<>();
        configsListView3 = new ArrayList<>();

        //初始化焦点
        mGridViewTV.setNextFocusUpId(position + 2184);
        mGridViewTV.setOnItemSelectedListener(this);
        mGridViewTV.setOnItemClickListener(this);
        mGridViewTV.setOnFocusChangeListener(this);
        mListViewTV.setNextFocusUpId(position + 2184);
        mListViewTV.setNextFocusLeftId(R.id.home_fragment_gridView);
        mListViewTV.setOnItemSelectedListener(new ListViewSelectListener(0));
        mListViewTV.setOnItemClickListener(new ListViewClickListener(0));
        mListViewTV.setOnFocusChangeListener(this);
        // Only the first list gets the key listener, so isListToGrid is set only when LEFT is
        // pressed from that list.
        mListViewTV.setOnKeyListener(this);
        mListViewTV2.setNextFocusUpId(position + 2184);
        mListViewTV2.setNextFocusLeftId(R.id.home_fragment_listview);
        mListViewTV2.setOnItemSelectedListener(new ListViewSelectListener(1));
        mListViewTV2.setOnItemClickListener(new ListViewClickListener(1));
        mListViewTV2.setOnFocusChangeListener(this);
        mListViewTV3.setNextFocusUpId(position + 2184);
        mListViewTV3.setNextFocusLeftId(R.id.home_fragment_listview2);
        mListViewTV3.setOnItemSelectedListener(new ListViewSelectListener(2));
        mListViewTV3.setOnItemClickListener(new ListViewClickListener(2));
        mListViewTV3.setOnFocusChangeListener(this);

        //设置字体大小
        mTextView.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_25));
        mTextView2.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_25));
        mTextView3.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_25));

        // Both values default to an empty string, and each request passes them unchanged.
        channelType = SharedPreferencesUtils.getParam(getActivity(), "channel_type", "");
        apkType = SharedPreferencesUtils.getParam(mActivity, "apk_type", "");

        isInitLoad = true;
        // Loading starts here; lazyLoad does nothing.
        getData(-1, pageNo);
    }

    /**
     * Each call makes one network request on a new thread and posts the raw response to handler.
     * If the version code is not numeric, parseInt throws on the worker thread and nothing is
     * posted.
     */
    private void getData(final int j, final String pageNo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String vercode = SystemUtils.getVersionCode(mActivity);
                // With j == -1 and one of these five page kinds, the request is for the page's own
                // entity, and the result goes to case 101.
                if (j == -1 && ("module_v2".equals(config.getKind()) ||
                        "grade_xx".equals(config.getKind()) || "grade_cgz".equals(config.getKind()) ||
                        "grade_cz".equals(config.getKind()) || "grade_gz".equals(config.getKind()))) {

                    String sm = SJDsdkManager.config(config.getEntityId(), apkType, channelType,
                            pageNo, "9", Integer.parseInt(vercode), preferencesManager.getAuthority());
                    handler.obtainMessage(101, sm).sendToTarget();

                } else {
                    // Otherwise the request is for configs entry j, and that entry's kind picks
                    // the message. 3XN and 2XN fill the grid with 6 or 4 columns. 1XN uses 102 +
                    // j, so entries 1, 2 and 3 give 103, 104 and 105 for the three lists. Any
                    // other kind posts nothing.
                    String sm = SJDsdkManager.config(configs.get(j).getEntityId(), apkType,
                            channelType, pageNo, "9", Integer.parseInt(vercode), preferencesManager.getAuthority());
                    String kind = configs.get(j).getKind();
                    if ("3XN".equals(kind)) {
                        numColumns = 6;
                        handler.obtainMessage(102, sm).sendToTarget();
                    } else if ("2XN".equals(kind)) {
                        numColumns = 4;
                        handler.obtainMessage(102, sm).sendToTarget();
                    } else if ("1XN".equals(kind)) {
                        handler.obtainMessage(102 + j, sm).sendToTarget();
                    }
                }
            }
        }).start();
    }

    /**
     * Built without a Looper, the Handler uses the looper of the thread that constructs the
     * fragment, so every view change below runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 101:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        // A k of 0 parses every entry. gson returns null when the JSON cannot be
                        // parsed, and then no entry is requested.
                        configs = gson((String) msg.obj, 0);
                        if (configs != null) {
                            if (configs.size() > 0) {
                                for (int j = 0; j < configs.size(); j++) {
                                    // Each entry's request runs on its own thread, so the grid and
                                    // the lists may fill in any order.
                                    getData(j, pageNo);
                                }
                                // This is set after the requests start, but their replies queue on
                                // this same looper and cannot run until this call returns, so
                                // cases 103 and 104 already see the count.
                                itemLength = configs.size();
                            }
                        }
                    }
                    break;
                case 102:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        if (mGridViewAdapter != null) {
                            mGridViewAdapter = null;
                        }
                        // Every grid entry is kept, since k is 0.
                        configsGridView = gson((String) msg.obj, 0);
                        mGridViewAdapter = new FamousDoctorHomeAdapter(mActivity, configsGridView);
                        mGridViewTV.setNumColumns(numColumns);
                        mGridViewTV.setAdapter(mGridViewAdapter);
                        mGridViewTV.measure(0, 0);
                        // The width is w_204 per column plus w_60, so 4 columns give 4 × w_204 +
                        // w_60. The height keeps the grid's current height.
                        mGridViewTV.setLayoutParams(new LinearLayout.LayoutParams((int) ((mActivity.getResources().getDimension(R.dimen.w_204) *
                                numColumns) + mActivity.getResources().getDimension(R.dimen.w_60)), mGridViewTV.getHeight()));
                        // Only the 4-column grid gets a RIGHT link to the first list; here nothing
                        // links the 6-column grid to the right.
                        if (numColumns == 4) {
                            mGridViewTV.setNextFocusRightId(R.id.home_fragment_listview);
                        }
                        // The down arrow appears once there are more than two rows of items, for
                        // example 9 or more items in 4 columns.
                        if (configsGridView != null && configsGridView.size() > numColumns * 2) {
                            mImageViewDown.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 103:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        if (mListViewAdapter != null) {
                            mListViewAdapter = null;
                        }
                        // A k of 5 caps the list at five rows: 8 entries give 5, and 3 entries
                        // give 3.
                        configsListView = gson((String) msg.obj, 5);
                        mListViewAdapter = new HomeListViewAdapter(mActivity, configsListView, apkType);
                        mListViewTV.setAdapter(mListViewAdapter);

                        mLlayout.setVisibility(View.VISIBLE);
                        // An itemLength of 2 means the page has one grid and one list, so the
                        // second and third lists and their titles are hidden.
                        if (itemLength == 2) {
                            mListViewTV2.setVisibility(View.GONE);
                            mListViewTV3.setVisibility(View.GONE);
                            mTextView2.setVisibility(View.GONE);
                            mTextView3.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 104:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        if (mListViewAdapter2 != null) {
                            mListViewAdapter2 = null;
                        }
                        configsListView2 = gson((String) msg.obj, 5);
                        mListViewAdapter2 = new HomeListViewAdapter(mActivity, configsListView2, apkType);
                        mListViewTV2.setAdapter(mListViewAdapter2);

                        mLlayout2.setVisibility(View.VISIBLE);
                        // With three entries, the first list links RIGHT to the second and the
                        // third list is hidden.
                        if (itemLength == 3) {
                            mListViewTV.setNextFocusRightId(R.id.home_fragment_listview2);
                            mListViewTV3.setVisibility(View.GONE);
                            mTextView3.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 105:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        if (mListViewAdapter3 != null) {
                            mListViewAdapter3 = null;
                        }
                        configsListView3 = gson((String) msg.obj, 5);
                        mListViewAdapter3 = new HomeListViewAdapter(mActivity, configsListView3, apkType);
                        mListViewTV3.setAdapter(mListViewAdapter3);

                        mLlayout3.setVisibility(View.VISIBLE);
                        // The third list exists, so the second list links RIGHT to it.
                        mListViewTV2.setNextFocusRightId(R.id.home_fragment_listview3);
                    }
                    break;
            }
        }
    };

    /**
     * This parses a JSON array into Config items. A k of 0 keeps every element. Any other k keeps
     * k elements when the array has more than 5, and all of them otherwise. Elements that
     * FinalJson cannot turn into a Config are skipped, and a JSON parse error returns null instead
     * of a list.
     */
    private List<Config> gson(String data, int k) {
        try {
            List<Config> configs = new ArrayList<>();
            Config item;
            JSONArray jsonArray = new JSONArray(data);
            int jsonLen = k == 0 ? jsonArray.length() : (jsonArray.length() > 5 ? k : jsonArray.length());
            for (int i = 0; i < jsonLen; i++) {
                String jsonBook = jsonArray.optString(i);
                item = (Config) FinalJson.changeToObject(jsonBook, Config.class);
                if (item != null) {
                    configs.add(item);
                }
            }
            return configs;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Grid selection moves the highlight and records the position, so a click that follows on the
     * same item opens it. The arrows change only when the grid has more than two rows.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View itemView, int positon, long id) {
        if (itemView != null) {
            itemView.bringToFront();
            mMainUpView.setFocusView(itemView, mOldView, 1.0f);
            mOldView = itemView;

            preIndexGrid = positon;
            if (mGridViewTV != null && configsGridView.size() > numColumns * 2) {
                // The up arrow hides while the selection is within the first two rows, which are
                // positions 0 to 7 with 4 columns.
                if (numColumns * 2 > positon) {
                    mImageViewUp.setVisibility(View.GONE);
                } else {
                    mImageViewUp.setVisibility(View.VISIBLE);
                }
                // The down arrow hides once the selection passes size - 1 - p, where p is
                // size % numColumns, or numColumns when that is 0.
                // For example, 10 items in 4 columns give p = 2, so it hides at positions 8 and 9.
                int p = configsGridView.size() % numColumns;
                if (p == 0) {
                    p = numColumns;
                }
                if (configsGridView.size() - 1 - p < positon) {
                    mImageViewDown.setVisibility(View.GONE);
                } else {
                    mImageViewDown.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * This highlights a list row. On the HuanWang channel it uses the view's own bounds. On other
     * channels it works only when the stored TV size is under 2048 wide or under 1536 tall, with
     * 1280×720 used when no size is stored, and then it places a box w_305 by w_186 at x = w_10
     * and y = w_82 × (i + 1) − w_17. For row 2 that gives y = 3 × w_82 − w_17. On larger screens
     * it does nothing.
     */
    private void focusView(View itemView, int i) {
        int w = (int) SharedPreferencesUtils.getParam(mActivity, "tv_width", 1280);
        int h = (int) SharedPreferencesUtils.getParam(mActivity, "tv_height", 720);
        if ("HuanWang".equals(channelType)) {
            if (itemView != null) {
                itemView.requestFocus();
                mMainUpView.setFocusView(itemView, mOldView, 1.0f);
                itemView.bringToFront();
                mOldView = itemView;
            }
        } else {
            if ((w < 2048 || h < 1536) && itemView != null) {
                itemView.requestFocus();
                int h1 = (int) mActivity.getResources().getDimension(R.dimen.w_186);
                int w1 = (int) mActivity.getResources().getDimension(R.dimen.w_305);

                int[] locate = new int[2];
                itemView.getLocationOnScreen(locate);
                int x = (int) mActivity.getResources().getDimension(R.dimen.w_10);
                int y = (int) mActivity.getResources().getDimension(R.dimen.w_82) * (i + 1)
                        - (int) mActivity.getResources().getDimension(R.dimen.w_17);

                mMainUpView.setFocusView(itemView, mOldView, x, y, w1, h1, 1.0f);
                itemView.bringToFront();
                mOldView = itemView;
            }
        }
    }

    /**
     * The first click on a grid item that is not selected only moves the highlight to it. A click
     * on the position already in preIndexGrid opens that item, so if item 3 is selected, a click
     * on item 3 calls start(3, configsGridView).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int positon, long id) {
        if (itemView.getId() == R.id.item_gridview_home_fragment) {
            if (preIndexGrid == positon) {
                start(positon, configsGridView);
            } else {
                itemView.requestFocus();
                mMainUpView.setFocusView(itemView, mOldView, 1.0f);
                itemView.bringToFront();
                mOldView = itemView;
            }
            preIndexGrid = positon;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * When a list gains focus, row 0 is selected and highlighted, then setUnFocusView is called
     * with mOldView, which focusView has just set to that row if it ran.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view != null && view instanceof ListViewTV && hasFocus) {
            ListViewTV listViewTV = (ListViewTV) view;
            if (((ListViewTV) view).getChildCount() > 0) {
                ((ListViewTV) view).setSelection(0);
                focusView(listViewTV.getChildAt(0), 0);
                mMainUpView.setUnFocusView(mOldView);
            }
        }

        if (view != null && view instanceof GridViewTV && hasFocus) {
            GridViewTV gridViewTV = (GridViewTV) view;
            if (((GridViewTV) view).getChildCount() > 0) {
                int i = 0;
                // Coming from the list, the grid selects the last column of its first row: min(4,
                // 10) − 1 = 3 for 4 columns and 10 children, or 1 when only 2 children exist.
                if (isListToGrid) {
                    i = Math.min(numColumns, gridViewTV.getChildCount()) - 1;
                } else {
                    i = 0;
                }
                gridViewTV.getChildAt(i).bringToFront();
                mMainUpView.setFocusView(gridViewTV.getChildAt(i), mOldView, 1f);
                ((GridViewTV) view).setSelection(i);
                mOldView = gridViewTV.getChildAt(i);
                isListToGrid = false;
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (view != null && view instanceof ListViewTV) {
                isListToGrid = true;
            }
        }
        // It returns false so the list still handles LEFT and moves focus in the usual way.
        return false;
    }

    /**
     * This uses the same two-step pattern as the grid, but per list. A click also sets the other
     * two lists' preIndex to -1, so coming back to them needs a fresh selection before a click can
     * open an item.
     */
    private class ListViewClickListener implements AdapterView.OnItemClickListener {
        private int num = 0;

        ListViewClickListener(int num) {
            this.num = num;
        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
            switch (num) {
                case 0:
                    if (preIndexList == index) {
                        start(index, configsListView);
                    } else {
                        mListViewAdapter.changeSelected(index);
                        focusView(arg1, index);
                    }
                    preIndexList = index;
                    preIndexList2 = -1;
                    preIndexList3 = -1;
                    break;
                case 1:
                    if (preIndexList2 == index) {
                        start(index, configsListView2);
                    } else {
                        mListViewAdapter2.changeSelected(index);
                        focusView(arg1, index);
                    }
                    preIndexList2 = index;
                    preIndexList = -1;
                    preIndexList3 = -1;
                    break;
                case 2:
                    if (preIndexList3 == index) {
                        start(index, configsListView3);
                    } else {
                        mListViewAdapter3.changeSelected(index);
                        focusView(arg1, index);
                    }
                    preIndexList3 = index;
                    preIndexList = -1;
                    preIndexList2 = -1;
                    break;
            }
        }
    }

    /**
     * Selection marks the row in that list's adapter and records its position in preIndex, so a
     * click that follows on the same row opens it at once. It then moves the highlight through
     * focusView.
     */
    private class ListViewSelectListener implements AdapterView.OnItemSelectedListener {
        private int num = 0;

        ListViewSelectListener(int num) {
            this.num = num;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
            if (itemView != null) {
                switch (num) {
                    case 0:
                        mListViewAdapter.changeSelected(position);
                        preIndexList = position;
                        break;
                    case 1:
                        mListViewAdapter2.changeSelected(position);
                        preIndexList2 = position;
                        break;
                    case 2:
                        mListViewAdapter3.changeSelected(position);
                        preIndexList3 = position;
                        break;
                }
                focusView(itemView, position);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    @Override
    protected void lazyLoad(View view) {
    }

    /**
     * This opens the course details for configs[slecteItem], passing that entry's link rule,
     * entity id, teacher and title as extras. Once the activity is started, the page's own picture
     * is saved under a preferences key, but only when it is not empty.
     */
    private void start(int slecteItem, List<Config> configs) {
        Intent intent = new Intent(mActivity, CourseDatailsActivtiy.class);
        intent.putExtra("position", slecteItem);
        intent.putExtra("menuId", configs.get(slecteItem).getLinkrule());
        intent.putExtra("start_activity_zt_id", configs.get(slecteItem).getEntityId());
        intent.putExtra("start_activity_menu_id", configs.get(slecteItem).getEntityteacher());
        intent.putExtra("grade_name", configs.get(slecteItem).getTitle());
        mActivity.startActivity(intent);

        if (!TextUtils.isEmpty(config.getPicture())) {
            SharedPreferencesUtils.setParam(mActivity, "home_to_course_backgroup", config.getPicture());
        }
    }
}
