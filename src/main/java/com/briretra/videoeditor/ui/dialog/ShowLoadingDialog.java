package com.briretra.videoeditor.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog DialogManager keeps one of: a spinner with a message. Message, cancel
 * settings and the indeterminate flag are set by DialogManager through ProgressDialog.
 */
public class ShowLoadingDialog extends ProgressDialog {

    public ShowLoadingDialog(Context context, int theme) {
        super(context, theme);
    }
}
