/*
 * Hosts a customer-service web page in a WebView and passes the user's identity to it through the
 * page URL. initView copies the service account's id, nickname and image from
 * AdvertConfig.freeTimeModel into fields. It then hands the URL from getContactUrl, together with
 * the progress bar, to WebViewTool to load. getContactUrl also keeps a stable device id and user
 * id in default shared preferences. Activity results with request code 1 are passed as URIs to the
 * static ValueCallback.
 */
package com.ralvaria.data.servertool;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivirel.datarec.bean.response.Res_login;
import com.brivirel.datarec.constants.CoreData;
import com.ralvaria.data.BuildConfig;
import com.ralvaria.data.R;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import java.util.UUID;

/**
 * @Des 客服网页
 */
public class ServerH5Activity extends AppCompatActivity {

    private WebView mWebView;
    /**
     * These defaults are replaced in initView before getContactUrl reads them.
     */
    public int customId = -124;
    public String customNickname = "";
    public String customAvatar = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    private void initView() {

        // These fields must be filled before getContactUrl runs below, because the URL embeds
        // customId, customNickname and customAvatar.
        customId = AdvertConfig.freeTimeModel.getCustom_id();
        customNickname = AdvertConfig.freeTimeModel.getCustom_nickname();
        customAvatar = AdvertConfig.freeTimeModel.getCustom_img();

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ImageView ivBreak = findViewById(R.id.ivSErverBreak);
        mWebView = findViewById(R.id.wvAgreement);
        ivBreak.setOnClickListener(v -> finish());
        WebViewTool webViewTool = new WebViewTool();
        webViewTool.setProgressBar(findViewById(R.id.pbNumber)).setUrl(getContactUrl(), mWebView,"");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView once the activity is torn down, releasing its resources.
        mWebView.destroy();
    }

    private String getContactUrl(){
        String appName = getString(R.string.app_name);
        String androidReqPermission = "1";

        Res_login res_login = CoreData.getRes_login();

        // A logged-in user's uid is sent as text; for example, uid 42 gives "42".
        String userId = "0";
        if(res_login!=null){
            userId = res_login.getUid()+"";
        }

        // The device id is generated once as a random UUID and reused from preferences on later
        // calls.
        String deviceId = PreferenceManager.getDefaultSharedPreferences(this).getString("my_device_id", null);
        if(TextUtils.isEmpty(deviceId)){
            deviceId = UUID.randomUUID().toString();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("my_device_id",deviceId).apply();
        }

        // Without a login, the user id is the stored newUserId or, failing that, the current time
        // in milliseconds, and it is stored so later visits send the same id. With a login, the
        // uid overwrites the stored value, so a later logged-out visit reuses it.
        if(res_login == null){
            userId = PreferenceManager.getDefaultSharedPreferences(this).getString("newUserId", null);
            if(TextUtils.isEmpty(userId)){
                userId =  System.currentTimeMillis() + "";
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("newUserId", userId).apply();
        }else{
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("newUserId", userId).apply();
        }

        // A missing avatar or nickname falls back to a default image link and 游客. Each value is
        // URL-encoded, so spaces, & and ? in it stay inside its parameter.
        return AdvertConfig.freeTimeModel.getCustom_url() + "?user_id="+Uri.encode(userId)+
                "&device_id="+Uri.encode(deviceId)+"&avatar="+Uri.encode(res_login == null || TextUtils.isEmpty(res_login.getAvatar()) ? "https://assets.example/chat/imgs/ic_yonghu.png": res_login.getAvatar())+
                "&nickname="+Uri.encode(res_login == null || TextUtils.isEmpty(res_login.getNickname()) ? "游客":res_login.getNickname())+
                "&package_name=com.example.data&custom_id="+ customId +"&custom_nickname= "+ Uri.encode(customNickname) +"&custom_avatar="+ Uri.encode(customAvatar) +
                "&app_name="+Uri.encode(appName)+"&app_version="+BuildConfig.VERSION_NAME+
                "&custom_img="+Uri.encode(AdvertConfig.freeTimeModel.getCustom_img())+"&android_req_permission="+androidReqPermission;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // With no pending callback there is nothing to answer, so the result is dropped.
            if (mUploadCallbackAboveL==null){
                return;
            }
            // Only request code 1 with RESULT_OK yields URIs from UrlList.getList; any other
            // result is answered with null.
            if (requestCode==1&&resultCode==RESULT_OK){
                Uri[]results = new UrlList().getList(intent,imageUri);
                mUploadCallbackAboveL.onReceiveValue(results);
            }else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }catch (Exception e){
            // Exceptions raised while reading the result are printed and swallowed, so the
            // activity keeps running.
            e.printStackTrace();
        }
    }

    /**
     * Static, so it is shared across instances; it is passed to UrlList.getList together with the
     * result intent.
     */
    public static Uri imageUri;

    public static ValueCallback<Uri[]> mUploadCallbackAboveL;

    private int getLayoutId() {
        return R.layout.activity_service_h5;
    }

}
