/*
 * Wraps the Baidu speech synthesizer behind a state code. The constructor starts an InitThread,
 * which calls initialize to configure the synthesizer, apply parameters and start online mode.
 * initialize moves state from 0 to 2 on success, or to 1 on failure. speak and release act only
 * when state is 2. Each step of initialize is reported to an optional Handler as a Message whose
 * what is that state.
 */
package app.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;

import java.util.Map;

public class SpeechEngine implements SpeechEngineBase {

    protected SpeechSynthesizer synthesizer;
    protected Handler handler;

    protected Context context;

    /**
     * volatile because the init thread writes it while other threads read it through isReady and
     * SpeechManager.
     */
    protected volatile int state = -1; // -1: uninitialized 0: initializing 1: failed 2: succeed

    public SpeechEngine(Context context, SpeechConfig config) {
        this(context, config, null);
    }

    protected boolean initialize(SpeechConfig config) {
        state = 0;
        notifyStatus(state, "初始化开始");
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);
        synthesizer.setSpeechSynthesizerListener(config.getListener());
        synthesizer.setAppId(config.getAppId());
        synthesizer.setApiKey(config.getApiKey(), config.getSecretKey());
        // Parameters are applied after the context, listener and credentials, and before initTts.
        setParams(config.getParams());
        int initResult = synthesizer.initTts(TtsMode.ONLINE);
        // Any nonzero result counts as failure. The synthesizer is released and nulled, and state
        // 1 keeps speak and release inert.
        if (initResult != 0) {
            state = 1;
            notifyStatus(1, "【error】initTts 初始化失败 + errorCode：" + initResult);
            if (synthesizer != null) {
                synthesizer.release();
                synthesizer = null;
            }
            return false;
        }
        state = 2;
        notifyStatus(2, "合成引擎初始化成功");
        return true;
    }

    public void release() {
        // Only a ready engine is stopped and released. A failed engine or one still initializing
        // is left as it is.
        if (!isReady()) return;
        synthesizer.stop();
        synthesizer.release();
        synthesizer = null;
        state = -1;
    }

    public SpeechEngine(Context context, SpeechConfig config, Handler handler) {
        // On a fresh object state is still -1, so the fields are set and the init thread starts.
        if (state != 0 && state != 2) {
            this.context = context;
            this.handler = handler;
            // context and handler are assigned before start, so the new thread sees them.
            new InitThread(this, config).start();
        }
    }

    public int speak(String content) {
        // Returns 0 while not ready. Otherwise it returns the synthesizer's own result.
        if (!isReady()) return 0;
        return synthesizer.speak(content);
    }

    public void setParams(Map<String, String> params) {
        if (null != params) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries are applied one at a time, in the map's iteration order.
                synthesizer.setParam(e.getKey(), e.getValue());
            }
        }
    }

    protected void notifyStatus(int status, String message) {
        log("SimpleSyntherizer", message);
        if (null == handler) return;
        Message msg = Message.obtain();
        msg.what = status;
        // A newline is appended to the message text. what carries the numeric state.
        msg.obj = message + "\n";
        handler.sendMessage(msg);
    }

    private void log(String tag, String message) {
    }

    public boolean isReady() {
        return state == 2;
    }

}
