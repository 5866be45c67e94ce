// Stand-in for the CSJ/Pangle (com.bytedance.sdk.openadsdk) ad SDK type TTAdManager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
