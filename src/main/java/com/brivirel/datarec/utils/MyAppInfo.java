/*
 * A mutable holder filled field by field through setters. Nothing is computed or checked, so any
 * field stays null or zero until it is set.
 */
package com.brivirel.datarec.utils;

import android.graphics.drawable.Drawable;

/**
 * One app or APK file in a list: icon, label, package name, size in bytes and, for an APK file on
 * storage, its path. Equality is identity, so the adapters' selection lists match the same
 * instances.
 */
public class MyAppInfo {

    /**
     * The Drawable is held by reference, so each entry keeps its icon in memory for as long as the
     * entry itself lives.
     */
    private Drawable image;
    private String appName;
    private String myPackageName;
    /**
     * A long, so sizes past 2 GB fit without overflow.
     */
    private long appSize;
    private String path;

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getMyPackageName() {
        return myPackageName;
    }

    public void setMyPackageName(String myPackageName) {
        this.myPackageName = myPackageName;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
