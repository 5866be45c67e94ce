/*
 * Uploads a file or a byte array to the storage service in one multipart form POST, through a
 * shared OkHttp client. Each put resolves its options and, if asked, computes a CRC32, then hands
 * a streaming body to upload. upload builds the form and enqueues the call. The body writes 64 KiB
 * chunks, checks the cancellation signal after each one and posts progress. Results reach the
 * completion handler through complete, which passes the call to AsyncRun.
 */
package com.briretra.videoeditor.data.qiniu.storage;

import android.util.Log;

import com.briretra.videoeditor.data.qiniu.http.ResponseInfo;
import com.briretra.videoeditor.data.qiniu.storage.persistent.FileRecorder;
import com.briretra.videoeditor.data.qiniu.utils.AsyncRun;
import com.briretra.videoeditor.data.qiniu.utils.Crc32;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;

/**
 * 表单上传：一次 POST multipart 请求，字段 token、key、file（可选 crc32 和 "x:" 自定义变量），
 * 服务器成功时返回 {"hash","key"}。进度和完成回调在主线程执行。
 */
public final class UploadManager {
    /**
     * 上传服务器地址
     */
    public static final String UPLOAD_HOST = "http://upload.qiniu.example/";

    private static final String TAG = "UploadManager";
    /**
     * Size of each write in ProgressBody, 65536 bytes. A 200 KiB file goes out as chunks of 64,
     * 64, 64 and 8 KiB, each followed by a cancel check.
     */
    private static final int CHUNK = 64 * 1024;

    /**
     * Shared by every manager instance and created lazily under the class lock in client().
     */
    private static OkHttpClient sClient;

    /**
     * 表单上传不分片，recorder 和 keyGen 不会用到，保留构造参数与调用方一致
     */
    public UploadManager(FileRecorder recorder, KeyGenerator keyGen) {
    }

    /**
     * Synchronized so that concurrent first calls build only one client. Its timeouts then apply
     * to all uploads: 10 s to connect, 30 s per write and 60 s per read.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
            sClient.setConnectTimeout(10, TimeUnit.SECONDS);
            sClient.setWriteTimeout(30, TimeUnit.SECONDS);
            sClient.setReadTimeout(60, TimeUnit.SECONDS);
        }
        return sClient;
    }

    /**
     * 上传文件
     */
    public void put(final File file, final String key, final String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        // A null options argument means the defaults: no custom params, octet-stream type, no CRC,
        // and no progress or cancel handler.
        final UploadOptions opts = options == null ? UploadOptions.defaultOptions() : options;
        long crc = -1;
        // The CRC needs a full pass over the file before the upload. A read error ends the call
        // here with status -1, and no request is sent.
        if (opts.checkCrc) {
            try {
                crc = Crc32.file(file);
            } catch (IOException e) {
                complete(completionHandler, key, new ResponseInfo(-1, "file error: " + e.getMessage()), null);
                return;
            }
        }
        // The form part is named after the file's own name. The body opens the file only when it
        // is written, so the file must stay in place until the upload finishes.
        upload(key, token, file.getName(), new ProgressBody(file, null, key, opts), crc, opts, completionHandler);
    }

    /**
     * 上传二进制数据
     */
    public void put(final byte[] data, final String key, final String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        final UploadOptions opts = options == null ? UploadOptions.defaultOptions() : options;
        // For bytes the CRC is computed in memory, so no error path is needed; -1 stands for "no
        // crc32 field".
        long crc = opts.checkCrc ? Crc32.bytes(data) : -1;
        // With no key the form file name falls back to "file". The body keeps a reference to data
        // and reads it while sending, so changing the array before the upload ends changes what is
        // sent.
        upload(key, token, key == null ? "file" : key, new ProgressBody(null, data, key, opts), crc, opts, completionHandler);
    }

