/*
 * Initializes the SpeechManager singleton with the given context and the app credentials.
 */
package com.selvevia.android.callmet.util;

import android.content.Context;

import app.tts.SpeechManager;

public class SdkInitializer {
    public static void initSdk(Context context) {
        SpeechManager.getInstance().init(context, "YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY", null);
    }

}
