/*
 * Holds process-wide static login state: the last login response and which WeChat flow, LOGIN or
 * BIND, is under way (LOGIN until set). The values live only as long as the process and are read
 * and written without synchronization.
 */
package com.brivirel.datarec.constants;

import com.brivirel.datarec.bean.response.Res_login;

public class CoreData {
    public static String IMG_PATH = "img_path";

    public enum WX_Type {
        LOGIN, BIND
    }

    private static WX_Type wx_type = WX_Type.LOGIN;
    private static Res_login res_login;
    public static Res_login getRes_login() {
        return res_login;
    }

    public static void setRes_login(Res_login res_login) {
        CoreData.res_login = res_login;
    }

    public static void setWxType(WX_Type wx_type) {
        CoreData.wx_type = wx_type;
    }

    public static WX_Type getWx_type() {
        return wx_type;
    }
}
