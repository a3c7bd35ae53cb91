/*
 * Loads a paged list of mock exams and shows each page as a GridView inside a ViewFlipper, with a
 * row of numbered page buttons below it. lazyLoad binds the views and calls getMockTest, which
 * fetches one page of 15 on a background thread and posts it to handler as message 1. initView
 * adds that page's grid and, while the response reports a next page, requests it, so pages arrive
 * one after another in order. Pages change through item keys forwarded by MockTestAdapter, clicks
 * on page buttons and vertical drags on a grid. Each of these paths updates indexPage, which is
 * meant to track the flipper's shown child and the highlighted page button.
 */
package com.priritro.appstore.activity.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.priritro.appstore.R;
import com.priritro.appstore.adapter.MockTestAdapter;
import com.priritro.appstore.manager.listener.ItemKeyCourseFragmentListener;
import com.priritro.appstore.manager.sharePer.SharedPreferencesManager;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.pojo.ExamListVo;
import com.priritro.appstore.utils.DimenUtils;
import com.priritro.sdk.manager.SJDsdkManager;

import net.tsz.afinal.FinalJson;

public class MockTestFragment extends BaseFragment implements ItemKeyCourseFragmentListener, View.OnTouchListener, View.OnFocusChangeListener, View.OnClickListener {

    // 请求到的
    private ExamListVo pageVo;

    // viewflipper
    private ViewFlipper mFlipper;

    // adapter
    private MockTestAdapter adapter;

    // 当前页面的索引
    private int indexPage;

    // 多少页面合适
    private GridView[] gridviews;

    /**
     * One button per page, with id 1365 plus its index; onClick and onFocusChange match buttons by
     * these ids.
     */
    private TextView[] textViews;

    private int position;
    private Config config;
    private TextView tvHint;
    private LinearLayout llPageNO;
    private LinearLayout.LayoutParams params;

    /**
     * Next page to request: starts at 1 and is then taken from getNextPage of each response.
     */
    private int pageNo = 1;

    // 动画
    private TranslateAnimation inAnimation;
    private TranslateAnimation outAnimation;
    private TranslateAnimation curAnimation;
    private TranslateAnimation nextAnimation;
    private TranslateAnimation proAnimation;

    /**
     * Y of the previous touch event; 0 means no drag is in progress, because touchUp resets it to
     * 0.
     */
    private float mPosY;

    private float mCurPosY;
    /**
     * Total vertical drag distance since the last touch up; touchUp turns the page when it passes
     * 200 in either direction.
     */
    private float currentHeight = 0;

    public MockTestFragment() {
    }

    /**
     * The values go into fields, not the arguments bundle; the empty constructor leaves config
     * null and position 0.
     */
    public MockTestFragment(int position, Config config, SharedPreferencesManager preferencesManager) {
        this.position = position;
        this.config = config;
        this.preferencesManager = preferencesManager;
    }

    private void getMockTest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; pageNo is read at the moment the thread runs, with a
                // page size of 15.
                String result = SJDsdkManager.findTreeListPage(config.getLinkrule(), 15, pageNo, preferencesManager.getAuthority());// 网络请求result

