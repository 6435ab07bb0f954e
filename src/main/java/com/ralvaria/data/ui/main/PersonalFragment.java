/*
 * Personal-center screen showing the user's avatar, name and VIP status, plus entries for sharing,
 * feedback, account actions, cache clearing and a local data wipe. onResume rebuilds the header
 * from CoreData's login record, and a payment-success bus event reruns it. initShare loads the
 * server's share settings into res_share and starts a background download of the icon into
 * bitmapImage, and the WeChat and QQ share paths read these later. Logout and successful account
 * cancellation both blank the stored token, drop the login record and open LoginActivity.
 */
package com.ralvaria.data.ui.main;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.blankj.rxbus.RxBus;
import com.bumptech.glide.Glide;
import com.brivirel.datarec.bean.response.Res_Share;
import com.brivirel.datarec.bean.response.Res_login;
import com.brivirel.datarec.constants.CoreData;
import com.brivirel.datarec.constants.RxBusTag;
import com.brivirel.datarec.network.ChengduHttpMethod;
import com.ralvaria.data.R;
import com.ralvaria.data.app.MyApplication;
import com.ralvaria.data.constants.URLConfig;
import com.ralvaria.data.custom.dialog.ShareDialog;
import com.ralvaria.data.dialog.WithdraDialog;
import com.ralvaria.data.ui.AboutUsActivity;
import com.ralvaria.data.ui.ConsumerActivity;
import com.ralvaria.data.ui.LoginActivity;
import com.ralvaria.data.ui.SuggestionActivity;
import com.green.mainlibrary.app.BaseFragment;
import com.green.mainlibrary.retrofit.base.BaseObserver;
import com.green.mainlibrary.retrofit.http.bean.BaseChengduEntity;
import com.green.mainlibrary.utils.BitmapUtils;
import com.green.mainlibrary.utils.CacheDataUtils;
import com.green.mainlibrary.utils.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.thl.tencentutils.TencentHelper;
import com.thl.tencentutils.TencentListener;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.wechatutils.WXchatListener;
import com.thl.wechatutils.WechatHelper;

import java.util.Timer;
import java.util.TimerTask;

import tino.library.customeview.CustomSettingItem;

public class PersonalFragment extends BaseFragment {

    private CustomSettingItem fpCsiShare;
    private CustomSettingItem fpCsiUs;
    private CustomSettingItem fpCsiSuggestion;
    private TextView fpTvName;
    private TextView fpTvVip;
    private CardView fvpCvAvatar;
    private ImageView pfIvAvatar;
    private Button fpTvExit;
    private CustomSettingItem fpTvCache;
    private CustomSettingItem fpTvConsumer;
    private CustomSettingItem fpCsiCancel;
    private CustomSettingItem fp_as_withdraw;
    private ProgressDialog loadingDialog;
    private CustomSettingItem as_csi_user_private;
    private CustomSettingItem as_csi_user_private_share;

    /**
     * Starts as an empty object so the share actions have an object to read before the config
     * request returns. It is replaced with the server data on success.
     */
    private Res_Share res_share = new Res_Share();
    /**
     * Written from the background thread started in initShare, and stays null until that download
     * finishes.
     */
    private Bitmap bitmapImage;     //分享缩略图
    private WithdraDialog withdraDialog;


    @Override
    protected void initView(View inflate) {


        fpCsiShare = inflate.findViewById(R.id.fp_csi_share);
        fpCsiUs = inflate.findViewById(R.id.fp_csi_us);
        fpCsiSuggestion = inflate.findViewById(R.id.fp_csi_suggestion);
        fpTvName = inflate.findViewById(R.id.fp_tv_name);
        fpTvVip = inflate.findViewById(R.id.fp_tv_vip);
        fvpCvAvatar = inflate.findViewById(R.id.fvp_cv_avatar);
        pfIvAvatar = inflate.findViewById(R.id.pf_iv_avatar);
        fpTvExit = inflate.findViewById(R.id.fp_tv_exit);
        fpTvCache = inflate.findViewById(R.id.fp_tv_cache);
        fpTvConsumer = inflate.findViewById(R.id.fp_tv_consumer);
        fpCsiCancel = inflate.findViewById(R.id.fp_csi_cancel);
        fp_as_withdraw = inflate.findViewById(R.id.fp_as_withdraw);
        as_csi_user_private = inflate.findViewById(R.id.as_csi_user_private);
        as_csi_user_private_share = inflate.findViewById(R.id.as_csi_user_private_share);
    }

    @Override
    protected void initData() {
        // Hidden at first. onResume then shows it only when a login record exists.
        fpCsiCancel.setVisibility(View.GONE);//注销账号

        initShare();
        initRxBus();
    }

