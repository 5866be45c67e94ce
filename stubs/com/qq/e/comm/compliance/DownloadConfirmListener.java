// Stand-in for the GDT (com.qq.e) ad SDK interface DownloadConfirmListener. The stand-in calls it
// on a click when its placeholder is a download ad (see StubAds).
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
