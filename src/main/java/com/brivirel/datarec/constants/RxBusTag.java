/*
 * String tags that pair RxBus posts with their subscribers; both sides must use the same tag.
 */
package com.brivirel.datarec.constants;

public class RxBusTag {
    public static String OUT_EVENT="outEvent";
    public static String DO_WX_LOGIN = "doWxLogin";
    public static String PAY_EVENT = "pay_event";
    public static String APP_UNINSTALL = "app_uninstall";
    public static String PAY_SUCCESS = "pay_success";
    public static String PAY_LOGIN = "pay_login";

}
