/*
 * Decides what an app-store item click does: if the package is installed it launches it, otherwise
 * it downloads, pauses, resumes or installs according to the per-instance state field. Each step
 * posts a Message to handler with one of the state constants as what and the item position as obj,
 * so the UI can redraw that row. Downloads go through FinalHttp into external storage, and the
 * success, progress and failure callbacks update state for the next click. The download paths post
 * to handler, so they need the two-argument constructor; getInstance builds one without it. The
 * class also holds standalone helpers for installing, uninstalling and reading the channel name.
 */
package com.priritro.appstore.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

public class ApkUtils {
    private Context context;
    /**
     * Handle of the current download request, replaced on each downloadApkFile call and kept so
     * pauseDownload can stop it.
     */
    private HttpHandler<File> httpHandler;
    /**
     * Set to true by pauseDownload and passed into every later download request; nothing in this
     * class sets it back to false.
     */
    private boolean isStop = false;
    /**
     * Assigned only in onSuccess; the no-argument install() reads it, so it holds the most
     * recently completed file.
     */
    private File file;
    private Handler handler;
    /**
     * Holds one of the constants below; downloadFile switches on it, so the action of each click
     * depends on what the previous click or callback left here.
     */
    private int state;
    private String filePath;   //apk下载到手机保存的路径



    /**
     * Shared instance returned by getInstance; it is created with the one-argument constructor, so
     * its handler is null.
     */
    private static ApkUtils apkUtils;
    /**
     * The constants double as Message.what codes sent to handler, with the item position as obj.
     */
    public static final int NO_STATE=0;         //未下载
    public static final int START_STATE=1;      //开始下载
    public static final int COMPLETE_STATE=2;   //下载完成
    public static final int PAUSE_DOWNLOAD=3;   //暂停下载
    /**
     * downloadFile's switch has no case for this value, so a click while in this state does
     * nothing.
     */
    public static final int CANNEL_STATE=-1;
    public static final int DOWNLOAD_ERROR=-2;  //下载错误


    /**
     * @param context 来源
     */
    public ApkUtils(Context context) {
        this.context = context;
        state=NO_STATE;
    }

    public ApkUtils(Context context,Handler handler){
        this.context=context;
        this.handler=handler;
        state=NO_STATE;
    }

    /**
     * Lazily created and not synchronized; the Context from the first call is kept and later
     * arguments are ignored.
     */
    public static ApkUtils getInstance(Context context){
        if(apkUtils==null){
            apkUtils=new ApkUtils(context);
        }
        return apkUtils;
    }


    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 安装apk文件
     *
     * @param file apk文件
     */
    public void install(File file) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
        // Needed because context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * @param packageName 需要卸载的应用的包名
     */
    public void uninstall(String packageName) {
        // The "package:" URI is how ACTION_DELETE identifies which app to remove.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(intent);
    }

