/*
 * Stand-in for the dubbing TTS engine's NonBlockSyntherizer (Baidu TTS run off the main thread).
 * Real work: Baidu TTS cannot be had here, so each synthesize call runs Debian's espeak-ng
 * (/usr/bin/espeak-ng, Mandarin voice, which reads Latin text as English) on a worker thread,
 * turns its WAV output into 16 kHz mono 16-bit PCM (the rate SynthActivity converts with), and
 * hands it to the FileSaveListener, which saves it and reports 101/102/103/104.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.dubbing.tts;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.tts.client.SpeechSynthesizer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NonBlockSyntherizer extends MySyntherizer {

    private static final String ESPEAK = "/usr/bin/espeak-ng";

    /**
     * Output rate of the PCM; SynthActivity writes the WAV header with 16000.
     */
    private static final int SAMPLE_RATE = 16000;

    private final FileSaveListener listener;
    private final HandlerThread workThread;
    private final Handler workHandler;
    private Map<String, String> params;

    public NonBlockSyntherizer(Context context, InitConfig initConfig, final Handler mainHandler) {
        listener = initConfig.listener;
        params = new HashMap<>(initConfig.params);
        workThread = new HandlerThread("NonBlockSyntherizer");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // SynthActivity takes its first -28 as "engine initialised" and only later ones as
                // playback errors.
                mainHandler.obtainMessage(-28).sendToTarget();
            }
        });
    }

    @Override
    public void setParams(Map<String, String> params) {
        this.params = new HashMap<>(params);
    }

    /**
     * The parameters in force now are used, even if setParams is called again before the worker
     * gets to this text.
     */
    @Override
    public int synthesize(final String text) {
        final Map<String, String> requestParams = params;
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                runSynthesis(text, requestParams);
            }
        });
        return 0;
    }

    @Override
    public void release() {
        workThread.quit();
    }

    private void runSynthesis(String text, Map<String, String> requestParams) {
        try {
            listener.onSynthesizeStart("synth_" + System.currentTimeMillis());
            byte[] wav = runEspeak(text, requestParams);
            byte[] pcm = toPcm16k(wav);
            // espeak-ng gives the audio in one piece, so progress jumps to all characters done.
            listener.onSynthesizeDataArrived(pcm, text.length());
            listener.onSynthesizeFinish();
        } catch (IOException | InterruptedException e) {
            listener.onError("语音合成失败：" + e.getMessage());
        }
    }

    /**
     * Runs espeak-ng with the text on its input and returns the WAV it writes to its output.
     * Speaker, speed, pitch and volume come from the 1..9 settings (5 is the middle).
     */
    private byte[] runEspeak(String text, Map<String, String> requestParams) throws IOException, InterruptedException {
        int speed = intParam(requestParams, SpeechSynthesizer.PARAM_SPEED);
        int pitch = intParam(requestParams, SpeechSynthesizer.PARAM_PITCH);
        int volume = intParam(requestParams, SpeechSynthesizer.PARAM_VOLUME);
        List<String> command = Arrays.asList(ESPEAK,
                "-b", "1",
                "-v", "cmn+" + voiceVariant(requestParams.get(SpeechSynthesizer.PARAM_SPEAKER)),
                // words per minute, 95..255 around espeak-ng's 175
                "-s", String.valueOf(175 + (speed - 5) * 20),
                // 10..90 around espeak-ng's 50
                "-p", String.valueOf(50 + (pitch - 5) * 10),
                // amplitude 20..180 around espeak-ng's 100
                "-a", String.valueOf(volume * 20),
                "--stdout");
        Process process = new ProcessBuilder(command)
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start();
        OutputStream textIn = process.getOutputStream();
        textIn.write(text.getBytes("UTF-8"));
        textIn.close();

        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        InputStream audioOut = process.getInputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = audioOut.read(buffer)) != -1) {
            wav.write(buffer, 0, read);
        }
        audioOut.close();
        int exitCode = process.waitFor();
        if (exitCode != 0) {
            throw new IOException("espeak-ng exited with " + exitCode);
        }
        return wav.toByteArray();
    }

    /**
     * Speaker codes of SynthActivity: 0 female, 1 male, 3 swordsman (deep male), 4 cute (high
     * female). Anything else speaks as the male voice, SynthActivity's default.
     */
    private static String voiceVariant(String speaker) {
        if ("0".equals(speaker)) {
            return "f3";
        } else if ("3".equals(speaker)) {
            return "m8";
        } else if ("4".equals(speaker)) {
            return "f5";
        }
        return "m3";
    }

    /**
     * A missing setting counts as the middle value 5.
     */
    private static int intParam(Map<String, String> requestParams, String key) {
        String value = requestParams.get(key);
        return value == null ? 5 : Integer.parseInt(value);
    }

    /**
     * Reads the sample rate from the fmt chunk and the samples from the data chunk of espeak-ng's
     * WAV (mono, 16-bit), and resamples them linearly to SAMPLE_RATE. Written to a pipe, the
     * data chunk's size field is a placeholder, so the data runs to the end of the output.
     */
    private static byte[] toPcm16k(byte[] wav) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int rate = 0;
        int dataStart = -1;
        int pos = 12;
        while (pos + 8 <= wav.length) {
            String chunkId = new String(wav, pos, 4, "US-ASCII");
            int chunkSize = in.getInt(pos + 4);
            if (chunkId.equals("fmt ")) {
                rate = in.getInt(pos + 12);
            } else if (chunkId.equals("data")) {
                dataStart = pos + 8;
                break;
            }
            pos += 8 + chunkSize;
        }
        if (rate <= 0 || dataStart < 0) {
            throw new IOException("espeak-ng gave no audio");
        }

        int inCount = (wav.length - dataStart) / 2;
        int outCount = (int) ((long) inCount * SAMPLE_RATE / rate);
        ByteBuffer out = ByteBuffer.allocate(outCount * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < outCount; i++) {
            double src = (double) i * rate / SAMPLE_RATE;
            int i0 = (int) src;
            int i1 = Math.min(i0 + 1, inCount - 1);
            double frac = src - i0;
            double sample = in.getShort(dataStart + i0 * 2) * (1 - frac) + in.getShort(dataStart + i1 * 2) * frac;
            out.putShort((short) Math.round(sample));
        }
        return out.array();
    }
}
