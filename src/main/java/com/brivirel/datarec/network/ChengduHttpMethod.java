/*
 * Static entry points that run each second-backend request off the main thread and deliver the
 * result on it. Each method builds an API proxy from RetrofitFactory_chengdu, subscribes on
 * Schedulers.io() and observes on AndroidSchedulers.mainThread(), so BaseObserver callbacks may
 * touch views. The methods that take an observer hand the reply straight to it. The Context
 * overload of getUserInfo consumes the reply itself: it stores the login in CoreData and the token
 * in SPUtils, then posts an RxBus event.
 */
package com.brivirel.datarec.network;

import android.content.Context;

import com.blankj.rxbus.RxBus;
import com.brivirel.datarec.bean.request.Req_login;
import com.brivirel.datarec.bean.response.Res_Consumer;
import com.brivirel.datarec.bean.response.Res_Share;
import com.brivirel.datarec.bean.response.Res_VipData;
import com.brivirel.datarec.bean.response.Res_login;
import com.brivirel.datarec.constants.CoreData;
import com.brivirel.datarec.constants.RxBusTag;
import com.green.mainlibrary.retrofit.base.BaseObserver;
import com.green.mainlibrary.retrofit.http.RetrofitFactory_chengdu;
import com.green.mainlibrary.retrofit.http.bean.BaseChengduEntity;
import com.green.mainlibrary.retrofit.http.bean.BaseChengduList;
import com.green.mainlibrary.utils.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChengduHttpMethod {
    //手机登录
    public static void doLogin(Req_login req_model, BaseObserver<BaseChengduEntity<Res_login>> subscriber) {
        String mobile = req_model.getMobile();
        String device_id = req_model.getDevice_id();
        // Phone login reads only mobile and device_id from the request, and device_type is fixed
        // to "1".
        RetrofitFactory_chengdu.getInstence().create(ChengduAPi.class)
                .login("1", device_id,mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }
    //第三方登录
    public static void doThirdLogin(Req_login req_model, BaseObserver<BaseChengduEntity<Res_login>> subscriber) {
        String type = req_model.getType();
        String openId = req_model.getOpenId();
        String nickname = req_model.getNickname();
        String avatar = req_model.getAvatar();
        // Sends type, openId, nickname and avatar from the request, fixes device_type to "1" and
        // sets the numeric device_id to 1 regardless of the request's device id.
        RetrofitFactory_chengdu.getInstence().create(ChengduAPi.class)
                .thirdLogin(type, "1", 1,openId, nickname,avatar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    //获取用户信息
    public static void getUserInfo(BaseObserver<BaseChengduEntity<Res_login>> subscriber) {
        // Leaves handling of the user record to the caller; the Context overload below stores it
        // instead.
        RetrofitFactory_chengdu.getInstence().create(ChengduAPi.class)
                .getLoginInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Refreshes the stored login without a caller-supplied observer. The reply updates CoreData
     * and the saved token, and the rest of the app learns of it only through the RxBus post.
     */
    public static void getUserInfo(Context mContext) {
        RetrofitFactory_chengdu.getInstence().create(ChengduAPi.class)
                .getLoginInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseChengduEntity<Res_login>>() {
                    @Override
                    public void onNext(BaseChengduEntity<Res_login> entity) {
                        // A reply whose isSuccess() is false is ignored, which leaves the previous
                        // CoreData login and saved token in place.
                        if (entity.isSuccess()) {
                            Res_login res_login = entity.getData();
                            CoreData.setRes_login(res_login);
                            // The token is saved under the key "token"; the observer holds
                            // mContext until the reply arrives.
                            SPUtils.put(mContext, "token", res_login.getToken());
                            // Posts under the PAY_SUCCESS tag after CoreData has been updated, so
                            // subscribers on that tag see the refreshed login; the payload is the
                            // fixed string "123".
                            RxBus.getDefault().post("123", RxBusTag.PAY_SUCCESS);
                        }
                    }
                });
    }
    //检查token
    public static void checkToken(BaseObserver<BaseChengduEntity<Object>> subscriber) {
        RetrofitFactory_chengdu.getInstence().create(ChengduAPi.class)
                .checkToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    //获取产品
    public static void getProducts(BaseObserver<BaseChengduEntity<BaseChengduList<Res_VipData>>> subscriber) {
        RetrofitFactory_chengdu.getInstence().create(ChengduAPi.class)
                .getProducts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    //创建订单
    public static void order(String pay_type, int item_id, BaseObserver<BaseChengduEntity<Object>> subscriber) {
        // pay_type and item_id go out as form fields, and the reply body is untyped.
        RetrofitFactory_chengdu.getInstence().create(ChengduAPi.class)
                .order(pay_type,item_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    //退出登录
    public static void logout(BaseObserver<BaseChengduEntity<Object>> subscriber) {
        RetrofitFactory_chengdu.getInstence().create(ChengduAPi.class)
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //注销账户
    public static void doCancle(BaseObserver<BaseChengduEntity<Object>> subscriber) {
        // logout deletes the session token, while this deletes the user account; neither method
        // touches CoreData or the saved token.
        RetrofitFactory_chengdu.getInstence().create(ChengduAPi.class)
                .doCancel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    //建议
    public static void suggestion(String message,
                                  String contact, BaseObserver<BaseChengduEntity<Object>> subscriber){
        // Feedback goes out with no attachment: null is passed for the file part, and Retrofit
        // leaves it out of the multipart body.
        RetrofitFactory_chengdu.getInstence().create(ChengduAPi.class)
                .suggestion(message,contact,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public static void shareConfig(BaseObserver<BaseChengduEntity<Res_Share>> subscriber) {
        RetrofitFactory_chengdu.getInstence().create(ChengduAPi.class)
                .shareConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public static void getConsumer(BaseObserver<BaseChengduEntity<Res_Consumer>> subscriber) {
        RetrofitFactory_chengdu.getInstence().create(ChengduAPi.class)
                .getConsumer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
