package com.evriza.platform;

import com.selvevia.android.callmet.R;

/**
 * Colour identifiers of the platform, read from the app's R.
 */
public final class Color {
    public static final int common_grey_bg_color = R.color.common_grey_bg_color;
    public static final int crop_background = R.color.crop_background;
}
