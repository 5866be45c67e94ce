/*
 * Shows five contact strings from the stored initialization settings in five text views, and
 * passes the matching string to StringUtil.copy when one is tapped. loadData fills the five string
 * fields and the views in one pass. onClick then reads those fields, so it only has values once
 * loadData has run.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.config.InitializationSetting;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.utils.StringUtil;

@Deprecated
public class ArtificialServiceActivity extends BaseFragmentActivity {
    @BindView(R.id.artificial_first_text)
    TextView first;
    @BindView(R.id.artificial_second_text)
    TextView second;
    @BindView(R.id.artificial_third_text)
    TextView third;
    @BindView(R.id.artificial_forth_text)
    TextView forth;
    @BindView(R.id.artificial_fifth_text)
    TextView fifth;

    /**
     * Holds the setting values so onClick can reuse them without reading preferences again.
     */
    private String bug_service, bug_exchange, operation_service, charge_service, cooperation_service;

    @Override
    public void initView() {
        initToolBar("人工服务");

    }

    @Override
    public void loadData() {
        getLpdsInitData();
    }
    private void getLpdsInitData(){
        // Each getter result is stored in a field and then shown in its view, so the text shown
        // and the string copied always come from the same read.
        InitializationSetting setting = PreferenceHelper.getInstance().getInitializationSetting();
        bug_service = setting.getBug_service();
        bug_exchange = setting.getBug_exchange();
        operation_service = setting.getOperation_service();
        charge_service = setting.getCharge_service();
        cooperation_service = setting.getCooperation_service();
        // The view order maps to the setting order: first to bug_service, second to bug_exchange,
        // third to operation_service, forth to charge_service and fifth to cooperation_service.
        first.setText(bug_service);
        second.setText(bug_exchange);
        third.setText(operation_service);
        forth.setText(charge_service);
        fifth.setText(cooperation_service);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_artificial_service;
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

    /**
     * All five ids share this handler. Each case must name the same field that loadData put in
     * that view, or a tap would copy text different from what is shown.
     */
    @OnClick({R.id.artificial_first_text, R.id.artificial_second_text, R.id.artificial_third_text, R.id.artificial_forth_text, R.id.artificial_fifth_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.artificial_first_text:
                StringUtil.copy(this, bug_service);
                break;
            case R.id.artificial_second_text:
                StringUtil.copy(this, bug_exchange);
                break;
            case R.id.artificial_third_text:
                StringUtil.copy(this, operation_service);
                break;
            case R.id.artificial_forth_text:
                StringUtil.copy(this, charge_service);

                break;
            case R.id.artificial_fifth_text:
                StringUtil.copy(this, cooperation_service);
                break;
        }
    }
    /**
     * Takes a View so it can serve as a click handler, and only finishes the activity.
     */
    public void doBack(View view){
        finish();
    }
}
