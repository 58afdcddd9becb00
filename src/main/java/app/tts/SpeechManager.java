/*
 * Keeps one process-wide SpeechEngine behind a lazily created singleton. init builds the engine
 * from the application context, credentials and parameters, using defaults when none are given.
 * speak forwards non-empty text to the engine. release stops the engine and drops the reference,
 * so a later init builds a new one.
 */
package app.tts;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;

import java.util.HashMap;
import java.util.Map;

public class SpeechManager {

    private static SpeechManager instance = null;

    private SpeechEngine engine;

    private SpeechManager() {
    }

    public static SpeechManager getInstance() {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) instance = new SpeechManager();
            }
        }
        return instance;
    }

    /**
     * Used whenever init receives null params. Each call returns a fresh map.
     */
    protected static Map<String, String> defaultParams() {
        Map<String, String> params = new HashMap<>();
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        params.put(SpeechSynthesizer.PARAM_SPEED, "6");
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        return params;
    }

    public void release() {
        // A second call, or a call before init, returns at once.
        if (engine == null) return;
        engine.release();
        engine = null;
    }

    public void init(Context context, String appId, String apiKey, String secretKey, Map<String, String> params) {
        if (context == null) return;
        // A new engine is built only when there is none, or when the last one is neither waiting to
        // initialize, initializing nor ready. Repeated calls during start-up are ignored.
        if (engine == null || (engine.state != -1 && engine.state != 0 && !engine.isReady())) {
            Context _context = context;
            // The application context is used, so the engine holds no reference to an Activity or
            // other short-lived context.
            if (!(context instanceof Application)) _context = context.getApplicationContext();
            LoggerProxy.printable(false);
            if (params == null) params = defaultParams();
            // No listener is registered for synthesis callbacks.
            SpeechConfig config = new SpeechConfig(appId, apiKey, secretKey, params, null);
            // No Handler is passed, so status changes are not sent anywhere outside the engine.
            engine = new SpeechEngine(_context, config);
        }
    }

    public int speak(String message) {
        // Returns 0 when there is no engine or no text. Otherwise it returns SpeechEngine.speak's
        // result, which is also 0 until the engine is ready.
        if (engine == null || TextUtils.isEmpty(message)) return 0;
        return engine.speak(message);
    }

}
