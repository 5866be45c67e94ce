/*
 * Shows the user's video works in one of three modes chosen by the "type" argument: "draft" and
 * "native" read local lists from HWDraftManager, while "cloud" pages through the server and gets
 * each page back as a UserVideoListEntity event. The argument must be read into mType before
 * initView, because the adapter is built with it. listItems is the fragment's row list, and the
 * adapter's localVideoDeleteData is a parallel list of selection flags that the ad code changes
 * index by index alongside it. A single placeholder row with is_ad set is kept at index 2, or at
 * the end of shorter lists, and every emptiness check ignores it. Deleting removes the selected
 * rows first, then either runs the storage work on a thread (local modes) or sends one server
 * delete per returned VideoDisplayVideoEntity event (cloud mode).
 */
package com.briretra.videoeditor.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.videoeditor.ui.draft.HWDraftManager;
import com.huawei.hms.videoeditor.ui.draft.bean.DraftListData;
import com.briretra.advert.NativeAdManager;
import com.briretra.advert.base.BaseAdFragment;
import com.briretra.advert.interfase.ListAdCompletedListener;
import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.baselibrary.manager.PreferenceManager;
import com.briretra.baselibrary.sp.UserPreferences;
import com.briretra.baselibrary.utils.DateTimeUtils;
import com.briretra.baselibrary.utils.LibEntry;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.baselibrary.utils.UmengAnalyticsHelper;
import com.briretra.baselibrary.views.SysAlertDialog;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.CloudVideoEntity;
import com.briretra.videoeditor.data.entity.MemberEntity;
import com.briretra.videoeditor.data.localevent.LoginEvent;
import com.briretra.videoeditor.data.modle.event.AllChannelEvent;
import com.briretra.videoeditor.data.network.response.InitConfigEntity;
import com.briretra.videoeditor.data.network.response.UserVideoListEntity;
import com.briretra.videoeditor.data.network.response.VideoDisplayVideoEntity;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.data.upload.VideoShareTask;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.AdManager;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.manager.DialogManager;
import com.briretra.videoeditor.manager.EventManager;
import com.briretra.videoeditor.ui.adapter.NewWorkRoomAdapter;
import com.briretra.videoeditor.ui.dialog.UploadVideoPhoneDialog;
import com.briretra.videoeditor.utils.StringUtil;
import com.briretra.videoeditor.utils.ToastHelper;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NewWorkRoomFragment extends LibBaseFragment implements NativeADUnifiedListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Argument key for the mode; the code compares its value against "draft", "native" and
     * "cloud".
     */
    private static final String ARG_PARAM1 = "type";

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.image_tip)
    ImageView ivNullTips;
    @BindView(R.id.text_tip)
    TextView tvNullTips;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tips_to_do)
    TextView tvTipsToDo;

    @BindView(R.id.rl_tips_container)
    View tipsContainer;

    private int toDoType; // 1: login 2:BindPhone
    private static final String TAG = "NewWorkRoomFragment";
    private String mType;
    /**
     * One-based cloud page number: onRefresh resets it to 1, a load-more request adds one, and a
     * failed load-more takes that one back.
     */
    private int page = 1;

    /**
     * Besides the rows, the adapter owns localVideoDeleteData, whose flags are read and edited by
     * index alongside listItems.
     */
    public NewWorkRoomAdapter mAdapter;
    /**
     * Rows handed to the adapter, including the ad placeholder row whose is_ad flag is true.
     */
    public List<DraftListData> listItems = new ArrayList<>();
    /**
     * Rows removed by the current delete; in cloud mode each server request takes one entry from
     * the front.
     */
    private ArrayList<DraftListData> deleteList = new ArrayList<>();

    /**
     * Message code that onADLoaded sends and mHandler checks before it builds the ad row.
     */
    private static final int MSG_INIT_AD = 0x001;
    //腾讯广告相关变量
    private NativeUnifiedAD mNativeUnifiedAd;
    private NativeExpressAD nativeExpressAD;
    /**
     * Ad data from the last non-empty onADLoaded; loadNativeAd reads its first element.
     */
    private List<NativeUnifiedADData> list;

    private NativeAdContainer mContainer;
    //华为广告相关变量
    private NativeAdManager mNativeAdManager;

    /**
     * Puts the mode in the arguments so that refreshBundle can copy it into mType.
     */
    public static NewWorkRoomFragment newInstance(String type) {
        NewWorkRoomFragment fragment = new NewWorkRoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getCreateView() {
        return R.layout.fragment_new_work_room;
    }

    @Override
    public void refreshBundle() {
        super.refreshBundle();
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ((RelativeLayout.LayoutParams) ivNullTips.getLayoutParams()).topMargin = ScreenUtils.getScaleValue(250.0F);
        tvNullTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(28.0F));
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        srl.setOnRefreshListener(this);
        srl.setColorSchemeColors(getResources().getColor(R.color.main_purple_deep));
        // Starts empty; resetData later fills it from listItems, and mType lets the adapter behave
        // per mode.
        mAdapter = new NewWorkRoomAdapter(getContext(), new ArrayList<>(), mType);
        mAdapter.setOnLoadMoreListener(this, rv);
        // Stops the list adapter from firing load-more while the rows do not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        rv.setAdapter(mAdapter);

    }

    @Override
    public void loadData(View view) {
        super.loadData(view);
        // In cloud mode getData returns an empty list and starts a refresh, so cloud rows arrive
        // later through the UserVideoListEntity event.
        listItems = getData();
        // Local modes have no pull-to-refresh or paging, since their full list is read at once;
        // only the empty-state text differs.
        if ("draft".equals(mType)) {
            srl.setEnabled(false);
            mAdapter.setEnableLoadMore(false);
            tvNullTips.setText("您还没有制作任何视频");
        } else if ("native".equals(mType)) {
            srl.setEnabled(false);
            mAdapter.setEnableLoadMore(false);
            tvNullTips.setText("您还没有导出任何视频");
        }
        resetData();
        // Registers the adapter for share-task callbacks; onDestroy removes the same adapter.
        VideoShareTask.addCallback(mAdapter);
        // Ads are requested after the rows are set, so the placeholder is inserted into a list
        // that is already filled.
        initWithListAD();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in loadData so the task keeps no callback to a destroyed
        // fragment.
        VideoShareTask.removeCallback(mAdapter);
        if (mNativeAdManager != null) {
            mNativeAdManager.destroy();
        }
    }

    private List<DraftListData> getData() {
        List<DraftListData> data = new ArrayList<>();

        if (!"cloud".equals(mType)) {
            boolean isDraft = "draft".equals(mType);
            // The boolean chooses between the draft list and the exported list.
            List<DraftListData> allList = HWDraftManager.getInstance().getDraftOrNativeList(isDraft);
            // Comparing t2 against t1 sorts newest first: save times 100 and 200 come out as 200,
            // then 100.
            Collections.sort(allList, new Comparator<DraftListData>() {
                @Override
                public int compare(DraftListData t1, DraftListData t2) {
                    return t2.getSaveTime().compareTo(t1.getSaveTime());

                }
            });
            data.addAll(allList);
        } else {
            // Cloud rows are fetched only when the user is logged in and has a phone number; the
            // spinner is shown and the first page is requested right away.
            if (UserPreferences.getInstance().getBoolean("isLoginPersonal", false)
                    && !TextUtils.isEmpty(PreferenceHelper.getInstance().getUserProfilePersonalInformation().getMobile())) {
                srl.setEnabled(true);
                srl.setRefreshing(true);
                onRefresh();
            } else {
                // Without login or a phone number, refresh and paging are turned off and the
                // load-more footer is ended and hidden.
                srl.setEnabled(false);
                mAdapter.setEnableLoadMore(false);
                mAdapter.loadMoreEnd(true);
            }
        }
        return data;

    }

    /**
     * 加载广告
     */
    private void initWithListAD() {
        // Picks per-mode ad ids, checks the server config and the saved "end" value, and only then
        // asks AdManager for a native ad.
        String channel = LibEntry.getChannel();
        String channelType = "";
        String ghPositionId = null;
        String ghAPPID = null;
        String baiduAdId = "";
        String huaweiAppId = "";
        // Each mode has its own set of ids and its own channelType code, which is passed to
        // AdManager unchanged.
        if ("native".equals(mType)) {
            ghAPPID = "YOUR_GH_APP_ID_LOCAL";
            ghPositionId = "YOUR_GH_POSITION_ID_LOCAL";
            huaweiAppId = "YOUR_HUAWEI_APP_ID_LOCAL";

            baiduAdId = "YOUR_BAIDU_AD_ID_LOCAL";
            channelType = "39";
        } else if ("cloud".equals(mType)) {
            ghAPPID = "YOUR_GH_APP_ID_CLOUD";
            ghPositionId = "YOUR_GH_POSITION_ID_CLOUD";
            huaweiAppId = "YOUR_HUAWEI_APP_ID_CLOUD";

            baiduAdId = "YOUR_BAIDU_AD_ID_CLOUD";
            channelType = "40";
        } else {
            ghAPPID = "YOUR_GH_APP_ID_DRAFT";
            ghPositionId = "YOUR_GH_POSITION_ID_DRAFT";
            huaweiAppId = "YOUR_HUAWEI_APP_ID_DRAFT";

            baiduAdId = "YOUR_BAIDU_AD_ID_DRAFT";
            channelType = "38";
        }

        // When a channel is known, the saved config turns ads on or off per mode; any flag value
        // other than 1 ends the method with no ad.
        if (!StringUtil.isNull(channel)) {
            // isShowAd 获取接口
            InitConfigEntity.Data.Chanel_ad isShowAd = PreferenceHelper.getInstance().isShowAd();
            if (("draft".equals(mType) && isShowAd.getDrafts() != 1)
                    || ("native".equals(mType) && isShowAd.getExported() != 1)
                    || ("cloud".equals(mType) && isShowAd.getCloud() != 1)) {
                return;
            }
        }

        // The saved "end" value is Base64 text of the form "memberId,expiryMillis"; if the expiry
        // has not passed and the id matches the current member, no ad loads, e.g. "m1,T" with T
        // later than now and member "m1" returns here.
        try {
            String end = PreferenceManager.getInstance().getEnd();
            String memberId = PreferenceHelper.getInstance().getMember_id();
            if (!TextUtils.isEmpty(end)
                    && !TextUtils.isEmpty(memberId)) {
                end = new String(Base64.decode(end, Base64.DEFAULT));
                String[] splite = end.split(",");
                long gtLong = Long.parseLong(splite[1]);
                if (gtLong >= System.currentTimeMillis() && memberId.equals(splite[0])) {
                    return;
                }
            }
        } catch (Exception e) {
            // 数据无效时继续加载广告
        }

        // Reached when "end" is empty, expired, belongs to another member or could not be parsed;
        // it is cleared, so later calls skip the decode.
        PreferenceManager.getInstance().saveEnd("");

        // The returned manager is kept so onDestroy can destroy it; only onAdData acts, handing
        // the ad object to loadNativeAdData, while the success and fail callbacks do nothing.
        mNativeAdManager = AdManager.getInstance().loadWorkRoomNativeAd(getActivity(), getActivity().getSupportFragmentManager(), null, channelType
                , ghAPPID, baiduAdId, ghPositionId, huaweiAppId, new ListAdCompletedListener() {
                    @Override
                    public void onAdLoadSuccess(BaseAdFragment baseAdFragment) {

                    }

                    @Override
                    public void onAdLoadFail() {

                    }

                    @Override
                    public void onAdData(Object adData) {
                        loadNativeAdData(adData);
                    }
                });
        // Counts load attempts under a per-mode analytics event name; onADLoaded and onNoAD use
        // the same names for successes and failures.
        if ("native".equals(mType)) {
            UmengAnalyticsHelper.onEvent(getActivity(), "GDT_local", "loadData加载次数");
        } else if ("cloud".equals(mType)) {
            UmengAnalyticsHelper.onEvent(getActivity(), "GDT_cloud", "loadData加载次数");
        } else {
            UmengAnalyticsHelper.onEvent(getActivity(), "GDT_draft", "loadData加载次数");
        }
    }

    /**
     * Asks for confirmation, then deletes the selected rows: local modes on a background thread,
     * cloud mode through a chain of server requests.
     */
    public void deleteSelectItem() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.tip_caption_editor);
        if (!"cloud".equals(mType)) {
            builder.setMessage(R.string.delete_more_workroom);
        } else {
            builder.setMessage("删除该云端视频，您分享到手游视界的相同视频也会一并删除掉，云端视频并不占用你的手机空间，你确定要这么做吗？");
        }
        builder.setPositiveButton(R.string.ok_caption_editor, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The loading dialog stays up until the thread's posted step or the cloud chain
                // closes it.
                SysAlertDialog.showLoadingDialog(getContext(), "删除中", false, null);

                deleteList.clear();
                // 本地数据
                for (int j = mAdapter.localVideoDeleteData.size() - 1; j >= 0; --j) {
                    if (mAdapter.localVideoDeleteData.get(j)) {
                        if (!listItems.get(j).getIs_ad()) {
                            DraftListData remove = listItems.remove(j);
                            deleteList.add(remove);
                        }
                    }
                }

                // Moves the ad placeholder to the right spot for the shorter list before the
                // storage work starts.
                updateRV();

                // 异步删除
                if (!"cloud".equals(mType)) {
                    // The real videos are copied on the main thread before the storage work.
                    final List<DraftListData> remaining = new ArrayList<>();
                    // The thread then works on this snapshot instead of on listItems, which the UI
                    // thread may still change.
                    for (DraftListData d : listItems) {
                        if (!d.getIs_ad()) {
                            remaining.add(d);
                        }
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Drafts are deleted one id at a time; exported videos are stored by
                            // writing back the whole list without the deleted rows.
                            if ("draft".equals(mType)) {
                                for (DraftListData d : deleteList) {
                                    HWDraftManager.getInstance().draftDelete(d.getDraftId());
                                }
                            } else {
                                // 设置新的数据
                                remaining.removeAll(deleteList);
                                HWDraftManager.getInstance().updateAllData(remaining);
                            }
                            deleteList.clear();
                            // The dialog, the list reset, the refresh event and the toast are
                            // posted, so they run only after the storage work is done.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    SysAlertDialog.cancelLoadingDialog();
                                    resetData();
                                    EventManager.postRefreshWorkroomEvent();
                                    ToastHelper.s("删除成功");
                                }
                            });
                        }
                    }).start();
                } else {
                    // Cloud deletion goes on one item per server reply; see deleteCloud.
                    deleteCloud();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel_video_editor, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Cancelling also closes any loading dialog, although none is shown before
                // confirmation.
                SysAlertDialog.cancelLoadingDialog();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Removes the first ad row together with its selection flag, then inserts a new placeholder at
     * index 2 when there are at least three rows, or else at the end; e.g. 5 rows put the ad
     * third, 1 row puts it second. The adapter is notified through the main-looper handler.
     */
    public void updateRV() {
        for (int i = 0; i < listItems.size(); i++) {
            if (listItems.get(i).getIs_ad()) {
                listItems.remove(i);
                mAdapter.localVideoDeleteData.remove(i);
                break;
            }
        }
        DraftListData data = new DraftListData();
        data.setIs_ad(true);
        if (listItems.size() >= 3) {
            listItems.add(2, data);
            mAdapter.localVideoDeleteData.add(2, false);
        } else {
            listItems.add(data);
            mAdapter.localVideoDeleteData.add(false);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreEnd(true);
            }
        });
    }

    /**
     * Each call removes the first pending row and asks the server to delete it by its qn key; the
     * VideoDisplayVideoEntity reply calls this again, so 3 selected rows make 3 requests and then
     * take the empty branch, which refreshes and reports success.
     */
    private void deleteCloud() {
        if (deleteList.size() == 0) {
            resetData();
            EventManager.postRefreshWorkroomEvent();
            SysAlertDialog.cancelLoadingDialog();
            ToastHelper.s("删除成功");
        } else {
            DataManager.videoDisplayVideoQnKey(deleteList.remove(0).getUpvideo_qnkey());
        }
    }

    public void resetData() {
        // The adapter gets listItems itself, so later changes to listItems are followed by
        // notifyDataSetChanged.
        mAdapter.setData(listItems);
        refreshTipsState();
    }

    public void refreshTipsState() {
        // The tips show when there are no rows or the first row is the ad, so a list holding only
        // the placeholder counts as empty.
        tipsContainer.setVisibility(listItems.size() == 0 || listItems.get(0).getIs_ad() ? View.VISIBLE : View.GONE);

        if ("cloud".equals(mType)) {
            tvTipsToDo.setVisibility(View.VISIBLE);
            if (UserPreferences.getInstance().getBoolean("isLoginPersonal", false)) {
                if (TextUtils.isEmpty(PreferenceHelper.getInstance().getUserProfilePersonalInformation().getMobile())) {
                    this.toDoType = 2;
                    ivNullTips.setImageResource(R.drawable.cloud_bind_phone);
                    tvNullTips.setText("绑定手机后可把视频上传到云端\n云端存储不占用手机内存哦~");
                    tvTipsToDo.setText("去绑定");
                } else {
                    srl.setEnabled(true);
                    mAdapter.setEnableLoadMore(true);

                    if (listItems.size() == 0 || listItems.get(0).getIs_ad()) {
                        ivNullTips.setImageResource(R.drawable.cloud_upload);
                        tvNullTips.setText("您还没有上传任何视频");
                        tvTipsToDo.setVisibility(View.GONE);
                    }
                }
            } else {
                ivNullTips.setImageResource(R.drawable.cloud_image_tip);
                tvNullTips.setText("登录后可把作品上传云端,云端不占用手机内存");
                tvTipsToDo.setText("去登陆");
                this.toDoType = 1;
            }
        }
    }

    @OnClick(R.id.tips_to_do)
    public void toDo() {
        // Type 1 opens phone login; type 2 asks for a phone number to bind.
        if (toDoType == 1) {
            ActivityManager.startMobilePhoneLoginActivity(getActivity(), "activity", "NewWorkroomActivity");
        } else if (toDoType == 2) {
            DialogManager.showUploadVideoPhoneDialog(getActivity(), new UploadVideoPhoneDialog.Callback() {
                @Override
                public void onCall(String phone) {
                    // The number is sent to the server and saved locally before the tips are
                    // recomputed, so refreshTipsState sees a mobile number and turns refresh and
                    // paging on.
                    MemberEntity userProfilePersonalInformation = PreferenceHelper.getInstance().getUserProfilePersonalInformation();
                    userProfilePersonalInformation.setMobile(phone);
                    DataManager.userProfileFinishMemberInfo(userProfilePersonalInformation);
                    PreferenceHelper.getInstance().saveUserProfilePersonalInformation(userProfilePersonalInformation);
                    refreshTipsState();
                }
            });
        }
    }

    /**
     * Only cloud mode reacts, and only once a member id exists; a refresh already running is not
     * started again.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        if ("cloud".equals(mType) && !TextUtils.isEmpty(PreferenceHelper.getInstance().getMember_id())) {
            refreshTipsState();
            if (!srl.isRefreshing()) {
                onRefresh();
            }
        }
    }

    /**
     * Cloud mode reloads from the server; local modes re-read storage and insert a placeholder
     * again if the adapter already holds ad data, using the same index-2 rule as updateRV.
     */
    public void onEventMainThread(AllChannelEvent allChannelEvent) {
        if ("cloud".equals(mType)) {
            onRefresh();
        } else {
            listItems = getData();
            if (mAdapter.hadAd()) {
                DraftListData data = new DraftListData();
                data.setIs_ad(true);
                if (listItems.size() >= 3) {
                    listItems.add(2, data);
                } else {
                    listItems.add(data);
                }
            }
            resetData();
        }
    }

    /**
     * Reply to one cloud delete: success goes on with the next pending row, while failure drops
     * the rest, closes the dialog, shows the server message and reloads the list.
     */
    public void onEventMainThread(VideoDisplayVideoEntity entity) {
        if ("cloud".equals(mType)) {
            if (entity.isResult()) {
                deleteCloud();
            } else {
                deleteList.clear();
                SysAlertDialog.cancelLoadingDialog();
                ToastHelper.s(entity.getMsg());
                onRefresh();
            }
        }
    }

    public void setEditState(boolean isConfig) {
        mAdapter.setIsEdit(isConfig);
    }

    public void unSelectAllData() {
        mAdapter.changeAllSelect(false);
    }

    public void selectAllData() {
        mAdapter.changeAllSelect(true);
    }

    /**
     * Returns false when the adapter has not been created yet.
     */
    public boolean isCanClickUpload(boolean isClick) {
        if (mAdapter != null) {
            return mAdapter.isCanClickUpload(isClick);
        } else {
            return false;
        }
    }

    /**
     * An adapter whose single row is the ad placeholder also counts as empty.
     */
    public boolean isListEmpty() {
        if (mAdapter == null) {
            return true;
        }
        List<DraftListData> datas = mAdapter.getData();
        if (datas.isEmpty()) {
            return true;
        } else {
            if (datas.size() == 1) {
                return datas.get(0).getIs_ad();
            } else {
                return false;
            }
        }
    }

    /**
     * True as soon as any selection flag is set; false when there is no adapter.
     */
    public boolean checkHadDelete() {
        if (mAdapter != null) {
            for (boolean b : mAdapter.localVideoDeleteData) {
                if (b) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Bound to the main looper, so the ad list delivered by onADLoaded is turned into a row on the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_AD:
                    list = (List<NativeUnifiedADData>) msg.obj;
                    if (list != null && list.size() > 0) {
                        loadNativeAd();
                    }
                    break;
                case 1001:
                    final NativeAd nativeAd = (NativeAd) msg.obj;
                    break;
            }
        }
    };

    public List<NativeUnifiedADData> getList() {
        return list;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
            Message message = Message.obtain();
            message.what = MSG_INIT_AD;
            message.obj = list;
            mHandler.sendMessage(message);

            String text_ad = "GDT_draft";
            if ("native".equals(mType)) {
                text_ad = "GDT_local";
            } else if ("cloud".equals(mType)) {
                text_ad = "GDT_cloud";
            }
            UmengAnalyticsHelper.onEvent(getActivity(), text_ad, "loadData加载成功次数");
        }

    }

    @Override
    public void onNoAD(AdError error) {
        // 广告加载失败
        String text_ad = "GDT_draft";
        if ("native".equals(mType)) {
            text_ad = "GDT_local";
        } else if ("cloud".equals(mType)) {
            text_ad = "GDT_cloud";
        }
        UmengAnalyticsHelper.onEvent(getActivity(), text_ad, "loadData加载失败次数");
        Log.e("lyb", "MSG:" + error.getErrorMsg());
        Log.e("lyb", "CODE:" + error.getErrorCode());
    }

    /**
     * Relies on list being non-null, which mHandler checks before calling; a null first element
     * stops without touching the rows. Otherwise it passes the list to the adapter and moves the
     * placeholder exactly as updateRV does.
     */
    public void loadNativeAd() {
        // 记得在不需要的时候调用 NativeUnifiedADData 的 destroy 方法销毁 NativeUnifiedADData
        if (list.size() > 0) {
            NativeUnifiedADData ad = list.get(0);
            if (ad == null) {
                return;
            }
            if (mAdapter != null) {
                mAdapter.setNativeUnifiedADDataList(list);
            }

            for (int i = 0; i < listItems.size(); i++) {
                if (listItems.get(i).getIs_ad()) {
                    listItems.remove(i);
                    mAdapter.localVideoDeleteData.remove(i);
                    break;
                }
            }
            DraftListData data = new DraftListData();
            data.setIs_ad(true);
            if (listItems.size() >= 3) {
                listItems.add(2, data);
                mAdapter.localVideoDeleteData.add(2, false);
            } else {
                listItems.add(data);
                mAdapter.localVideoDeleteData.add(false);
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                    mAdapter.loadMoreEnd(true);
                }
            });
        } else {
            Log.i(TAG, mType + ":腾讯原生广告没有广告！");
            Log.e("lyb", "腾讯原生广告没有广告:");
        }
    }

    /**
     * Same placeholder handling as loadNativeAd, for the generic ad object from AdManager's
     * onAdData; a null object only logs.
     */
    public void loadNativeAdData(Object adData) {
        if (adData != null) {
            if (mAdapter != null) {
                mAdapter.setNativeAdData(adData);
            }
            for (int i = 0; i < listItems.size(); i++) {
                if (listItems.get(i).getIs_ad()) {
                    listItems.remove(i);
                    mAdapter.localVideoDeleteData.remove(i);
                    break;
                }
            }
            DraftListData data = new DraftListData();
            data.setIs_ad(true);
            if (listItems.size() >= 3) {
                listItems.add(2, data);
                mAdapter.localVideoDeleteData.add(2, false);
            } else {
                listItems.add(data);
                mAdapter.localVideoDeleteData.add(false);
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                    mAdapter.loadMoreEnd(true);
                }
            });
        } else {
            Log.i(TAG, mType + ":华为原生广告没有广告！");
        }
    }

    @Override
    public void onRefresh() {
        if ("cloud".equals(mType)) {
            page = 1;
            mAdapter.setEnableLoadMore(true);
            srl.setRefreshing(true);
            DataManager.userVideoList(PreferenceHelper.getInstance().getMember_id(), page);
        } else {
            srl.setRefreshing(false);
        }

        if (mAdapter != null)
            mAdapter.updateData();
    }

    @Override
    public void onLoadMoreRequested() {
        if ("cloud".equals(mType)) {
            page++;
            DataManager.userVideoList(PreferenceHelper.getInstance().getMember_id(), page);
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    /**
     * The refresh spinner tells the two replies apart: while refreshing, the page replaces
     * listItems and gets a placeholder if ads exist; otherwise it is appended. An empty page ends
     * paging. A failed load-more undoes the page increment, so with page 3 failing the next
     * request asks for page 3 again.
     */
    public void onEventMainThread(UserVideoListEntity entity) {
        if (!"cloud".equals(mType)) {
            return;
        }
        if (entity.isResult()) {
            List<CloudVideoEntity> list = entity.getData().getList();
            ArrayList<DraftListData> videoList = changeCloud2Editor(list);

            if (srl.isRefreshing()) {
                listItems.clear();
                listItems.addAll(videoList);
                if (mAdapter.hadAd()) {
                    DraftListData data = new DraftListData();
                    data.setIs_ad(true);
                    if (listItems.size() >= 3) {
                        listItems.add(2, data);
                    } else {
                        listItems.add(data);
                    }
                }
                mAdapter.setData(listItems);
            } else {
                mAdapter.addData(videoList);
            }
            if (list.size() == 0) {
                mAdapter.loadMoreEnd(true);
                mAdapter.setEnableLoadMore(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            if (!srl.isRefreshing()) {
                page--;
                mAdapter.loadMoreFail();
            }
            ToastUtils.toastShort(getContext(), entity.getMsg());
        }
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
        refreshTipsState();
    }

    /**
     * Converts server videos into rows the adapter can show. A non-numeric upload time makes
     * Long.parseLong throw.
     */
    private ArrayList<DraftListData> changeCloud2Editor(List<CloudVideoEntity> list) {
        ArrayList<DraftListData> result = new ArrayList<>();
        for (CloudVideoEntity data : list) {

            DraftListData editData = new DraftListData();
            editData.setImagePath(data.getFlag());
            editData.setVideoName(data.getTitle());
            editData.setSaveDate("上传于:" + DateTimeUtils.getDate(Long.parseLong(data.getUptime())));
            editData.setVideoPath(data.getVideoUrl());
            // State 3 (transcoding) and 4 (under review) put a status text where the duration
            // would go; other states leave it unset, and the raw state is also stored through
            // setVideoSizeIndex.
            int state = data.getState();// 3视频转码中... 4视频审核中...
            switch (state) {
                case 3:
                    editData.setVideoLength("视频转码中...");
                    break;
                case 4:
                    editData.setVideoLength("视频审核中...");
                    break;
            }
            editData.setVideoSizeIndex(data.getState());
            editData.setUrl(data.getmUrl());
            editData.setUpvideo_qnkey(data.getQn_key());
            result.add(editData);
        }
        return result;
    }
}
