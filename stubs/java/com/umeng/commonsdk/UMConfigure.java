/**
 * Stand-in for the Umeng common SDK (not served by any registry): analytics set-up that only
 * remembers that it was initialised, so a test can see it.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialized;

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
    }

    /**
     * Empty here; the Umeng SDK stores the app key and channel.
     */
    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    /** For tests: whether init has been called in this process. */
    public static boolean isInitialized() {
        return initialized;
    }
}
