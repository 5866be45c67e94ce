/*
 * Singleton facade over the audio and video editing helpers. Most calls pass straight through to
 * VideoEditor. Audio extraction first copies the source video on an AsyncTask worker thread, then
 * runs AudioEditor's extraction on the copy back on the main thread. The single instance is
 * created by the holder class the first time getInstance is called.
 */
package com.pelberix.rxffmpeg.helper;

import android.os.AsyncTask;

import com.pelberix.rxffmpeg.listener.MyFFmpegListener;
import com.pelberix.rxffmpeg.utils.AudioEditor;
import com.pelberix.rxffmpeg.utils.FileUtil;
import com.pelberix.rxffmpeg.utils.VideoEditor;

import java.io.File;

public class FFmpegHelper {

    /**
     * Initialization-on-demand holder: the JVM initializes this class, and so INSTANCE, once and
     * thread-safely on first access.
     */
    private static class FFmpegManager {
        private static final FFmpegHelper INSTANCE = new FFmpegHelper();
    }
    
    private FFmpegHelper() {
    }
    
    public static FFmpegHelper getInstance() {
        return FFmpegManager.INSTANCE;
    }

    /**
     * 提取音频：先将视频拷贝为目标目录下的临时文件，然后再从临时文件中提取音频。
     */
    public void extractAudioWithVideo(String videoPath, String audioPath, MyFFmpegListener listener) {
        copyFile(videoPath, audioPath, listener);
    }

    /**
     * 拷贝文件到目标目录下的临时文件中，拷贝成功后提取音频
     */
    private void copyFile(String videoPath, String desPath, MyFFmpegListener listener) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                File desFile = new File(desPath);
                // The copy goes into the destination's directory under a fixed name; when desPath
                // has no directory part, getParent is null and the name resolves against the
                // working directory.
                File tempFile = new File(desFile.getParent(), "ex_temp_video.mp4");
                FileUtil.copyFile(new File(videoPath), tempFile);
                return tempFile.getAbsolutePath();
            }

            @Override
            protected void onPostExecute(String tempPath) {
                super.onPostExecute(tempPath);
                // File.length returns 0 both for an empty copy and for a missing file, so either
                // case reports an error with an empty message; the listener must be non-null on
                // this path.
                if (new File(tempPath).length() > 0) {
                    AudioEditor.extractAudio(tempPath, desPath, listener);
                } else {
                    listener.onError("");
                }
            }
        };
        task.execute();
    }

    public void addVideoWaterMark(String currentPath, String logoPath,  String desPath, MyFFmpegListener listener) {
        VideoEditor.addWaterMark(currentPath, logoPath, desPath, listener);
    }

    public void mp42Gif(String videoPath, String desPath, String frameRate, String size, MyFFmpegListener listener) {
        VideoEditor.mp42Gif(videoPath, desPath, frameRate, size, listener);
    }

    public void cutVideo(String videoPath, String start, String duration, String desPath, MyFFmpegListener listener) {
        VideoEditor.cutVideo(videoPath, start, duration, desPath, listener);
    }

    public void release() {
        VideoEditor.release();
    }
}
