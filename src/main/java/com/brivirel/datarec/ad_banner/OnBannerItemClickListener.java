/*
 * Callback for taps on the placeholder banner page that loadLoopBanner shows when there are no
 * adverts.
 */
package com.brivirel.datarec.ad_banner;

public interface OnBannerItemClickListener {
    void onPlaceholderItemClick();
}
