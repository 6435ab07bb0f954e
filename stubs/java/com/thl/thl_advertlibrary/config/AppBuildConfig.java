/** Stand-in for the maker's advert library (not served by any registry): keeps the app's build values. */
package com.thl.thl_advertlibrary.config;

public class AppBuildConfig {

    public static String applicationId;
    public static String versionName;
    public static int versionCode;
    public static String channel;

    public static void init(String applicationId, String versionName, int versionCode, String channel) {
        AppBuildConfig.applicationId = applicationId;
        AppBuildConfig.versionName = versionName;
        AppBuildConfig.versionCode = versionCode;
        AppBuildConfig.channel = channel;
    }
}
