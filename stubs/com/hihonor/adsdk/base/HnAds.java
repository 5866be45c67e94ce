// Stand-in for the Honor ads (com.hihonor.adsdk) SDK class HnAds: init always succeeds and keeps
// the application context for the stand-in ads.
package com.hihonor.adsdk.base;

import android.content.Context;

import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.stub.StubAds;

public class HnAds {
    private static final HnAds INSTANCE = new HnAds();

    private HnAds() {
    }

    public static HnAds get() {
        return INSTANCE;
    }

    public void init(Context context, HnAdConfig config) {
        StubAds.setContext(context);
    }
}
