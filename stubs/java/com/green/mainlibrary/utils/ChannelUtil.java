/** Stand-in for the maker's library class (not served by any registry): the release channel, as given to PackageUtil.init. */
package com.green.mainlibrary.utils;

import android.content.Context;

import com.green.mainlibrary.info.PackageUtil;

public class ChannelUtil {

    public static String getChannelName(Context context) {
        return PackageUtil.getInstance().getChannel();
    }
}
