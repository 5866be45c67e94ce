/*
 * Asks whether to continue a download, in practice over a non-Wi-Fi connection: the continue label
 * runs the first listener, the Wi-Fi label runs the second, and either click closes the dialog.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretra.videoeditor.R;

public class FileDownloaderDialog extends BaseDialog implements View.OnClickListener {

    private TextView wifi;
    private TextView confirm;

    private View.OnClickListener listener1, listener2;

    public FileDownloaderDialog(Context context, View.OnClickListener listener1, View.OnClickListener listener2) {
        super(context);
        this.listener1 = listener1;
        this.listener2 = listener2;

        // The layout was already inflated by the BaseDialog constructor, so the views can be
        // looked up here.
        wifi = (TextView) findViewById(R.id.filedownloader_wifi);
        confirm = (TextView) findViewById(R.id.filedownloader_continue);

        wifi.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == confirm && listener1 != null) {
            listener1.onClick(view);
        } else if (view == wifi) {
            if (listener2 != null) {
                listener2.onClick(view);
            }
        }
        // Runs for every click, after whichever listener applies.
        dismiss();
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_filedownloader;
    }
}
