// Part of the stand-in for the CSJ/Pangle (com.bytedance.sdk.openadsdk) ad SDK, which this build does not have: a
// helper shared by the stand-in classes (not an SDK class). It is the GDT stand-in's StubAds (a
// solid colour view with the word "Ad") in this SDK's own colour and no-ad code; callbacks are posted
// to the main looper. System property "ads.stub.noad=true" makes every load fail with the no-ad
// error.
package com.bytedance.sdk.openadsdk.stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class StubAds extends com.qq.e.comm.stub.StubAds {
    /** Error code used for "no ad". */
    public static final int NO_AD_CODE = 20001;

    private static final int COLOR = 0xFF009688;

    private StubAds() {
    }

    public static View placeholder(Context context) {
        return com.qq.e.comm.stub.StubAds.placeholder(context, COLOR);
    }

    public static TextView badge(Context context) {
        return com.qq.e.comm.stub.StubAds.badge(context, COLOR);
    }

    public static Dialog showDialog(Activity activity, View.OnClickListener onClick, Runnable onDismiss) {
        return com.qq.e.comm.stub.StubAds.showDialog(activity, COLOR, onClick, onDismiss);
    }
}
