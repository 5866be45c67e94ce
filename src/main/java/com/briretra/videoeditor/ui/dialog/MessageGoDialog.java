/*
 * Shows a centered two-button message dialog whose confirm button hands off to
 * ApkUtil.executeSysj, unless the app's distribution channel suppresses it. show reads the channel
 * code from LibEntry and silently skips display for the listed channels, so callers cannot tell
 * whether the dialog appeared. Sizing and click handling match the group-join dialog, which uses
 * the same view ids.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretra.baselibrary.utils.LibEntry;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.utils.ApkUtil;
import com.briretra.videoeditor.utils.StringUtil;

public class MessageGoDialog extends BaseDialog implements View.OnClickListener{
    /**
     * Field initializers run right after super(context) returns, so these lookups rely on the base
     * constructor having inflated the layout.
     */
    private TextView yellow =findViewById(R.id.messagego_yellow);
    private TextView gray =findViewById(R.id.messagego_gray);
    private TextView content =findViewById(R.id.messagego_content);
    public MessageGoDialog(Context context, String msg) {
        super(context);
        if(!StringUtil.isNull(msg)){
            content.setText(msg);
        }
        yellow.setOnClickListener(this);
        gray.setOnClickListener(this);
    }

    @Override
    public void show() {
        String channelCode = LibEntry.getChannel();
        // && binds tighter than ||, so the ad-preference test applies only to the last channel
        // code. The other listed codes, matched case-insensitively, always suppress the dialog.
        if(!StringUtil.isNull(channelCode)&&(
                ("oppo").equalsIgnoreCase(channelCode)
                ||("huawei").equalsIgnoreCase(channelCode)
                ||("xiaomi").equalsIgnoreCase(channelCode)
                ||("baidu").equalsIgnoreCase(channelCode)
                ||("vivo").equalsIgnoreCase(channelCode)
                ||("yidong").equalsIgnoreCase(channelCode)&&   PreferenceHelper.getInstance().isShowAd().getYidong() != 1)
        ){
            return;
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Only the yellow button runs the hand-off; either button then closes the dialog.
        if(v == yellow){
            ApkUtil.executeSysj(v.getContext());
        }
        dismiss();
    }

    @Override
    protected void onFirster() {
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        if(frameLayoutParams == null){
            frameLayoutParams= new FrameLayout.LayoutParams(-2,-2);
        }
        frameLayoutParams.gravity = Gravity.CENTER;
        // Same sizing as the join dialog: centered, screen width minus 48dp.
        frameLayoutParams.width = ScreenUtils.getScreenWidth()-ScreenUtils.dp2px(48F);
        contentView.setLayoutParams(frameLayoutParams);
        contentView.invalidate();
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_messagego;
    }
}
