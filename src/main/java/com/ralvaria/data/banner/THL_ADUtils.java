/*
 * Fills a banner with the adverts found under the "banner" key and starts it scrolling. It
 * installs a click handler that opens the tapped advert and an image loader that draws each advert
 * from its first parameter and reports it as shown. The loader remembers which adverts it has
 * already reported, so each is reported at most once per call even though pages are redrawn
 * repeatedly.
 */
package com.ralvaria.data.banner;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.brivirel.datarec.advert.AdvertUtils;

import java.util.ArrayList;
import java.util.List;

public class THL_ADUtils {

    /** 展示广告  -  广告  */
    public static void showAdvertModel(AppCompatActivity activity, XBanner xBanner){
        List<AdvertModel> advertModels = AdvertUtils.searchAdvert("banner");
        xBanner.setOnItemClickListener((banner, model, view, position) -> {
            // Only BannerImageInfo entries are acted on, and only when the lookup returned at
            // least one advert.
            if (model instanceof BannerImageInfo && advertModels != null && advertModels.size() > 0){
                AdvertUtils.clickAdvert(activity, (AdvertModel) ((BannerImageInfo) model).getXBannerUrl());
            }
        });
        List<AdvertModel> showAdvertModel = new ArrayList<>();
        xBanner.loadImage((banner, model, view, position) -> {
            ImageView imageView = (ImageView) view;
            if (model instanceof BannerImageInfo){
                AdvertModel advertModel = (AdvertModel) ((BannerImageInfo) model).getXBannerUrl();
                Glide.with(view.getContext()).load(advertModel.getAdvert_param_0()).into(imageView);
                // The contains check uses AdvertModel equality, so later loads of the same page
                // skip the show report.
                if (!showAdvertModel.contains(advertModel)){
                    showAdvertModel.add(advertModel);
                    AdvertUtils.showAdvert(activity, advertModel, imageView, null);
                }
            }
        });
        // With no adverts the banner gets no data, but auto-play is still started below.
        if (advertModels != null && advertModels.size() > 0){
            List<BannerImageInfo> bannerImageInfos = new ArrayList<>();
            for (AdvertModel model : advertModels){
                bannerImageInfos.add(new BannerImageInfo(model));
            }
            xBanner.setBannerData(bannerImageInfos);
        }
        xBanner.startAutoPlay();
    }

}
