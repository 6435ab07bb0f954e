/*
 * Wraps an advert record as a banner entry and returns the whole AdvertModel as the banner's url,
 * so image loaders can cast it back and read its fields.
 */
package com.ralvaria.data.banner;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;

public class BannerImageInfo extends SimpleBannerInfo {

    private AdvertModel bannerRes;

    public BannerImageInfo(AdvertModel resIndexImage) {
        this.bannerRes = resIndexImage;
    }

    @Override
    public Object getXBannerUrl() {
        return bannerRes;
    }

    @Override
    public String getXBannerTitle() {
        return bannerRes.getAdvert_title();
    }

}
