/*
 * Confirmation variant whose five-argument constructor relabels both buttons and rewires them: the
 * yes label only dismisses, while the no label runs the listener and then dismisses. The other
 * constructors behave exactly like ConfirmDialog.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretra.videoeditor.R;

public class DownloadDialog extends ConfirmDialog {

    /**
     * Separate from ConfirmDialog's private listener; only the five-argument constructor sets it.
     */
    private View.OnClickListener mListener;

    public DownloadDialog(Context context, String content, View.OnClickListener listener) {
        super(context, content, listener);
    }

    public DownloadDialog(Context context, int themeResId, String content, View.OnClickListener listener) {
        super(context, themeResId, content, listener);
    }

    public DownloadDialog(Context context, String content, String yes, String no, View.OnClickListener listener) {
        super(context, content, listener);
        mListener = listener;
        initView(yes, no);
    }

    private void initView(String yes, String no) {
        TextView yesTView = (TextView) findViewById(R.id.tv_confirm_dialog_yes);
        TextView noTView = (TextView) findViewById(R.id.tv_confirm_dialog_no);
        yesTView.setText(yes);
        // Recolours the no label with the main purple colour resource.
        noTView.setTextColor(getContext().getResources().getColor(R.color.color_main_purple));
        noTView.setText(no);
        // Replaces the click handler ConfirmDialog installed, so this button no longer reaches the
        // caller's listener.
        yesTView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        noTView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the listener before dismissing, passing the no label as the view.
                if (mListener != null) {
                    mListener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
