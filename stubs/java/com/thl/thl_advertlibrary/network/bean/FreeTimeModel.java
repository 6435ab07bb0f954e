/** Stand-in for the maker's advert library (not served by any registry): the app's advert-side configuration. */
package com.thl.thl_advertlibrary.network.bean;

public class FreeTimeModel {

    private String F_BeianUrl;
    private String F_BeianCode;
    private String F_PayConfirm;
    private int custom_id;
    private String custom_nickname;
    private String custom_url;
    private String custom_img;

    public String getF_BeianUrl() {
        return F_BeianUrl;
    }

    public String getF_BeianCode() {
        return F_BeianCode;
    }

    public String getF_PayConfirm() {
        return F_PayConfirm;
    }

    public int getCustom_id() {
        return custom_id;
    }

    public String getCustom_nickname() {
        return custom_nickname;
    }

    public String getCustom_url() {
        return custom_url;
    }

    public String getCustom_img() {
        return custom_img;
    }
}
