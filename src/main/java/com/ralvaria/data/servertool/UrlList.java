/*
 * Maps a chooser's result intent to the array form a WebView upload callback takes. It keeps no
 * state, so one instance can serve every result.
 */
package com.ralvaria.data.servertool;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

/**
 * Turns a file chooser result into the Uri[] a WebView file callback takes.
 */
public class UrlList {

    /**
     * Picked files come from the clip data (several) or the data URI (one). With neither, as after
     * a camera capture that wrote to imageUri, imageUri is given; with no imageUri either, null.
     */
    public Uri[] getList(Intent intent, Uri imageUri) {
        if (intent != null) {
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                // One slot per clip item. With three picked files the result holds three URIs, in
                // clip order.
                Uri[] results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
                return results;
            }
            // Checked only when there is no clip data. A result carrying both gives the clip items
            // and ignores getData.
            if (intent.getData() != null) {
                return new Uri[]{intent.getData()};
            }
        }
        // Null rather than an empty array tells the WebView callback that nothing was chosen.
        return imageUri == null ? null : new Uri[]{imageUri};
    }
}
