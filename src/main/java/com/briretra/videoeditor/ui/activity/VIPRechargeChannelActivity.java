/*
 * Offers two VIP recharge paths and a back button. Tapping a row opens the recharge screen through
 * ActivityManager.startVipRecharge. The normal row passes 1 and the other row passes 2.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.ActivityManager;

public class VIPRechargeChannelActivity extends BaseFragmentActivity implements View.OnClickListener {

	@Override
	public void initView() {
		initToolbar();

		// The activity itself handles clicks for both rows and, from initToolbar, the back icon.
		// onClick tells them apart by view id.
		findViewById(R.id.rv_vip_mode_normal).setOnClickListener(this);
		findViewById(R.id.rv_vip_mode_migu).setOnClickListener(this);
	}

	private void initToolbar() {
		TextView mTitle = findViewById(R.id.top_title);
		mTitle.setText("VIP会员");
		View mGoback = findViewById(R.id.iv_go_back);
		mGoback.setVisibility(View.VISIBLE);
		mGoback.setOnClickListener(this);
		View toolbar = findViewById(R.id.rl_toolbar);
		// Gives the shared toolbar layout the activity background colour instead of its default.
		toolbar.setBackgroundColor(getResources().getColor(R.color.activity_background));
	}

	@Override
	public void refreshIntent() {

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
	protected int getContentView() {
		return R.layout.activity_vip_recharge_channel;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.rv_vip_mode_normal:
				ActivityManager.startVipRecharge(this, 1);
				break;
			case R.id.rv_vip_mode_migu:
				ActivityManager.startVipRecharge(this, 2);
				break;
			// finish() then falls through into default, which only breaks.
			case R.id.iv_go_back:
				finish();
			default:
				break;
		}
	}
}
