// Stand-in for the Baidu TTS SDK's TtsMode (com.baidu.tts.client): the engine mode passed to initTts.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE
}
