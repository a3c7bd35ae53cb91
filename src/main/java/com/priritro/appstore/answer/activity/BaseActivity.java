/*
 * Base for the app's screens. onCreate builds shared helpers (TaskUtils, SharedPreferencesManager,
 * DimenUtils), disables the keyguard, creates a wake lock, saves display metrics to shared
 * preferences and asks for any manifest permission not yet granted. Subclasses call showDialog and
 * canelDialog around background requests. They also use the image loaders, the reflective
 * ViewPager speed setter and the FinalDb helpers for stored auth records. The wake lock is
 * acquired in onResume and released in onPause, so it is held only while a screen is in the
 * foreground.
 */
package com.priritro.appstore.answer.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priritro.appstore.answer.R;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.answer.manager.view.ViewPagerScroller;
import com.priritro.appstore.answer.pojo.WXAuthDB;
import com.priritro.appstore.answer.utils.DialogUtil;
import com.priritro.appstore.answer.utils.DimenUtils;
import com.priritro.appstore.answer.utils.TaskUtils;
import com.priritro.payment.manager.sharePre.SharedPreferencesManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

public class BaseActivity extends FinalActivity {

    /**
     * Created lazily by showDialog and then reused for the life of the Activity; canelDialog only
     * dismisses it.
     */
    private Dialog dialog;

    public TaskUtils taskUtils;
    public SharedPreferencesManager preferencesManager;

    public float density;
    public int densityDpi;
    public int width;
    public int height;

    /**
     * A ready-made duration for setViewPagerScrollSpeed, whose parameter of the same name shadows
     * this constant.
     */
    public static final int speed = 1000;

    /**
     * Created in keyguardLock during onCreate, so onResume and onPause can rely on it being
     * non-null.
     */
    private WakeLock mWakeLock;
    public DimenUtils dimenUtils;

