/*
 * Static helpers for installed apps and activity state. scanLocalInstallAppList runs on the
 * caller's thread and builds a MyAppInfo for each non-system package. On any exception it logs the
 * error and returns the entries built so far, which may be none. isDestroy reports whether an
 * activity is unusable.
 */
package com.brivirel.datarec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkTool {

    private static String TAG = "ApkTool";


    /**
     * 扫描本地安装应用列表
     */
    public static List<MyAppInfo> scanLocalInstallAppList(Context context) {

        List<MyAppInfo> myAppInfos = new ArrayList<>();
        // Reassigned to a fresh object for each package, so no two list entries share one
        // instance.
        MyAppInfo myAppInfo ;
        PackageManager pm = context.getPackageManager();
        try {
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                //过滤掉系统app
                if ((ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags) != 0) {
                    continue;
                }
                myAppInfo = new MyAppInfo();
                myAppInfo.setMyPackageName(packageInfo.packageName);
                myAppInfo.setImage(packageInfo.applicationInfo.loadIcon(pm));
                myAppInfo.setAppName(packageInfo.applicationInfo.loadLabel(pm).toString());
                String sourceDir = packageInfo.applicationInfo.sourceDir;
                File file = new File(sourceDir);
                // APK size in bytes, or 0 if the file at sourceDir cannot be read.
                long size = file.length();
                myAppInfo.setAppSize(size);
                myAppInfos.add(myAppInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "===============获取应用包信息失败");
        }

        return myAppInfos;

    }

    /**
     * 如果 Activity 为 null ，或者正在被 DESTROY 或者已经 DESTROY 了，则返回 true 。
     * 否则，返回 false 。
     *
     * @param act
     * @return
     */
    public static boolean isDestroy(Activity act) {
        // Null is tested first, so the two activity calls never run on null.
        return act == null || act.isFinishing() || act.isDestroyed();
    }
}
