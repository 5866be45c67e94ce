/*
 * Downloads one URL into a file through a lazily built OkHttp client shared by every instance, and
 * reports through DownloadListener. download() takes the resume offset from the existing file and
 * adds a Range header when it is above zero. It keeps the Call in mCall under the instance lock so
 * cancel() can reach it from another thread. The response code picks the path: 206 appends, 200
 * rewrites from byte zero, 416 on a resume counts as complete, and any other code fails.
 */
package com.briretra.videoeditor.data.download;

import android.util.Log;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * 单个文件的后台下载。一个实例对应一次下载，回调都在 okhttp 的工作线程上执行。
 * <p>
 * size 为 0 时重新下载（覆盖已有文件）；size 大于 0 时（视频片头传文件大小，AppUpdateManager 传 1）
 * 从已有文件的长度续传（Range 请求头）。
 * <p>
 * progress 的最后一个参数和 finish 的参数都是下载地址 url（VideoHeaderSelectorActivity 按 url 分发回调）。
 * 下载完成时调用一次 progress(total, total, true, url)；失败或取消时调用 finish(url)。
 */
public class FileDownloadRequest {
    private final String tag = getClass().getSimpleName();

    /**
     * client() builds this on first use and every instance shares it; the synchronized getter
     * stops two threads from each building one.
     */
    private static OkHttpClient sClient;

    /**
     * This field is guarded by this. Each download() call replaces it, so cancel() reaches only
     * the latest call of this instance.
     */
    private Call mCall;

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
            sClient.setConnectTimeout(10, TimeUnit.SECONDS);
            sClient.setReadTimeout(30, TimeUnit.SECONDS);
        }
        return sClient;
    }

    /**
     * 开始下载
     *
     * @param url      下载地址
     * @param path     保存路径
     * @param size     0：重新下载；大于 0：从已有文件续传
     * @param listener 回调
     */
    public void download(final String url, final String path, final long size, final DownloadListener listener) {
        final File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // For example, size 5000 with a 1200-byte file gives start 1200 and the header
        // bytes=1200-. Size 0, or a missing or empty file, gives 0 and no Range.
        final long start = (size > 0 && file.exists()) ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(url);
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        final Call call = client().newCall(builder.build());
        synchronized (this) {
            mCall = call;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e(tag, "下载失败:" + url + " " + e.getMessage());
                listener.finish(url);
            }

            @Override
            public void onResponse(Response response) {
                int code = response.code();
                // 文件已完整：Range 超出文件长度
                if (code == 416 && start > 0) {
                    closeQuietly(response);
                    // The local file length stands for both current and total, since the server
                    // sent no body to count.
                    listener.progress(start, start, true, url);
                    return;
                }
                // A 416 without a resume offset also lands here and ends in finish.
                if (code != 200 && code != 206) {
                    Log.e(tag, "下载失败:" + url + " code=" + code);
                    closeQuietly(response);
                    listener.finish(url);
                    return;
                }
                // 206 时追加，200 时服务器返回了整个文件，从头写
                boolean append = code == 206;
                // Counting from start makes progress include the bytes already on disk.
                long current = append ? start : 0;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    long length = response.body().contentLength();
                    // For example, a 206 with start 1200 and Content-Length 3800 gives total 5000.
                    // With no length, size 5000 is used, while size 1 or 0 gives -1.
                    long total = length < 0 ? (size > 1 ? size : -1) : current + length;
                    is = response.body().byteStream();
                    fos = new FileOutputStream(file, append);
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        // The cancel check runs once per chunk. Throwing routes a cancel into the
                        // catch, so the listener gets finish(url) and the partial file stays for a
                        // later resume.
                        if (call.isCanceled()) {
                            throw new IOException("cancelled");
                        }
                        fos.write(buf, 0, len);
                        current += len;
                        listener.progress(current, total, false, url);
                    }
                    // The file is closed before the completion callback so the listener sees it
                    // whole on disk; fos is nulled so finally does not close it again.
                    fos.flush();
                    fos.close();
                    fos = null;
                    // With an unknown total, the byte count read doubles as the total.
                    listener.progress(current, total < 0 ? current : total, true, url);
                } catch (IOException e) {
                    Log.e(tag, "下载中断:" + url + " " + e.getMessage());
                    listener.finish(url);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 取消下载，已写入的部分保留，可续传
     */
    public void cancel() {
        synchronized (this) {
            if (mCall != null) {
                mCall.cancel();
            }
        }
    }

    /**
     * This releases the body on the paths that return without reading it.
     */
    private static void closeQuietly(Response response) {
        try {
            response.body().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each handled outcome of a download ends with either one progress call whose completed is
     * true or one finish call, never both.
     */
    public interface DownloadListener {
        /**
         * @param current   已下载字节数（含续传前已有的部分）
         * @param total     文件总字节数，未知时为 -1
         * @param completed 下载完成
         * @param url       下载地址
         */
        void progress(long current, long total, boolean completed, String url);

        /**
         * 下载失败或被取消
         *
         * @param url 下载地址
         */
        void finish(String url);
    }
}
