/*
 * Stand-in for Baidu TTS's SpeechSynthesizer. Only lets the code run: it holds the parameter keys
 * and values SynthActivity puts in its parameter map. The speech itself is made by the own
 * NonBlockSyntherizer (dubbing.tts), which reads these keys; Baidu's engine is not used.
 */
package com.baidu.tts.client;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";

    public static final String PARAM_AUDIO_ENCODE = "audio_encode";
    public static final String AUDIO_ENCODE_PCM = "pcm";

    public static final String PARAM_AUDIO_RATE = "audio_rate";
    public static final String AUDIO_BITRATE_PCM = "16000";
}
