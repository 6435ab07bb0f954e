/**
 * Stand-in for the maker's advert library (not served by any registry): banner helper. Its callers now show
 * banner adverts through com.brivirel.datarec.advert.AdvertUtils, so only the constructor is used.
 */
package com.thl.thl_advertlibrary.helper;

public class BannerAdvertHelper {
}
