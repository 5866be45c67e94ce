/*
 * Shows one of two paged message lists, video or system, chosen by the screen title passed in the
 * intent. initView reads the title and picks the matching adapter, and loadData starts through the
 * pull-down handler. Refresh and load-more both send a DataManager request for the current page.
 * Results arrive through the onEventMainThread handlers, which append a page, advance the page
 * counter and then show either the list or the empty placeholder.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.entity.MyMessage;
import com.briretra.videoeditor.data.modle.respones.MessageClickMsgEntity;
import com.briretra.videoeditor.data.modle.respones.MessageDiplayMessageEntity;
import com.briretra.videoeditor.data.modle.respones.MessageMyMessageEntity;
import com.briretra.videoeditor.data.modle.respones.SystemMessageEntity;
import com.briretra.videoeditor.framework.PullToRefreshActivity;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.manager.EventManager;
import com.briretra.videoeditor.ui.adapter.MessageAdapter;
import com.briretra.videoeditor.ui.adapter.SystemMessageAdapter;
import com.briretra.videoeditor.ui.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

/*
 消息列表
 */
public class MessageActivity extends PullToRefreshActivity<MyMessage> {
    // UI
    @BindView(R.id.message_empty)
    LinearLayout messageEmpty;

    /**
     * Results of whichMessage. A result of 0 means the title matched neither, so no adapter is set
     * and no request is sent.
     */
    private final int VIDEO_MESSAGE = 1;
    private final int SYSTEM_MESSAGE = 2;

    // data
    private MessageAdapter videoAdapter;
    private List<MyMessage> videoData = new ArrayList<>();
    private SystemMessageAdapter systemAdapter;
    private List<SystemMessageEntity.Data.Lists> systemData = new ArrayList<>();

    private String title;

    /**
     * Counts of successful click and display events; this class only increments them.
     */
    private long clickMsg, diplayMessage;

    @Override
    public void afterOnCreate() {
        initToolBar(title);
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before whichMessage, which calls equals on title.
        getBundle();
        listView.setEmptyView(getLoadingView());
        setModeDisabled();
        if (whichMessage() == VIDEO_MESSAGE) {
            videoAdapter = new MessageAdapter(this, videoData);
            setAdapter(videoAdapter);
        } else if (whichMessage() == SYSTEM_MESSAGE) {
            systemAdapter = new SystemMessageAdapter(this, systemData);
            setAdapter(systemAdapter);
        }
        pullToRefreshListView.setVisibility(View.VISIBLE);
        messageEmpty.setVisibility(View.GONE);
    }

    private void refreshContentView() {
        // The placeholder shows only when both lists are empty; one screen fills only one list, so
        // this tests the active one.
        if ((videoData == null || videoData.size() <= 0)
                && (systemData == null || systemData.size() <= 0)) {
            messageEmpty.setVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.GONE);
        } else {
            pullToRefreshListView.setVisibility(View.VISIBLE);
            messageEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        onPullDownToRefresh(pullToRefreshListView);
    }

    @Override
    public void refreshIntent() {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_message;
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        doRequest();
    }

    @Override
    public void onLoadMore() {
        doRequest();
    }

    private void doRequest() {
        if (whichMessage() == VIDEO_MESSAGE) {
            // page lives in the base class. The event handlers advance it after each non-empty
            // response, so load-more requests the next page.
            DataManager.videoMessage(MyApplication.getMember_id(), page);
        } else if (whichMessage() == SYSTEM_MESSAGE) {
            DataManager.systemMessage(MyApplication.getMember_id(), page);
        }
    }

    //从Intent中获取数据
    private void getBundle() {
        // Requires the intent to carry extras with a "title" string.
        title = getIntent().getExtras().getString("title");
    }

    private int whichMessage() {
        // Exact, case-sensitive match against the two title literals; any other title returns 0.
        if (title.equals("视频消息")) {
            return VIDEO_MESSAGE;
        } else if (title.equals("系统消息")) {
            return SYSTEM_MESSAGE;
        }
        return 0;
    }

    public void onEventMainThread(MessageMyMessageEntity event) {
        if (event.isResult() && event.getData().getList().size() > 0) {
            // Page 1 marks a fresh refresh. For example, a refresh clears the list and fills page
            // 1, and page becomes 2; load-more then appends page 2, and page becomes 3. An empty
            // or failed response leaves the data and page as they were.
            if (page == 1) {
                videoData.clear();
            }
            videoData.addAll(event.getData().getList());
            videoAdapter.notifyDataSetChanged();
            page++;
            // Once a page has arrived, pulling switches to load-more from the list end.
            setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            EventManager.postMessage2ScreenRecordEvent();
        }
        // Runs for every response, failed or empty included, so refresh state is reset and the
        // empty view is re-evaluated.
        isRefreshing = false;
        refreshComplete();
        refreshContentView();
    }

    public void onEventMainThread(SystemMessageEntity event) {
        if (event.isResult() && event.getData().getList().size() > 0) {
            if (page == 1) {
                systemData.clear();
            }
            systemData.addAll(event.getData().getList());
            systemAdapter.notifyDataSetChanged();
            page++;
            setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            EventManager.postMessage2ScreenRecordEvent();
        }
        isRefreshing = false;
        refreshComplete();
        refreshContentView();
    }

    public void onEventMainThread(MessageClickMsgEntity event) {
        if (event.isResult()) {
            clickMsg++;
            DataManager.messageList(MyApplication.getMember_id());
        }
    }

    public void onEventMainThread(MessageDiplayMessageEntity event) {
        if (event.isResult()) {
            diplayMessage++;
        }
    }

    public void doBack(View v) {
        finish();
    }
}
