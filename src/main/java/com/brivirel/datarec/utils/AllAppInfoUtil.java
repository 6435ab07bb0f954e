/*
 * Loads installed apps off the UI thread and delivers them through a DataCall. getAllAppInfo
 * queries the PackageManager on a new thread. For each package it builds a MyAppInfo with icon,
 * label, package name and APK size, and drops system apps when asked. It also drops any package
 * whose name matches this code's own package. The finished list goes to the handler as a message;
 * the handler stores it in appBeanList and passes it to dataCall on the handler's thread.
 * unInstallApp opens the system uninstall prompt for one package.
 */
package com.brivirel.datarec.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class AllAppInfoUtil {
    /**
     * 获取全部app信息
     * @param ctx
     * @param isFilterSystem
     */
    
    
    public void getAllAppInfo(Context ctx, boolean isFilterSystem) {
        // The TimerTask is only run here as a Runnable on a plain Thread, not scheduled.
        new Thread(new TimerTask() {
            @Override
            public void run() {
                PackageManager packageManager = ctx.getPackageManager();
                List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
                Log.d("xxxx", "list数量：" + packageInfos.size());
                // Each call fills a list of its own, so a refresh neither repeats apps nor
                // changes the list the UI already holds.
                List<MyAppInfo> appList = new ArrayList<>();
                for (PackageInfo packageInfo : packageInfos) {
                    MyAppInfo myAppInfo = new MyAppInfo();
                    //获取应用图标
                    myAppInfo.setImage(packageInfo.applicationInfo.loadIcon(packageManager));
                    //获取应用名称
                    String appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
                    myAppInfo.setAppName(appName);
                    //获取应用包名
                    myAppInfo.setMyPackageName(packageInfo.applicationInfo.packageName);
                    // Size is the byte length of the base APK at sourceDir; File.length gives 0 if
                    // that file cannot be read.
                    myAppInfo.setAppSize(new File(packageInfo.applicationInfo.sourceDir).length());
                    //过滤系统应用
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && isFilterSystem) {
                        continue;
                    }
                    //过滤自己
                    if (myAppInfo.getMyPackageName().equals("com.brivirel.datarec")) {
                        continue;
                    }
                    //将当前应用信息封装到bean，并且添加到appList
                    appList.add(myAppInfo);
                }
    
                //加载完成后通知ui线程
                handler.obtainMessage(1, appList).sendToTarget();
            }
        }).start();
    }
    
    private final DataCall<List<MyAppInfo>> dataCall;
    
    //用户储存所有应用信息
    private List<MyAppInfo> appBeanList = new ArrayList<>();
    
    //回调UI线程的Handler
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            appBeanList = (List<MyAppInfo>) message.obj;
            if (dataCall != null) {
                dataCall.postData(appBeanList);
            }
            return false;
        }
    });
    
    /**
     * dataCall may be null; the list is then only stored in appBeanList.
     */
    public AllAppInfoUtil(DataCall<List<MyAppInfo>> dataCall) {
        this.dataCall = dataCall;
    }
    
    /**
     * Does nothing for a null activity; otherwise it sends ACTION_DELETE with a package: URI, so
     * the user confirms the uninstall.
     */
    public void unInstallApp(AppCompatActivity context, String pkgName){
        if (context == null)return;
        
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:"+pkgName));
        context.startActivity(intent);
    }
}
