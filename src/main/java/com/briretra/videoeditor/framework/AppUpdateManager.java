/*
 * Keeps one reusable FileDownloadRequest behind a lazily created singleton. start launches a
 * download, logs throughput and relays progress to a listener. onPause cancels the current
 * request, and onDestory drops it so the next start builds a new one.
 */
package com.briretra.videoeditor.framework;

import com.briretra.baselibrary.utils.LogUtils;
import com.briretra.videoeditor.data.download.FileDownloadRequest;

public class AppUpdateManager {
    public FileDownloadRequest downloadRequest = new FileDownloadRequest();
    private static volatile AppUpdateManager instance;
    private DownloadListener downloadListener;

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see a fully
     * constructed instance.
     */
    public static AppUpdateManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void start(String url, String savePath, final DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        // One-element arrays let the anonymous callback update the last log time and count,
        // because captured locals must be effectively final.
        final long[] time = {0};
        final float[] lastCount = {0};
        if (downloadRequest == null) {
            downloadRequest = new FileDownloadRequest();
        }
        downloadRequest.download(url, savePath, 1L, new FileDownloadRequest.DownloadListener() {
            @Override
            public void progress(long current, long total, boolean completed, String filePath) {
                // The long division runs before the float conversion, so counts are whole
                // thousands: 2,999 becomes 2.0.
                float currentCount = current / 1000;
                float totalCount = total / 1000;
                // Log the download speed at most once per second
                if (System.currentTimeMillis() - time[0] >= 1000) {
                    // Example: 500 more in 2 seconds gives 250 kb/s, and 2,048 per second becomes
                    // 2 mb/s. On the first call time[0] is 0, so the elapsed time spans the whole
                    // epoch and the logged speed is near zero.
                    float speed = (currentCount - lastCount[0]) / ((System.currentTimeMillis() - time[0]) / 1000f);
                    String sutffix = "kb/s";
                    time[0] = System.currentTimeMillis();
                    lastCount[0] = currentCount;
                    if (speed >= 1024) {
                        speed /= 1024;
                        sutffix = "mb/s";
                    }
                    LogUtils.d("速度 : " + speed + sutffix);
                }
                // Progress goes to the listener passed to start, not to the field, so a later
                // setDownloadListener does not redirect it. Without a listener the request is not
                // replaced on completion.
                if (downloadListener != null) {
                    downloadListener.progress(currentCount, totalCount, completed);
                    if (completed) {
                        downloadRequest = null;
                        downloadRequest = new FileDownloadRequest();
                    }
                }
            }

            @Override
            public void finish(String filePath) {
            }
        });
    }

    public void onPause() {
        if (downloadRequest != null) {
            downloadRequest.cancel();
        }
    }

    /**
     * After this, downloadRequest is null until the next start creates a new one.
     */
    public void onDestory() {
        if (downloadRequest != null) {
            downloadRequest = null;
        }
    }

    public interface DownloadListener {
        void progress(float count, float total, boolean completed);
    }
}