    /** 清单中申请的权限是否都已授予 */
    public boolean isPermissions;
    /**
     * Lets onRequestPermissionsResult ignore results from requests made by other code.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content is added to the window; subclasses call setContentView after
        // super.onCreate, which keeps that order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        taskUtils = new TaskUtils(this);
        preferencesManager = new SharedPreferencesManager(this);
        dimenUtils = new DimenUtils(this);
        keyguardLock();
        display();
        checkPermissions();
    }

    /**
     * 检查清单中申请的权限；未授予的向用户申请，全部授予后重新打开当前页面
     */
    private void checkPermissions() {
        List<String> denied = new ArrayList<>();
        try {
            // Reads every permission declared in the manifest and keeps only those not yet
            // granted.
            String[] permissions = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions != null) {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        denied.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        isPermissions = denied.isEmpty();
        if (!isPermissions) {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the superclass.
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        // One refusal returns without recreating, and isPermissions stays false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Recreating reruns onCreate, so checkPermissions sets isPermissions to true on the fresh
        // instance.
        recreate();
    }

    private void keyguardLock() {
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("KeyguardLock");
        mKeyguardLock.disableKeyguard();
        PowerManager mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Only created here, not acquired. ACQUIRE_CAUSES_WAKEUP turns the screen on when onResume
        // acquires it. ON_AFTER_RELEASE keeps the screen on briefly after onPause releases it.
        // SCREEN_DIM_WAKE_LOCK keeps it on at least dimmed.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE
                        | PowerManager.SCREEN_DIM_WAKE_LOCK,
                "SimpleTimer");
    }

    public void display() {
        Display mDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        mDisplay.getMetrics(metric);
        width = metric.widthPixels;
        height = metric.heightPixels;
        density = metric.density;
        densityDpi = metric.densityDpi;
        // Stored so other code can read the screen size without an Activity. For example, a
        // 1080x1920 display at density 3.0 and 480 dpi stores 1080, 1920, 3.0 and 480 under these
        // four keys.
        SharedPreferencesUtils.setParam(this, "tv_width", width);
        SharedPreferencesUtils.setParam(this, "tv_height", height);
        SharedPreferencesUtils.setParam(this, "density", density);
        SharedPreferencesUtils.setParam(this, "densityDpi", densityDpi);
    }

    public void taskLogin(String result) {
        Log.i("TAG", "登陆返回：" + result);
        // Only logs the login reply and dismisses the progress dialog; subclasses that need the
        // result must handle it themselves.
        canelDialog();
    }

    public void showDialog() {
        if (dialog == null) {
            dialog = DialogUtil.getInstace(BaseActivity.this).showProgressDialog(getString(R.string.request_data), true);
        }
        // Skipped when already visible, or when the Activity is finishing, so no window is
        // attached to a screen that is going away.
        if (!dialog.isShowing()) {
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    public void canelDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void initImage(View view, String pic_url) {
        // A new FinalBitmap is obtained on every call, and it loads the URL into the given view.
        FinalBitmap fb = FinalBitmap.create(this);
        fb.display(view, pic_url);
    }

    public void initImage(View view, String pic_url, int imageWidth, int imageHeight) {
        FinalBitmap fb = FinalBitmap.create(this);
        fb.display(view, pic_url, imageWidth, imageHeight);
    }

    public void initGlideImage(ImageView imageView, Object object) {
        // Caches both source and transformed images on disk and keeps the memory cache on, so a
        // repeated URL or resource can load without a new download.
        Glide.with(this).load(object).diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false).into(imageView);
    }

    public void setViewPagerScrollSpeed(ViewPager viewPager, int speed) {
        try {
            // ViewPager's scroller is a private field named mScroller. It is replaced through
            // reflection with a ViewPagerScroller that uses an overshoot interpolator with tension
            // 0.6. If the field is not found, the exception is printed and the pager keeps its
            // default scroller.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            ViewPagerScroller mScroller = new ViewPagerScroller(viewPager.getContext(), new OvershootInterpolator(0.6f));
            mField.set(viewPager, mScroller);
            // The duration is set after the new scroller is installed; callers can pass the class
            // constant speed, which is 1000.
            mScroller.setDuration(speed);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public FinalDb db() {
        String DB_CACHE;
        // With external storage mounted, the external cache directory is used, falling back to the
        // parent of the internal cache directory when it is null. Otherwise the internal cache
        // directory path is used.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            DB_CACHE = getExternalCacheDir() != null ? getExternalCacheDir().getPath() : getCacheDir().getParent();
        } else {
            DB_CACHE = getCacheDir() != null ? getCacheDir().getPath() : getExternalCacheDir().getPath();
        }
        // Every WXAuthDB record lives in this database file under the chosen directory.
        return FinalDb.create(this, DB_CACHE, "zscd-wx.db", true);
    }

    public void saveWxAuthMsg(FinalDb mFinalDb, String strWhere, String openid, String unionid, String access_token) {
        WXAuthDB mWXAuthDB = new WXAuthDB();
        // Each call inserts a new row with a random UUID as its id and login_state 1, so saving
        // twice leaves two rows.
        mWXAuthDB.setId(UUID.randomUUID().toString());
        mWXAuthDB.setOpenid(openid);
        mWXAuthDB.setUnionid(unionid);
        mWXAuthDB.setAccess_token(access_token);
        mWXAuthDB.setLogin_state(1);
        mFinalDb.save(mWXAuthDB);
    }

    public List<WXAuthDB> findWxAuthMsg(FinalDb mFinalDb, String strWhere) {
        // strWhere is the where clause handed to FinalDb; every matching WXAuthDB row is returned.
        return mFinalDb.findAllByWhere(WXAuthDB.class, strWhere);
    }

    public void delWxAuthMsg(FinalDb mFinalDb, String strWhere) {
        // Removes every WXAuthDB row matching the where clause.
        mFinalDb.deleteByWhere(WXAuthDB.class, strWhere);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing so it is not left attached after the Activity is
        // destroyed.
        canelDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Wakes the screen and keeps it on while this screen is in the foreground.
        mWakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isHeld check prevents releasing a lock that is not currently held.
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }
}
