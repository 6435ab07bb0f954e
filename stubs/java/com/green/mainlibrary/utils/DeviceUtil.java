/** Stand-in for the maker's library class (not served by any registry): device id, installed-app check and opening an app market page. */
package com.green.mainlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.green.mainlibrary.app.BaseApplication;
import com.green.mainlibrary.info.PackageUtil;

public class DeviceUtil {

    public static String getDeviceId(Context context) {
        return PackageUtil.getInstance().getCustomUUIDToId(context);
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            BaseApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the market app marketPackage at the page of appPackage. */
    public static void goToMarket(Activity activity, String appPackage, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        intent.setPackage(marketPackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
