/*
 * Stand-in for Baidu TTS's TtsMode. Only lets the code run: the mode is passed along in InitConfig
 * and not used, since synthesis is done locally by the own NonBlockSyntherizer.
 */
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE
}
