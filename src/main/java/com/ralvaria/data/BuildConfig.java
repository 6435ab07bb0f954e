package com.ralvaria.data;

/** @noinspection ALL*/
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.qiutinghe.data";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "yingyongbao";
    public static final int VERSION_CODE = 50304;
    public static final String VERSION_NAME = "5.304";
}
