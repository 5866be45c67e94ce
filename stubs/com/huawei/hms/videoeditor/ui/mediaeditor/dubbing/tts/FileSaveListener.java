/*
 * Stand-in for the dubbing TTS engine's FileSaveListener. Real work: it writes the synthesized
 * PCM (16 kHz, mono, 16-bit) to <destDir><utteranceId>.pcm and reports to the handler with the
 * codes SynthActivity waits for: 101 start (obj = PCM path), 102 progress (obj = Integer count of
 * characters done), 103 done, 104 error (obj = message text).
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.dubbing.tts;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileSaveListener {

    private final Handler mainHandler;
    private final String destDir;

    private FileOutputStream out;
    private File file;

    public FileSaveListener(Handler mainHandler, String destDir) {
        this.mainHandler = mainHandler;
        this.destDir = destDir;
    }

    /**
     * Creates the folder if it is missing and opens the PCM file.
     */
    void onSynthesizeStart(String utteranceId) throws IOException {
        File dir = new File(destDir);
        dir.mkdirs();
        file = new File(dir, utteranceId + ".pcm");
        out = new FileOutputStream(file);
        mainHandler.obtainMessage(101, file.getPath()).sendToTarget();
    }

    void onSynthesizeDataArrived(byte[] pcm, int progress) throws IOException {
        out.write(pcm);
        mainHandler.obtainMessage(102, progress).sendToTarget();
    }

    void onSynthesizeFinish() throws IOException {
        out.close();
        out = null;
        mainHandler.obtainMessage(103, file.getPath()).sendToTarget();
    }

    /**
     * Closes and deletes a partly written file before reporting.
     */
    void onError(String message) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            out = null;
            file.delete();
        }
        mainHandler.obtainMessage(104, message).sendToTarget();
    }
}
