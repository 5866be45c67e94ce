// Stand-in for the Honor ads (com.hihonor.adsdk) SDK class HnCustomController: the app overrides
// these privacy switches; the stand-in never reads them.
package com.hihonor.adsdk.base.init;

public abstract class HnCustomController {

    public boolean isCanGetAllPackages() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }
}
