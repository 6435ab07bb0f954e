/*
 * Adapts an AdvertModel to XBanner's item type so that adverts can be shown as banner pages.
 */
package com.brivirel.datarec.ad_banner;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;

/***
 * banner item
 */
public class BannerImageInfo extends SimpleBannerInfo {
    private AdvertModel bannerRes;

    public BannerImageInfo(AdvertModel bannerRes) {
        this.bannerRes = bannerRes;
    }

    @Override
    public Object getXBannerUrl() {
        // Returns the whole advert model rather than an image address, and THL_ADUtils casts it
        // back to AdvertModel.
        return bannerRes;
    }

    @Override
    public String getXBannerTitle() {
        return bannerRes.getAdvert_title();
    }
}
