/** Stand-in for the maker's library class (not served by any registry): asks the system to install a downloaded APK through the app's FileProvider. */
package com.green.mainlibrary.ad_banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.ralvaria.data.servertool.DownloadProvider;

import java.io.File;

public class ApplicationUtil {

    public static void installApk(Context context, String path) {
        Uri uri = FileProvider.getUriForFile(context, DownloadProvider.getAuthor(context), new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
