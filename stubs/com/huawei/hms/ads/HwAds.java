// Stand-in for the Huawei ads (com.huawei.hms.ads) SDK class HwAds: init always succeeds.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {

    public static void init(Context context) {
    }
}
