/** Stand-in for the maker's QQ helper (not served by any registry): results of sign-in and share. */
package com.thl.tencentutils;

public abstract class TencentListener {

    public void onLoginSuccess(QQUserInfo userInfo, String openId) {
    }

    public void onSuccess(String msg) {
    }

    public abstract void onFailed(Exception e);
}
