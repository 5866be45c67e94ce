/*
 * Shows a vertical list of tutorial entries with an empty-state layout and an optional native ad.
 * loadData fetches the data only when the network is available; otherwise it shows the empty
 * layout. The result arrives later as a VideoEditMasterTutorialEntity event. The ad is created
 * only through loadAd and only for non-VIP users. Login, logout and VIP-status events hide the ad
 * container once the user is VIP. onDestroyView marks every entry with status 11 and releases the
 * ad manager.
 */
package com.briretra.videoeditor.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.utils.CoreUtils;
import com.huawei.hms.videoeditor.utils.Utils;
import com.briretra.advert.NativeAdManager;
import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.localevent.LoginEvent;
import com.briretra.videoeditor.data.localevent.LogoutEvent;
import com.briretra.videoeditor.data.modle.respones.UerProfilePersonalVipStatusEntity;
import com.briretra.videoeditor.data.modle.respones.VideoEditMasterTutorialEntity;
import com.briretra.videoeditor.manager.AdManager;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.adapter.VideoEditMasterTutorialAdapter;
import com.briretra.videoeditor.ui.view.SpanItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 教程页面
 */
public class TutorialFragment extends LibBaseFragment {

    private RecyclerView mTutorialList;
    private VideoEditMasterTutorialAdapter mTutorialAdapter;
    /**
     * The same list instance is given to the adapter, so changes here show up after
     * notifyDataSetChanged.
     */
    private List<VideoEditMasterTutorialEntity.ADataBean> mData;
    private RelativeLayout mEmptyLayout;
    private FrameLayout mAdContainer;

    private NativeAdManager mNativeAdManager;

    @Override
    protected int getCreateView() {
        return R.layout.activity_video_edit_master_tutorial;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        initToolbar();
        mTutorialList = findViewById(R.id.rv_tutorial_list);
        mAdContainer = findViewById(R.id.comic_ad_container);
        mEmptyLayout = findViewById(R.id.rl_tips_container);
        mData = new ArrayList<>();
        mTutorialAdapter = new VideoEditMasterTutorialAdapter(mData);
        mTutorialList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTutorialList.setAdapter(mTutorialAdapter);
        // Adds 10 dp of spacing between rows.
        mTutorialList.addItemDecoration(new SpanItemDecoration(ScreenUtils.dp2px(10), false, false, true, false));
    }

    private void initToolbar() {
        TextView titleView = findViewById(R.id.top_title);
        titleView.setText("教程");
    }

    @Override
    public void loadData(View rootView) {
        super.loadData(rootView);
        // A return of 0 is treated as "no network": a toast is shown, the list is hidden and the
        // empty layout is shown, with no request made.
        if (CoreUtils.checkNetworkInfo(getActivity()) == 0) {
            ToastUtils.toastShort(getActivity(),"当前网络不可用，请检查你的网络设置。");
            mTutorialList.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            // Nothing is returned here; the response is delivered to
            // onEventMainThread(VideoEditMasterTutorialEntity).
            DataManager.getVideoTutorial();
        }

    }

    public void loadAd() {
        // Repeated calls do nothing while a manager exists, so the ad is created at most once per
        // view; onDestroyView nulls the manager so a later view can load a new one.
        if (mNativeAdManager == null && !Utils.isVip()) {
            mNativeAdManager = AdManager.getInstance().loadHelpNativeAd(getActivity(), getChildFragmentManager(), mAdContainer);
        }
    }
    private void hideAdLayout(){
        // 如果广告开启中，且此时用户开启了VIP，那么需要将广告隐藏
        if (mAdContainer.getVisibility() == View.VISIBLE && Utils.isVip()) {
            mAdContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each entry keeps its data but gets video status 11 before the adapter is refreshed.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setVideoStatus(11);
        }
        mTutorialAdapter.notifyDataSetChanged();

        if (mNativeAdManager != null) {
            mNativeAdManager.destroy();
            mNativeAdManager = null;
        }
    }

    public void onEventMainThread(VideoEditMasterTutorialEntity entity) {
        // A failed result or missing data hides the list and shows the empty layout, leaving the
        // entries already loaded in place.
        if (!entity.isResult() || entity.getAData() == null) {
            mTutorialList.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        mTutorialList.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        // Appends rather than replaces, so a second successful response adds its entries after the
        // existing ones.
        mData.addAll(entity.getAData());
        mTutorialAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(LoginEvent loginEvent) {
        if(loginEvent!=null){
            hideAdLayout();
        }
    }

    public void onEventMainThread(LogoutEvent logoutEvent) {
        if(logoutEvent!=null){
            hideAdLayout();
        }
    }

    /**
     * The ad is checked only when the status carries data; a null payload is ignored.
     */
    public void onEventMainThread(UerProfilePersonalVipStatusEntity vipStatus) {
        if (vipStatus.getData()!=null){
            hideAdLayout();
        }
    }
}
