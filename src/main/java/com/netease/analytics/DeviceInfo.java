/*
 * Static helpers that read device, screen, locale and network details from Android system
 * services, checking permissions where a lookup needs one and returning null or a fallback when a
 * value is unavailable. getUdid builds a stable device id. It returns a value cached in a static
 * field, else one stored in shared preferences; otherwise it hashes IMEI, Android id, MAC address
 * and model with SHA-1, then caches and stores the hex result.
 */
package com.netease.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.netease.analytics.log.Logger;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Device info util
 */

public class DeviceInfo {
    /**
     * Memory cache for getUdid; being static, it is shared by all callers and lasts for the
     * process.
     */
    public static String udid;

    public static String getScreenResolution(final Context appContext) {
        final WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        return outMetrics.widthPixels + "" + outMetrics.heightPixels;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsInfo() {
        return String.format("", getOsName(), Build.VERSION.RELEASE);
    }

    public static String getMacAddress(final Context appContext) {
        String macAddress = null;

        // Without ACCESS_WIFI_STATE the method logs and returns null instead of throwing.
        if (appContext.getPackageManager().checkPermission("android.permission.ACCESS_WIFI_STATE", appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            final WifiManager wifiMan = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo;
            // Failures from getConnectionInfo are caught, so a failing Wi-Fi service yields null
            // rather than an exception.
            try {
                wifiInfo = wifiMan.getConnectionInfo();
            } catch (Exception e) {
                wifiInfo = null;
                Logger.debug("", "Failed to getConnectionInfo");
            }
            macAddress = wifiInfo != null ? wifiInfo.getMacAddress() : null;
        } else {
            Logger.debug("", "Failed to get mac address due to Application does not have permission ACCESS_WIFI_STATE.");
        }
        return macAddress;
    }

    public static String getImei(final Context appContext) {
        final PackageManager pm = appContext.getPackageManager();
        final String permission = "android.permission.READ_PHONE_STATE";
        // Returned unchanged when READ_PHONE_STATE is not granted.
        final String device_id = "";

        String deviceId = device_id;
        if (pm.checkPermission(permission, appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            final TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            // If getDeviceId returns null, string concatenation in getUdid turns it into the text
            // null at the start of the seed.
            deviceId = telephonyManager.getDeviceId();
        }
        return deviceId;
    }

    // SHA-1 of IMEI, android_id, MAC address and device model
    public static String getUdid(Context context) {
        // checking memory cache
        if (!TextUtils.isEmpty(udid)) {
            return udid;
        }

        // checking persistent storage
        udid = getStoredUdid(context);
        if (!TextUtils.isEmpty(udid)) {
            return udid;
        }

        String seed = getImei(context);
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android id adds nothing to the seed.
        seed += ((androidId == null || androidId.toLowerCase().equals("")) ? "" : androidId);
        // getMacAddress is called once for the null test and again to append its value.
        seed += (getMacAddress(context) != null ? getMacAddress(context) : "");
        final String deviceModel = getDeviceModel();
        // The seed is IMEI, Android id, MAC address and model joined with no separators.
        seed += deviceModel;

        String retVal = sha1Hex(seed);

        // saving in memory cache
        udid = retVal;

        // saving to storage
        saveUdid(context, udid);

        return udid;
    }

    static String sha1Hex(String seed) {
        try {
            // The name SHA resolves to SHA-1 in standard providers.
            final MessageDigest digester = MessageDigest.getInstance("SHA");
            final byte[] hashBytes = digester.digest(seed.getBytes("UTF-8"));
            // Signum 1 reads the digest as unsigned, and toString(16) drops leading zeros. A
            // digest starting with byte 0x0a therefore yields hex starting with a, and the string
            // can be shorter than 40 characters.
            final BigInteger bigInt = new BigInteger(1, hashBytes);
            return bigInt.toString(16);
        } catch (Exception ex) {
            // On any failure the seed itself is returned unhashed.
            return seed;
        }
    }

    private static void saveUdid(Context context, String udid) {
        // apply writes asynchronously; the memory cache already holds the value, so the next
        // lookup does not wait on disk.
        getPrefs(context).edit().putString("da_pref_udid", udid).apply();
    }

    private static String getStoredUdid(Context context) {
        return getPrefs(context).getString("da_pref_udid", "");
    }

    private static SharedPreferences getPrefs(Context context) {
        // MODE_MULTI_PROCESS asks the system to reload the file on access so changes from other
        // processes are seen.
        return context.getSharedPreferences("da_pref_config", Context.MODE_MULTI_PROCESS);
    }

    public static String getSdkVersion() {
        return "2.1";
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getPlatform() {
        return "nativeAndroid";
    }

    public static String getNoneValue() {
        return null;
    }

    public static String getCarrierName(final Context appContext) {
        final TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }

    public static String getDeviceType(final Context appContext) {
        final DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        // Diagonal in inches from pixels divided by dpi per axis. Example: 1600 by 2560 pixels at
        // 300 dpi gives about 5.33 and 8.53 inches, whose diagonal is about 10.06, so the result
        // is Tablet.
        final double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        final double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        final double screenInches = Math.sqrt(x + y);// screen size in inch
        // Only a diagonal strictly above 9 inches counts as a tablet; exactly 9.0 returns Phone.
        if (screenInches > 9.0) {
            return "Tablet";
        } else {
            return "Phone";
        }
    }

    public static String getLanguage() {
        // Returns a display name localized for the default locale, such as English or Deutsch, not
        // an ISO code.
        return Locale.getDefault().getDisplayLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getDisplayCountry();
    }

    static WifiInfo getWifiInfo(final Context appContext) {
        // Stays null when the permission is missing or the lookup throws; getSsid and getBssid
        // turn that null into an empty string.
        WifiInfo wifiI = null;
        if (appContext.getPackageManager().checkPermission("android.permission.ACCESS_WIFI_STATE", appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            WifiManager wifiM = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            try {
                wifiI = wifiM.getConnectionInfo();
            } catch (Exception e) {
                wifiI = null;
            }
        }
        return wifiI;
    }

    public static String getSsid(final Context appContext) {
        WifiInfo wifiI = getWifiInfo(appContext);
        return wifiI != null ? wifiI.getSSID() : "";
    }

    public static String getBssid(final Context appContext) {
        WifiInfo wifiI = getWifiInfo(appContext);
        return wifiI != null ? wifiI.getBSSID() : "";
    }

    public static String getNetworkType(final Context appContext) {
        // Starts as unreachable; a connected or connecting Wi-Fi network takes precedence over any
        // cellular state.
        String result = "unreachable";

        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                result = "wifi";
            }
        }

        // Cellular lookup runs only when Wi-Fi was not found. Radio types fall into three groups
        // that each assign a result, and unlisted types map back to unreachable.
        if (result.equals("unreachable")) {
            TelephonyManager tm;
            tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                switch (tm.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        result = "";
                        break;

                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        result = "";
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        result = "";
                        break;

                    default:
                        result = "unreachable";
                }
            }
        }
        return result;
    }
}
