/*
 * Stand-in for the dubbing helper AudioEncodeUtil. Real work: it wraps a raw PCM file into a WAV
 * file (44-byte RIFF header plus the samples) and reports 105 (obj = WAV path) or, on failure, 106
 * (obj = message) to the handler.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.dubbing.utils;

import android.media.AudioFormat;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioEncodeUtil {

    /**
     * audioFormat and channelConfig are Android's AudioFormat values, as for AudioRecord: e.g.
     * (16000, ENCODING_PCM_16BIT = 2, CHANNEL_IN_MONO = 16) gives a 16 kHz mono 16-bit header.
     */
    public static void convertPcm2Wav(String inPcmFilePath, String outWavFilePath, int sampleRate, int audioFormat, int channelConfig, Handler handler) {
        int channels = channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int bitsPerSample = audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        try (FileInputStream in = new FileInputStream(inPcmFilePath);
             FileOutputStream out = new FileOutputStream(outWavFilePath)) {
            long dataLength = new File(inPcmFilePath).length();
            out.write(wavHeader(dataLength, sampleRate, channels, bitsPerSample));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            handler.obtainMessage(106, e.getMessage()).sendToTarget();
            return;
        }
        handler.obtainMessage(105, outWavFilePath).sendToTarget();
    }

    private static byte[] wavHeader(long dataLength, int sampleRate, int channels, int bitsPerSample) {
        int blockAlign = channels * bitsPerSample / 8;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put(new byte[]{'R', 'I', 'F', 'F'});
        header.putInt((int) (dataLength + 36));
        header.put(new byte[]{'W', 'A', 'V', 'E'});
        header.put(new byte[]{'f', 'm', 't', ' '});
        header.putInt(16);
        // 1 = PCM
        header.putShort((short) 1);
        header.putShort((short) channels);
        header.putInt(sampleRate);
        header.putInt(sampleRate * blockAlign);
        header.putShort((short) blockAlign);
        header.putShort((short) bitsPerSample);
        header.put(new byte[]{'d', 'a', 't', 'a'});
        header.putInt((int) dataLength);
        return header.array();
    }
}
