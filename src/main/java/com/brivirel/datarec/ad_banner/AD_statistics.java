/*
 * Reports an advert click to a remote statistics endpoint. clickRate reads the stored user id and
 * fills a ClickRateModel with it, the app's package name, version code and channel, plus the
 * caller's info id and extra value. It then posts the model through APIFunction.InfoView on the IO
 * scheduler and does nothing with the response.
 */
package com.brivirel.datarec.ad_banner;

import android.content.Context;

import com.brivirel.datarec.bean.ClickRateModel;
import com.brivirel.datarec.network.APIFunction;
import com.green.mainlibrary.info.PackageUtil;
import com.green.mainlibrary.retrofit.base.BaseObserver;
import com.green.mainlibrary.retrofit.http.RetrofitFactory_Buss;
import com.green.mainlibrary.retrofit.http.bean.BaseModel;
import com.green.mainlibrary.utils.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/***
 * 广告统计使用事件
 */
public class AD_statistics {
    /***
     * 广告点击率统计使用事件
     * @param info_id
     * @param info_1
     */
    public static void clickRate(Context context,String info_id, String info_1) {
        // The "" argument is the default passed for a missing user_id key, so a report is still
        // built when no id is stored.
        String user_id = (String) SPUtils.get(context, "user_id", "");
        ClickRateModel clickRateModel = new ClickRateModel();
        clickRateModel.setF_CreateUserId(user_id);
        clickRateModel.setF_AppName(PackageUtil.getInstance().getPackageName());
        clickRateModel.setF_VersionCode(PackageUtil.getInstance().getVersionCode());
        clickRateModel.setF_InfoId(info_id);
        clickRateModel.setF_Info1(info_1);
        clickRateModel.setF_Channel(PackageUtil.getInstance().getChannel());

        // Subscribing starts the request at once, and the method returns before it finishes. The
        // result is observed on the main thread, but onNext is empty.
        RetrofitFactory_Buss.getInstance().create(APIFunction.class).InfoView(clickRateModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> objectBaseModel) {

                    }
                });
    }

}
