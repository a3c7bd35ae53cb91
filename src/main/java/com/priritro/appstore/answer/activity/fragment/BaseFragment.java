/*
 * Abstract fragment base that delays a subclass's data loading until its view exists and the user
 * can see it. It also offers toast, progress dialog and image loading helpers. onCreateView
 * inflates the layout id from setContentView, sets isInit and runs the load check;
 * setUserVisibleHint runs the same check whenever visibility changes. The check calls lazyLoad
 * with the root view once per created view and then clears isInit, so later visibility changes do
 * not load again until onDestroyView resets both flags. mActivity is set in onAttach and
 * showDialog reads it, so the dialog helpers need the fragment to be attached.
 */
package com.priritro.appstore.answer.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.priritro.appstore.answer.R;
import com.priritro.appstore.answer.utils.DialogUtil;

import net.tsz.afinal.FinalBitmap;

/** Fragment 的基类*/
public abstract class BaseFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; it is null before that, and it is the view passed to
     * lazyLoad and returned by getContentView.
     */
    private View view;
    /**
     * True from inflation until the first lazyLoad; while it is false, isCanLoadData returns at
     * once.
     */
    protected boolean isInit = false;
    /**
     * Set once lazyLoad has run for the current view, and reset in onDestroyView.
     */
    protected boolean isLoad = false;
    protected Activity mActivity;
    public int width;
    public int height;
    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView();
        view = inflater.inflate(setContentView(), container, false);
        this.isInit = true;
        /**初始化的时候去加载数据**/
        isCanLoadData();
        return view;
    }

    private void initView() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * 视图是否已经初初始化
     */
    private void isCanLoadData() {
        // setUserVisibleHint can arrive before onCreateView; without this guard lazyLoad would
        // receive a null view.
        if (!isInit) {
            return;
        }

        if (getUserVisibleHint()) {
            lazyLoad(view);
            // Clearing isInit makes the load run once per view, because a later visible hint
            // returns at the guard above.
            isInit = false;
            isLoad = true;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    protected void showToast(String str){
        if(!TextUtils.isEmpty(str))
            Toast.makeText(getContext(),str,Toast.LENGTH_SHORT).show();
    }
    /**
     * 设置加载的视图
     *
     * @return id
     */
    protected abstract int setContentView();

    /**
     * 当视图初始化并且对用户可见的时候去真正的加载数据
     */
    protected abstract void lazyLoad(View view);

    /**
     * 当视图已经对用户不可见并且加载过数据时调用
     */
    private void stopLoad() {

    }

    /**
     * 获取ROOT VIEWGROUP
     *
     * @return
     */
    protected View getContentView() {
        return view;
    }

    /**
     * 查找Fragement Viewd of ID
     *
     * @param id
     * @param <T>
     * @return
     */
    protected <T extends View> T findViewById(int id) {
        // Unchecked cast, so a wrong T shows up as a ClassCastException where the result is
        // assigned; before onCreateView, getContentView returns null.
        return (T) getContentView().findViewById(id);
    }

    public void showDialog(Activity halfTimeActivity) {
        // The dialog is built once and reused; its message comes from mActivity, so onAttach must
        // have run first.
        if (dialog == null) {
            dialog = DialogUtil.getInstace(halfTimeActivity).showProgressDialog(mActivity.getString(R.string.request_data),true);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    public void canelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    public void initImage(View view,String pic_url){
        FinalBitmap fb = FinalBitmap.create(getContext());
        fb.display(view, pic_url);
    }
    public void initImage(View view,String pic_url, int imageWidth,int imageHeight){
        FinalBitmap fb = FinalBitmap.create(getContext());
        fb.display(view, pic_url,imageWidth,imageHeight);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags lets a recreated view load again through isCanLoadData.
        this.isInit = false;
        this.isLoad = false;
    }

}
