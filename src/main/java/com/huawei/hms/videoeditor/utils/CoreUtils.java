package com.huawei.hms.videoeditor.utils;

import android.content.Context;

import com.briretra.baselibrary.utils.NetWorkUtils;

/**
 * Network state for the editor's screens.
 */
public class CoreUtils {

    /**
     * 0 when there is no network, else the type NetWorkUtils gives.
     */
    public static int checkNetworkInfo(Context context) {
        return NetWorkUtils.getNetworkType(context);
    }
}
