package com.evriza.platform;

import com.selvevia.android.callmet.R;

/**
 * Style identifiers of the platform's dialogs, read from the app's R.
 */
public final class Style {
    public static final int common_dialog = R.style.common_dialog;
    public static final int common_dialog2 = R.style.common_dialog2;
}
