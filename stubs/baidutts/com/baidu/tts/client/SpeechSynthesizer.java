// Stand-in for the Baidu TTS SDK's SpeechSynthesizer (com.baidu.tts.client), which no registry
// serves. There is no speech engine here: initTts accepts any non-empty credentials once a context
// is set, and speak records the text it was asked to say (getSpokenTexts) instead of playing it.
package com.baidu.tts.client;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_VOLUME = "spd_volume";
    public static final String PARAM_SPEED = "spd_speed";
    public static final String PARAM_PITCH = "spd_pitch";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";

    /** Error codes of this stand-in: not initialized, missing context, missing credentials. */
    private static final int ERROR_NOT_INITIALIZED = -1;
    private static final int ERROR_NO_CONTEXT = -2;
    private static final int ERROR_NO_CREDENTIALS = -3;

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId;
    private String apiKey;
    private String secretKey;
    private final Map<String, String> params = new HashMap<>();
    private boolean initialized;
    private final List<String> spoken = new ArrayList<>();

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public synchronized void setContext(Context context) {
        this.context = context;
    }

    public synchronized void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public synchronized int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public synchronized int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        return 0;
    }

    public synchronized int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public synchronized int initTts(TtsMode mode) {
        if (context == null) return ERROR_NO_CONTEXT;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(secretKey)) {
            return ERROR_NO_CREDENTIALS;
        }
        initialized = true;
        return 0;
    }

    public synchronized int speak(String text) {
        if (!initialized) return ERROR_NOT_INITIALIZED;
        spoken.add(text);
        return 0;
    }

    public synchronized int stop() {
        return initialized ? 0 : ERROR_NOT_INITIALIZED;
    }

    public synchronized int release() {
        initialized = false;
        context = null;
        listener = null;
        params.clear();
        return 0;
    }

    /** Stand-in only: the texts speak was asked to say, oldest first. */
    public synchronized List<String> getSpokenTexts() {
        return new ArrayList<>(spoken);
    }
}
