/*
 * Static wrappers that start first-backend requests through two Retrofit factories, plus a file
 * download through OkHttpUtils. Account, share, membership, pay and profile calls use
 * RetrofitFactory; device info, run log and advert calls use RetrofitFactory_Buss. Each Retrofit
 * call subscribes on Schedulers.io(), and most also observe on the main thread. doLogin and both
 * PhoneInfoCode uploads skip observeOn, so their observers are called off the main thread.
 * doDownload instead reports progress, failure and the saved path through a MyDownloadCallback.
 */
package com.brivirel.datarec.network;

import com.brivirel.datarec.bean.request.Req_login;
import com.brivirel.datarec.bean.response.Res_Share;
import com.brivirel.datarec.bean.response.Res_UserInfo;
import com.brivirel.datarec.bean.response.Res_login;
import com.brivirel.datarec.bean.response.Res_vip;
import com.brivirel.datarec.bean.response.Res_vipConfig;
import com.green.mainlibrary.ad_banner.MyDownloadCallback;
import com.green.mainlibrary.retrofit.base.BaseObserver;
import com.green.mainlibrary.retrofit.http.RetrofitFactory;
import com.green.mainlibrary.retrofit.http.RetrofitFactory_Buss;
import com.green.mainlibrary.retrofit.http.bean.BaseEntity;
import com.green.mainlibrary.retrofit.http.bean.BaseModel;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.http.Query;

public class MyHttpMethod {
    private static String URL = "http://api.example";
    private static String WEATHER_URL = "https://restapi.amap.com";

    //登录
    public static void doLogin(Req_login req_model, BaseObserver<BaseEntity<Res_login>> subscriber) {
        String type  = req_model.getType();
        String openId  = req_model.getOpenId();
        String avatar  = req_model.getAvatar();
        String nickname  = req_model.getNickname();
        String mobile  = req_model.getMobile();
        String device_id  = req_model.getDevice_id();
        // Request fields fill APIFunction.login by position: type goes to code, openId to account,
        // then avatar, nickname and mobile, with device_type fixed to "1". There is no observeOn,
        // so the observer must not touch views directly.
        RetrofitFactory.getInstance().create(APIFunction.class)
                .login(
                        type,
                        openId,
                        avatar,
                        nickname,
                        mobile,
                        "1",
                        device_id
                )
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
    //分享配置
    public static void shareConfig(BaseObserver<BaseEntity<Res_Share>> subscriber) {
        RetrofitFactory.getInstance().create(APIFunction.class)
                .shareConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //检测token
    public static void checkToken(BaseObserver<BaseEntity<Object>> subscriber) {
        RetrofitFactory.getInstance().create(APIFunction.class)
                .checkToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    //检测会员
    public static void checkMember(BaseObserver<BaseEntity<Res_vip>> subscriber) {
        RetrofitFactory.getInstance().create(APIFunction.class)
                .checkMember()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    //用户基本信息
    public static void baseInfo(BaseObserver<BaseEntity<Res_UserInfo>> subscriber) {
        RetrofitFactory.getInstance().create(APIFunction.class)
                .baseInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    //获取充值项
    public static void getConfig(BaseObserver<BaseEntity<List<Res_vipConfig>>> subscriber) {
        // The purchasable options arrive as a list, delivered on the main thread.
        RetrofitFactory.getInstance().create(APIFunction.class)
                .getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    //支付下单
    public static void payOrder(@Query("pay_type") String pay_type,
                                @Query("config_id") String config_id, BaseObserver<BaseEntity<Object>> subscriber) {
        // Both values go out as query parameters of APIFunction.payOrder, and the reply body is
        // untyped.
        RetrofitFactory.getInstance().create(APIFunction.class)
                .payOrder(pay_type,config_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    //绑定手机号码
    public static void bind(String mobile, String qq,
                                 String wx, String nickname,
                                 String avatar_url, BaseObserver<BaseEntity<Res_UserInfo>> subscriber) {
        // Sends all five profile fields to editBaseInfo; any null field is omitted from the query
        // string.
        RetrofitFactory.getInstance().create(APIFunction.class)
                .editBaseInfo(mobile,qq,wx,nickname,avatar_url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    //退出登录
    public static void doLogout() {
    }
    //上传信息
    public static void PhoneInfoCode(Map<String, RequestBody> map, BaseObserver<BaseModel<Object>> subscriber) {
        // Each map key becomes a part name and each RequestBody that part's content; the reply
        // reaches the observer off the main thread.
        RetrofitFactory_Buss.getInstance().create(APIFunction.class)
                .PhoneInfoCode(map)
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
    //上报运行日志
    public static void PhoneInfoCode1(String  stringEntity) {
        // A fire-and-forget run log upload with the code fixed to "1": the observer's onNext
        // discards the reply, so the caller gets no result.
        RetrofitFactory_Buss.getInstance().create(APIFunction.class)
                .PhoneInfoCode1("1",stringEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> objectBaseModel) {

                    }
                });
    }

    //上传信息
    public static void PhoneInfoCode(String stringBaseEntity,
                                     String stringInfoEntity, BaseObserver<BaseModel<Object>> subscriber) {
        // The String-part overload of the upload above, also without observeOn.
        RetrofitFactory_Buss.getInstance().create(APIFunction.class)
                .PhoneInfoCode(stringBaseEntity,stringInfoEntity)
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
    /**
     * Downloads url into destFileDir through OkHttpUtils rather than Retrofit. The file name is
     * the URL's tail from its last slash, so a URL ending "a/app.apk" gives "/app.apk"; url must
     * contain a slash, or substring(-1) throws.
     */
    public static void doDownload(String url, String destFileDir, MyDownloadCallback downloadCallback) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(destFileDir, url.substring(url.lastIndexOf("/"))) {
                    // onBefore is empty, so no start event reaches downloadCallback; its first
                    // signal is progress, failure or success.
                    @Override
                    public void onBefore(Request request, int id) {
                    }
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Scales progress to a whole percent; the cast truncates, so 0.456 gives
                        // 45.6, which becomes 45.
                        int schedule = (int) (progress * 100);
                        downloadCallback.inProgress(schedule);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The caller hears of the failure, so it can drop the URL and retry.
                        e.printStackTrace();
                        downloadCallback.onFailed();
                    }

                    // The callback receives the saved file's path as a String, not the File
                    // itself.
                    @Override
                    public void onResponse(File response, int id) {
                        //文件下载完成
                        downloadCallback.onSuccess(response.getPath());
                    }
                });
    }
    /**
     * Fetches the advert list through RetrofitFactory_Buss, keyed only by appName, and delivers
     * the result on the main thread.
     */
    public static void updateAllAdvert(String appName,BaseObserver<BaseModel<List<AdvertModel>>> baseObserver){
        RetrofitFactory_Buss.getInstance()
                .create(APIFunction.class)
                .updateAllAdvert(appName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }
}
