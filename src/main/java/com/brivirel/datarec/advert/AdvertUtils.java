/*
 * Looks up locally stored, enabled adverts by placement, draws one into an ImageView and sends
 * taps to an action chosen by the advert's numeric type. The container overload builds the image
 * (plus a close button for the "float" placement) and hands off to the ImageView overload. That
 * overload loads the picture from advert_param_0, wires the tap to clickAdvert, then calls the
 * two-argument showAdvert, so each drawn advert logs one display event to MobclickAgent and
 * AD_statistics. clickAdvert likewise logs a click event after its action.
 */
package com.brivirel.datarec.advert;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivirel.datarec.R;
import com.brivirel.datarec.ad_banner.AD_statistics;
import com.brivirel.datarec.ad_banner.AdDownloadService;
import com.brivirel.datarec.ad_banner.WebPageActivity;
import com.green.mainlibrary.utils.DeviceUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.wechatutils.WechatHelper;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.litepal.LitePal;

/**
 * Description:广告控件
 */
public class AdvertUtils {

    /**
     * Filters LitePal rows on advert_location and is_open "1"; the "" + concatenation turns a null
     * location into the literal string "null" instead of binding null.
     */
    public static List<AdvertModel> searchAdvert(String advert_location) {
        return LitePal.where("advert_location =? and is_open =?", "" + advert_location, "1").find(AdvertModel.class);
    }


    /**
     * Same filter as searchAdvert, but returns a single row instead of a list.
     */
    public static AdvertModel searchFirstAdvert(String advert_location) {
        return LitePal.where("advert_location =? and is_open =?", "" + advert_location, "1").findFirst(AdvertModel.class);
    }


