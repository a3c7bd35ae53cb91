/*
 * Loads data for the activity: each public method starts a worker thread that calls SJDsdkManager
 * and posts the reply to TbCourseHandler under a message code (1 play check, 100 menu, 200 group
 * list, 201 classroom course, 300 essay tree, 301 question page). The handler runs on the module's
 * Looper and sends each reply either straight to TbCourseView or through a private parse method
 * that builds pojo lists first. Where the view must know which request a reply answers, the worker
 * packs the id with the JSON in a Map or puts the grid position in arg1. The loading dialog opened
 * by ztMenu and ztGroupByGroupId is closed by setMenu and setZtGroup.
 */
package com.priritro.appstore.module;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.priritro.appstore.R;
import com.priritro.appstore.activity.TbCourseActivity;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;
import com.priritro.appstore.pojo.Coursekind;
import com.priritro.appstore.pojo.QuestionPage;
import com.priritro.appstore.pojo.ResultBack;
import com.priritro.appstore.pojo.ZhztInfoMenu;
import com.priritro.appstore.pojo.Ztgroup;
import com.priritro.appstore.utils.LogUtils;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.payment.utils.ToolUtils;
import com.priritro.sdk.manager.SJDsdkManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TbCourseModule {

    private  TbCourseActivity activtiy;
    private  TbCourseView view;
    //apk类型
    private String apkType;
    //数据缓存id
    private String zhztinfoidEssay = "";
    /**
     * It is built with the Looper of the thread that constructs the module, and every parse method
     * and view call in this class runs there.
     */
    public TbCourseHandler handler ;
    public interface TbCourseView{
        void setCourseMenu(List<ZhztInfoMenu> backData);
        void setZtGroup(List<Ztgroup> backData);
        void setIsPay(String backDataJson,int grid_index);
        void setClassroomGridView(Course course, String zhztinfoid);
        void setEssayGridView(QuestionPage questionPage, String zhztinfoid);
        void setEssayRadio(String backDataJson);
    }

    public TbCourseModule(TbCourseActivity activtiy, TbCourseView view){

        this.activtiy = activtiy;
        this.view = view;
        this.apkType = (String) SharedPreferencesUtils.getParam(activtiy, "apk_type", "");
        handler = new TbCourseHandler(activtiy);
    }
    //初始化课程直通车data
    public void ztMenu(final String menuId) {
        // The dialog opened here is closed only when message 100 reaches setMenu, and that happens
        // even when the reply is empty.
        activtiy.showDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String backDataJson = SJDsdkManager.menu(menuId, apkType,activtiy.preferencesManager.getAuthority());
                handler.obtainMessage(100,backDataJson).sendToTarget();
            }
        }).start();
    }

    //设置课程直通车data
    private void setMenu(String backDataJson) {
        // The dialog is closed before parsing so that a bad or empty reply still dismisses it.
        activtiy.canelDialog();
        // This catches any Exception, not only JSONException, so a failure in the pojo conversion
        // also ends quietly without a view call.
        try {
            if(!TextUtils.isEmpty(backDataJson) && !("null").equals(backDataJson)) {
                LogUtils.e("TAG setMenu", " setMenu :" + backDataJson);
                JSONArray jsonArray = new JSONArray(backDataJson);
                List<ZhztInfoMenu> backData = new ArrayList<>();
                for (int i =0; i<jsonArray.length(); i++){
                    ZhztInfoMenu htBackData = (ZhztInfoMenu) FinalJson.changeToObject(jsonArray.getString(i), ZhztInfoMenu.class);
                    backData.add(htBackData);
                }
                // The view is called even for an empty array, with an empty list.
                view.setCourseMenu(backData);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void ztGroupByGroupId(final String ztGroupId) {
        activtiy.showDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String backDataJson = SJDsdkManager.ztgroupByGroupId(ztGroupId, apkType,activtiy.preferencesManager.getAuthority());
                handler.obtainMessage(200,backDataJson).sendToTarget();
            }
        }).start();
    }

    /**
     * This shares code 200 and setZtGroup with ztGroupByGroupId but opens no dialog first; both
     * replies are handled identically, so the view cannot tell which call produced a list.
     */
    public void ztGroupByZtId(final String ztGroupId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String backDataJson = SJDsdkManager.ztgroup(ztGroupId, apkType,activtiy.preferencesManager.getAuthority());
                handler.obtainMessage(200,backDataJson).sendToTarget();
            }
        }).start();
    }

    //设置通一直通车下的子分类直通车data
    private void setZtGroup(String backDataJson) {
        activtiy.canelDialog();
        LogUtils.e("TAG setZtGroup", " setZtGroup :" + backDataJson);
        try {
            // An empty or "null" reply shows a toast instead of updating the view, unlike setMenu,
            // which stays silent.
            if(TextUtils.isEmpty(backDataJson) || ("null").equals(backDataJson)) {
                Toast.makeText(activtiy, R.string._data_is_null, Toast.LENGTH_SHORT).show();
                return;
            }
            JSONArray jsonArray = new JSONArray(backDataJson);
            List<Ztgroup> backData = new ArrayList<>();
            for (int i =0; i<jsonArray.length(); i++){
                Ztgroup htBackData = (Ztgroup) FinalJson.changeToObject(jsonArray.getString(i), Ztgroup.class);
                backData.add(htBackData);
            }
            view.setZtGroup(backData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //初始化直播课堂data
    public void initCourseData(final String zhztinfoid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<>();
                // The worker pairs the id with the reply in a Map so changeData can tell the view
                // which zhztinfoid the course grid belongs to; a null reply is stored as a null
                // map value.
                String  backDataJson = SJDsdkManager.course(zhztinfoid, "1", "100", "video",activtiy.preferencesManager.getAuthority());
                map.put("zhztinfoid",zhztinfoid);
                map.put("json",backDataJson);
                handler.obtainMessage(201,map).sendToTarget();
            }
        }).start();
    }

    //设置直播课堂data
    private void changeData(Map<String,String> map) {
        String  backDataJson = map.get("json");
        // Only emptiness is checked here; a literal "null" reply fails in the JSONObject
        // constructor and is swallowed by the catch.
        if (TextUtils.isEmpty(backDataJson)) return;
        try {
            JSONObject jsonObject = new JSONObject(backDataJson);
            final String zhztinfoid = map.get("zhztinfoid");
                // The top-level fields come from converting the whole reply, while the result
                // array is rebuilt below element by element so each item can carry its nested
                // coursekind.
                Course course = (Course) FinalJson.changeToObject(backDataJson, Course.class);
            // Without a result key the view is not called at all.
            if (jsonObject.has("result")) {
                List<CourseResultRes> resultBeen = new ArrayList<>();
                JSONArray resultJsonArray = new JSONArray(jsonObject.getString("result"));
                for (int i = 0; i < resultJsonArray.length(); i++) {
                    CourseResultRes resultBean = (CourseResultRes) FinalJson.changeToObject(resultJsonArray.get(i).toString(), CourseResultRes.class);
                    JSONObject jsonObjectCourseKind = resultJsonArray.optJSONObject(i).optJSONObject("coursekind");
                    // A coursekind object without kindname is treated as missing and is not
                    // attached to that item.
                    if (jsonObjectCourseKind != null && jsonObjectCourseKind.has("kindname")) {
                        Coursekind coursekind = (Coursekind) FinalJson.changeToObject(jsonObjectCourseKind.toString(), Coursekind.class);
                        resultBean.setCoursekind(coursekind);
                    }
                    resultBeen.add(resultBean);
                }
                course.setResultRes(resultBeen);
                view.setClassroomGridView(course,zhztinfoid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //初始化课外习题
    public void initData(final String zhztinfoid) {
        // Repeated calls with the same id send no request, and the id is recorded on the calling
        // thread right after the thread starts, so even a failed reply blocks a retry for that id
        // until another id is requested.
        if (!zhztinfoidEssay.equals(zhztinfoid)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String backDataJson = SJDsdkManager.findTreeTBFWList(zhztinfoid,activtiy.preferencesManager.getAuthority());
                   // The raw reply is passed on unparsed as message 300.
                   handler.obtainMessage(300,backDataJson).sendToTarget();
                }
            }).start();
            zhztinfoidEssay = zhztinfoid;
        }
    }

    //初始化左侧栏目
    public void findSummary(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String backDataJson = SJDsdkManager.findAppQuestionPage(id, "150", "1",activtiy.preferencesManager.getAuthority());
                Map<String,String> map = new HashMap<>();
                map.put("id",id);
                map.put("json",backDataJson);
                 handler.obtainMessage(301,map).sendToTarget();
            }
        }).start();
    }

    //初始化右侧栏目data
    private void initDataResult(Map<String, String> map) {
        String backDataJson = map.get("json");
        final String id = map.get("id");
        // A literal "null" reply fails in the JSONObject constructor and lands in the catch; a
        // missing result key also leaves the view uncalled.
        if (TextUtils.isEmpty(backDataJson)) return;
        try {
            JSONObject jsonObject = new JSONObject(backDataJson);
                QuestionPage questionPage = (QuestionPage) FinalJson.changeToObject(backDataJson,  QuestionPage.class);
            if (jsonObject.has("result")) {
                JSONArray resultJsonArray = new JSONArray(jsonObject.optString("result"));
                List<ResultBack> resultBeen = new ArrayList<>();
                for (int i = 0; i < resultJsonArray.length(); i++) {
                    ResultBack resultBean = (ResultBack) FinalJson.changeToObject(resultJsonArray.get(i).toString(), ResultBack.class);
                    resultBeen.add(resultBean);
                }
                questionPage.setResult(resultBeen);
                view.setEssayGridView(questionPage,id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This re-reads apk_type and channel_type from preferences on each call instead of using the
     * apkType field.
     */
    public void isPlay(final int postion, final String gradeId, final String zt_type){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String apkType = (String) SharedPreferencesUtils.getParam(activtiy, "apk_type", "");
                String channelType = (String) SharedPreferencesUtils.getParam(activtiy, "channel_type", "");
                String dicname = (String) SharedPreferencesUtils.getParam(activtiy, "dicname","");
                String subjectid = (String) SharedPreferencesUtils.getParam(activtiy, "subjectid","");

                String IMEI = ToolUtils.createUniqueID(activtiy);
                String device_type = SystemUtils.isPadOrPhone(activtiy);
                String backDataJson;
                // A non-empty dicname selects the longer isPlay overload, which also sends the
                // channel, the IMEI value and the device type; otherwise only grade, apk type,
                // subject and zt_type are sent.
                if (!TextUtils.isEmpty(dicname)) {
                    backDataJson = SJDsdkManager.isPlay(gradeId, channelType, apkType, IMEI,device_type, subjectid,zt_type,activtiy.preferencesManager.getAuthority());
                }else{
                    backDataJson = SJDsdkManager.isPlay(gradeId, apkType, subjectid,zt_type,activtiy.preferencesManager.getAuthority());
                }
                Message message = Message.obtain();
                message.obj = backDataJson;
                message.what = 1;
                // arg1 carries the grid position back so setIsPay can update the item that asked,
                // since several checks may be in flight.
                message.arg1 = postion;
                // sendMessage queues the result on the handler's thread, so onRemoveHandler can
                // cancel this result.
                handler.sendMessage(message);
            }
        }).start();
    }

    public void onRemoveHandler() {
        // A null token removes every queued message and callback, but worker threads already
        // running are not stopped, so a reply that arrives after this call is still delivered.
        handler.removeCallbacksAndMessages(null);
    }


    public static class TbCourseHandler extends Handler{
        private final WeakReference<TbCourseActivity> mActivity;
        public TbCourseHandler(TbCourseActivity activity){
            mActivity = new WeakReference<TbCourseActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // If the activity was collected, every queued reply is dropped.
            TbCourseActivity activtiy = mActivity.get();
            if (activtiy != null){
                switch (msg.what){
                    case 1:// 是否播放
                        String  str = (String) msg.obj;
                        int position = msg.arg1;
                        ((TbCourseModule)activtiy.m).view.setIsPay(str, position);
                        break;
                    case 100:// 设置课程直通车数据源
                        str = (String) msg.obj;
                        ((TbCourseModule)activtiy.m).setMenu(str);
                        break;
                    case 200://通过直通车ID获取直通车分组列表
                        str = (String) msg.obj;
                        ((TbCourseModule)activtiy.m).setZtGroup(str);
                        break;
                    case 201:
                        // The instanceof check guards the unchecked cast, so a non-Map obj for 201
                        // or 301 is ignored.
                        if (msg.obj instanceof Map){
                            Map<String,String> backDataMap = (Map<String, String>) msg.obj;
                            ((TbCourseModule)activtiy.m).changeData(backDataMap);
                        }
                        break;
                    case 300:
                        // 点击树视图节点，更新右侧视图的text以及构建radioButton
                         str = (String) msg.obj;
                        ((TbCourseModule)activtiy.m).view.setEssayRadio(str);
                        break;
                    case 301:
                        if (msg.obj instanceof Map){
                            Map<String,String> backDataMap = (Map<String, String>) msg.obj;
                            ((TbCourseModule)activtiy.m).initDataResult(backDataMap);
                        }
                        break;
                }
            }
        }
    }
}
