// Stand-in for the Huawei ads SDK class HiAd (com.huawei.openalliance.ad.inter): settings are
// accepted and ignored.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {
    private static final HiAd INSTANCE = new HiAd();

    private HiAd() {
    }

    public static HiAd getInstance(Context context) {
        return INSTANCE;
    }

    public void enableUserInfo(boolean enable) {
    }

    public void initLog(boolean enable, int level) {
    }
}
