/*
 * Progress dialog whose label grows by one dot every 500 ms while it is shown. A self-reposting
 * Runnable on a main-thread Handler drives this: show() starts it, and dismiss() or cancel()
 * removes it. The public label strings can be passed to setText to change the message mid-cycle.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.utils.StringUtils;

public class VideoEditorDialog extends BaseDialog {
    public String cliping = "剪辑中";
    public String dubbing = "配音中";
    public String saving = "保存视频中";

    public VideoEditorDialog(Context context){
        super(context);
        // Looked up once here, because both textUpdater and setText use this reference.
        textView = (TextView) findViewById(R.id.text_dialog_video_editor);
    }


    @Override
    protected int getContentView() {
        return R.layout.dialog_video_editor;
    }

    private int count = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    private TextView textView;

    private Runnable textUpdater = new Runnable() {
        @Override
        public void run() {
            count++;
            // Starting from "剪辑中", passes 1 to 3 give "剪辑中.", "剪辑中..", "剪辑中...". On pass 4, count
            // % 3 is 1 again, so text containing "..." is rebuilt from cleanTargetString's result
            // plus one dot.
            if (count % 3 == 1) {
                String text = textView.getText().toString();
                if (text.contains("...")) {
                    textView.setText(StringUtils.cleanTargetString(text, "...") + ".");
                } else {
                    textView.setText(text + ".");
                }
            } else if (count % 3 == 2) {
                String text = textView.getText().toString() + ".";
                textView.setText(text);
            } else if (count % 3 == 0) {
                String text = textView.getText().toString() + ".";
                textView.setText(text);
            }
            // Reposting itself keeps the loop running until removeCallbacks runs in dismiss or
            // cancel.
            handler.postDelayed(textUpdater, 500);
        }
    };

    @Override
    public void show() {
        super.show();
        // Posting instead of running directly makes the first dot appear on the next main-loop
        // turn after the dialog is shown.
        handler.post(textUpdater);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        handler.removeCallbacks(textUpdater);
    }

    @Override
    public void cancel() {
        super.cancel();
        handler.removeCallbacks(textUpdater);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
