/*
 * Shows the given file path with a copy button; tapping it puts the shown text on the system
 * clipboard, shows a short toast and closes the dialog.
 */
package com.briretra.videoeditor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.videoeditor.R;

public class ClipboardDialog extends Dialog implements View.OnClickListener {

    private TextView clipBoardText;
    private Button copy;
    private Context context;
    private String filePath;

    public ClipboardDialog(Context context, String filePath) {
        super(context);
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the first show; the title feature must be removed before setContentView below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.share_video_complete_dialog, null);
        clipBoardText = (TextView) inflate.findViewById(R.id.share_video_complete_text);
        clipBoardText.setText(filePath);
        copy = (Button) inflate.findViewById(R.id.share_video_complete_copy);
        copy.setOnClickListener(this);
        setContentView(inflate);
        // The width comes from ScreenUtils.getScaleValue(620), and the height wraps the content.
        getWindow().setLayout(ScreenUtils.getScaleValue(620), WindowManager.LayoutParams.WRAP_CONTENT);
        // The window's own attribute object is edited in place, and onWindowAttributesChanged then
        // applies the centred gravity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        onWindowAttributesChanged(lp);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_video_complete_copy:
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the TextView's current text, which is the filePath set in onCreate.
                cm.setText(clipBoardText.getText());
                ToastUtils.toastShort(context, "复制成功");
                dismiss();
                break;
        }
    }
}
