/*
 * Bridges the ad SDK's download-confirm hook to a confirm dialog, and parses the app-info JSON
 * that the dialog shows. The SDK calls the shared listener with an activity, a scene code, an info
 * URL and its own callback. The listener opens DownloadApkConfirmDialog with that URL and
 * callback, so the user's choice can reach the SDK. getAppInfoFromJson turns the fetched info text
 * into an ApkInfo, or into null.
 */
package com.briretra.advert.download;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT download-ad compliance: before a download ad starts downloading, the SDK asks
 * DOWNLOAD_CONFIRM_LISTENER, which shows the app's details in DownloadApkConfirmDialog and passes
 * the user's choice back to the SDK's callback.
 */
public class DownloadConfirmHelper {
    private static final String TAG = "DownloadConfirmHelper";

    /**
     * A single instance with no fields, so the same listener can be handed to every ad that needs
     * the confirm step.
     */
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack) {
            // The scene code is only logged; nothing else here reads it.
            Log.d(TAG, "scenes:" + scenes + " info url:" + infoUrl);
            // The dialog is built on the activity the SDK passed in, so it appears over that
            // screen, and it receives the SDK callback unchanged.
            new DownloadApkConfirmDialog(activity, infoUrl, callBack).show();
        }
    };

    /**
     * Reads the app details from the info JSON: from its "data" object when there is one,
     * otherwise from the top level. Returns null for empty or malformed JSON.
     */
    public static ApkInfo getAppInfoFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The JSONObject constructor throws JSONException on malformed text, which the catch
            // below turns into a null result.
            JSONObject root = new JSONObject(json);
            // optJSONObject gives null when "data" is missing or is not an object, so
            // {"appName":"X"} is read from the root.
            JSONObject data = root.optJSONObject("data");
            if (data == null) {
                data = root;
            }
            ApkInfo info = new ApkInfo();
            // optString gives "" for a missing key, so these string fields are not null after
            // parsing.
            info.iconUrl = data.optString("iconUrl");
            info.appName = data.optString("appName");
            info.versionName = data.optString("versionName");
            info.authorName = data.optString("authorName");
            info.privacyAgreementUrl = data.optString("privacyAgreementUrl");
            // optLong gives 0 when the key is missing or holds no number, so a fileSize of 0 can
            // also mean "not sent".
            info.fileSize = data.optLong("fileSize");
            info.apkPublishTime = data.optLong("apkPublishTime");
            // Always a non-null list, which stays empty when "permissions" is absent.
            info.permissions = new ArrayList<>();
            JSONArray permissions = data.optJSONArray("permissions");
            if (permissions != null) {
                for (int i = 0; i < permissions.length(); i++) {
                    // optString(i) turns a non-string entry into text, so a number 5 becomes "5".
                    info.permissions.add(permissions.optString(i));
                }
            }
            return info;
        } catch (JSONException e) {
            Log.e(TAG, "bad app info json", e);
            return null;
        }
    }

    /**
     * Plain holder filled only by getAppInfoFromJson and read by the confirm dialog.
     */
    public static class ApkInfo {
        public String iconUrl;
        public String appName;
        public String versionName;
        public String authorName;
        public String privacyAgreementUrl;
        public long fileSize;
        /**
         * Milliseconds since the epoch.
         */
        public long apkPublishTime;
        public List<String> permissions;

        @Override
        public String toString() {
            return "ApkInfo{" +
                    "iconUrl='" + iconUrl + '\'' +
                    ", appName='" + appName + '\'' +
                    ", versionName='" + versionName + '\'' +
                    ", authorName='" + authorName + '\'' +
                    ", privacyAgreementUrl='" + privacyAgreementUrl + '\'' +
                    ", fileSize=" + fileSize +
                    ", apkPublishTime=" + apkPublishTime +
                    ", permissions=" + permissions +
                    '}';
        }
    }
}
