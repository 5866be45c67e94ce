// Stand-in for the GDT (com.qq.e) ad SDK class GlobalSetting: settings are accepted and ignored.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
    }

    public static void setExtraUserData(Map<String, String> data) {
    }
}
