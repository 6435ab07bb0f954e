/*
 * Fills an XBanner with adverts from AdvertUtils.searchAdvert("banner"), in two styles.
 * loadLoopBanner builds the page list and falls back to a single local placeholder image when
 * there are no adverts. It lets AdvertUtils render each advert into a RelativeLayout page, and
 * routes taps either to an advert click report or to the placeholder listener. showAdvertModel
 * loads each advert's image with Glide into an ImageView page and reports an advert as shown the
 * first time its page is bound. Both install their loader, listener and data before starting
 * autoplay.
 */
package com.brivirel.datarec.ad_banner;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.brivirel.datarec.R;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.LocalImageInfo;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.brivirel.datarec.advert.AdvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告banner专用工具类
 */
public class THL_ADUtils {

    public static void loadLoopBanner(AppCompatActivity context, XBanner xBanner, int placeholderImage, OnBannerItemClickListener itemClickListener) {

        //===Banner相关
        List<AdvertModel> bannerInfoList = AdvertUtils.searchAdvert("banner");
        List<SimpleBannerInfo> bannerInfos = new ArrayList<>();
        // A null result and an empty result both take the placeholder path, so this banner always
        // has at least one page.
        if (bannerInfoList != null && bannerInfoList.size() != 0) {
            for (AdvertModel advertModel : bannerInfoList) {
                BannerImageInfo info = new BannerImageInfo(advertModel);
                bannerInfos.add(info);
                //========广告展示接口
                AdvertUtils.showAdvert(context,advertModel);
            }
        } else {
            LocalImageInfo info = new LocalImageInfo(placeholderImage);
            bannerInfos.add(info);
        }

        // Uses the custom page layout, whose root must be a RelativeLayout because the image
        // loader below casts each page view to one.
        xBanner.setBannerData(R.layout.fhad_item_banner, bannerInfos);

        xBanner.loadImage((banner, model, view, position) -> {
            RelativeLayout rlImage = (RelativeLayout) view;
            // Clearing first stops a page that is bound more than once from piling up child views.
            rlImage.removeAllViews();
            if (model instanceof BannerImageInfo) {
                AdvertModel advertModel = (AdvertModel) ((BannerImageInfo) model).getXBannerUrl();
                AdvertUtils.showAdvert(context, advertModel, rlImage);

            } else if (model instanceof LocalImageInfo) {
                ImageView imageView = new ImageView(context);
                // The image fills the page's width, keeps its natural height and is centred in the
                // page.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rlImage.addView(imageView, 0, params);
                imageView.setImageResource(((LocalImageInfo) model).getXBannerUrl());
            }

        });

        xBanner.setOnItemClickListener((banner, model, view, position) -> {

            // Looks up the tapped page by position in the list captured above, which has the same
            // order as the data given to setBannerData. For example, position 0 is the first
            // advert, or the placeholder when there are no adverts.
            SimpleBannerInfo bannerInfo = bannerInfos.get(position);
            if (bannerInfo instanceof BannerImageInfo) {
                AdvertUtils.clickAdvert(context, (AdvertModel) ((BannerImageInfo) bannerInfo).getXBannerUrl());

            } else if (bannerInfo instanceof LocalImageInfo) {
                // The listener may be null, and then placeholder taps do nothing.
                if (itemClickListener != null) itemClickListener.onPlaceholderItemClick();
            }

        });

        //===轮播时间间隔
        xBanner.setAutoPalyTime(10 * 1000);
        // Autoplay starts only after the data, the loader, the click listener and the 10 * 1000 =
        // 10000 interval are all set.
        xBanner.startAutoPlay();
    }

    /***
     * 展示banner广告
     * @param xBanner
     */
    public static void showAdvertModel(AppCompatActivity context, XBanner xBanner) {

        // Fetched once per call; the click listener and the banner data below both use this same
        // list.
        List<AdvertModel> bannerModels = AdvertUtils.searchAdvert("banner");

        xBanner.setOnItemClickListener((banner, model, view, position) -> {
            if (model instanceof BannerImageInfo) {

                if (null != bannerModels && bannerModels.size() > 0) {
                    AdvertModel advertModel = (AdvertModel) ((BannerImageInfo) model).getXBannerUrl();
                    //====广告点击
                    AdvertUtils.clickAdvert(context, advertModel);

                }

            }
        });

        List<AdvertModel> shownAdverts = new ArrayList<>();
        xBanner.loadImage((banner, model, view, position) -> {
            // Assumes each page view is an ImageView, since the data below is set without a custom
            // layout.
            ImageView image = (ImageView) view;
            if (model instanceof BannerImageInfo) {
                AdvertModel advertModel = (AdvertModel) ((BannerImageInfo) model).getXBannerUrl();
                Glide.with(view.getContext()).load(advertModel.getAdvert_param_0()).into(image);
                //===广告展示
                if (!shownAdverts.contains(advertModel)) {
                    shownAdverts.add(advertModel);
                    AdvertUtils.showAdvert(context, advertModel, image, null);
                }
            }
        });

        // With no adverts, the banner's existing data is left unchanged.
        if (null != bannerModels && bannerModels.size() > 0) {
            List<SimpleBannerInfo> bannerInfos = new ArrayList<>();

            for (AdvertModel advertModel : bannerModels) {
                BannerImageInfo info = new BannerImageInfo(advertModel);
                bannerInfos.add(info);
            }

            xBanner.setBannerData(bannerInfos);

        }

        // Autoplay is started even when no data was set here.
        xBanner.startAutoPlay();

    }
}
