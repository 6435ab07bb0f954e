/**
 * Stand-in for the maker's advert library (not served by any registry): advert settings. The advert
 * service is a plain stand-in, so nothing is fetched and freeTimeModel stays null unless set.
 */
package com.thl.thl_advertlibrary.config;

import android.content.Context;

import com.thl.thl_advertlibrary.network.bean.FreeTimeModel;

public class AdvertConfig {

    public static String GENERAL_HOST_BUSS;
    public static String appName;
    public static FreeTimeModel freeTimeModel;

    public static void initAdvert(Context context, String key) {
    }
}