    /**
     * 在容器中添加图片并展示广告，悬浮广告另加关闭按钮
     *
     * @param activity   上下文
     * @param advert     广告信息
     * @param rl_content 广告容器
     */
    public static void showAdvert(final Activity activity, final AdvertModel advert, RelativeLayout rl_content) {
        ImageView motherImg = new ImageView(activity);
        // Inserted at index 0 so the image draws beneath anything added later, such as the close
        // button.
        rl_content.addView(motherImg, 0);
        // getLayoutParams is non-null here only because addView has already given the child
        // default params.
        ViewGroup.LayoutParams layoutParams = motherImg.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        motherImg.setLayoutParams(layoutParams);
        // FIT_XY stretches the picture to fill the container, ignoring its aspect ratio.
        motherImg.setScaleType(ImageView.ScaleType.FIT_XY);
        // Only the "float" placement gets a close button; it is added after the image so it sits
        // on top.
        if (TextUtils.equals(advert.getAdvert_location(), "float")) {
            ImageView backDelete = new ImageView(activity);
            rl_content.addView(backDelete);
            backDelete.setImageResource(R.drawable.ic_remove);
            ViewGroup.LayoutParams layoutParams1 = backDelete.getLayoutParams();
            layoutParams1.width = activity.getResources().getDimensionPixelSize(R.dimen.x30);
            layoutParams1.height = activity.getResources().getDimensionPixelSize(R.dimen.x30);
            backDelete.setLayoutParams(layoutParams1);
            backDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes every child, image and button alike; the container itself stays in
                    // the layout.
                    rl_content.removeAllViews();
                }
            });
        }
        // Passes null for the title view, so this path never sets any text.
        showAdvert(activity, advert, motherImg,null);
    }

    public static void showAdvert(final Activity context, final AdvertModel advert, ImageView motherImg, TextView motherTv) {
        // For type 7 the device id is written into param_0 on the AdvertModel passed in, so the
        // change stays on that object after this call.
        if (advert.getAdvert_type() == 7) {
            advert.setAdvert_param_0(advert.getAdvert_param_0() + "&device_id=" + DeviceUtil.getDeviceId(context));
        } else if (advert.getAdvert_type() == 5) {
            // For type 5 each display sends a GET to param_1, and the response is ignored.
            HttpUtils.doGetAsyn(advert.getAdvert_param_1(), new HttpUtils.CallBack() {
                @Override
                public void onRequestComplete(String result) {
                }
            });
        }
        // Glide loads asynchronously, so the display is logged below before the picture has
        // necessarily appeared.
        Glide.with(motherImg).load(advert.getAdvert_param_0()).into(motherImg);
        if (motherTv != null) {
            motherTv.setText(advert.getAdvert_title());
        }
        motherImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertUtils.clickAdvert(context, advert);
            }
        });
        showAdvert(context, advert);
    }

    /**
     * Logs the display under the advert's aid to both analytics sinks.
     */
    public static void showAdvert(Activity activity, AdvertModel advert) {
        MobclickAgent.onEvent(activity, "Ad_display", advert.getAid());
        AD_statistics.clickRate(activity, advert.getAid(), "展示");
    }

    /**
     * Types 0, 1, 2, 3, 5 and 7 start an action; 4, 6, 8 and any unlisted type only log. The click
     * is logged afterwards in every case.
     */
    public static void clickAdvert(final Activity activity, AdvertModel advert) {
        //0：html网页；1：市场apk；2：apk文件下载；3、微信小程序；4：展示图；
        // 5：广州图霸；6：广点通；7：推啊；8：ali百川；

        switch (advert.getAdvert_type()) {
            case 0:
                Log.d("=======", "html");
                // browser_open 0 opens the in-app WebPageActivity; any other value opens an
                // external browser.
                if (advert.getBrowser_open() == 0) {
                    WebPageActivity.openActivity(activity, advert.getAdvert_param_1(), advert.getAdvert_title());
                } else {
                    Log.d("=======", "用外部浏览器打开");
                    WebPageActivity.openUrlByBrowser(activity, advert.getAdvert_param_1());
                }
                break;
            case 1:
                Log.d("=======", "应用市场apk下载");
                // If the package in param_1 is installed it is launched. Otherwise param_2 is
                // split on commas, and the first installed entry goes with param_1 to
                // DeviceUtil.goToMarket. Example: with param_2 "a,b" and only b installed, b is
                // used.
                if (DeviceUtil.isAppInstalled(advert.getAdvert_param_1())) {
                    activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(advert.getAdvert_param_1()));
                } else {
                    String[] pkgs = advert.getAdvert_param_2().split(",");
                    if (pkgs != null) {
                        for (String pkg : pkgs) {
                            if (DeviceUtil.isAppInstalled(pkg)) {
                                DeviceUtil.goToMarket(activity, advert.getAdvert_param_1(), pkg);
                                break;
                            }
                        }
                    }
                }
                break;
            case 2:
                Log.d("=======", "apk（文件）下载");
                // The service starts only once both storage permissions are granted; a refusal
                // does nothing. Because the request is asynchronous, the click is logged before
                // the answer arrives.
                new RxPermissions(activity)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(granted -> {
                            if (granted) {
                                Intent intent = new Intent(activity, AdDownloadService.class);
                                intent.putExtra("downloadUrl", advert.getAdvert_param_1());
                                activity.startService(intent);
                            }
                        });
                break;
            case 3:
                Log.d("=======", "微信小程序");
                WechatHelper.toSmallProgram(activity, advert.getAdvert_param_2(), advert.getAdvert_param_1());
                break;
            case 4:
                Log.d("=======", "展示图");
                break;
            case 5:
                Log.d("=======", "广州图霸");
                // Type 5 opens param_2 rather than param_1, then reports the tap with a GET to
                // param_3 whose response is ignored.
                if (advert.getBrowser_open() == 0) {
                    WebPageActivity.openActivity(activity, advert.getAdvert_param_2(), advert.getAdvert_title());
                } else {
                    WebPageActivity.openUrlByBrowser(activity, advert.getAdvert_param_2());
                }
                HttpUtils.doGetAsyn(advert.getAdvert_param_3(), new HttpUtils.CallBack() {
                    @Override
                    public void onRequestComplete(String result) {
                    }
                });
                break;
            case 6:
                Log.d("=======", "广点通");
                break;
            case 7:
                Log.d("=======", "推啊");
                if (advert.getBrowser_open() == 0) {
                    // The device id is joined with "&", so it extends a query string that param_1
                    // is expected to already carry.
                    WebPageActivity.openActivity(activity, advert.getAdvert_param_1() + "&device_id=" + DeviceUtil.getDeviceId(activity), advert.getAdvert_title());
                } else {
                    WebPageActivity.openUrlByBrowser(activity, advert.getAdvert_param_1() + "&device_id=" + DeviceUtil.getDeviceId(activity));
                }
                break;
            case 8:
                Log.d("=======", "ali百川");
                break;
        }

        // Runs after the switch whatever the type, including types that did nothing.
        MobclickAgent.onEvent(activity, "Ad_Click", advert.getAid());
        AD_statistics.clickRate(activity, advert.getAid(), "点击");

    }


}
