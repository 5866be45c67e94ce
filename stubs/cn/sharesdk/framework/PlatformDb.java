/*
 * Stand-in for ShareSDK's PlatformDb, the store of an authorised user's profile. Only lets the
 * code run: no platform is ever authorised here, so it holds nothing (null fields, "{}" export).
 */
package cn.sharesdk.framework;

public class PlatformDb {

    PlatformDb() {
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserGender() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String get(String key) {
        return null;
    }

    public String exportData() {
        return "{}";
    }
}
