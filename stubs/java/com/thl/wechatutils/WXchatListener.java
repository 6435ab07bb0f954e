/** Stand-in for the maker's WeChat helper (not served by any registry): results of sign-in, pay and share. */
package com.thl.wechatutils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.thl.wechatutils.bean.WXUserInfo;

public abstract class WXchatListener {

    public void onLoginSuccess(WXUserInfo info) {
    }

    public void onSuccess(String body) {
    }

    public void toShare(IWXAPI api) {
    }

    public abstract void onFailed(Exception e);
}
