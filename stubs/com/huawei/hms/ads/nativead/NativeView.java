// Stand-in for the Huawei ads (com.huawei.hms.ads) SDK view NativeView: setNativeAd reports the
// impression, and clicks on the view or on its registered child views as clicks.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AppDownloadButton;

public class NativeView extends FrameLayout {
    private MediaView mediaView;
    private View titleView;
    private View adSourceView;
    private View callToActionView;

    public NativeView(Context context) {
        super(context);
    }

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getAdSourceView() {
        return adSourceView;
    }

    public void setAdSourceView(View adSourceView) {
        this.adSourceView = adSourceView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public void setNativeAd(final NativeAd ad) {
        if (ad == null) {
            return;
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.reportClick();
            }
        };
        setOnClickListener(click);
        for (View view : new View[]{mediaView, titleView, adSourceView, callToActionView}) {
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
        ad.reportImpression();
    }

    /** The button is accepted; the stand-in ads are not app ads, so it never changes. */
    public boolean register(AppDownloadButton button) {
        return button != null;
    }
}
