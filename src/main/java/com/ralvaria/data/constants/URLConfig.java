/*
 * Holds fixed web page addresses as public static strings that other code reads directly, with no
 * instance needed.
 */
package com.ralvaria.data.constants;

/**
 * The fields are not final, so any code can reassign them at runtime.
 */
public class URLConfig {
    /** 会员说明 */
    public static String vipUrl = "http://www.apphost.example/c1d5a0cd-83c9-43e4-96ff-2c48a6f14b21.html";

    /** 用户使用协议 */
    public static String userManifestUrl = "http://www.apphost.example/72ff255d-617e-4d5c-bbda-17e2089ff926.html";

    /** 用户使用协议分享地址 */
    public static String userManifestShareUrl = "http://www.apphost.example/7149f526-3b80-406d-9dd1-bebd87d94a97.html";
    /**隐私协议**/
    public static String PRIVACY_POLICY ="http://www.apphost.example/40b9cfab-3101-4c41-aabe-c495d1ec5a6d.html";
    /**
     * Points to a different page than userManifestUrl, though both are labelled as a user
     * agreement.
     */
    public static String USER_AGREEMENT ="http://www.apphost.example/583dec75-e554-40da-9716-59491fd41fd6.html";
}
