// Stand-in for the GDT (com.qq.e) ad SDK class GDTAdSdk: init always succeeds.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.stub.StubAds;

public class GDTAdSdk {

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
    }

    /**
     * Always succeeds here; the real SDK start can report failure.
     */
    public static void start(final OnStartListener listener) {
        StubAds.handler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStartSuccess();
                }
            }
        });
    }
}
