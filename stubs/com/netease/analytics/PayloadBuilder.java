/*
 * Small working replacement for com.netease.analytics.PayloadBuilder (NetEase DA analytics SDK),
 * written from its call sites in AnalyticsHandler. The JSON field names are this replacement's
 * own; they do not follow the original SDK's upload format.
 */
package com.netease.analytics;

import android.content.Context;
import android.os.Build;

import com.netease.analytics.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the JSON texts the DA tracker stores and uploads.
 * <p>
 * Records that end up in an upload (events, session start and end, the head with device info)
 * are one JSON object each followed by a newline. EventDatabase.getAllPendingJson joins them
 * without a separator, so an upload body is JSON Lines: one head line, then its events.
 * Times: "time" of an event is in milliseconds; session and head times are in seconds.
 */
public final class PayloadBuilder {

    private static final String TAG = "PayloadBuilder";

    private PayloadBuilder() {
    }

    /**
     * Adds every member of the JSON object text to map, each value as a string. Invalid JSON
     * leaves map unchanged.
     */
    public static void parseJsonToMap(String json, Map<String, String> map) {
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            Logger.warn(TAG, "Not a JSON object: " + json, e);
        }
    }

    public static String buildMapJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }

    /**
     * Copies the entries of src (may be null) into dst. With overwrite false, keys dst already has
     * keep their value.
     */
    public static void mergeMap(Map<String, String> src, Map<String, String> dst, boolean overwrite) {
        if (src == null) {
            return;
        }
        for (Map.Entry<String, String> entry : src.entrySet()) {
            if (overwrite || !dst.containsKey(entry.getKey())) {
                dst.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public static String buildEventJson(String category, String eventId, String sessionId, long time, int duration,
                                        String userId, double latitude, double longitude, String label, String value,
                                        Map<String, String> extra) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("type", "event");
        record.put("category", category);
        record.put("eventId", eventId);
        record.put("sessionId", sessionId);
        record.put("time", time);
        record.put("duration", duration);
        record.put("userId", userId);
        record.put("latitude", latitude);
        record.put("longitude", longitude);
        record.put("label", label);
        record.put("value", value);
        record.put("attributes", new JSONObject(extra == null ? new LinkedHashMap<String, String>() : extra));
        return line(record);
    }

    /**
     * @param interval  seconds since the previous session started, 0 for the first
     * @param latitude  the callers pass 0
     * @param longitude the callers pass 0
     */
    public static String buildSessionStartJson(String sessionId, String userId, long startTime, long sessionNum,
                                               long interval, int latitude, int longitude) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("type", "session_start");
        record.put("sessionId", sessionId);
        record.put("userId", userId);
        record.put("startTime", startTime);
        record.put("sessionNum", sessionNum);
        record.put("interval", interval);
        record.put("latitude", latitude);
        record.put("longitude", longitude);
        return line(record);
    }

    /**
     * @param latitude  the callers pass 0
     * @param longitude the callers pass 0
     */
    public static String buildSessionEndJson(String sessionId, long startTime, long endTime, String userId,
                                             int latitude, int longitude) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("type", "session_end");
        record.put("sessionId", sessionId);
        record.put("userId", userId);
        record.put("startTime", startTime);
        record.put("endTime", endTime);
        record.put("duration", endTime - startTime);
        record.put("latitude", latitude);
        record.put("longitude", longitude);
        return line(record);
    }

    /**
     * The head record of one upload: upload number, times, app and device.
     */
    public static String buildDeviceInfoJson(long uploadNum, long persistedTime, long sendTime, String appKey,
                                             String channel, String appVersion, String customId, Context context) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("type", "head");
        record.put("uploadNum", uploadNum);
        record.put("persistedTime", persistedTime);
        record.put("sendTime", sendTime);
        record.put("appKey", appKey);
        record.put("channel", channel);
        record.put("appVersion", appVersion);
        record.put("customId", customId);
        record.put("udid", udid(context));
        record.put("deviceModel", DeviceInfo.getDeviceModel());
        record.put("deviceType", DeviceInfo.getDeviceType(context));
        record.put("osName", DeviceInfo.getOsName());
        record.put("osVersion", Build.VERSION.RELEASE);
        record.put("platform", DeviceInfo.getPlatform());
        record.put("sdkVersion", DeviceInfo.getSdkVersion());
        record.put("resolution", DeviceInfo.getScreenResolution(context));
        record.put("language", DeviceInfo.getLanguage());
        record.put("country", DeviceInfo.getCountry());
        record.put("networkType", networkType(context));
        return line(record);
    }

    /**
     * Flat object of strings (it is also read back with parseJsonToMap as event attributes).
     */
    public static String buildActivationJson(Context context, String appKey, String channel, String appVersion) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("appKey", appKey == null ? "" : appKey);
        record.put("channel", channel == null ? "" : channel);
        record.put("appVersion", appVersion == null ? "" : appVersion);
        record.put("udid", udid(context));
        record.put("deviceModel", DeviceInfo.getDeviceModel());
        record.put("osName", DeviceInfo.getOsName());
        record.put("osVersion", Build.VERSION.RELEASE);
        record.put("platform", DeviceInfo.getPlatform());
        record.put("sdkVersion", DeviceInfo.getSdkVersion());
        return new JSONObject(record).toString();
    }

    private static String line(Map<String, Object> record) {
        return new JSONObject(record).toString() + "\n";
    }

    /**
     * DeviceInfo.getUdid reads the IMEI when READ_PHONE_STATE is granted, which throws
     * SecurityException on Android 10 and later; the udid is then left empty.
     */
    private static String udid(Context context) {
        try {
            return DeviceInfo.getUdid(context);
        } catch (SecurityException e) {
            Logger.warn(TAG, "Device id not readable", e);
            return "";
        }
    }

    /**
     * DeviceInfo.getNetworkType asks TelephonyManager for the mobile network type, which needs
     * READ_PHONE_STATE on Android 11 and later; without it the type is left empty.
     */
    private static String networkType(Context context) {
        try {
            return DeviceInfo.getNetworkType(context);
        } catch (SecurityException e) {
            Logger.warn(TAG, "Network type not readable", e);
            return "";
        }
    }
}
