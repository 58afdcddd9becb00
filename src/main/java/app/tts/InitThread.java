/*
 * Runs SpeechEngine.initialize on its own thread, so the constructing thread does not wait for
 * engine setup.
 */
package app.tts;

class InitThread extends Thread {

    final SpeechEngine engine;
    final SpeechConfig config;

    InitThread(SpeechEngine engine, SpeechConfig config) {
        super();
        this.engine = engine;
        this.config = config;
    }

    @Override
    public void run() {
        super.run();
        engine.initialize(config);
    }
}
