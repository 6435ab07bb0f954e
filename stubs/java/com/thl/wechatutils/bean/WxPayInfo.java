/** Stand-in for the maker's WeChat helper (not served by any registry): the WeChat pay parameters of an order. */
package com.thl.wechatutils.bean;

import com.google.gson.annotations.SerializedName;

public class WxPayInfo {

    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;
}
