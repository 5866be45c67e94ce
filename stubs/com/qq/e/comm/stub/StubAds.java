// Part of the stand-in for the GDT (com.qq.e) ad SDK, which this build does not have: a
// helper shared by the stand-in classes (not an SDK class). Placeholder ads are a solid colour view
// with the word "Ad"; callbacks are posted to the main looper. System property
// "ads.stub.noad=true" makes every load fail with the no-ad error; "ads.stub.download=true" makes
// GDT's placeholder a download ad, whose click asks the app's DownloadConfirmListener (with the
// local ad server's app-info URL) and goes on only after the app confirms. The CSJ, Huawei and
// Honor stand-ins' own StubAds draw through this one, each in its own colour.
package com.qq.e.comm.stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

public class StubAds {
    /** System property that makes every load fail with the no-ad error. */
    public static final String NO_AD_PROPERTY = "ads.stub.noad";
    /** System property that makes GDT's placeholder a download ad. */
    public static final String DOWNLOAD_PROPERTY = "ads.stub.download";
    /** Where the local ad server answers the placeholder's app details. */
    public static final String APP_INFO_URL = "http://ad.adserver.example/gdt/appInfo";
    /** Error code used for "no ad". */
    public static final int NO_AD_CODE = 5004;
    public static final String NO_AD_MSG = "no ad (stand-in)";
    /** Splash countdown length. */
    public static final long SPLASH_MILLIS = 5000;

    private static final int COLOR = 0xFF3F51B5;

    protected StubAds() {
    }

    public static boolean noAd() {
        return Boolean.getBoolean(NO_AD_PROPERTY);
    }

    public static Handler handler() {
        return new Handler(Looper.getMainLooper());
    }

    /** A solid colour view with the word "Ad" in the middle. */
    public static View placeholder(Context context) {
        return placeholder(context, COLOR);
    }

    public static View placeholder(Context context, int color) {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(color);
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
        return badge(context, COLOR);
    }

    public static TextView badge(Context context, int color) {
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(color);
        return text;
    }

    /** Shows the placeholder in a dialog; clicks go to onClick, dismissing runs onDismiss. */
    public static Dialog showDialog(Activity activity, View.OnClickListener onClick, final Runnable onDismiss) {
        return showDialog(activity, COLOR, onClick, onDismiss);
    }

    public static Dialog showDialog(Activity activity, int color, View.OnClickListener onClick, final Runnable onDismiss) {
        Dialog dialog = new Dialog(activity);
        View view = placeholder(activity, color);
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

    /**
     * A click on GDT's placeholder: a download ad first asks the listener the app set and goes on
     * only when the app confirms; otherwise the click goes on at once.
     */
    public static void click(View view, DownloadConfirmListener listener, final Runnable goOn) {
        if (!Boolean.getBoolean(DOWNLOAD_PROPERTY) || listener == null) {
            goOn.run();
            return;
        }
        Context context = view.getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        listener.onDownloadConfirm((Activity) context, 0, APP_INFO_URL, new DownloadConfirmCallBack() {
            @Override
            public void onConfirm() {
                goOn.run();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
