/*
 * Downloads a game's APK over HTTP with OkHttp into a local file and reports start, progress,
 * success and failure to a ReqProgressCallBack. One shared instance builds a single OkHttpClient
 * on the first download. Each request is tagged with the game id, so cancel can later stop it by
 * that id. If the target file already exists, no request is made and success is reported at once.
 * After enqueue, the network work and every callback run on OkHttp's worker threads, not on the
 * caller's thread.
 */
package com.briretra.videoeditor.data.download;

import android.os.Environment;
import android.util.Log;

import com.briretra.videoeditor.data.entity.FGame;
import com.briretra.videoeditor.utils.FileUtils;
import com.briretra.videoeditor.utils.JJDSPathUtils;
import com.briretra.videoeditor.utils.StringUtils;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ApkDownLoadManager {
    public static final String TAG_DOWNLOAD = "tag_download";
    private final String tag = getClass().getSimpleName();

    /**
     * //设置缓存文件大小
     */
    private final int cacheSize = 10 * 1024 * 1024;

    private OkHttpClient mOkHttpClient;
    private Map<String, Call> mCallMap = new HashMap<>();

    private static volatile ApkDownLoadManager instance;

    /**
     * Double-checked locking: the volatile field lets threads skip the lock once the instance is
     * published, and the second null check stops two threads that both saw null from creating two
     * managers.
     */
    public static ApkDownLoadManager getInstance() {
        if (instance == null) {
            synchronized (ApkDownLoadManager.class) {
                if (instance == null) {
                    instance = new ApkDownLoadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the client only once; later calls change nothing. It must run before mOkHttpClient is
     * used, which is why downLoadFile calls it just before enqueueing.
     */
    private void init() {
        if (mOkHttpClient == null) {
            File sdcache = Environment.getDownloadCacheDirectory();
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // With external storage mounted, the cache moves to TARGET_PATH/cache/okhttp;
                // otherwise it stays in the system download cache directory.
                sdcache = new File(JJDSPathUtils.TARGET_PATH, "cache" + File.separator + "okhttp");
            }

            //设置缓存路径
            Cache cache = new Cache(sdcache, cacheSize);

            mOkHttpClient = new OkHttpClient();

            //设置超时时间
            mOkHttpClient.setConnectTimeout(5, TimeUnit.SECONDS);

            mOkHttpClient.setCache(cache);
        }
    }

    /**
     * 下载文件
     */
    public void downLoadFile(final FGame fGame, final ReqProgressCallBack callBack) {
        final String url = fGame.getDownlink();
        final File apkFile = FileUtils.createApkPath(url);
        // A null path fails before any request is made, and the null file is passed on to
        // onDownLoadFail.
        if (apkFile == null) {
            callBack.onDownLoadFail(fGame, "File为空!", apkFile);
            return;
        }
        // An existing file counts as finished: onDownLoadSuccess fires with no onDownLoadStart and
        // no progress calls.
        if (apkFile.exists()) {
            callBack.onDownLoadSuccess(fGame, apkFile);
            return;
        }
        // the apk folder is made by the home screen only once storage is granted
        apkFile.getParentFile().mkdirs();
        Request request = new Request.Builder()
                .tag("" + fGame.getGameid())
                .url(url)
                .build();
        init();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e(tag, "下载失败:" + e.getMessage());
                callBack.onDownLoadFail(fGame, "下载失败！", apkFile);
                mCallMap.remove(url);
            }

            @Override
            public void onResponse(Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // Called before the status check, so a failed HTTP status still gets a start
                // callback, followed by a fail.
                callBack.onDownLoadStart(fGame, apkFile);
                try {
                    if (!response.isSuccessful()) {
                        response.body().close();
                        callBack.onDownLoadFail(fGame, "下载失败！", apkFile);
                        return;
                    }
                    long total = response.body().contentLength();
                    Log.i(tag, "total------->" + total);
                    long current = 0;
                    is = response.body().byteStream();
                    fos = new FileOutputStream(apkFile);
                    float progress = 0;
                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        // A length of zero or less, such as -1 for an unknown size, still writes
                        // the file but sends no progress updates.
                        if (total <= 0) {
                            continue;
                        }
                        // For example, 500 of 1000 bytes gives the ratio 0.5, which is formatted
                        // and parsed back. The callback fires only when this value differs from
                        // the last one sent, so repeats at the formatted precision are dropped.
                        float f = Float.parseFloat(StringUtils.formatNum(current / (float) total));
                        if(progress != f) {
                            progress=f;
                            callBack.onProgressUpdate(fGame, progress);
                        }
                    }
                    callBack.onDownLoadSuccess(fGame, apkFile);
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onDownLoadFail(fGame, "下载失败！", apkFile);
                } finally {
                    // Runs on every path out of onResponse, including the early return for a
                    // failed status, so any opened stream is closed whether the loop ends or
                    // throws.
                    mCallMap.remove(url);
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 取消下载
     *
     * @param tag 请求标签
     */
    public void cancel(String tag) {
        if (mOkHttpClient != null) {
            // Cancels queued or running calls whose request tag equals this value; before the
            // first download the client is null and nothing happens.
            mOkHttpClient.cancel(tag);
        }
    }
}
