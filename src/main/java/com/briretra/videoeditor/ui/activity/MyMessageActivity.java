/*
 * Displays the current member's messages in a ListView, with a container for a native ad. The
 * adapter is built once in initView around the data list, and later updates change that same list
 * in place and then notify the adapter. loadData requests the list only when a member id is set,
 * then loads the ad. A message-click event triggers a fresh request, and onDestroy releases the ad
 * manager.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.huawei.hms.videoeditor.utils.Utils;
import com.briretra.advert.NativeAdManager;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.respones.MessageListEntity;
import com.briretra.videoeditor.data.modle.respones.SystemMessageClickMsgEntity;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.AdManager;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.adapter.MyMessageAdapter;
import com.briretra.videoeditor.ui.application.MyApplication;
import com.briretra.videoeditor.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseFragmentActivity {

    @BindView(R.id.listview_my_message)
    ListView listView;
    private MyMessageAdapter adapter;
    /**
     * The adapter holds this list by reference, so it must be changed in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<MessageListEntity.Data> data = new ArrayList<>();

    @BindView(R.id.message_ad_container)
    FrameLayout mAdContainer;
    private NativeAdManager mNativeAdManager;

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void afterOnCreate() {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_message;
    }

    @Override
    public void initView() {
        //初始化
        adapter = new MyMessageAdapter(this, data);
        listView.setAdapter(adapter);

        initToolBar("我的消息");
    }

    @Override
    public void loadData() {
        //加载数据
        if (!StringUtil.isNull(MyApplication.getMember_id())) {
            DataManager.messageList(MyApplication.getMember_id());
        }
        loadAd();
    }

    private void loadAd() {
        // The null check stops repeated loadData calls from creating a second ad manager, and VIP
        // users get no ad at all.
        if (null == mNativeAdManager && !Utils.isVip()) {
            mNativeAdManager = AdManager.getInstance().loadMessageNativeAd(this, getSupportFragmentManager(), mAdContainer);
        }
    }


    public void onEventMainThread(MessageListEntity messageListEntity) {
        // A null entity or null data list leaves the current list as it is rather than emptying
        // the screen.
        if (messageListEntity != null && messageListEntity.getData() != null) {
            if (data.size() > 0) {
                data.clear();
            }

            data.addAll(messageListEntity.getData());
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(SystemMessageClickMsgEntity messageClickMsgEntity) {
        // Unlike loadData, this path does not check that the member id is set before requesting.
        DataManager.messageList(MyApplication.getMember_id());
    }


    @Override
    public void refreshIntent() {

    }


    public void doBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mNativeAdManager != null) {
            mNativeAdManager.destroy();
        }
        super.onDestroy();
    }
}
