package com.briretra.videoeditor.utils;

import android.os.Build;
import android.provider.Settings;

import com.briretra.baselibrary.manager.AppManager;

/**
 * 设备信息
 */
public class PhoneUtil {

    /**
     * 手机型号
     */
    public static String getPhoneType() {
        return Build.MODEL;
    }

    /**
     * The IMEI is not readable by apps on current Android, so the ANDROID_ID stands in for it.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(AppManager.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
