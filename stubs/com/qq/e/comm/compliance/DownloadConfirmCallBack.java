// Stand-in for the GDT (com.qq.e) ad SDK interface DownloadConfirmCallBack.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
