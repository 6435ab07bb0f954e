/*
 * Subclasses FileProvider and builds its authority by appending a fixed suffix to the package
 * name.
 */
package com.ralvaria.data.servertool;

import android.content.Context;

import androidx.core.content.FileProvider;

public class DownloadProvider extends FileProvider {
    public static String getAuthor(Context context){
        return context.getPackageName()+".downloadhelper.fileprovider";
    }
}
