/*
 * Shows a fixed-width, non-cancelable loading box whose label cycles one to three trailing dots
 * every 500ms. The view references are captured in the setContentView override rather than in the
 * constructor, so they exist once the base class installs the content view through that overload.
 * show resets the label to the stored text before starting the main-thread ticker, and dismiss
 * stops it.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.utils.StringUtils;

public class OverLoadDialog extends BaseDialog {
    /**
     * Per-instance label; a change made through setLOADING takes effect at the next show.
     */
    private String LOADING = "加载中";
    private LinearLayout loading;
    private TextView loading_text;

    public OverLoadDialog(Context context) {
        super(context);
    }

    public OverLoadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setLOADING(String s) {
        LOADING = s;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        handler.removeCallbacks(dotsTicker);
    }

    @Override
    public void show() {
        super.show();
        // Resetting the label here clears any dots left over from an earlier showing before the
        // ticker restarts.
        loading_text.setText(LOADING);
        handler.post(dotsTicker);
    }

    public String getLOADING() {
        return LOADING;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_overload;
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        loading = findViewById(R.id.loading_sysj_fragment);
        loading_text = findViewById(R.id.text_sysj_fragment);
        // Back presses and outside taps cannot close the dialog; it closes only when code calls
        // dismiss or cancel.
        setCancelable(false);
    }

    private int count = 0;//代表着重复次数
    private Handler handler = new Handler(Looper.getMainLooper());
    //重复执行的方法，用于添加省略号和清空。
    private Runnable dotsTicker = new Runnable() {
        public void run() {
            // Same three-step cycle as the loading dialog: "加载中" becomes "加载中.", then "加载中..",
            // then "加载中...". On the fourth tick the "..." goes through
            // StringUtils.cleanTargetString before one dot is added. There is no try/catch here,
            // so loading_text must already have been found.
            count++;
            if (count % 3 == 1) {
                String s = loading_text.getText().toString();
                if (s.contains("...")) {
                    s = StringUtils.cleanTargetString(s, "...");
                    s += ".";
                    loading_text.setText(s);
                } else
                    loading_text.setText(s + ".");
            } else if (count % 3 == 2) {
                String s = loading_text.getText().toString()+".";
                loading_text.setText(s);
            } else if (count % 3 ==0) {
                String s = loading_text.getText().toString()+".";
                loading_text.setText(s);
            }
            handler.postDelayed(dotsTicker, 500);//重复显示
        }
    };

    @Override
    protected void onFirster() {
        // The base onFirster runs before this dialog applies its own size.
        super.onFirster();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        if(layoutParams == null){
            layoutParams= new FrameLayout.LayoutParams(-2,-2);
        }
        layoutParams.gravity = Gravity.CENTER;
        // Fixed at 150dp regardless of screen width, unlike the message dialogs.
        layoutParams.width = ScreenUtils.dp2px(150);
        contentView.setLayoutParams(layoutParams);
        contentView.invalidate();
    }
}
