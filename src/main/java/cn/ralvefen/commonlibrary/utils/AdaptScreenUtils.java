/*
 * Converts dp to px with the display density of the given context.
 */
package cn.ralvefen.commonlibrary.utils;

import android.content.Context;

/**
 * dp to px for views sized in code.
 */
public class AdaptScreenUtils {

    /**
     * Rounds to the nearest px, e.g. 212 dp at density 3 gives 636.
     */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds the result, e.g. 1.5 px becomes 2.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
