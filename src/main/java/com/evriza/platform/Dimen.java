package com.evriza.platform;

import com.selvevia.android.callmet.R;

/**
 * Dimension identifiers of the platform, read from the app's R.
 */
public final class Dimen {
    public static final int font_28px = R.dimen.font_28px;
    public static final int px12 = R.dimen.px12;
    public static final int px30 = R.dimen.px30;
    public static final int px140 = R.dimen.px140;
}
