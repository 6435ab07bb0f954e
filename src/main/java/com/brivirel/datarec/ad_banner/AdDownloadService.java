/*
 * Background service that downloads an APK given as the downloadUrl extra and hands the file to
 * the installer. onStartCommand keeps an in-memory list of URLs with a download in flight, so
 * repeated starts for the same URL are ignored. The download callback removes the URL again on
 * success or failure, and a successful install request also stops the service.
 */
package com.brivirel.datarec.ad_banner;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.brivirel.datarec.network.MyHttpMethod;
import com.green.mainlibrary.ad_banner.ApplicationUtil;
import com.green.mainlibrary.ad_banner.MyDownloadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告页面的后台下载服务
 */
public class AdDownloadService extends Service {

    private Context mContext;
    /**
     * URLs with a download in progress. The list lives only as long as this service instance,
     * since onCreate starts it empty.
     */
    private List<String> downloadUrlList;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        downloadUrlList = new ArrayList<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent, and so no URL.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String downloadUrl = intent.getStringExtra("downloadUrl");
        // A URL already in the list is skipped, so starting the service twice with the same link
        // runs one download.
        if (!downloadUrlList.contains(downloadUrl)) {
            doDownLoad(intent);
            downloadUrlList.add(downloadUrl);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 下载、安装apk
     */
    private void doDownLoad(Intent intent) {
        String downloadUrl = intent.getStringExtra("downloadUrl");
        // Saves into the external cache directory, and falls back to the internal cache when
        // getExternalCacheDir returns null because external storage is unavailable.
        MyHttpMethod.doDownload(downloadUrl, mContext.getExternalCacheDir() == null ? mContext.getCacheDir().getPath() : mContext.getExternalCacheDir().getPath(), new MyDownloadCallback() {
            @Override
            public void onSuccess(String filePath) {
                ApplicationUtil.installApk(mContext, filePath);
                // Stopping the service ends this instance, and the next onCreate rebuilds the list
                // empty.
                mContext.stopService(intent);
                downloadUrlList.remove(downloadUrl);
            }

            @Override
            public void inProgress(int progress) {
                // Only a progress value of exactly 1 shows the start toast.
                if (progress == 1)
                    Toast.makeText(mContext, "开始下载", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed() {
                // Removing the URL on failure lets a later request for the same URL try again.
                downloadUrlList.remove(downloadUrl);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("AdDownloadService", "onDestroy() called");
    }
}
