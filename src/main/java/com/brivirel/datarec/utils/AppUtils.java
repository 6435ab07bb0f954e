/*
 * Builds intents for managing apps. Only the uninstall prompt exists here, and the caller must
 * start the intent itself.
 */
package com.brivirel.datarec.utils;

import android.content.Intent;
import android.net.Uri;

public class AppUtils {

    /**
     * 卸载应用：ACTION_DELETE with a package: URI opens the system uninstall prompt for that
     * package.
     */
    public static Intent getUninstallAppIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + packageName));
        return intent;
    }
}
