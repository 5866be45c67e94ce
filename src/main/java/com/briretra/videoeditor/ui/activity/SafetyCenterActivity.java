/*
 * Account safety screen. initView sets the toolbar title, gives the back button a new image and
 * size, and shows the account-cancellation row only when AppConstant.DELETE_ACCOUNT equals 1.
 * doBack leaves the screen through the normal back handling, and goCancellation opens the
 * cancellation activity through ActivityManager. The other lifecycle hooks are empty.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.framework.AppConstant;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.ui.view.ClickDarkImageView;

/**
 * 安全中心
 */
public class SafetyCenterActivity extends BaseFragmentActivity {
    @Override
    public void loadData() {}

    @Override
    public void initView() {
        TextView textView = (TextView) findViewById(R.id.title_normal);
        textView.setText(R.string.safety_center);
        ClickDarkImageView clickDarkImageView = (ClickDarkImageView) findViewById(R.id.back_normal);
        clickDarkImageView.setImageResource(R.drawable.img_back_normal);
        // The cast to RelativeLayout.LayoutParams needs the back button's parent to be a
        // RelativeLayout. Width and height get the same scaled value of 76, so the button stays
        // square.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clickDarkImageView.getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.getScaleValue(16f);
        layoutParams.width = layoutParams.height = ScreenUtils.getScaleValue(76f);

        //是否显示删除账号
        if (AppConstant.DELETE_ACCOUNT == 1) {
            // When the flag is anything other than 1, the row keeps the visibility set in the
            // layout.
            findViewById(R.id.cancellation_account).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_safety_center;
    }

    @Override
    public void refreshIntent() {}

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void afterOnCreate() {

    }



    public void doBack(View view) {
        onBackPressed();
    }

    /**
     * 账号注销
     */
    public void goCancellation(View view) {
        ActivityManager.startCancellationAccountActivity(this);
    }

}
