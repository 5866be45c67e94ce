/*
 * Single-action confirmation: the no button and divider are hidden and a close icon is shown
 * instead. Both the action button and the close icon route through onClick, so the caller's
 * listener fires for either and can check the view id.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briretra.videoeditor.R;

public class ExportDoneDialog extends ConfirmDialog {

    public ExportDoneDialog(Context context, String content, View.OnClickListener listener) {
        super(context, content, listener);
    }

    public ExportDoneDialog(Context context, String content, String sureText, View.OnClickListener listener) {
        super(context, content, listener);
        setSureText(sureText);
    }

    @Override
    protected void afterContentView(Context context) {
        super.afterContentView(context);
        // Runs inside the super constructor, where the layout has already been inflated, so these
        // views exist.
        findViewById(R.id.tv_confirm_dialog_no).setVisibility(View.GONE);
        View close = findViewById(R.id.iv_dialog_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(this);
        findViewById(R.id.v_diver).setVisibility(View.GONE);
    }

    public void setSureText(String text) {
        TextView textView = (TextView) findViewById(R.id.tv_confirm_dialog_yes);

        // With empty or null text, the label keeps its layout text and is only recoloured purple;
        // otherwise the text is parsed as HTML.
        if (TextUtils.isEmpty(text)) {
            textView.setTextColor(getContext().getResources().getColor(R.color.color_main_purple));
        } else {
            textView.setText(Html.fromHtml(text));
        }
    }

    @Override
    public void onClick(View v) {
        // The parent cancels and notifies the listener; dismiss follows.
        super.onClick(v);
        dismiss();
    }
}
