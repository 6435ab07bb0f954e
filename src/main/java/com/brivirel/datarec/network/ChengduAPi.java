/*
 * Declares the Retrofit endpoints of a second backend under /api/v1; each returns a cold
 * Observable of BaseChengduEntity that ChengduHttpMethod subscribes to on the io scheduler. The
 * token resource carries the session by HTTP verb: POST creates it through phone or third-party
 * login, GET reads the user behind it, PUT binds a phone and DELETE logs out. DELETE on the user
 * resource removes the account.
 */
package com.brivirel.datarec.network;

import com.brivirel.datarec.bean.response.Res_Consumer;
import com.brivirel.datarec.bean.response.Res_Share;
import com.brivirel.datarec.bean.response.Res_VipData;
import com.brivirel.datarec.bean.response.Res_login;
import com.green.mainlibrary.retrofit.http.bean.BaseChengduEntity;
import com.green.mainlibrary.retrofit.http.bean.BaseChengduList;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ChengduAPi {
    //第三方登录
    @FormUrlEncoded
    @POST("/api/v1/token/third")
    Observable<BaseChengduEntity<Res_login>> thirdLogin(@Field("type") String type,
                                                        @Field("device_type") String device_type,
                                                        @Field("device_id") int device_id,
                                                        @Field("openid") String openid,
                                                        @Field("nickname") String nickname,
                                                        @Field("avatar") String avatar
    );

    //手机登录
    @FormUrlEncoded
    @POST("/api/v1/token")
    Observable<BaseChengduEntity<Res_login>> login(@Field("device_type") String device_type,
                                                   @Field("device_id") String device_id,
                                                   @Field("mobile") String mobile);
    //获取用户信息
    @GET("/api/v1/token")
    Observable<BaseChengduEntity<Res_login>> getLoginInfo();
    /**
     * 检查Token
     */
    @GET("/api/v1/token/status")
    Observable<BaseChengduEntity<Object>> checkToken();

    //获取产品价格
    @GET("/api/v1/products")
    Observable<BaseChengduEntity<BaseChengduList<Res_VipData>>> getProducts();

    //创建订单
    @FormUrlEncoded
    @POST("/api/v1/order")
    Observable<BaseChengduEntity<Object>> order(@Field("pay_type") String pay_type,
                                          @Field("item_id") int item_id
    );
    //退出登录
    @DELETE("/api/v1/token")
    Observable<BaseChengduEntity<Object>> logout();

    //注销账户
    @DELETE("/api/v1/user")
    Observable<BaseChengduEntity<Object>> doCancel();

    /**
     * Feedback maps message to the content part and contact to the mobile part; Retrofit drops the
     * file part when it is null, which is what ChengduHttpMethod.suggestion passes.
     */
    @Multipart
    @POST("/api/v1/feedback")
    Observable<BaseChengduEntity<Object>> suggestion(@Part("content") String message,
                                              @Part("mobile") String contact,
                                              @Part MultipartBody.Part file);

    @GET("/api/v1/share")
    Observable<BaseChengduEntity<Res_Share>> shareConfig();

    @GET("/api/v1/kefu")
    Observable<BaseChengduEntity<Res_Consumer>> getConsumer();

    /**
     * Unlike the form calls, the phone number goes in the query string of a PUT.
     */
    @PUT("/api/v1/token")
    Observable<BaseChengduEntity<Object>> bindMobie(@Query("phone") String phone);

    @PUT("/api/v1/user/third")
    Observable<BaseChengduEntity<Object>> bindThird(@Query("phone") String phone);
}
