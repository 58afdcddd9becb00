package app.tts;

/**
 * The speech engine type that SpeechEngine implements.
 */
public interface SpeechEngineBase {
}
