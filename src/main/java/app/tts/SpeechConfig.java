/*
 * Holds the credentials, synthesis parameters and listener that SpeechEngine.initialize reads to
 * set up the synthesizer. The values are fixed at construction and read back through getters.
 */
package app.tts;

import com.baidu.tts.client.SpeechSynthesizerListener;

import java.util.Map;

public class SpeechConfig {

    private String appId;
    private String apiKey;
    private String secretKey;
    /**
     * Each entry is passed to the synthesizer as a parameter. When this is null, setParams skips
     * it and no parameters are applied.
     */
    private Map<String, String> params;
    /**
     * May be null, as it is when SpeechManager builds the config.
     */
    private SpeechSynthesizerListener listener;

    public SpeechConfig(String appId, String apiKey, String secretKey, Map<String, String> params, SpeechSynthesizerListener listener) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        this.params = params;
        this.listener = listener;
    }

    public String getAppId() {
        return appId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public SpeechSynthesizerListener getListener() {
        return listener;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
