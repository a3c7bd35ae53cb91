/*
 * Base for fragments that inflate a layout chosen by the subclass and load their data lazily.
 * onCreateView builds helper objects, inflates the layout, marks the view as ready, lets the
 * subclass bind widgets, then checks visibility. The isInit and isLoad flags are shared by
 * onCreateView, setUserVisibleHint and onDestroyView. Together they decide whether lazyLoad or
 * stopLoad runs, so a fragment preloaded off-screen waits until it is shown. Helpers cover toasts,
 * one reusable progress dialog, and image loading through Glide or FinalBitmap.
 */
package com.priritro.appstore.activity.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.priritro.appstore.R;
import com.priritro.appstore.manager.sharePer.SharedPreferencesManager;
import com.priritro.appstore.utils.DimenUtils;

import net.tsz.afinal.FinalBitmap;

public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    /**
     * True only between onCreateView and onDestroyView. It guards isCanLoadData so lazyLoad never
     * runs before the view exists, for example when setUserVisibleHint arrives before the view is
     * created.
     */
    protected boolean isInit = false;
    /**
     * Set once lazyLoad has run for the current view; stopLoad is called only while this is true.
     */
    protected boolean isLoad = false;
    public View view;
    private ProgressDialog dialog;

    protected DimenUtils dimenUtils;
    protected SharedPreferencesManager preferencesManager;
    public int width;
    public int height;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // Runs before inflation so the subclass's initViews can already use dimenUtils and
        // preferencesManager; it needs mActivity set on the line above.
        initView();
        view = inflater.inflate(setContentView(), container, false);
        // Set before initViews and isCanLoadData so the visibility check below can call lazyLoad
        // at once for a fragment that is already visible.
        isInit = true;
        /*初始化控件，然后去加载数据*/
        initViews(view);
        isCanLoadData();
        return view;
    }

    private void initView(){
        this.dimenUtils = new DimenUtils(this.mActivity);
        this.preferencesManager = new SharedPreferencesManager(this.mActivity);
    }

    /**
     * 设置根布局资源id
     *
     * @return
     */
    protected abstract int setContentView();

    /**
     * 初始化控件
     */
    protected void initViews(View view) {

    }

    /**
     * 调用glide 加载图片
     * @param imageView
     * @param imageUrl 图片地址
     */
    public void initGlideImage(ImageView imageView,Object imageUrl){
        Glide.with(getActivity())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(imageView);
    }

    /**
     * Fragment数据的懒加载
     *
     * @param isVisibleToUser Fragment对用户可见时为true，不可见时为false
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * 视图创建后，可见时加载数据，加载过且不可见时停止加载
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        // lazyLoad runs on every call made while the fragment is visible, not only the first,
        // because isLoad is not checked on this branch.
        if (getUserVisibleHint()) {//为true表示加载、因为系统默认是预加载一页还有一页
            lazyLoad(view);
            isLoad = true;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    /**
     * Fragment数据的懒加载
     */
    protected abstract void lazyLoad(View view);

    /**
     * 当视图已经对用户不可见并且加载过数据
     */
    protected void stopLoad() {

    }

    /**
     * Toast
     */

    protected void showToast(String msg) {
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取content
     *
     * @return
     */
    protected View getContentView() {
        return view;
    }

    /**
     * 根据id获取View
     *
     * @param resId
     * @param <T>
     * @return
     */
    protected <T extends View> T findViewById(int resId) {
        // The cast is unchecked, so the caller's expected type must match the widget. This works
        // only after onCreateView, since view is null before that.
        return (T) getContentView().findViewById(resId);
    }

    public void showDialog(Activity activity){
        // The dialog is built once per fragment and then reused. An activity passed on later calls
        // is ignored, and the message text always comes from mActivity.
        if (this.dialog == null){
            dialog = new ProgressDialog(activity);
            dialog.setMessage(mActivity.getString(R.string.request_data));
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
        }
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    public void canelDialog(){
        if (this.dialog != null && this.dialog.isShowing()){
            this.dialog.dismiss();
        }
    }

    public void initImage(View view,String url){
        FinalBitmap.create(getContext()).display(view, url);
    }

    public void initImage(View view,String url,int loadSuccessful, int loadFailll){
        FinalBitmap.create(getContext()).display(view, url, loadSuccessful, loadFailll);
    }


    public void glideLoadingImage(Object path, final View view, DiskCacheStrategy diskCacheStrategy){
        Glide.with(this.mActivity)
                .load(path)
                .skipMemoryCache(false)
                .diskCacheStrategy(diskCacheStrategy)
                .into(new ViewTarget<View,GlideDrawable>(view) {

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The loaded image becomes the view's background, so any View type can be
                        // the target, not only an ImageView.
                        view.setBackgroundDrawable(resource);
                    }


                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags reset, so a recreated view waits for a fresh visibility check before lazyLoad
        // runs again.
        isInit = false;
        /*重新创建*/
        isLoad = false;
    }
}
