/**
 * Stand-in for XBanner's banner item base (com.stx.xhb.xbanner, not served by any registry): what a
 * page shows comes from getXBannerUrl, an optional title from getXBannerTitle.
 */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();

    public String getXBannerTitle() {
        return null;
    }
}
