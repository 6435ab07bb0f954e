/**
 * Stand-in for the maker's QQ helper (not served by any registry). Sign-in hands back the user set by the
 * system properties standin.qq.openid (+ standin.qq.nickname, standin.qq.avatar), or reports failure when
 * standin.qq.openid is unset. Share keeps the share parameters in lastShare and reports success.
 * Results are posted on the main thread.
 */
package com.thl.tencentutils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TencentHelper {

    /** The parameters of the last share handed over. */
    public static Bundle lastShare;

    public static void toTencentlogin(Context context, final TencentListener listener) {
        final String openId = System.getProperty("standin.qq.openid");
        final String nickname = System.getProperty("standin.qq.nickname", "");
        final String avatar = System.getProperty("standin.qq.avatar", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (openId == null || openId.isEmpty()) {
                    listener.onFailed(new Exception("QQ登录失败"));
                } else {
                    listener.onLoginSuccess(new QQUserInfo(nickname, avatar), openId);
                }
            }
        });
    }

    public static void toTencentShare(Context context, Bundle params, final TencentListener listener) {
        lastShare = params;
        Log.d("TencentHelper", "share: " + params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess("分享成功");
            }
        });
    }
}
