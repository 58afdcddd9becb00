// Stand-in for the Baidu TTS SDK's LoggerProxy (com.baidu.tts.chainofresponsibility.logger): the
// switch for the SDK's own logging.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {
    private static volatile boolean printable = true;

    public static void printable(boolean enable) {
        printable = enable;
    }
}
