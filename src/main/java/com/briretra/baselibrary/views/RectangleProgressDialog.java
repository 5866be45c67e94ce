package com.briretra.baselibrary.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A progress dialog of a given size in px.
 */
public class RectangleProgressDialog extends HorizontalProgressDialog {

    public RectangleProgressDialog(Context context, String message, int width, int height) {
        super(context, message);
        ViewGroup root = (ViewGroup) progressBar.getParent();
        root.setMinimumWidth(width);
        root.setMinimumHeight(height);
    }
}
