/*
 * Declares the HTTP endpoints that Retrofit turns into RxJava calls for two groups of routes. The
 * first covers account, membership, payment and feedback under /api; the second covers version
 * check, device info, click, run log and advert routes under /Browser and /LR_WaterMark. Each
 * method returns a cold Observable, so no request is sent until something subscribes. Which base
 * URL a call reaches depends on the factory that builds the proxy: MyHttpMethod uses
 * RetrofitFactory for /api and RetrofitFactory_Buss for the rest. Replies come wrapped in
 * BaseEntity or BaseModel, except the raw download and the untyped weather and upload calls.
 */
package com.brivirel.datarec.network;

import com.brivirel.datarec.bean.ClickRateModel;
import com.brivirel.datarec.bean.response.Res_Share;
import com.brivirel.datarec.bean.response.Res_UserInfo;
import com.brivirel.datarec.bean.response.Res_login;
import com.brivirel.datarec.bean.response.Res_vip;
import com.brivirel.datarec.bean.response.Res_vipConfig;
import com.green.mainlibrary.retrofit.http.bean.BaseEntity;
import com.green.mainlibrary.retrofit.http.bean.BaseModel;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface APIFunction {
    @POST("/api/login")
    Observable<BaseEntity<Res_login>> login(@Query("code") String code,
                                            @Query("account") String account,
                                            @Query("avatar") String avatar,
                                            @Query("nickname") String nickname,
                                            @Query("mobile") String mobile,
                                            @Query("device_type") String device_type,
                                            @Query("device_id") String device_id
    );
    @POST("/api/logout")
    Observable<BaseEntity<Object>> logout();

    @POST("/api/checkToken")
    Observable<BaseEntity<Object>> checkToken();

    @POST("/api/checkMember")
    Observable<BaseEntity<Res_vip>> checkMember();

    @POST("/api/baseInfo")
    Observable<BaseEntity<Res_UserInfo>> baseInfo();

    @POST("/api/getConfig")
    Observable<BaseEntity<List<Res_vipConfig>>> getConfig();
    /**
     * pay_type and config_id are plain strings, and the reply body is an untyped Object, so the
     * caller reads the payment payload itself.
     */
    @POST("/api/payOrder")
    Observable<BaseEntity<Object>> payOrder(@Query("pay_type") String pay_type,
                                             @Query("config_id") String config_id);
    @POST("/api/shareConfig")
    Observable<BaseEntity<Res_Share>> shareConfig();

    @POST("/api/editBaseInfo")
    Observable<BaseEntity<Res_UserInfo>> editBaseInfo(@Query("mobile") String mobile,
                                                      @Query("qq") String qq,
                                                      @Query("wx") String wx,
                                                      @Query("nickname") String nickname,
                                                      @Query("avatar_url") String avatar_url);
    @Multipart
    @POST("/api/suggestion")
    Observable<BaseEntity<Object>> suggestion(@Part("message") String message,
                                              @Part("contact") String contact,
                                              @Part MultipartBody.Part file);

    /**
     * Same shape as suggestion but posted to /test/test.
     */
    @Multipart
    @POST("/test/test")
    Observable<BaseEntity<Object>> suggestion2(@Part("message") String message,
                                              @Part("contact") String contact,
                                              @Part MultipartBody.Part file);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);


    /**
     * The path has no leading slash, so it resolves against the base URL's path rather than the
     * host root; the argument is URL-encoded into {city_name}.
     */
    @POST("weather/{city_name}")
    Observable<Object> getWeather(@Path("city_name") String weather);

    @Multipart
    @POST("服务器地址")   //参数要告诉服务器这是一个文件
    Observable<Object> imageUpload(@Part MultipartBody.Part description);

    @Multipart
    @POST("服务器地址")  //参数要告诉服务器这是多个文件
    Observable<Object> imagesUpload(@Part() List<MultipartBody.Part> description);


    /**
     * 版本号检测
     * **/
    @GET("/Browser/AppData/GetNewapk")
    Observable<BaseModel<Object>> GetNewapk(@Query("appname") String appname, @Query("channel") String channel);
    /**
     * 版本号检测
     * **/
    @GET("/Browser/AppData/GetNewapkmd5")
    Observable<BaseModel<Object>> GetNewapkmd5(@Query("appname") String appname, @Query("channel") String channel);
    /**
     * 版本号检测
     * **/
    @POST("/Browser/AppData/GetNewapkPost")
    Observable<BaseModel<Object>> GetNewapkPost(@Query("appname") String appname, @Query("channel") String channel);

    /**
     * 用户信息收集
     * **/
    @Multipart
    @POST("/Browser/AppData/PhoneInfo")
    Observable<BaseModel<Object>>  PhoneInfo(@Part("stringBaseEntity") String stringBaseEntity,
                                             @Part("stringInfoEntity") String stringInfoEntity);
    /**
     * 点击信息上报
     * **/
    @POST("/Browser/AppData/InfoView")
    Observable<BaseModel<Object>>  InfoView(@Query("strEntity") ClickRateModel model);
    /**
     * 运行日志上报
     * **/
    @POST("/Browser/AppApi/RunLog_Code")
    Observable<BaseModel<Object>>  PhoneInfoCode1(@Query("code") String code,@Query("stringEntity") String stringEntity);

    /**
     * 用户信息收集
     * **/
    @Multipart
    @POST("/Browser/AppData/PhoneInfo")
    Observable<BaseModel<Object>>  PhoneInfo(@PartMap Map<String, RequestBody> params);

    /**
     * 用户信息收集
     * **/
    @Multipart
    @POST("/Browser/AppData/PhoneInfoCode")
    Observable<BaseModel<Object>>  PhoneInfoCode(@Part("stringBaseEntity") String stringBaseEntity,
                                             @Part("stringInfoEntity") String stringInfoEntity);

    /**
     * 用户信息收集
     * **/
    @Multipart
    @POST("/Browser/AppData/PhoneInfoCode")
    Observable<BaseModel<Object>>  PhoneInfoCode(@PartMap Map<String, RequestBody> params);

    /**
     * 全部广告
     * **/
    @GET("/LR_WaterMark/AppData/GetAllAdList")
    Observable<BaseModel<List<AdvertModel>>> updateAllAdvert(@Query("appName") String appName);

    /**
     * 内部广告
     * **/
    @GET("/LR_WaterMark/AppData/GetInnerAdList")
    Observable<BaseModel<List<AdvertModel>>> GetInnerAdList(@Query("itemCode") String itemCode, @Query("appName") String appName);

}
