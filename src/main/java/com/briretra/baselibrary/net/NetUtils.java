package com.briretra.baselibrary.net;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.utils.NetWorkUtils;

/**
 * Whether the device has a network connection.
 */
public class NetUtils {

    public static boolean isConnect() {
        return NetWorkUtils.getNetworkType(AppManager.getInstance().getContext()) != 0;
    }
}
