/**
 * Stand-in for the maker's WeChat helper (not served by any registry). Sign-in hands back the user set by
 * the system properties standin.wx.openid (+ standin.wx.nickname, standin.wx.avatar), or reports failure
 * when standin.wx.openid is unset. Pay is a billing stand-in: unpaid (onFailed) unless a test has called
 * setTestPayResult(true). Share and mini programs go to the real SDK's IWXAPI made for the app id in
 * standin.wx.appid. Results are posted on the main thread.
 */
package com.thl.wechatutils;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.green.mainlibrary.app.BaseApplication;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.thl.wechatutils.bean.WXUserInfo;
import com.thl.wechatutils.bean.WxPayInfo;

public class WechatHelper {

    private static boolean testPayResult;

    /** For tests only: whether the next payments are answered as paid. */
    public static void setTestPayResult(boolean paid) {
        testPayResult = paid;
    }

    private static IWXAPI createApi(Context context) {
        return WXAPIFactory.createWXAPI(context, System.getProperty("standin.wx.appid", ""));
    }

    public static void toWechatlogin(FragmentManager fragmentManager, final WXchatListener listener) {
        final String openId = System.getProperty("standin.wx.openid");
        final String nickname = System.getProperty("standin.wx.nickname", "");
        final String avatar = System.getProperty("standin.wx.avatar", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (openId == null || openId.isEmpty()) {
                    listener.onFailed(new Exception("微信登录失败"));
                } else {
                    listener.onLoginSuccess(new WXUserInfo(openId, nickname, avatar));
                }
            }
        });
    }

    public static void toWechatPay(FragmentManager fragmentManager, WxPayInfo payInfo, final WXchatListener listener) {
        final boolean paid = testPayResult;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onSuccess("支付成功");
                } else {
                    listener.onFailed(new Exception("未支付"));
                }
            }
        });
    }

    public static void toWechatShare(FragmentManager fragmentManager, final WXchatListener listener) {
        final IWXAPI api = createApi(BaseApplication.getContext());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.toShare(api);
                listener.onSuccess("分享成功");
            }
        });
    }

    public static void toSmallProgram(Context context, String userName, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        createApi(context).sendReq(req);
    }
}
