/*
 * Lets an ad appear wherever a VideoImage is expected. It carries a native express ad view,
 * unified native ad data, or both, each set separately.
 */
package com.briretra.videoeditor.data.entity;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public class ADImage extends VideoImage {
    /**
     * Prebuilt express ad view; null until setNativeExpressADView is called.
     */
    private NativeExpressADView nativeExpressADView;

    /**
     * Unified native ad data, kept apart from the express view, so checking one says nothing about
     * the other.
     */
    private NativeUnifiedADData nativeUnifiedADData;

    public NativeExpressADView getNativeExpressADView() {
        return nativeExpressADView;
    }

    public void setNativeExpressADView(NativeExpressADView nativeExpressADView) {
        this.nativeExpressADView = nativeExpressADView;
    }


    public NativeUnifiedADData getNativeUnifiedADData() {
        return nativeUnifiedADData;
    }

    public void setNativeUnifiedADData(NativeUnifiedADData nativeUnifiedADData) {
        this.nativeUnifiedADData = nativeUnifiedADData;
    }
}
