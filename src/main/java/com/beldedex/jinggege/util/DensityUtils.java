/*
 * Converts dp to pixels and reads the screen width.
 */
package com.beldedex.jinggege.util;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static int getDialogW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
