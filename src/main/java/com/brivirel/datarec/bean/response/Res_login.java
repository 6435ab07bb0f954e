/*
 * Holds the logged-in user's session and profile as parsed from the login reply, plus one display
 * string derived from them.
 */
package com.brivirel.datarec.bean.response;

/**
 * Login reply, filled by Gson from {"token","uid","nickname","avatar","isVip","vip_expire_time"}.
 * vip_expire_time may be null when the user is not a VIP.
 */
public class Res_login {

    private String token;
    private int uid;
    private String nickname;
    private String avatar;
    private boolean isVip;
    private String vip_expire_time;

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Named isIsVip because the field itself already starts with is.
     */
    public boolean isIsVip() {
        return isVip;
    }

    /**
     * Text for the member line: the expiry date for a VIP, otherwise 未开通会员.
     */
    public String getVipExpireText() {
        // Only isVip picks the branch. A VIP whose vip_expire_time is null gets 会员到期：null, because
        // string concatenation prints null.
        if (isVip) {
            return "会员到期：" + vip_expire_time;
        }
        return "未开通会员";
    }
}