    /**
     * Shared by both put methods; crc is -1 when no check is wanted.
     */
    private void upload(final String key, String token, String fileName, RequestBody fileBody, long crc,
                        final UploadOptions opts, final UpCompletionHandler completionHandler) {
        // A signal that is already set before any network work ends the call with status -1 and
        // "cancelled by user", without sending anything.
        if (isCancelled(opts)) {
            complete(completionHandler, key, new ResponseInfo(-1, ResponseInfo.CANCELLED), null);
            return;
        }
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        // A null token is sent as an empty field rather than left out.
        builder.addFormDataPart("token", token == null ? "" : token);
        // Unlike the token, a missing key leaves the field out of the form entirely.
        if (key != null) {
            builder.addFormDataPart("key", key);
        }
        // Custom params are added as given, with no check of their names.
        for (Map.Entry<String, String> param : opts.params.entrySet()) {
            builder.addFormDataPart(param.getKey(), param.getValue());
        }
        // Zero is a valid CRC and is sent; only the -1 value skips the field.
        if (crc >= 0) {
            builder.addFormDataPart("crc32", String.valueOf(crc));
        }
        // The file part is added last, after all the text fields.
        builder.addFormDataPart("file", fileName, fileBody);
        Request request = new Request.Builder()
                .url(UPLOAD_HOST)
                .post(builder.build())
                .build();
        // Enqueued, so put returns at once. OkHttp runs the callback on its own worker thread, and
        // complete then hands the result on through AsyncRun.
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A write that the cancel check aborts arrives here as an IOException, so the
                // signal is checked again to report it as a cancellation rather than a network
                // error. A null exception message falls back to the exception's toString.
                String error = isCancelled(opts) ? ResponseInfo.CANCELLED
                        : (e.getMessage() == null ? e.toString() : e.getMessage());
                Log.e(TAG, "upload failed: " + error);
                complete(completionHandler, key, new ResponseInfo(-1, error), null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                int code = response.code();
                // The body is read in full before the status check so that the error log can
                // include it.
                String body = response.body().string();
                if (code != 200) {
                    Log.e(TAG, "upload failed: " + code + " " + body);
                    // Any status other than 200 fails with the code as the error text, e.g. 401
                    // gives the error "401" and a null response.
                    complete(completionHandler, key, new ResponseInfo(code, String.valueOf(code)), null);
                    return;
                }
                JSONObject json = null;
                // A 200 whose body is not JSON still completes as a success, with a null response
                // object.
                try {
                    json = new JSONObject(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                complete(completionHandler, key, new ResponseInfo(code, null), json);
            }
        });
    }

    private static boolean isCancelled(UploadOptions opts) {
        return opts.cancellationSignal != null && opts.cancellationSignal.isCancelled();
    }

    /**
     * All handler calls in this class go through here, so the handler runs via AsyncRun and never
     * directly on the network thread.
     */
    private static void complete(final UpCompletionHandler handler, final String key,
                                 final ResponseInfo info, final JSONObject response) {
        AsyncRun.run(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }

    /**
     * 文件内容，分块写出；每块之后询问取消并报告进度（每变化 1% 报告一次）
     */
    private static final class ProgressBody extends RequestBody {
        private final File file;
        private final byte[] data;
        private final String key;
        private final UploadOptions opts;

        ProgressBody(File file, byte[] data, String key, UploadOptions opts) {
            this.file = file;
            this.data = data;
            this.key = key;
            this.opts = opts;
        }

        @Override
        public MediaType contentType() {
            // An unparseable mimeType gives null here, and the part is then sent without a content
            // type.
            return MediaType.parse(opts.mimeType);
        }

        @Override
        public long contentLength() {
            // The put methods set exactly one of file and data, and the length comes from
            // whichever one is set.
            return file != null ? file.length() : data.length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            long written = 0;
            // Starts at -1, so the first chunk always reports, even when it rounds to 0%.
            int lastPercent = -1;
            // Only the file path opens a stream; the bytes path copies slices of data straight to
            // the sink.
            InputStream in = file != null ? new FileInputStream(file) : null;
            try {
                byte[] buf = new byte[CHUNK];
                while (true) {
                    int len;
                    if (in != null) {
                        len = in.read(buf);
                        if (len == -1) break;
                        sink.write(buf, 0, len);
                    } else {
                        // The bytes path has no end-of-stream marker, so the loop stops once the
                        // written count reaches the array length.
                        if (written >= total) break;
                        // The last slice is the remainder, e.g. 100000 bytes go out as 65536 and
                        // then 34464.
                        len = (int) Math.min(CHUNK, total - written);
                        sink.write(data, (int) written, len);
                    }
                    written += len;
                    // Checked after each chunk, so a cancel takes effect after at most one more 64
                    // KiB chunk. The thrown message reaches onFailure, where it is reported as a
                    // cancellation.
                    if (isCancelled(opts)) {
                        throw new IOException(ResponseInfo.CANCELLED);
                    }
                    // An empty body counts as complete, which avoids dividing by zero.
                    final double percent = total == 0 ? 1 : (double) written / total;
                    // Truncated to a whole percent, so the handler hears at most once per percent
                    // step; 65536 of 200000 bytes gives 0.32768, which is 32.
                    int p = (int) (percent * 100);
                    if (opts.progressHandler != null && p != lastPercent) {
                        lastPercent = p;
                        // percent is a fresh final value for each chunk, so the posted Runnable
                        // reports that chunk's figure even after the loop has moved on.
                        AsyncRun.run(new Runnable() {
                            @Override
                            public void run() {
                                opts.progressHandler.progress(key, percent);
                            }
                        });
                    }
                }
            } finally {
                // Closed even when the cancel throw or a sink error leaves the loop.
                if (in != null) {
                    in.close();
                }
            }
        }
    }
}
