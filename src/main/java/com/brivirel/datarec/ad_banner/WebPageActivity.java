/*
 * Shows a web page in a WebView with a title bar and a load-progress bar, and hosts the
 * RemoteInvokeService bridge under the name js_appInvoke. The URL and title come from intent
 * extras written by openActivity or RemoteInvokeService.nextPageUrl. getBundleExtras reads the URL
 * and initView finds the views; initData then sets up the WebView and loads the URL, so it depends
 * on both having run first. Link taps load in the same WebView, APK links go to AdDownloadService,
 * and the bridge stays only on pages whose host matches the opening URL. Back steps through the
 * WebView history before closing.
 */
package com.brivirel.datarec.ad_banner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brivirel.datarec.R;
import com.green.mainlibrary.app.BaseActivity;
import com.tino.tino_statusbar.StatusBarUtils;

import tino.library.customeview.CustomTitleBar;

/**
 * 只能显示网络链接的WebView
 */
public class WebPageActivity extends BaseActivity {

    public static final String TAG_URL = "url";
    public static final String TAG_TITLE = "title";
    /**
     * Passed on to RemoteInvokeService, which stores it.
     */
    public static final String TAG_CONTENT = "content";

    private CustomTitleBar awCtvTitle;
    private WebView wvShow;
    private ProgressBar progressBar;
    private int downloadCount = 0;
    /**
     * The opening URL; its host decides which later pages keep the script bridge.
     */
    private String url;

    /**
     * Feeds page-load progress into the progress bar and hides the bar once a load reports 100.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }

        }
    };

    public static void openActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra(TAG_URL, url);
        intent.putExtra(TAG_TITLE, title);
        activity.startActivity(intent);
    }

    /***
     * 打开浏览器
     *
     * @param url
     */
    public static void openUrlByBrowser(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Hands the URL to whichever app handles ACTION_VIEW. startActivity throws
        // ActivityNotFoundException when no app can handle it.
        activity.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Only the URL is read here; the title and content extras are read later from getIntent.
        url = extras.getString(TAG_URL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webpage;
    }

    @Override
    protected void initView() {
        awCtvTitle = findViewById(R.id.aw_ctv_title);
        wvShow = findViewById(R.id.wv_show);
        progressBar = findViewById(R.id.progress_bar);
    }

    @Override
    protected void initData() {
        initWebView();
        StatusBarUtils.setPaddingStatusBar(mContext).setTextBlack(true);
    }

    @Override
    protected void initEvent() {
        awCtvTitle.setLeftIconOnClickListener(v -> {
            finish();
        });
    }

    /***
     * 初始化webview
     */
    private void initWebView() {
        // 将打开APP的服务朝js注入代码，只给打开的页面所在站点
        RemoteInvokeService invokeService = new RemoteInvokeService(this, getIntent().getStringExtra(TAG_CONTENT));
        // Registered before the first load so the opening page can call it. Later navigations
        // decide per host in shouldOverrideUrlLoading.
        wvShow.addJavascriptInterface(invokeService, "js_appInvoke");

        WebSettings settings = wvShow.getSettings();
        settings.setJavaScriptEnabled(true);//设置JS是否可用

        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH); //优先加载可视页面
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(true);
        settings.setBlockNetworkImage(false);
        settings.setSupportMultipleWindows(false);
        settings.setBlockNetworkImage(false);
        settings.setNeedInitialFocus(false);

        wvShow.setWebChromeClient(chromeClient);

        wvShow.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation passes through here and true is always returned, so the WebView
                // never loads a URL on its own. A URL the WEB_URL pattern rejects is neither
                // loaded nor downloaded.
                if (Patterns.WEB_URL.matcher(url).matches()) {
                    //下载apk文件
                    if (url.contains(".apk")) {
                        Intent downloadService = new Intent(mContext, AdDownloadService.class);
                        downloadService.putExtra("downloadUrl", url);
                        startService(downloadService);

                    } else {
                        // Compares hosts only, not scheme, port or path. A page on the opening
                        // URL's host gets the bridge back, and a page on any other host loses it
                        // before it loads.
                        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebPageActivity.this.url).getHost())) {
                            view.addJavascriptInterface(invokeService, "js_appInvoke");
                        } else {
                            view.removeJavascriptInterface("js_appInvoke");
                        }
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();   // 证书无效时不加载
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title comes from the intent, so it stays the same on every page loaded in
                // this view.
                String title = getIntent().getStringExtra(TAG_TITLE);
                awCtvTitle.setTitle(title);

            }
        });

        // First load, made once the bridge, settings and both clients are in place.
        wvShow.loadUrl(url);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding the lifecycle calls pauses and resumes the WebView's own processing together
        // with the activity.
        wvShow.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wvShow.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops loading and detaches the clients before destroying the WebView. Any exception is
        // printed, so super.onDestroy still runs.
        try {
            wvShow.stopLoading();
            wvShow.removeAllViews();
            wvShow.setWebChromeClient(null);
            wvShow.setWebViewClient(null);
            wvShow.destroy();
            wvShow = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and closes the activity only when no history is
        // left.
        if (wvShow.canGoBack()) {
            wvShow.goBack();
        } else {
            finish();
        }
    }
}
