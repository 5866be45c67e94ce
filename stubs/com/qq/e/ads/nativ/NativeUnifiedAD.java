// Stand-in for the GDT (com.qq.e) ad SDK class NativeUnifiedAD: loadData delivers placeholder ads
// (or the no-ad error when "ads.stub.noad" is true) on the main looper.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.stub.StubAds;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(final int count) {
        StubAds.handler().post(new Runnable() {
            @Override
            public void run() {
                if (StubAds.noAd()) {
                    listener.onNoAD(new AdError(StubAds.NO_AD_CODE, StubAds.NO_AD_MSG));
                    return;
                }
                List<NativeUnifiedADData> list = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    list.add(new NativeUnifiedADData());
                }
                listener.onADLoaded(list);
            }
        });
    }
}
