/*
 * Binds the splash fragment's ad container and white cover view from the inflated layout onto its
 * fields, and clears them on unbind.
 */
package com.briretra.videoeditor.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;

public class HonorSplashFragment_ViewBinding implements Unbinder {
    private HonorSplashFragment target;

    public HonorSplashFragment_ViewBinding(HonorSplashFragment target, View source) {
        this.target = target;

        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mAdContainer'", FrameLayout.class);
        target.mWhiteView = Utils.findRequiredView(source, R.id.white_view, "field 'mWhiteView'");
    }

    @Override
    public void unbind() {
        HonorSplashFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAdContainer = null;
        target.mWhiteView = null;
    }
}
