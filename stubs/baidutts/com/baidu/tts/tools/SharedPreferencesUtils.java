// Stand-in for the Baidu TTS SDK's SharedPreferencesUtils (com.baidu.tts.tools): boolean values kept
// in the app's SharedPreferences.
package com.baidu.tts.tools;

import android.content.Context;

public class SharedPreferencesUtils {
    private static final String FILE = "bdtts_shared_preferences";

    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
