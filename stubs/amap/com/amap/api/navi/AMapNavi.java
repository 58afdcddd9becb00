/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.AMapNavi): the served engine needs an
 * Android-only native library. The app only switches its voice prompts on and off; this records
 * the switch.
 */
package com.amap.api.navi;

public class AMapNavi {

    private static boolean ttsPlaying = true;

    public static void setTtsPlaying(boolean playing) {
        ttsPlaying = playing;
    }

    public static boolean isTtsPlaying() {
        return ttsPlaying;
    }
}
