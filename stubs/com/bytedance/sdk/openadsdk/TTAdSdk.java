// Stand-in for the CSJ/Pangle (com.bytedance.sdk.openadsdk) ad SDK class TTAdSdk: init and start
// always succeed.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.stub.StubAds;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Unlike the real SDK, init here is empty; start below always reports success.
     */
    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(final Callback callback) {
        StubAds.handler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.success();
                }
            }
        });
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
