package com.selvevia.android.callmet.shuttle;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the shuttle screens.
 */
public class DensityUtil {

    /**
     * Rounds to the nearest pixel: 5 dp at density 2.75 gives 14 px.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
