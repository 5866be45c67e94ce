// Stand-in for the GDT (com.qq.e) ad SDK interface DownloadConfirmListener. The stand-in ads are
// not download ads, so it is never called.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
