// Part of the stand-in for the Honor ads (com.hihonor.adsdk) SDK, which this build does not have: a
// helper shared by the stand-in classes (not an SDK class). Placeholder ads are a solid colour view
// with the word "Ad"; callbacks are posted to the main looper. System property
// "ads.stub.noad=true" makes every load fail with the no-ad error.
package com.hihonor.adsdk.stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StubAds {
    /** System property that makes every load fail with the no-ad error. */
    public static final String NO_AD_PROPERTY = "ads.stub.noad";
    /** Error code used for "no ad" (a stand-in value). */
    public static final String NO_AD_CODE = "204";
    public static final String NO_AD_MSG = "no ad (stand-in)";
    /** Splash countdown length. */
    public static final long SPLASH_MILLIS = 5000;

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

    public static boolean noAd() {
        return Boolean.getBoolean(NO_AD_PROPERTY);
    }

    public static Handler handler() {
        return new Handler(Looper.getMainLooper());
    }

    /** A solid colour view with the word "Ad" in the middle. */
    public static View placeholder(Context context) {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(COLOR);
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        layout.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    /** A small "Ad" mark in the solid colour, laid over a self-rendered ad. */
    public static TextView badge(Context context) {
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(COLOR);
        return text;
    }

    /** Shows the placeholder in a dialog; clicks go to onClick, dismissing runs onDismiss. */
    public static Dialog showDialog(Activity activity, View.OnClickListener onClick, final Runnable onDismiss) {
        Dialog dialog = new Dialog(activity);
        View view = placeholder(activity);
        view.setOnClickListener(onClick);
        int size = (int) (300 * activity.getResources().getDisplayMetrics().density);
        dialog.setContentView(view, new ViewGroup.LayoutParams(size, size));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onDismiss.run();
            }
        });
        dialog.show();
        return dialog;
    }
}
