/*
 * Shows a screen with two clickable text views. After the base activity inflates the layout named
 * by getContentView, initView sets the toolbar title from a string resource and registers the
 * activity itself as the click listener for both views. onClick then routes by view id to one of
 * two ApkUtil calls.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.utils.ApkUtil;

public class MoreWonderfulnessActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.sysj_download_wonderfulness)
    TextView sysj_download;
    @BindView(R.id.lpds_download_wonderfulness)
    TextView lpds_download;
    @Override
    protected int getContentView() {
        return R.layout.activity_more_wonderfulness;
    }

    @Override
    public void initView() {
        initToolBar(getResources().getString(R.string.ab_text_wonderfulness));
        initWithView();
    }

    private void initWithView() {
        sysj_download.setOnClickListener(this);
        lpds_download.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void afterOnCreate() {

    }

    @Override
    public void refreshIntent() {

    }

    @Override
    public void onClick(View v) {
        // Only the two ids registered in initWithView reach this switch; any other id matches no
        // case and does nothing.
        switch (v.getId()) {
            case R.id.sysj_download_wonderfulness:
                ApkUtil.executeSysj(this);
                break;
            case R.id.lpds_download_wonderfulness:
                ApkUtil.executeLpds(this);
                break;

        }
    }
}
