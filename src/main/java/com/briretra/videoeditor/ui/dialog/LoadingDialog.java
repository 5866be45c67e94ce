/*
 * Shows a loading dialog whose label gets an animated run of one to three trailing dots while it
 * is visible. show starts a main-thread runnable that rewrites the label every 500ms and reposts
 * itself. dismiss and cancel both remove that runnable, so the loop lives only between show and
 * close. The label can be replaced at any time through setText or setProgressText, and the ticker
 * keeps animating whatever text is current.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.utils.StringUtil;
import com.briretra.videoeditor.utils.StringUtils;

public class LoadingDialog extends BaseDialog {
    private TextView textView;
    /**
     * Preset label strings; they are public and not final.
     */
    public static String LOADING = "加载中";
    public static String LOGIN = "登录中";
    public static String VERIFYING = "验证中...";
    public static String WAITING = "请稍后";
    public static String UPLOAD = "上传中";
    public LoadingDialog(Context context) {
        super(context);
        textView = findViewById(R.id.text_loading_dialog);
    }
    @Override
    public void show() {
        super.show();
        handler.post(dotsTicker);
    }
    private int count = 0;//代表着重复次数
    /**
     * Bound to the main looper so the runnable may update textView directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    //重复执行的方法，用于添加省略号和清空。
    private Runnable dotsTicker = new Runnable() {
        public void run() {
            try{
                // Works as a three-step cycle. Starting from "加载中", ticks give "加载中.", "加载中.." and
                // "加载中...". On the fourth tick the text contains "...", so it goes through
                // StringUtils.cleanTargetString and then gets one dot again.
                count++;
                if (count % 3 == 1) {
                    String s = textView.getText().toString();
                    if (s.contains("...")) {
                        s = StringUtils.cleanTargetString(s, "...");
                        s += ".";
                        textView.setText(s);
                    } else
                        textView.setText(s + ".");
                } else if (count % 3 == 2) {
                    String s = textView.getText().toString()+".";
                    textView.setText(s);
                } else if (count % 3 ==0) {
                    String s = textView.getText().toString()+".";
                    textView.setText(s);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // The repost sits outside the try, so a failed update does not stop the animation.
            handler.postDelayed(dotsTicker, 500);//重复显示
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        // Without this removal the runnable would keep reposting itself after the dialog closes.
        handler.removeCallbacks(dotsTicker);
    }

    public final void setProgressText(String str) {
        // Null or empty text hides the label instead of leaving a blank line; the ticker still
        // appends dots to the hidden view.
        if (!StringUtil.isNull(str)) {
            textView.setText(str);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        handler.removeCallbacks(dotsTicker);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_loading;
    }

    public void setText(String s){
        // Skips the update when the lookup found no view; unlike setProgressText, this never
        // changes visibility.
        if(textView!=null){
            textView.setText(s);
        }
    }
}
