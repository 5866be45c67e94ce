/*
 * Shows a permission prompt built directly on Dialog with the app's dialog style. The layout is
 * inflated in onCreate, which runs the first time the dialog is shown. The caller supplies the
 * message and the confirm-button listener. That listener is attached unchanged, so closing the
 * dialog on confirm is left to the caller. Cancel shows a toast and dismisses.
 */
package com.briretra.videoeditor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.videoeditor.R;

public class PermissionDialog extends Dialog {
    private Context mContext;
    private View.OnClickListener mListener;
    private String mContent;

    public PermissionDialog(Context context,String content,View.OnClickListener listener) {
        super(context, R.style.dialog);
        mContext = context;
        mListener = listener;
        mContent = content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_layout);
        LinearLayout contentLayout = findViewById(R.id.id_content_layout);
        TextView contentTv = findViewById(R.id.id_content_tv);
        TextView cancelTv = findViewById(R.id.id_cancel_tv);
        TextView clickTv = findViewById(R.id.id_click_tv);
        // The caller's listener is attached as-is; this dialog adds no dismiss on confirm.
        clickTv.setOnClickListener(mListener);
        contentTv.setText(mContent);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Leaves a 30dp margin on each side. For example, 1080px at density 3 gives 1080 - 180 =
        // 900px; a non-positive result falls back to 330dp.
        int width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30.0F)*2;
        if(width<=0){
            layoutParams.width=ScreenUtils.dp2px(330);
        }else{
            layoutParams.width=width;
        }
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastShort(mContext,"缺少权限无法正常使用该功能");
                dismiss();
            }
        });
    }
}
