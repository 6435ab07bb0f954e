package com.ralvaria.data.app;

import android.os.Build;

import com.ralvaria.data.BuildConfig;
import com.ralvaria.data.R;
import com.green.mainlibrary.app.BaseApplication;
import com.green.mainlibrary.config.HttpConfig;
import com.green.mainlibrary.info.PackageUtil;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.config.AppBuildConfig;
import com.thl.thl_advertlibrary.utils.WebH5Init;

public class MyApplication  extends BaseApplication {

    @Override
    public void onCreate() {
        // Base setup runs first, then the library inits below, each given the package name, version
        // name, version code and channel from BuildConfig.
        super.onCreate();
        //初始化包名、版本号和渠道
        PackageUtil.init(BuildConfig.APPLICATION_ID, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, BuildConfig.FLAVOR);
        //初始化广告
        AppBuildConfig.init(BuildConfig.APPLICATION_ID, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, BuildConfig.FLAVOR);
        // Assigned before initAdvert runs, so the value is already in place during that call.
        AdvertConfig.GENERAL_HOST_BUSS = HttpConfig.bussi_url;
        // Read from resources so the ad library uses the localized app name.
        AdvertConfig.appName = getResources().getString(R.string.app_name);
        AdvertConfig.initAdvert(this, "");
        //初始化WebH5信息
        WebH5Init.init(BuildConfig.FLAVOR, BuildConfig.APPLICATION_ID, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, Build.BRAND);
    }

}
