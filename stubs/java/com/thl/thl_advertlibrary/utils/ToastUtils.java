/** Stand-in for the maker's advert library (not served by any registry): short toasts. */
package com.thl.thl_advertlibrary.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
