/*
 * Builds a confirmation dialog whose title, text and sure button name the chosen target app, and
 * whose sure button launches that app by package name, with a toast when it can't be launched.
 */
package com.briretra.videoeditor.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.videoeditor.R;

/**
 * Sharing to 抖音, 快手 or 美拍 goes through the app itself: this tip tells the user so and opens
 * the app. The index is the one ShareActivity passes: 0 抖音, 1 快手, 2 美拍.
 */
public class ShareTipDialog extends BaseOverShootDialog implements View.OnClickListener {
    /**
     * APP_NAMES and APP_PACKAGES are parallel: index i names and launches the same app, so both
     * arrays must keep the same order and length.
     */
    private static final String[] APP_NAMES = {"抖音", "快手", "美拍"};
    private static final String[] APP_PACKAGES = {"com.ss.android.ugc.aweme", "com.smile.gifmaker", "com.meitu.meipaimv"};

    private final int mIndex;

    public ShareTipDialog(Activity activity, int paste) {
        super(activity);
        mIndex = paste;
        // The index must be 0, 1 or 2; any other value throws here, before the dialog's views are
        // filled.
        String appName = APP_NAMES[paste];
        ((TextView) findViewById(R.id.tv_tip_choice_title)).setText(R.string.ui2_share_tip_title);
        ((TextView) findViewById(R.id.tv_tip_choice_content)).setText(
                activity.getString(R.string.ui2_share_tip_content, appName));
        TextView sure = findViewById(R.id.tv_tip_choice_sure);
        sure.setText(activity.getString(R.string.ui2_share_tip_open, appName));
        sure.setOnClickListener(this);
        findViewById(R.id.tv_tip_choice_cancel).setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_tip_choice;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on either button; only the sure button goes on to launch the app.
        dismiss();
        if (v.getId() == R.id.tv_tip_choice_sure) {
            openApp();
        }
    }

    private void openApp() {
        Context context = getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(APP_PACKAGES[mIndex]);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and both cases are reported as not installed.
        if (intent == null) {
            ToastUtils.toastShort(context, context.getString(R.string.ui2_share_tip_not_installed, APP_NAMES[mIndex]));
            return;
        }
        context.startActivity(intent);
    }
}
