// Part of the stand-in for the Honor ads (com.hihonor.adsdk) SDK, which this build does not have: a
// helper shared by the stand-in classes (not an SDK class). It is the GDT stand-in's StubAds (a
// solid colour view with the word "Ad") in this SDK's own colour and no-ad code; callbacks are posted
// to the main looper. System property "ads.stub.noad=true" makes every load fail with the no-ad
// error.
package com.hihonor.adsdk.stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class StubAds extends com.qq.e.comm.stub.StubAds {
    /** Error code used for "no ad" (a stand-in value). */
    public static final String NO_AD_CODE = "204";

    private static final int COLOR = 0xFF8E24AA;

    private static Context appContext;

    private StubAds() {
    }

    /** Set by HnAds.init; loads need it to build their views. */
    public static void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context context() {
        return appContext;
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
