package com.selvevia.android.callmet.ui.home;

import android.content.Context;

/**
 * The voice configuration switch of DynamicVoiceApi, as the push service asks for it.
 */
public class DynamicVoiceState {

    static volatile boolean enabled;

    public static boolean isVoiceEnabled(Context context) {
        return enabled;
    }
}
