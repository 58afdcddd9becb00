// Stand-in for the Baidu TTS SDK's SpeechSynthesizerListener (com.baidu.tts.client). The app
// passes none of its own, so the stand-in engine calls nothing on it.
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
}
