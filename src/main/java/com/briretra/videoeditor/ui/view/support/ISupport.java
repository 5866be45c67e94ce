/*
 * Lets implementers expose the Android Context they work in.
 */
package com.briretra.videoeditor.ui.view.support;

import android.content.Context;

public interface ISupport {
    Context getContext();
}