    /**
     * 检测用户是否安装某个应用
     *
     * @param packageName 包名
     */
    public boolean isAvailable(String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        // Flags 0 returns basic info only; the full installed list is fetched and scanned on every
        // call.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pNameList中
        if (packageInfos != null) {//判断packageInfos是否为空
            for (int i = 0; i < packageInfos.size(); i++) {//从packageInfos中取出所有的包名
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);//将packageName加入list容器
            }
        }
        // An exact, case-sensitive string match against every installed package name.
        return packageNames.contains(packageName);//判断packageNames中是否有目标程序的包名，有true，没有false
    }

    /**
     * 检测用户是否安装某个应用
     *
     * @param file apk文件
     */
    public boolean isAvailable(File file) {
        // The package name is read from the archive's manifest, not from the file name.
        return isAvailable(getPackageName(file.getAbsolutePath()));
    }


    //获取apk文件的包名
    public String getPackageName(String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageArchiveInfo(filePath, 1);
        // getPackageArchiveInfo gives null when the archive cannot be parsed, and the caller then
        // receives null.
        if (pi != null) {
            return pi.applicationInfo.packageName;
        }
        return null;
    }


    /****
     * 读取渠道包
     * @param splitter     渠道的前缀需跟渠道包设置时的一致 如："channel"
     * @return  渠道号
     */
    public String getChannelFromApk(String splitter) {
        // Reads the app's own installed APK, where the channel marker is a zero-content entry
        // under META-INF.
        String sourceDir = context.getApplicationInfo().sourceDir;
        String key = "META-INF/" + splitter;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // The first entry in the zip's own order whose name starts with the key wins.
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        }  catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // split takes a regex. With splitter "channel" and entry "META-INF/channel_01", the pieces
        // are "META-INF/" and "_01", so the result is "_01". With no match, or an entry exactly
        // equal to the key, fewer than two pieces remain and "" is returned.
        String[] split = ret.split(splitter);//截取"channel"
        return split.length>=2?ret.substring(key.length()):"";
    }


    /**
     * 判断该应用是否被安装，没安装的话启动下载，否则，启动应用
     * @param url   下载的url
     * @param packageName   包名
     * @param position  当前的位置
     */
    public void isStartOrDownload(String url,String packageName,int position){
        // An installed app is always launched, whatever state holds; the download state machine is
        // used only when the app is missing.
        if(isAvailable(packageName)){   //判断当前应用是否已安装
            doStartApplicationWithPackageName(packageName);
        }else{
            downloadFile(url,packageName,position);
        }
    }


    /**
     *
     * @param url   下载的url
     * @param packageName   包名
     * @param position  当前的位置
     */
    private void downloadFile(String url,String packageName,int position) {
        // Each click advances the cycle: start, then pause, then resume, and once complete,
        // install. An error state restarts from scratch.
        switch (state){
            case NO_STATE:          //当前未下载，此时点击开始下载
                startDownload(url,packageName,position);
                break;
            case START_STATE:       //当前正在下载，此时点击暂停下载
                pauseDownload();
                break;
            case COMPLETE_STATE:    //当前下载完成，此时点击安装
                install();
                break;
            case PAUSE_DOWNLOAD:    //当前暂停下载，此时点击继续下载
                resumeDownLoad(url,packageName,position);
                break;
            case DOWNLOAD_ERROR:    //当前下载出错，此时点击重新下载
                startDownload(url,packageName,position);
                break;
        }
    }


    /**
     * 继续下载
     * @param url   下载的url
     * @param packageName   包名
     * @param position  当前的位置
     */
    private void resumeDownLoad(String url,String packageName,int position) {
        // state is set before the request, so the very next click takes the pause branch even
        // before any progress has been reported.
        state=START_STATE;
        downloadApkFile(url,packageName,position);
        Log.i("TAG","继续下载");
    }

    /**
     * 安装  或者 继续安装
     */
    private void install() {
        install(file);
        Log.i("TAG","开始安装");
    }


    /**
     * 暂停下载
     */
    private void pauseDownload() {
        // state changes immediately; the stop then produces an onFailure callback with errorNo 0,
        // which sets the same state and shows the pause toast.
        state=PAUSE_DOWNLOAD;
        isStop=true;
        if(httpHandler!=null){
            httpHandler.stop();
        }
        Log.i("TAG","暂停下载");
    }


    /**
     * 开始下载
     * @param url   下载的url
     * @param packageName   包名
     * @param position  当前的位置
     */
    private void startDownload(String url,String packageName,int position) {
        // The UI is told the row is downloading before the request starts; onLoading sends the
        // same message again on its first progress report.
        handler.obtainMessage(START_STATE,position).sendToTarget();
        state=START_STATE;
        downloadApkFile(url,packageName,position);
        Log.i("TAG","开始下载");
    }


    /**
     * 下载地址为url的apk文件。
     * @param url  apk文件下载的url
     * @param packageName   包名
     */
    public void downloadApkFile(String url,final String packageName,final int position) {
        // A null or empty URL moves straight to DOWNLOAD_ERROR, so the next click calls
        // startDownload again.
        if(TextUtils.isEmpty(url)){
            Toast.makeText(context,"找不到该应用",Toast.LENGTH_SHORT).show();
            handler.obtainMessage(DOWNLOAD_ERROR,position).sendToTarget();
            state=DOWNLOAD_ERROR;
            return;
        }
        // Nothing is downloaded unless external storage is mounted; in that case only a toast is
        // shown and state stays as the caller left it.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// sdcard已挂载
            FinalHttp finalHttp = new FinalHttp();
            String dataName = SharedPreferencesUtils.getParam(context, ConfigUtils.APK_TYPE, "");
            String name = dataName + "_" + packageName + ".apk";
            // The file name is built as APK_TYPE preference + "_" + package name. For example,
            // "tv" and "com.example.app" give "<storage>/tv_com.example.app.apk"; an empty
            // preference gives "_com.example.app.apk".
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name;
            httpHandler = finalHttp.download(url, filePath,isStop,
                    new AjaxCallBack<File>() {
                        // 是否为首次进度回调
                        boolean isFlag=true;
                        @Override
                        public void onFailure(Throwable t, int errorNo,
                                              String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            // errorNo 0 is handled as a user pause; any other error code marks the
                            // row failed.
                            if(errorNo==0){
                                handler.obtainMessage(PAUSE_DOWNLOAD,position).sendToTarget();
                                Toast.makeText(context, "暂停下载",
                                        Toast.LENGTH_SHORT).show();
                                state=PAUSE_DOWNLOAD;
                                return;
                            }
                            //在失败时发通知并且置为下载错误的状态。
                            handler.obtainMessage(DOWNLOAD_ERROR,position).sendToTarget();
                            Toast.makeText(context, "下载失败",
                                    Toast.LENGTH_SHORT).show();
                            state=DOWNLOAD_ERROR;
                        }

                        @Override
                        public void onLoading(long count, long current) {
                            super.onLoading(count, current);
                            // isFlag belongs to this callback object, so each download request
                            // reports START_STATE and shows its toast only once.
                            if(isFlag){
                                handler.obtainMessage(START_STATE,position).sendToTarget();     //改变当前的item的状态为正在下载
                                Toast.makeText(context,"正在下载",Toast.LENGTH_SHORT).show();
                                isFlag=false;
                                state=START_STATE;
                            }



                        }

                        //文件下载成功后，通知安装模块进行安装apk文件
                        @Override
                        public void onSuccess(File t) {
                            super.onSuccess(t);
                            handler.obtainMessage(COMPLETE_STATE,position).sendToTarget();
                            Toast.makeText(context, "下载完成，点击安装", Toast.LENGTH_SHORT).show();
                            // The installer opens straight away. t is also stored in file, so a
                            // later click in COMPLETE_STATE can reopen the installer.
                            install(t);
                            file=t;
                            state=COMPLETE_STATE;
                        }
                    });
        } else {
            Toast.makeText(context, "找不到SD卡", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 根据包名启动应用
     * @param packagename   包名
     */
    public void doStartApplicationWithPackageName(String packagename) {
        // 通过包名获取此APP详细信息，包括Activities、services、versioncode、name等等
        PackageInfo packageinfo = null;
        try {
            // An unknown package leaves packageinfo null, and the method logs and returns without
            // launching anything.
            packageinfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            Log.d("TAG", "packageinfo == null");
            return;
        }
        // 创建一个动作为ACTION_MAIN的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);


        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        if (resolveinfoList.isEmpty()) {    //电视应用可能只声明LEANBACK_LAUNCHER，此时取任一ACTION_MAIN的Activity
            resolveIntent.removeCategory(Intent.CATEGORY_LAUNCHER);
            resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        }
        // Only the first resolved activity is used; the order is whatever queryIntentActivities
        // returns.
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            // packagename = 参数packname
            String packageName = resolveinfo.activityInfo.packageName;
            // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;
            // 启动另一个程序的activity
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // An explicit component makes the intent start exactly the resolved activity, with no
            // chooser.
            ComponentName cn = new ComponentName(packageName, className);
            intent.setComponent(cn);
            context.startActivity(intent);
        } else {
            Log.d("TAG", "resolveinfo == null");
        }
    }







}
