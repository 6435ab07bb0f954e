/*
 * Bridge object whose @JavascriptInterface methods page scripts can call once WebPageActivity
 * registers it as js_appInvoke. Through it a page can close the hosting activity, show a toast,
 * start AdDownloadService for a URL, or open another WebPageActivity.
 */
package com.brivirel.datarec.ad_banner;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * WebView与java交互
 */
public class RemoteInvokeService {

    private Activity mContext;
    private String content;

    public RemoteInvokeService(Activity context, String content) {
        this.mContext = context;
        this.content = content;
    }

    /**
     * 关闭界面
     */
    @JavascriptInterface
    public void close() {
        mContext.finish();
    }

    @JavascriptInterface
    public void login() {
        Toast.makeText(mContext, "去登录", Toast.LENGTH_SHORT).show();
        // The isFinishing check avoids a second finish call when the activity is already closing.
        if (!mContext.isFinishing()) {
            mContext.finish();
        }
    }

    /**
     * 打开对话框
     *
     * @param tips
     */
    @JavascriptInterface
    public void dialog(String tips) {
        Toast.makeText(mContext, tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * 打开下载服务
     *
     * @param downloadUrl
     */
    @JavascriptInterface
    public void downloadFile(String downloadUrl) {
        Intent downloadService = new Intent(mContext, AdDownloadService.class);
        // This extra key must match the one AdDownloadService reads. The service ignores a URL it
        // is already downloading.
        downloadService.putExtra("downloadUrl", downloadUrl);
        mContext.startService(downloadService);
    }

    /**
     * 进入下一个页面
     *
     * @param url
     * @param title
     */
    @JavascriptInterface
    public void nextPageUrl(String url, String title) {
        // Opens a new activity instead of navigating the current WebView. Backing out of it
        // returns to this page.
        Intent intent = new Intent(mContext, WebPageActivity.class);
        intent.putExtra(WebPageActivity.TAG_URL, url);
        intent.putExtra(WebPageActivity.TAG_TITLE, title);
        mContext.startActivity(intent);
    }

}
