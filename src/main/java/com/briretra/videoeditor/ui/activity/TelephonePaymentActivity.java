/*
 * Screen that shows the activity_telephone_pay layout under a titled toolbar. Its back arrow is
 * made visible here, and a tap on it closes the screen; it is the only click this screen handles.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.framework.BaseFragmentActivity;

public class TelephonePaymentActivity extends BaseFragmentActivity implements View.OnClickListener {
    @Override
    public void loadData() {}

    @Override
    public void initView() {
        initToolbar();
    }

    private void initToolbar() {
        TextView textView = (TextView) findViewById(R.id.top_title);
        textView.setText("咪咕会员");
        View view = findViewById(R.id.iv_go_back);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(this);
        findViewById(R.id.rl_toolbar).setBackgroundColor(getResources().getColor(R.color.activity_background));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_telephone_pay;
    }

    @Override
    public void refreshIntent() {

    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void afterOnCreate() {

    }

    @Override
    public void onClick(View v) {
        // Only iv_go_back is registered with this listener. Any other id falls through to the
        // default case and does nothing.
        switch (v.getId()) {
            case R.id.iv_go_back:
                finish();
                break;

            default:
                break;
        }
    }
}
