/** Stand-in for the maker's library class (not served by any registry): whether QQ is installed, asked of the PackageManager. */
package com.green.mainlibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class CheckAppInstall {

    public static boolean isQQClientAvailable(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (info.packageName.equals("com.tencent.mobileqq") || info.packageName.equals("com.tencent.qqlite")) {
                return true;
            }
        }
        return false;
    }
}
