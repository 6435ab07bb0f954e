/**
 * Stand-in for the maker's status-bar helper (not served by any registry): lays the screen out
 * under a transparent status bar and picks dark or light status-bar text, through the window flags.
 */
package com.tino.tino_statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    private final Activity activity;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    /** Content drawn behind a transparent status bar. */
    public static StatusBarUtils setFullView(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        return new StatusBarUtils(activity);
    }

    /** As setFullView, with the content pushed down by the status bar's height. */
    public static StatusBarUtils setPaddingStatusBar(Activity activity) {
        StatusBarUtils utils = setFullView(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + statusBarHeight(activity),
                root.getPaddingRight(), root.getPaddingBottom());
        return utils;
    }

    public StatusBarUtils setTextBlack(boolean black) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (black) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return this;
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
