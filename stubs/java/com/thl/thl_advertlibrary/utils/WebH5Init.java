/** Stand-in for the maker's advert library (not served by any registry): keeps the values its web pages report. */
package com.thl.thl_advertlibrary.utils;

public class WebH5Init {

    public static String channel;
    public static String applicationId;
    public static String versionName;
    public static int versionCode;
    public static String brand;

    public static void init(String channel, String applicationId, String versionName, int versionCode, String brand) {
        WebH5Init.channel = channel;
        WebH5Init.applicationId = applicationId;
        WebH5Init.versionName = versionName;
        WebH5Init.versionCode = versionCode;
        WebH5Init.brand = brand;
    }
}