                handler.obtainMessage(1, result).sendToTarget();// 这里发了一个消息，和下面handler那里对应。
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                String result = (String) msg.obj;
                initView(result);
            }
        }
    };

    @Override
    protected int setContentView() {
        return R.layout.fragment_mocktest;
    }

    @Override
    protected void lazyLoad(View rootView) {
        mFlipper = (ViewFlipper) rootView.findViewById(R.id.vf_mocktest_fragment_viewflipper);
        tvHint = (TextView) rootView.findViewById(R.id.tv_mocktest_fragment_hint);
        llPageNO = (LinearLayout) rootView.findViewById(R.id.ll_home_fragment_pageNo_v2);
        mFlipper.requestFocus();

        dimenUtils = new DimenUtils(mActivity);
        tvHint.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_30));


        getMockTest();// 网络请求
    }

    private void initView(String result) {
        if (!TextUtils.isEmpty(result)) {

            // A response with zero total pages returns below before any grid or button is created.
            pageVo = FinalJson.changeToObject(result, ExamListVo.class);
            // A list without exams has no page to show.
            if (pageVo.getTotalPages() == 0) {
                return;
            }
            // The array is sized once, from the first response's getTotalPages.
            if (gridviews == null) {
                gridviews = new GridView[pageVo.getTotalPages()];
            }

            // Each page fills its own slot, for example page 3 goes to gridviews[2]; it is
            // inflated without a parent because the flipper adds it below.
            gridviews[pageVo.getPageNo() - 1] = (GridView) LayoutInflater.from(mActivity).inflate(R.layout.gridview_mock_test_fragment, null);

            // Each page gets its own adapter; the field keeps only the one made last.
            adapter = new MockTestAdapter(mActivity, pageVo, config, position);

            adapter.setOnItemKeyTestListener(this);

            gridviews[pageVo.getPageNo() - 1].setOnTouchListener(this);

            gridviews[pageVo.getPageNo() - 1].setAdapter(adapter);

            //设置当前页面的索引
            indexPage = mFlipper.getDisplayedChild();

            // The next request starts only after this page is handled, so pages are appended in
            // order and flipper child i holds page i + 1.
            mFlipper.addView(gridviews[pageVo.getPageNo() - 1]);


            // Buttons are built once, from the first response's page count, for example ids 1365
            // to 1368 for four pages.
            if (textViews == null) {
                DimenUtils mDimenUtils = new DimenUtils(mActivity);
                textViews = new TextView[pageVo.getTotalPages()];
                for (int i = 0; i < pageVo.getTotalPages(); i++) {
                    textViews[i] = new TextView(mActivity);
                    textViews[i].setText((i + 1) + "");
                    textViews[i].setId(1365 + i);
                    textViews[i].setFocusable(true);
                    textViews[i].setOnFocusChangeListener(this);
                    textViews[i].setTextColor(Color.parseColor("#888888"));
                    textViews[i].setTextSize(mDimenUtils.dimenOfFloatAct(R.dimen.w_22));
                    textViews[i].setBackgroundResource(R.drawable.fragment_home_grid_view_page);
                    textViews[i].setOnClickListener(this);
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(5, 5, 5, 5);
                    textViews[i].setLayoutParams(params);
                    llPageNO.addView(textViews[i]);
                }
                //设置首个pageNo为当前页码
                textViews[0].setNextFocusUpId((position + 6) + 2178);
                textViews[0].setBackgroundResource(R.drawable.fragment_home_grid_view_page_current);
                // With a single page, the page bar is hidden.
                if (pageVo.getTotalPages() > 1) {
                    llPageNO.setVisibility(View.VISIBLE);
                } else {
                    llPageNO.setVisibility(View.GONE);
                }
            }
            // Requesting the next page from here chains the fetches, so only one request is in
            // flight at a time.
            if (pageVo.isHasNext()) {
                pageNo = pageVo.getNextPage();
                getMockTest();
            }
        }
    }

    @Override
    public boolean setOnItemKeyListener(View v, int position, KeyEvent event, int relativePosition, int direction) {
        llPageNO.requestFocus();
        if (direction == 0) {

            gridviews[position - 2].setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.out_view_flipper_course_up));
            gridviews[position - 1].setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.in_view_flipper_course_down));
            mFlipper.showNext();

        } else if (direction == 1) {

            gridviews[position - 1].setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.in_view_flipper_course_up));
            gridviews[position].setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.out_view_flipper_course_down));
            mFlipper.showPrevious();
        }
        gridviews[position - 1].requestFocus();
        indexPage = position - 1;
        // Only the target page's button gets the current style; every other existing button is
        // reset.
        for (int i = 0; i < pageVo.getTotalPages(); i++) {
            if (i == position - 1 && textViews[i] != null) {
                textViews[i].setBackgroundResource(R.drawable.fragment_home_grid_view_page_current);
            } else if (textViews[i] != null) {
                textViews[i].setBackgroundResource(R.drawable.fragment_home_grid_view_page);
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // For a clicked button i other than indexPage, the flipper moves one page per inner
        // iteration toward i; once indexPage reaches i, neither branch runs, so the remaining
        // iterations do nothing. For example, with indexPage 0 and the third button clicked (i =
        // 2), two showNext calls bring indexPage to 2. Clicking the button of the current page
        // changes nothing for that button, and every other button is reset to the normal style.
        final int textViewSize = pageVo.getTotalPages();
        for (int i = 0; i < textViewSize; i++) {
            if (v.getId() == textViews[i].getId() && i != indexPage) {
                for (int j = 0; j < pageVo.getTotalPages(); j++) {
                    if (i < indexPage) {
                        mFlipper.showPrevious();
                        gridviews[indexPage - 1].setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.out_view_flipper_course_down));
                        gridviews[indexPage].setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.in_view_flipper_course_up));
                        indexPage = indexPage - 1 >= 0 ? indexPage - 1 : 0;
                    } else if (i > indexPage) {
                        mFlipper.showNext();
                        gridviews[indexPage + 1].setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.out_view_flipper_course_up));
                        gridviews[indexPage].setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.in_view_flipper_course_down));
                        indexPage = indexPage + 1 <= pageVo.getTotalPages() - 1 ? indexPage + 1 : indexPage;
                    }
                }
                indexPage = i;
                textViews[i].setBackgroundResource(R.drawable.fragment_home_grid_view_page_current);
            } else if (v.getId() != textViews[i].getId()) {
                textViews[i].setBackgroundResource(R.drawable.fragment_home_grid_view_page);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focused button gets the focus style. On losing focus, it goes back to the current
        // style only if it is button indexPage.
        if (hasFocus) {
            ((TextView) v).setBackgroundResource(R.drawable.fragment_home_grid_view_page_focus);
        } else if (textViews[indexPage].getId() == v.getId()) {
            ((TextView) v).setBackgroundResource(R.drawable.fragment_home_grid_view_page_current);
        } else {
            ((TextView) v).setBackgroundResource(R.drawable.fragment_home_grid_view_page);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every action consumes the touch stream, so the grid's own touch
        // handling does not run.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                touchUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(event);
                break;
        }
        return true;
    }


    private void touchMove(MotionEvent event) {
        // Each move adds only the step since the last event (mCurPosY - mPosY), because mPosY is
        // updated at the end. Nothing is animated until a down event has set mPosY.
        mCurPosY = event.getY();
        if (mPosY != 0) {
            // On the first page, a downward drag stops accumulating at 200. For example, with
            // currentHeight 180 and a step of 30, the sum 210 is not below 200, so currentHeight
            // stays 180.
            if (indexPage == 0) {
                if (currentHeight + (mCurPosY - mPosY) < 200) {
                    currentHeight += (mCurPosY - mPosY);
                }
                curAnimation = new TranslateAnimation(0, 0, currentHeight, currentHeight + (mCurPosY - mPosY));
                curAnimation.setDuration(3000);
                gridviews[indexPage].startAnimation(curAnimation);
            } else {
                currentHeight += (mCurPosY - mPosY);
                curAnimation = new TranslateAnimation(0, 0, currentHeight, currentHeight + (mCurPosY - mPosY));
                curAnimation.setDuration(3000);
                gridviews[indexPage].startAnimation(curAnimation);
            }

            // The next page follows 100 pixels below the current one, and the previous page 100
            // pixels above it; both use the first grid's height as the common page height.
            if (indexPage + 1 <= pageVo.getTotalPages() - 1 && gridviews[indexPage + 1] != null) {
                nextAnimation = new TranslateAnimation(0, 0, currentHeight + 100 + gridviews[0].getHeight(), (gridviews[0].getHeight() + 100 + currentHeight + (mCurPosY - mPosY)));
                nextAnimation.setDuration(3000);
                gridviews[indexPage + 1].startAnimation(nextAnimation);
            }

            if (indexPage - 1 >= 0 && gridviews[indexPage - 1] != null) {
                proAnimation = new TranslateAnimation(0, 0, (currentHeight - 100) - gridviews[0].getHeight(), (currentHeight + (mCurPosY - mPosY)) - gridviews[0].getHeight() - 100);
                proAnimation.setDuration(3000);
                gridviews[indexPage - 1].startAnimation(proAnimation);
            }
        }
        mPosY = mCurPosY;
    }

    private void touchUp(MotionEvent event) {
        // After a downward drag past 200, the previous page comes in if it exists; after an upward
        // drag past -200, the next loaded page comes in. For example, a total of -250 on page 0
        // with page 1 loaded shows page 1 and sets indexPage to 1.
        if (currentHeight > 200) {
            if (indexPage - 1 >= 0 && gridviews[indexPage - 1] != null) {
                outAnimation = new TranslateAnimation(0, 0, currentHeight, gridviews[indexPage].getHeight());
                outAnimation.setDuration(800);
                gridviews[indexPage].setAnimation(outAnimation);
                inAnimation = new TranslateAnimation(0, 0, currentHeight - gridviews[indexPage - 1].getHeight() - 100, 0);
                inAnimation.setDuration(800);
                gridviews[indexPage - 1].setAnimation(inAnimation);
                mFlipper.showPrevious();
                indexPage = indexPage - 1 >= 0 ? indexPage - 1 : 0;
            }
        } else if (currentHeight < -200) {
            if (indexPage + 1 <= pageVo.getTotalPages() - 1 && gridviews[indexPage + 1] != null) {
                outAnimation = new TranslateAnimation(0, 0, currentHeight, -gridviews[indexPage].getHeight());
                outAnimation.setDuration(800);
                gridviews[indexPage].setAnimation(outAnimation);
                inAnimation = new TranslateAnimation(0, 0, gridviews[indexPage].getHeight() + currentHeight + 100, 0);
                inAnimation.setDuration(800);
                gridviews[indexPage + 1].setAnimation(inAnimation);
                mFlipper.showNext();
                indexPage = indexPage + 1 <= pageVo.getTotalPages() - 1 ? indexPage + 1 : indexPage;

            }
        }
        // Resetting both values makes the next drag start from zero; the drag animations still
        // running are shortened to 100 ms.
        currentHeight = 0;
        mPosY = 0;
        if (curAnimation != null) {
            curAnimation.setDuration(100);
        }
        if (nextAnimation != null) {
            nextAnimation.setDuration(100);
        }
        if (proAnimation != null) {
            proAnimation.setDuration(100);
        }
        // The page buttons are synced to the final indexPage, whether or not the page changed.
        for (int i = 0; i < pageVo.getTotalPages(); i++) {
            if (i == indexPage) {
                textViews[i].setBackgroundResource(R.drawable.fragment_home_grid_view_page_current);
            } else if (textViews[i] != null) {
                textViews[i].setBackgroundResource(R.drawable.fragment_home_grid_view_page);
            }
        }
    }
}
