/*
 * Builds ffmpeg argument arrays for audio jobs, such as resampling, PCM conversion, joining,
 * mixing, cutting, volume, fades and waveform images, and runs them through RxFFmpeg. Most
 * builders pass a space-separated template to command, which splits it into arguments before
 * filling in the values, and then hand the array to executeWithRxJava. That method keeps one
 * shared subscriber: starting a command disposes the previous one, so only the newest listener
 * keeps receiving callbacks. release disposes it and exits RxFFmpeg. concatAudio is the one
 * builder that formats the whole string first and splits it afterwards.
 */
package com.pelberix.rxffmpeg.utils;

import android.util.Log;

import com.pelberix.rxffmpeg.handler.MyFFmpegHandler;
import com.pelberix.rxffmpeg.listener.MyFFmpegListener;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AudioEditor {

    /**
     * Subscriber of the most recently started command; executeWithRxJava replaces it on each run
     * and release clears it. Being static, it is shared by every caller.
     */
    private static MyFFmpegHandler mMyFFmpegHandler;

    /**
     * 重采样
     */
    public static void resampleAudio(String srcPath, String desPath, String sampleRate, MyFFmpegListener listener) {
        // Every command is split on its spaces before the values go in, so a path or value with a
        // space stays one argument.
        String[] cmd = command("ffmpeg -y -i %s -ar %s %s", srcPath, sampleRate, desPath);
        Log.e("ffmpeg", "重采样，resampleAudio：" + Arrays.toString(cmd));
        executeWithRxJava(cmd, listener);
    }


    /**
     * 重采样
     */
    public static void audio2Pcm(String audioPath, String pcmPath, MyFFmpegListener listener) {
        // Writes raw headerless 16-bit little-endian stereo samples at 32000 Hz; audio2Pcm2
        // differs only in using 44100 Hz.
        String[] cmd = command("ffmpeg -y -i %s -acodec pcm_s16le -f s16le -ac 2 -ar 32000 %s", audioPath, pcmPath);
        Log.e("ffmpeg", "重采样，wav2Pcm：" + Arrays.toString(cmd));
        executeWithRxJava(cmd, listener);
    }

    /**
     * 重采样
     */
    public static void audio2Pcm2(String audioPath, String pcmPath, MyFFmpegListener listener) {
        String[] cmd = command("ffmpeg -y -i %s -acodec pcm_s16le -f s16le -ac 2 -ar 44100 %s", audioPath, pcmPath);
        Log.e("ffmpeg", "重采样，wav2Pcm：" + Arrays.toString(cmd));
        executeWithRxJava(cmd, listener);
    }

    /**
     * 创建静音音频
     */
    public static void createMuteAudio(String duration, String desPath, MyFFmpegListener listener) {
        // lavfi's anullsrc generates endless silence at 44100 Hz mono; putting -t before -i limits
        // that input to the given number of seconds.
        String[] cmd = command("ffmpeg -f lavfi -t %s -i anullsrc=r=44100:cl=mono %s -y", duration, desPath);
        executeWithRxJava(cmd, listener);
    }

    /**
     * 音频降噪
     */
    public static void audioDenoise(String oriPath, String destPath, MyFFmpegListener listener) {
        // afftdn is ffmpeg's FFT-based denoise filter, used here with its default settings.
        String[] cmd = command("ffmpeg -y -i %s -af afftdn %s", oriPath, destPath);
        executeWithRxJava(cmd, listener);
    }

    /**
     * 多音频合并
     */
    public static void concatMutiAudio(List<String> list, String desPath, MyFFmpegListener listener) {
        // A null or empty list returns without calling the listener, so the caller gets no
        // callback at all.
        if (list == null || list.size() == 0) {
            return;
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append("concat:");
        for (String path : list) {
            buffer.append(path).append("|");
        }
        // Uses ffmpeg's concat protocol: for [a.mp3, b.mp3] the input becomes concat:a.mp3|b.mp3,
        // with the substring dropping the trailing bar. The protocol joins the files byte by byte
        // before decoding, then re-encodes them as 128k stereo MP3.
        String[] cmd = command("ffmpeg -y -i %s -acodec libmp3lame -ab 128k -ac 2 -ar 44100 %s", buffer.substring(0, buffer.length() - 1), desPath);
        executeWithRxJava(cmd, listener);
    }

    /**
     * 恢复录音
     */
    public static void concatAudio(List<String> list, String desPath, MyFFmpegListener listener) {
        // There is no empty-list guard here: with no paths, buffer is empty and substring(0, -1)
        // throws StringIndexOutOfBoundsException.
        StringBuilder buffer = new StringBuilder();
        StringBuilder bufferConcat = new StringBuilder();
        String size = String.valueOf(list.size());
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i);
            buffer.append("-i ").append(path).append(" ");
            bufferConcat.append("[").append(i).append(":0]");
        }
        // For two inputs the pieces become "-i a -i b" and "[0:0][1:0]concat=n=2:v=0:a=1[a]". The
        // filter joins the first stream of each input, audio only, into the label [a] that -map
        // selects.
        bufferConcat.append("concat=n=").append(size).append(":v=0:a=1[a]");

        String cmd = String.format("ffmpeg -y %s -filter_complex %s -map [a] -b:a 128k -ar 44100 %s", buffer.substring(0, buffer.length() - 1), bufferConcat.toString(), desPath);
        Log.e("lzr", "恢复录音：" + cmd);
        // Splitting after formatting is what turns the "-i path" pairs built above into separate
        // arguments.
        executeWithRxJava(cmd.split(" "), listener);
    }

    /**
     * 音频提取
     */
    public static void extractAudio(String videoPath, String audioPath, MyFFmpegListener listener) {
        // -i:输入地址 -acodec:设定音频编码器 copy:使用源文件的音频编码器 -vn:过滤输出文件中的视频内容
        String[] cmd = command("ffmpeg -y -i %s -acodec copy -vn %s", videoPath, audioPath);
        Log.e("lzr", "音频提取：" + Arrays.toString(cmd));
        executeWithRxJava(cmd, listener);
    }

    /**
     * AAC格式转换为MP3格式
     */
    public static void aac2Mp3(String oriPath, String desPath, MyFFmpegListener listener) {
        // -ab 16k sets a 16 kbit/s MP3 bitrate, far below the 128k used by formatAudio.
        String[] cmd = command("ffmpeg -y -i %s -acodec libmp3lame -ac 2 -ab 16k %s", oriPath, desPath);
        executeWithRxJava(cmd, listener);
    }

    /**
     * 音频格式转化
     */
    public static void formatAudio(String oriPath, String desPath, MyFFmpegListener listener) {
        String[] cmd = command("ffmpeg -y -i %s -ar 44100 -ab 128k -ac 2 %s", oriPath, desPath);
        executeWithRxJava(cmd, listener);
    }

    /**
     * 音频压缩，按指定码率重新编码
     */
    public static void compressAudio(String oriPath, String desPath, String bitrate, MyFFmpegListener listener) {
        // bitrate goes in as given, e.g. "64k" yields -ab 64k.
        String[] cmd = command("ffmpeg -y -i %s -ar 44100 -ab %s -ac 2 %s", oriPath, bitrate, desPath);
        executeWithRxJava(cmd, listener);
    }

    /**
     * 转换为PCM格式
     */
    public static void changeAudio(String oriPath, String desPath, MyFFmpegListener listener) {
        // 设置音频编码为pcm_s16le，声道为2，采样率为44100
        String[] cmd = command("ffmpeg -y -i %s -acodec pcm_s16le -ac 2 -ar 44100 %s", oriPath, desPath);
        executeWithRxJava(cmd, listener);
    }

    /**
     * 音频的拆分，双声道音频拆分右声道
     */
    public static void divierAudioRight(String oriPath, String desPath, MyFFmpegListener listener) {
        // -map_channel -1 inserts a muted channel, so the output keeps two channels: channel 0 is
        // silent and channel 1 is taken from input 0, stream 0, channel 1.
        String[] cmd = command("ffmpeg -y -i %s -map_channel -1 -map_channel 0.0.1 %s", oriPath, desPath);
        executeWithRxJava(cmd, listener);
    }

    /**
     * 音频的拆分，双声道音频拆分左声道
     */
    public static void divierAudioLeft(String oriPath, String desPath, MyFFmpegListener listener) {
        // Mirror of the right-channel split: output channel 0 is input channel 0, and channel 1 is
        // muted.
        String[] cmd = command("ffmpeg -y -i %s -map_channel 0.0.0 -map_channel -1 %s", oriPath, desPath);
        executeWithRxJava(cmd, listener);
    }

    /**
     * 两种音频合并，以最长的为准
     * inputs: 输入音频的个数，默认是2
     * duration: 确定输出文件的时间，有 longest、shortest、first 三个值可选
     */
    public static void mixAudio(String oriPath1, String oriPath2, String desPath, MyFFmpegListener listener) {
        // duration=longest：以时间长的为准
        String[] cmd = command("ffmpeg -y -i %s -i %s -filter_complex amix=inputs=2:duration=longest -strict -2 %s", oriPath1, oriPath2, desPath);
        executeWithRxJava(cmd, listener);
    }

    /**
     * 两种音频合并
     */
    public static void mixAudioVolume(String aacPath, String bacPath, String desPath, MyFFmpegListener listener) {
        // duration=first：以第一个为准
        String[] cmd = command("ffmpeg -y -i %s -i %s -filter_complex amix=inputs=2:duration=first -strict -2 %s", aacPath, bacPath, desPath);
        executeWithRxJava(cmd, listener);
    }

    /**
     * 两种音频合并，输出为mp3
     * dropout_transition: 当一个输入结束时，音量得重新调整，用于解决该重新调整的时间
     */
    public static void mixMusic(String aacPath, String bacPath, String desPath, MyFFmpegListener listener) {
        // -f mp3 forces MP3 output whatever desPath's extension is; dropout_transition is in
        // seconds.
        String[] cmd = command("ffmpeg -y -i %s -i %s -filter_complex amix=inputs=2:duration=longest:dropout_transition=2 -f mp3 %s", aacPath, bacPath, desPath);
        executeWithRxJava(cmd, listener);
    }

    /**
     * 音频裁剪
     */
    public static void cutAudio(String aacPath, int start, int duration, String desPath, MyFFmpegListener listener) {
        // start and duration are whole seconds inserted with %d, e.g. 5 and 10 keep the audio from
        // second 5 to second 15.
        String[] cmd = command("ffmpeg -y -i %s -vn -acodec copy -ss %d -t %d %s", aacPath, start, duration, desPath);
        Log.e("ffmpeg", "裁剪命令：" + Arrays.toString(cmd));
        executeWithRxJava(cmd, listener);
    }

    /**
     * 精准裁剪，起始时间和时长单位为毫秒
     */
    public static void cutAudioAccurate(String aacPath, long start, long duration, String desPath, MyFFmpegListener listener) {

        Log.e("ffmpeg", "裁剪，startTime：" + start + ",duration:" + duration);

        // The millisecond values become clock strings, e.g. start 65500 gives 00:01:05.500, a time
        // form that ffmpeg accepts for -ss and -t.
        String[] cmd = command("ffmpeg -y -i %s -vn -acodec copy -ss %s -t %s %s", aacPath, longFormatDuration(start), longFormatDuration(duration), desPath);
        Log.e("ffmpeg", "裁剪命令：" + Arrays.toString(cmd));
        executeWithRxJava(cmd, listener);
    }

    /**
     * 生成音频波形图
     */
    public static void getAudioWave(String oriPath, String desPath, MyFFmpegListener listener) {
        // showwavespic draws the whole input as one 640x240 picture in the given color; -frames:v
        // 1 writes only that single frame.
        String wave = "showwavespic=s=640x240:colors=0x2fecc5";
        String[] cmd = command("ffmpeg -y -i %s -filter_complex %s -frames:v 1 %s", oriPath, wave, desPath);
        executeWithRxJava(cmd, listener);
    }

    /**
     * 生成音频波形图，加入了格式化（单声道）
     */
    public static void getAudioWaveWithSize(String size, String oriPath, String desPath, MyFFmpegListener listener) {
        // size is an ffmpeg size string such as 640x240. Downmixing to mono first makes the
        // picture show a single trace rather than one per channel.
        String wave = String.format("aformat=channel_layouts=mono,showwavespic=s=%s:colors=0x2fecc5", size);
        String[] cmd = command("ffmpeg -y -i %s -filter_complex %s -frames:v 1 %s", oriPath, wave, desPath);
        executeWithRxJava(cmd, listener);
    }

    /**
     * 生成音频波形图，加入了格式化（单声道），颜色为0x10c9aa
     */
    public static void getAudioWaveWithSizeColor(String size, String oriPath, String desPath, MyFFmpegListener listener) {
        String wave = String.format("aformat=channel_layouts=mono,showwavespic=s=%s:colors=0x10c9aa", size);
        String[] cmd = command("ffmpeg -y -i %s -filter_complex %s -frames:v 1 %s", oriPath, wave, desPath);
        executeWithRxJava(cmd, listener);
    }

    /**
     * 拉低音量
     */
    public static void raiseVolume(String audioPath, String desPath, MyFFmpegListener listener) {
        // volume=0.7 multiplies every sample by 0.7, so the output is quieter than the input.
        String[] cmd = command("ffmpeg -y -i %s -filter:a volume=0.7 %s", audioPath, desPath);
        executeWithRxJava(cmd, listener);
    }

    /**
     * 提升音频音量
     * @param audioPath 音频文件路径
     * @param desPath 提升音量后的音频保存路径
     * @param volume 提升音频的倍数
     */
    public static void raiseAudioVolume(String audioPath, String desPath, String volume, MyFFmpegListener listener) {
        // volume is a factor string, e.g. "2" doubles the amplitude and "0.5" halves it; the
        // filter also accepts decibel values such as "3dB".
        String[] cmd = command("ffmpeg -y -i %s -filter:a volume=%s %s", audioPath, volume, desPath);
        Log.e("ffmpeg", "调整音频：" + Arrays.toString(cmd));
        executeWithRxJava(cmd, listener);
    }

    /**
     * 增大音量
     */
    public static void raiseBigVolume(String oriPath, String desPath, MyFFmpegListener listener) {
        // Multiplies every sample by 1.5; loud input can clip.
        String[] cmd = command("ffmpeg -y -i %s -filter:a volume=1.5 %s", oriPath, desPath);
        executeWithRxJava(cmd, listener);
    }

    /**
     * 音频设置淡入淡出
     * @param oriPath 源音频地址
     * @param desPath 目标音频地址
     * @param duration 音频总时长 单位 s
     * @param fadeInDuration 淡入的时长 单位 s
     * @param fadeOutDuration 淡出的时长 单位 s
     */
    public static void audioFadeInOut(String oriPath, String desPath,int duration, int fadeInDuration, int fadeOutDuration, MyFFmpegListener listener) {
        // Example: duration=10, fadeIn=2, fadeOut=3 fades in over 0–2 s and fades out starting at
        // 7 s for 3 s.
        String[] cmd = command("ffmpeg -y -i %s -filter_complex afade=t=in:ss=0:d=%d,afade=t=out:st=%d:d=%d %s", oriPath, fadeInDuration, duration - fadeOutDuration, fadeOutDuration, desPath);
        Log.e("ffmpeg", "淡入淡出命令：" + Arrays.toString(cmd));
        executeWithRxJava(cmd, listener);
    }

    /**
     * 将毫秒时长格式化为 HH:mm:ss.SSS
     */
    public static String longFormatDuration(long duration) {
        // Formatting the millisecond count as a UTC date makes the time-of-day fields equal the
        // duration: 3723004 ms gives 01:02:03.004. Durations of 24 hours or more wrap, because HH
        // only reaches 23. A new formatter on each call avoids sharing SimpleDateFormat, which is
        // not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(duration));
    }

    /**
     * 执行 ffmpeg 命令传统方式
     */
    private static void execute(final String[] command, final MyFFmpegListener listener) {
        // A null command reports an error instead of running. Unlike executeWithRxJava, this runs
        // the command on a new plain thread and keeps no subscriber reference, so release has
        // nothing to dispose for a command started here.
        if (command == null) {
            if (listener != null) {
                listener.onError("FFmpeg命令异常");
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                RxFFmpegInvoke.getInstance().runCommand(command, listener);
            }
        }).start();
    }

    /**
     * Splits the format on its spaces, then fills each part with its own values, so a value is
     * always one argument whatever it holds.
     */
    static String[] command(String format, Object... values) {
        // Example: "ffmpeg -y -i %s -ar %s %s" with (in, 44100, out) splits into seven parts.
        // Parts without % take no values and pass through String.format unchanged. Each "%s" part
        // takes the next value, giving [ffmpeg, -y, -i, in, -ar, 44100, out]. A filter value such
        // as a showwavespic string therefore stays one argument.
        String[] args = format.split(" ");
        int next = 0;
        for (int i = 0; i < args.length; i++) {
            // Counts the % signs in the part: a limit of -1 keeps trailing empty pieces, so "%s"
            // splits into two pieces and yields 1.
            int count = args[i].split("%", -1).length - 1;
            // next += count is evaluated after copyOfRange has taken the old next, since Java
            // evaluates arguments left to right. If there are too few values, copyOfRange pads the
            // range with null and String.format prints "null".
            args[i] = String.format(args[i], Arrays.copyOfRange(values, next, next += count));
        }
        return args;
    }

    /**
     * 执行 ffmpeg 命令 RxJava 响应式
     */
    static void executeWithRxJava(String[] command, MyFFmpegListener listener) {
        if (command == null) {
            if (listener != null) {
                listener.onError("FFmpeg命令异常");
            }
            return;
        }
        // Disposing the previous subscriber first means an earlier command stops reporting to its
        // listener once a new one starts.
        if (mMyFFmpegHandler != null) {
            mMyFFmpegHandler.dispose();
        }
        mMyFFmpegHandler = new MyFFmpegHandler(listener);
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(mMyFFmpegHandler);
    }

    public static void release() {
        if (mMyFFmpegHandler != null) {
            mMyFFmpegHandler.dispose();
            mMyFFmpegHandler = null;
        }
        // exit is called even when no command was ever started.
        RxFFmpegInvoke.getInstance().exit();
    }
}
