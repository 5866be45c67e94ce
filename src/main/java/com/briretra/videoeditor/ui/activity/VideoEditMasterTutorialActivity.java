/*
 * Lists video-editing tutorials in a RecyclerView. loadData checks the network and asks
 * DataManager for the tutorial list. The result arrives as a VideoEditMasterTutorialEntity in
 * onEventMainThread, which appends it to the list that the adapter shares. On finish, every item's
 * video status is set to 11 and the adapter is refreshed before the screen closes.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.utils.CoreUtils;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.respones.VideoEditMasterTutorialEntity;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.adapter.VideoEditMasterTutorialAdapter;
import com.briretra.videoeditor.ui.view.SpanItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class VideoEditMasterTutorialActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * The adapter holds this same list instance, so changing it and then calling
	 * notifyDataSetChanged is how rows update.
	 */
	private List<VideoEditMasterTutorialEntity.ADataBean> mData;
	private VideoEditMasterTutorialAdapter mTutorialAdapter;
	private RecyclerView mTutorialList;

	@Override
	public void initView() {
		initToolbar();
		mTutorialList = (RecyclerView) findViewById(R.id.rv_tutorial_list);
		mData = new ArrayList<>();
		mTutorialAdapter = new VideoEditMasterTutorialAdapter(mData);
		mTutorialList.setLayoutManager(new LinearLayoutManager(this));
		mTutorialList.setAdapter(mTutorialAdapter);
		// Adds 10 dp item spacing; the four flags are passed as is to SpanItemDecoration.
		mTutorialList.addItemDecoration(new SpanItemDecoration(ScreenUtils.dp2px(10),false,false,true,false));

	}

	private void initToolbar() {
		TextView mTitle = (TextView) findViewById(R.id.top_title);
		mTitle.setText("教程");
		View mGoback = findViewById(R.id.iv_go_back);
		mGoback.setVisibility(View.VISIBLE);
		mGoback.setOnClickListener(this);
	}

	@Override
	public void refreshIntent() {

	}

	@Override
	public void loadData() {
		// 0 表示当前没有可用网络
		if (CoreUtils.checkNetworkInfo(this) == 0) {
			ToastUtils.toastShort(this, "当前网络不可用，请检查你的网络设置。");
			return;
		}
		// No result is returned here; the list fills only when onEventMainThread receives the
		// response.
		DataManager.getVideoTutorial();
	}

	@Override
	public void beforeOnCreate(Bundle savedInstanceState) {

	}

	@Override
	public void afterOnCreate() {

	}

	@Override
	protected int getContentView() {
		return R.layout.activity_video_edit_master_tutorial;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.iv_go_back:
				finish();
				break;
		}
	}

	@Override
	public void finish() {
		// Assumes initView has created mData and the adapter. Each item's status is set to 11
		// before the screen closes.
		for(int i = 0;i < mData.size();i ++){
			mData.get(i).setVideoStatus(11);
		}
		mTutorialAdapter.notifyDataSetChanged();
		super.finish();
	}

	public void onEventMainThread(VideoEditMasterTutorialEntity event){
		// Responses with a false result or no data are ignored. Each accepted response is
		// appended, so receiving the same list twice doubles the rows.
		if(event.isResult() && event.getAData() != null){
			mData.addAll(event.getAData());
			mTutorialAdapter.notifyDataSetChanged();
		}
	}
}
