/*
 * Reads this app's version from PackageManager and tests the device's API level. Both version
 * getters fall back to -1 or "-1" when the lookup cannot complete, so callers get a sentinel
 * instead of an exception. Each isAndroidN helper is an at-least check: on API 34, isAndroid7
 * through isAndroid14 are true and isAndroid15 is false.
 */
package com.huawei.hms.videoeditor.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object AppUtil {
    @JvmStatic
    fun getVersionCode(
        context: Context
    ): Long {
        // Stays -1 below API 28, because longVersionCode is only read from P onward.
        var versionCode: Long = -1
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return versionCode
    }

    @JvmStatic
    fun getVersionName(
        context : Context?
    ): String {
        var versionName = "-1"
        // A null context returns "-1" without touching PackageManager.
        if (context == null) return versionName;
        try {
            // Only NameNotFoundException is caught, so a null versionName throws
            // NullPointerException to the caller.
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return  versionName;
    }
    @JvmStatic
    fun isAndroid7(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }
    @JvmStatic
    fun isAndroid11(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }
    @JvmStatic
    fun isAndroid12(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }
    @JvmStatic
    fun isAndroid13(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
    @JvmStatic
    fun isAndroid14(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }
    @JvmStatic
    fun isAndroid15(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
    }
}
