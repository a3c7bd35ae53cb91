/*
 * Thin wrapper around an afinal FinalDb database file placed in the app's cache directory. Write
 * calls take the entity to store, while delete and select calls act on the class of the object
 * last passed to addClass, so addClass must come before them or obj is null. getInstace hands out
 * one shared instance created from the first context it receives.
 */
package com.priritro.payment.utils;

import android.content.Context;
import android.os.Environment;

import java.util.List;

import net.tsz.afinal.FinalDb;

import tv.huan.huanpay4.util.Log;

public class FinalDbUtils {

    private static FinalDbUtils finalDbUtils;
    private FinalDb db;
    /**
     * Only its runtime class is used, to choose which entity table the delete and select methods
     * act on.
     */
    private Object obj;

    public static FinalDbUtils getInstace(Context context) {
        // Once the instance exists, later contexts are ignored.
        if (finalDbUtils == null) {
            finalDbUtils = new FinalDbUtils(context);
        }
        return finalDbUtils;
    }

    public FinalDbUtils(Context context) {
        String cachePath = null;
        String state = Environment.getExternalStorageState();
        // Uses the external cache when storage is mounted, otherwise the internal cache; the
        // system may clear either directory, and the database file with it.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        Log.i("TAG", "cachePath:" + cachePath);
        db = FinalDb.create(context, cachePath, "xxtbkt.db", true);
    }

    /**
     * 设置要操作的实体类
     */
    public FinalDbUtils addClass(Object obj) {
        this.obj = obj;
        // Returns the shared singleton rather than this, so chaining on an instance built directly
        // with the constructor continues on the singleton.
        return finalDbUtils;
    }

    /**
     * 增加
     */
    public void save(Object obj) {
        db.save(obj);
    }

    /**
     * 增加
     */
    public void saveBindId(Object obj) {
        db.saveBindId(obj);
    }

    /**
     * 修改
     */
    public void update(Object obj) {
        db.update(obj);
    }

    /**
     * 删除
     */
    public void deleteByWhere(String where) {
        db.deleteByWhere(obj.getClass(), where);
    }

    public void deleteById(String id) {
        db.deleteById(obj.getClass(), id);
    }

    public void deleteAll() {
        db.deleteAll(obj.getClass());
    }

    /**
     * 查询
     */
    public List<? extends Object> selectAll() {
        try {
            // Any failure is turned into null, so null means an error while an empty list means no
            // rows.
            return db.findAll(obj.getClass());
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 条件查询
     */
    public List<? extends Object> selectByWhere(String where) {
        try {
            return db.findAllByWhere(obj.getClass(), where);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 条件id查询
     */
    public Object selectById(int id) {
        try {
            return db.findById(id, obj.getClass());
        } catch (Exception ex) {
            return null;
        }
    }
}
