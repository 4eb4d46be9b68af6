/*
 * Converts between dp and pixels with the screen density, rounding half up: at density 1.5, 15 dp
 * gives 23 px, and 23 px gives 15 dp.
 */
package com.util;

import android.content.Context;

public class DpPxUtils {
    public static int dp2Px( Context context, int dp){
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    public static int px2Dp(Context context, int px){
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5F);
    }
}
