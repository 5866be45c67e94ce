/*
 * Builds a two-button prompt on the shared tip-choice layout, setting its own title and text and
 * routing each button to one of two optional listeners.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.briretra.videoeditor.R;

/**
 * Asks whether to add subtitles. The sure button reports BUTTON_POSITIVE to listener, the cancel
 * button BUTTON_NEGATIVE to cancelListener; either button closes the dialog first.
 */
public class SubtitleDialog extends BaseOverShootDialog implements View.OnClickListener {
    /**
     * Either listener may be null; the matching button then only closes the dialog.
     */
    private DialogInterface.OnClickListener mListener;
    private DialogInterface.OnClickListener mCancelListener;

    public SubtitleDialog(Context context, DialogInterface.OnClickListener listener,
                          DialogInterface.OnClickListener cancelListener) {
        super(context);
        mListener = listener;
        mCancelListener = cancelListener;
        ((TextView) findViewById(R.id.tv_tip_choice_title)).setText(R.string.ui2_subtitle_title);
        ((TextView) findViewById(R.id.tv_tip_choice_content)).setText(R.string.ui2_subtitle_content);
        findViewById(R.id.tv_tip_choice_sure).setOnClickListener(this);
        findViewById(R.id.tv_tip_choice_cancel).setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_tip_choice;
    }

    @Override
    public void onClick(View v) {
        // The dialog is already dismissed when a listener runs, and the listener receives this
        // dialog as its DialogInterface.
        dismiss();
        if (v.getId() == R.id.tv_tip_choice_sure) {
            if (mListener != null) {
                mListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (mCancelListener != null) {
            mCancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
