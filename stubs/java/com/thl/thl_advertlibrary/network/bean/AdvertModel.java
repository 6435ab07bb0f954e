/** Stand-in for the maker's advert library (not served by any registry): one advert as stored locally. */
package com.thl.thl_advertlibrary.network.bean;

import org.litepal.crud.LitePalSupport;

public class AdvertModel extends LitePalSupport {

    private String aid;
    private String advert_location;
    private String advert_title;
    private int advert_type;
    private int browser_open;
    private String is_open;
    private String advert_param_0;
    private String advert_param_1;
    private String advert_param_2;
    private String advert_param_3;

    public String getAid() {
        return aid;
    }

    public String getAdvert_location() {
        return advert_location;
    }

    public String getAdvert_title() {
        return advert_title;
    }

    public int getAdvert_type() {
        return advert_type;
    }

    public int getBrowser_open() {
        return browser_open;
    }

    public String getAdvert_param_0() {
        return advert_param_0;
    }

    public void setAdvert_param_0(String advert_param_0) {
        this.advert_param_0 = advert_param_0;
    }

    public String getAdvert_param_1() {
        return advert_param_1;
    }

    public String getAdvert_param_2() {
        return advert_param_2;
    }

    public String getAdvert_param_3() {
        return advert_param_3;
    }
}
