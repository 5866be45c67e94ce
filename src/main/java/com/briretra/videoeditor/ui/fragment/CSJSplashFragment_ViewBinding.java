/*
 * Connects the fragment's splash container field to the view with id banner_container_gdt found
 * under the given root. unbind clears the field and the stored target.
 */
package com.briretra.videoeditor.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;

public class CSJSplashFragment_ViewBinding implements Unbinder {
    private CSJSplashFragment target;

    public CSJSplashFragment_ViewBinding(CSJSplashFragment target, View source) {
        this.target = target;

        // Required lookup: a missing view or a view of the wrong type fails here instead of
        // leaving the field null.
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.banner_container_gdt, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CSJSplashFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSplashContainer = null;
    }
}
