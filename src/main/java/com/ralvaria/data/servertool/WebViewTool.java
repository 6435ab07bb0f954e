/*
 * Configures a WebView for an in-app page and loads it. setProgressBar is optional and chainable.
 * The chrome client reads the field on every progress update, so a bar set after loading starts
 * still takes effect from the next update. The chooser's callback is handed to ServerH5Activity
 * through a static field, so only one upload can wait at a time, and a newer request replaces an
 * older one.
 */
package com.ralvaria.data.servertool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Sets up the customer service WebView: JavaScript and storage on, links stay in the view, the
 * progress bar follows loading, and a file chooser from the page is answered through
 * ServerH5Activity.onActivityResult (request code 1).
 */
public class WebViewTool {

    private ProgressBar progressBar;

    public WebViewTool setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        return this;
    }

    /**
     * Loads url in webView. A non-empty userAgent is appended to the WebView's own user agent.
     * The chooser is started from webView's context, which must be the activity.
     */
    public void setUrl(String url, WebView webView, String userAgent) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        if (!TextUtils.isEmpty(userAgent)) {
            // Appends to the agent rather than replacing it, so the WebView's default agent is
            // kept. Example: a userAgent of X gives "<default agent> X".
            settings.setUserAgentString(settings.getUserAgentString() + " " + userAgent);
        }
        // A bare WebViewClient makes link taps load inside this view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // At 100 the bar hides. Any lower value shows it again, so each new page load
                    // brings the bar back.
                    progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // The callback waits in the activity until onActivityResult answers it.
                ServerH5Activity.mUploadCallbackAboveL = filePathCallback;
                // createIntent builds the picker from the page's accept types. Wrapping it in a
                // chooser lets the user pick which app serves it.
                Intent intent = fileChooserParams.createIntent();
                ((Activity) view.getContext()).startActivityForResult(Intent.createChooser(intent, "选择文件"), 1);
                // Returning true tells WebView the callback is now held here and will be answered
                // later. Returning false would leave the request to default handling.
                return true;
            }
        });
        webView.loadUrl(url);
    }
}
