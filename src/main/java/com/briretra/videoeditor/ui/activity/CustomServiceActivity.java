/*
 * Shows a customer-service screen. The base activity inflates activity_custom_service, the three
 * annotated views are bound, and initView sets the title text. Taps on back_normal go to leave(),
 * and taps on custom_service_service open the artificial service screen through ActivityManager.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.ActivityManager;

public class CustomServiceActivity extends BaseFragmentActivity {
    @BindView(R.id.back_normal)
    View backView;
    @BindView(R.id.title_normal)
    TextView centerView;
    @BindView(R.id.custom_service_service)
    View custom_service_service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
        
    }

    @Override
    public void afterOnCreate() {
        
    }

    @Override
    protected int getContentView() {
        // Layout handed to the base activity; it must contain back_normal, title_normal and
        // custom_service_service, since the binding treats each as required.
        return R.layout.activity_custom_service;
    }

    @Override
    public void initView() {
        centerView.setText("客户服务");
    }

    @Override
    public void loadData() {
        
    }

    @Override
    public void refreshIntent() {
        
    }

    @OnClick(R.id.back_normal)
    public void back() {
        leave();
    }

    @OnClick(R.id.custom_service_service)
    public void gotoService() {
        ActivityManager.startArtificialServiceActivity(this);
    }
}
