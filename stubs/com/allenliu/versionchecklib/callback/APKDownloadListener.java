// Replaces CheckVersionLib's com.allenliu.versionchecklib.callback.APKDownloadListener. Small
// working replacement: download progress and outcome, called on the main thread.
package com.allenliu.versionchecklib.callback;

import java.io.File;

public interface APKDownloadListener {

    /**
     * Percent downloaded, 0-100; only called when the server sends the length.
     */
    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail();
}
