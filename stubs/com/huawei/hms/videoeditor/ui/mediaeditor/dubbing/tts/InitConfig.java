/*
 * Stand-in for the dubbing TTS engine's InitConfig (the settings for Baidu TTS). Real work as a
 * carrier: it hands the synthesis parameters and the FileSaveListener to NonBlockSyntherizer.
 * The Baidu app id, keys and mode are accepted and not kept, since no Baidu service is used.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.dubbing.tts;

import com.baidu.tts.client.TtsMode;

import java.util.Map;

public class InitConfig {

    final Map<String, String> params;
    final FileSaveListener listener;

    public InitConfig(String appId, String appKey, String secretKey, TtsMode ttsMode, Map<String, String> params, FileSaveListener listener) {
        this.params = params;
        this.listener = listener;
    }
}
