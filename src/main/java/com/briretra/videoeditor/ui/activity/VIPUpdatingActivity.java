/*
 * Shows a static VIP screen whose only interactive element is the toolbar back icon, which closes
 * it. The title, background colour and back-button visibility are set in initView.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.framework.BaseFragmentActivity;

public class VIPUpdatingActivity extends BaseFragmentActivity implements View.OnClickListener {

	@Override
	public void initView() {
		//初始化toolbar
		TextView mTitle = (TextView) findViewById(R.id.top_title);
		mTitle.setText("VIP");
		View toolbar = findViewById(R.id.rl_toolbar);
		toolbar.setBackgroundColor(getResources().getColor(R.color.activity_background));
		View mGoback = findViewById(R.id.iv_go_back);
		mGoback.setOnClickListener(this);
		mGoback.setVisibility(View.VISIBLE);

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
		return R.layout.activity_vipupdating;
	}

	@Override
	public void onClick(View view) {
		// Only the back icon has this activity as its listener, so only that id needs a case.
		switch (view.getId()){
			case R.id.iv_go_back:
				finish();
				break;
		}

	}
}
