/*
 * Two-button confirmation dialog built on BaseOverShootDialog: both buttons cancel the dialog and
 * then forward the click to the caller's listener, which can tell them apart by view id. The
 * message is rendered as HTML.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;

public class ConfirmDialog extends BaseOverShootDialog implements View.OnClickListener {
    /**
     * Assigned in afterContentView during the super constructor, so it must keep no field
     * initializer or it would be reset to null afterwards.
     */
    private TextView mContent;
    private View.OnClickListener mListener;

    public ConfirmDialog(Context context, String content, View.OnClickListener listener) {
        super(context);
        init(content, listener);
    }

    public ConfirmDialog(Context context, int themeResId, String content, View.OnClickListener listener) {
        super(context, themeResId);
        init(content, listener);
    }

    @Override
    public void onClick(View v) {
        // Cancels before notifying, so the listener runs with the dialog already closing.
        cancel();
        if (mListener != null) {
            mListener.onClick(v);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void afterContentView(Context context) {
        super.afterContentView(context);
        // Overrides the width set by the base hook with 80% of the screen width, e.g. 1080 px
        // gives 864.
        getWindow().getAttributes().width = (int) (ScreenUtils.getScreenWidth() * 0.8f);
        findViewById(R.id.tv_confirm_dialog_no).setOnClickListener(this);
        findViewById(R.id.tv_confirm_dialog_yes).setOnClickListener(this);
        mContent = (TextView) findViewById(R.id.tv_confirm_dialog_content);
    }

    private void init(String content, View.OnClickListener listener) {
        setContent(content);
        mListener = listener;
    }

    public void setContent(String content) {
        // Null only if called before afterContentView has run; then the text is silently dropped.
        if (mContent != null) {
            mContent.setText(Html.fromHtml(content));
        }
    }
}
