/*
 * Stand-in for the dubbing TTS engine's MySyntherizer (the wrapper around Baidu TTS). Real work:
 * it is the type SynthActivity holds; NonBlockSyntherizer does the synthesis.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.dubbing.tts;

import java.util.Map;

public abstract class MySyntherizer {

    /**
     * Parameters for the next synthesize calls, keyed by the SpeechSynthesizer.PARAM_* names.
     */
    public abstract void setParams(Map<String, String> params);

    /**
     * Starts synthesis of the text; the result arrives through the FileSaveListener. Returns 0
     * when the request was accepted.
     */
    public abstract int synthesize(String text);

    public abstract void release();
}
