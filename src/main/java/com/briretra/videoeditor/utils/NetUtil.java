/*
 * Answers connectivity questions by delegating to the base library: NetUtils for any connection,
 * and NetWorkUtils' type for the app context compared with NETTYPE_WIFI.
 */
package com.briretra.videoeditor.utils;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.net.NetUtils;
import com.briretra.baselibrary.utils.NetWorkUtils;

/**
 * 网络状态
 */
public class NetUtil {

    public static boolean isConnected() {
        return NetUtils.isConnect();
    }

    public static boolean isWIFI() {
        return NetWorkUtils.getNetworkType(AppManager.getInstance().getContext()) == NetWorkUtils.NETTYPE_WIFI;
    }
}