    @Override
    protected void initEvent() {
        // Both privacy-list entries open a web page in the ad library's web activity under a fixed
        // title.
        as_csi_user_private.setOnClickListener(view -> Fhad_WebPageActivity.openActivity(requireActivity(), URLConfig.userManifestUrl, "个人信息清单"));
        as_csi_user_private_share.setOnClickListener(view -> Fhad_WebPageActivity.openActivity(requireActivity(), URLConfig.userManifestShareUrl, "第三方共享个人信息清单"));
        pfIvAvatar.setOnClickListener(view -> {
            // Tapping the avatar takes the same path as logout, so a logged-in user who taps it is
            // logged out and sent to LoginActivity.
            gotoLogin();
        });
        //关于我们
        fpCsiUs.setOnClickListener(view -> {
            readyGo(AboutUsActivity.class);
        });
        //建议反馈
        fpCsiSuggestion.setOnClickListener(view -> {
            readyGo(SuggestionActivity.class);
        });
        //分享
        fpCsiShare.setOnClickListener(view -> {
            ShareDialog shareDialog = new ShareDialog(mContext, new ShareDialog.SharedListener() {
                @Override
                public void sharedToWXFriend() {
                    doSharedToWX();
                }

                @Override
                public void sharedToQQFriend() {
                    doSharedToQQ();
                }
            });
            shareDialog.show();
        });
        //退出登录
        fpTvExit.setOnClickListener(view -> gotoLogin());
        //账号注销
        fpCsiCancel.setOnClickListener(view -> doCancel());
        //缓存清除
        fpTvCache.setOnClickListener(v -> {
            try {
                String cacheSize = CacheDataUtils.getTotalCacheSize(mContext);
                CacheDataUtils.clearAllCache(mContext);
                Toast.makeText(mContext, "成功清除缓存：" + cacheSize, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        //消费记录
        fpTvConsumer.setOnClickListener(view -> {
            readyGo(ConsumerActivity.class);
        });

        fp_as_withdraw.setOnClickListener(view -> {
            showWithdraDialog();
        });
    }

    private void showWithdraDialog() {
        // A new dialog is built on every tap, replacing the reference held in withdraDialog.
        withdraDialog = new WithdraDialog(this.getContext(), R.style.Dialog_Fullscreen);
        withdraDialog.setOkCall(new WithdraDialog.OkCall() {
            @Override
            public void OkCall() {
                // The wipe starts only through this OK callback.
                CancelData();
            }
        });
        withdraDialog.show();

    }

    private void CancelData() {

        // Shows a progress message. After a one-second delay on a Timer thread, it dismisses the
        // message and calls clearApplicationUserData, which erases all of the app's local data,
        // including the stored token and cache, and ends the app's process.
        loadingDialog = new ProgressDialog(this.getContext());
        loadingDialog.setMessage("清除中，请稍后。。。");
        loadingDialog.show();
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ((ActivityManager) MyApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();

            }
        }, 1000);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A null login record means logged out. The header falls back to the default avatar and
        // placeholder text, and the exit button turns into a login button.
        if (CoreData.getRes_login() == null) {
            //未登录
            pfIvAvatar.setImageDrawable(getResources().getDrawable(R.drawable.img_id_default));
            fpTvName.setText("未登录");
            fpTvVip.setText("未登录，请先登录");
            fpTvExit.setText("点击登录");
            fpCsiCancel.setVisibility(View.GONE);

        } else {
            fpCsiCancel.setVisibility(View.VISIBLE);
            Res_login res_login = CoreData.getRes_login();

            // Glide loads the avatar URL from the login record into the image view asynchronously.
            Glide.with(mContext).load(res_login.getAvatar()).into(pfIvAvatar);
            fpTvName.setText(res_login.getNickname());
            fpTvExit.setText("退出登录");

            // VIP users see the expiry text from the login record, while other logged-in users see
            // a plain logged-in label.
            if (res_login.isIsVip()) {//是VIP
                fpTvVip.setText(res_login.getVipExpireText());
            } else {
                fpTvVip.setText("已登录");
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the PAY_SUCCESS subscription made in initRxBus so onResume is not called on a
        // destroyed fragment.
        RxBus.getDefault().unregister(this);
    }

    /*
     * 退出登陆，清除本地缓存信息
     */
    private void gotoLogin() {
        // Local state is cleared and LoginActivity opened before the logout request is sent. The
        // user is therefore logged out locally whatever the server answers, and the reply is
        // ignored.
        SPUtils.put(mContext, "token", "");//没登录情况下对token值进行清空
        CoreData.setRes_login(null);
        readyGo(LoginActivity.class);
        ChengduHttpMethod.logout(new BaseObserver<BaseChengduEntity<Object>>() {
            @Override
            public void onNext(BaseChengduEntity<Object> objectBaseChengduEntity) {

            }
        });
    }

    /*
     * 账号注销
     */
    private void doCancel() {
        // The confirmation dialog cannot be cancelled, so the user must pick yes or no. Only yes
        // sends the cancellation request.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage("是否确认注销？（注销账户后所有数据都将删除）");
        dialogBuilder.setPositiveButton("是", (di, i) -> {
            ChengduHttpMethod.doCancle(new BaseObserver<BaseChengduEntity<Object>>() {
                @Override
                public void onNext(BaseChengduEntity<Object> objectBaseChengduEntity) {
                    // On success, the same local cleanup as gotoLogin runs, but no logout request
                    // is sent. On failure, the server's message is shown and the user stays logged
                    // in.
                    if (objectBaseChengduEntity.isSuccess()) {
                        //如果注销成功，则执行退出登录操作
                        SPUtils.put(mContext, "token", "");//没登录情况下对token值进行清空
                        CoreData.setRes_login(null);
                        readyGo(LoginActivity.class);
                    } else {
                        Toast.makeText(mContext, objectBaseChengduEntity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
        dialogBuilder.setNegativeButton("否", null);
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    /**
     * 分享配置
     */
    private void initShare() {
        ChengduHttpMethod.shareConfig(new BaseObserver<BaseChengduEntity<Res_Share>>() {
            @Override
            public void onNext(BaseChengduEntity<Res_Share> entity) {
                if (entity.isSuccess()) {
                    res_share = entity.getData();
                    // An isSwitch of 0 hides the share entry, and any other value shows it.
                    if (res_share.getIsSwitch() == 0) {
                        //分享开关
                        fpCsiShare.setVisibility(View.GONE);
                    } else {
                        fpCsiShare.setVisibility(View.VISIBLE);
                    }
                    //获得分享图片icon
                    new Thread(() -> {
                        // The icon URL is turned into a bitmap on a separate thread to keep that
                        // work off the main thread. The result is only stored, for later use as
                        // the WeChat thumbnail.
                        bitmapImage = BitmapUtils.url2Bitmap(res_share.getIcon());
                    }).start();
                } else {
                    fpCsiShare.setVisibility(View.GONE);//配置错误，显示关闭
                }
            }

            @Override
            public void onError(Throwable e) {
                // A request error hides the share entry, just as a non-success response does.
                fpCsiShare.setVisibility(View.GONE);
            }


        });
    }

    /**
     * 分享到微信好友
     */
    final void doSharedToWX() {
        // The share payload is built inside toShare, once the helper supplies the WeChat API
        // object. It reads res_share and bitmapImage at that moment, not when the dialog opened.
        WechatHelper.toWechatShare(mContext.getFragmentManager(), new WXchatListener() {
            @Override
            public void toShare(IWXAPI api) {
                WXWebpageObject wxWebpageObject = new WXWebpageObject();
                wxWebpageObject.webpageUrl = res_share.getUrl();

                WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
                msg.title = res_share.getTitle();
                msg.description = res_share.getDescription();

                // Uses whatever bitmap the initShare download has stored by now.
                msg.setThumbImage(bitmapImage);

                SendMessageToWX.Req req = new SendMessageToWX.Req();

                req.transaction = "supplier";
                req.message = msg;
                // WXSceneSession sends the page to a single chat rather than to Moments.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }

            @Override
            public void onSuccess(String msg) {
                Log.d("========", "wxShare---onSuccess:" + msg);
            }

            @Override
            public void onFailed(Exception e) {
                Log.d("========", "wxShare---onFailed:" + e.getMessage());
            }
        });
    }

    /**
     * 分享到QQ
     */
    final void doSharedToQQ() {
        //要分享的网络URL
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", res_share.getTitle());
        params.putString("summary", res_share.getDescription());
        params.putString("targetUrl", res_share.getUrl());
        // QQ receives the icon as a URL, so this path does not depend on bitmapImage.
        params.putString("imageUrl", res_share.getIcon());
        params.putString("appName", getString(R.string.app_name));
        params.putInt("cflag", 2);
        TencentHelper.toTencentShare(mContext, params, new TencentListener() {
            @Override
            public void onSuccess(String msg) {
                Log.d("===========", "onSuccess:" + msg);
            }

            @Override
            public void onFailed(Exception e) {
                Log.d("============", "onFailed:" + e.getMessage());
            }
        });
    }

    private void initRxBus() {
        RxBus.getDefault().subscribe(this, RxBusTag.PAY_SUCCESS, new RxBus.Callback<String>() {
            @Override
            public void onEvent(String msg) {
                // Calls onResume directly so the header rereads the login record and redraws name,
                // avatar and VIP text after a payment.
                PersonalFragment.this.onResume();
            }
        });
    }
}
