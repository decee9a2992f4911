/*
 * Reads pixel sizes from display metrics. The no-argument getters use the system resources, and
 * the others use the resources of the given context.
 */
package cn.ralvefen.commonlibrary.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes in px. The no-argument getters read the system metrics, so they need no context.
 */
public class ScreenUtil {

    /**
     * Full display width in px.
     */
    public static int getRealWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Full display height in px.
     */
    public static int getRealHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        // Follows the context's own resources, which can differ from the system values above.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the status bar from the framework's status_bar_height dimension, 0 when absent.
     */
    public static int getStatusHeight() {
        Resources system = Resources.getSystem();
        // getIdentifier returns 0 when the dimension does not exist, hence the id > 0 test.
        int id = system.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? system.getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // e.g. 10 dp at density 2.75 gives (int)(27.5 + 0.5) = 28 px.
        return (int) (dp * metrics.density + 0.5f);
    }
}
