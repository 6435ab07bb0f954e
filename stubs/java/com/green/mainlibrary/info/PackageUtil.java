/** Stand-in for the maker's library class (not served by any registry): keeps the package name, version and channel given at start, and a per-install device id. */
package com.green.mainlibrary.info;

import android.content.Context;

import com.green.mainlibrary.utils.SPUtils;

import java.util.UUID;

public class PackageUtil {

    private static final PackageUtil INSTANCE = new PackageUtil();

    private String packageName;
    private String versionName;
    private int versionCode;
    private String channel;

    public static void init(String packageName, String versionName, int versionCode, String channel) {
        INSTANCE.packageName = packageName;
        INSTANCE.versionName = versionName;
        INSTANCE.versionCode = versionCode;
        INSTANCE.channel = channel;
    }

    public static PackageUtil getInstance() {
        return INSTANCE;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getChannel() {
        return channel;
    }

    /** A random id made on first use and kept in the preferences. */
    public String getCustomUUIDToId(Context context) {
        String id = (String) SPUtils.get(context, "custom_uuid", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SPUtils.put(context, "custom_uuid", id);
        }
        return id;
    }
}
