/*
 * Shows a work room list of local videos, drafts or cloud uploads, chosen by a type string, with
 * one optional ad row. It handles taps, long presses, edit-mode selection and a per-row menu. Rows
 * are bound in convert: video rows get a thumbnail, texts and upload progress, while the ad row
 * shows whichever of four ad objects was passed to setNativeAdData. A Boolean list parallel to the
 * rows holds each row's selection. Any action that needs the video file goes through isCanClick,
 * which checks on a worker thread and answers on the UI thread. Upload progress arrives through
 * the VideoShareTask callback and is kept in fields that later binds read.
 */
package com.briretra.videoeditor.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.videoeditor.MediaManager;
import com.huawei.hms.videoeditor.ui.draft.HWDraftManager;
import com.huawei.hms.videoeditor.ui.draft.bean.DraftListData;
import com.huawei.hms.videoeditor.utils.MediaUtil;
import com.huawei.hms.videoeditor.utils.TPManager;
import com.huawei.hms.videoeditor.utils.UMengAnalytics2021;
import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.sp.UserPreferences;
import com.briretra.baselibrary.utils.LogUtils;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.baselibrary.utils.UmengAnalyticsHelper;
import com.briretra.baselibrary.views.SysAlertDialog;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.MemberEntity;
import com.briretra.videoeditor.data.localevent.WorkRoomItemLongClickEvent;
import com.briretra.videoeditor.data.modle.event.ActionDoneEvent;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.data.upload.VideoShareTask;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.manager.DialogManager;
import com.briretra.videoeditor.manager.IntentManager;
import com.briretra.videoeditor.ui.dialog.UploadVideoPhoneDialog;
import com.briretra.advert.download.DownloadConfirmHelper;
import com.briretra.videoeditor.utils.GlideHelper;
import com.briretra.videoeditor.utils.ImageHelper;
import com.briretra.videoeditor.utils.StringUtil;
import com.briretra.videoeditor.utils.TimeUtils;
import com.briretra.videoeditor.utils.ToastHelper;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Also serves as the VideoShareTask callback, so upload progress reaches the rows this adapter
 * draws. That callback only acts when the adapter shows local videos.
 */
public class NewWorkRoomAdapter extends BaseQuickAdapter<DraftListData, NewWorkRoomAdapter.ViewHolder> implements VideoShareTask.Callback {

    /**
     * Badge images indexed by a row's video size index. Indexes 0 to 3 pick an image; for example,
     * 2 gives img_size_720. Any other value hides the badge.
     */
    private int[] videoSizeResIds = new int[]{R.drawable.img_size_320, R.drawable.img_size_480, R.drawable.img_size_720, R.drawable.img_size_1080};

    /**
     * mType is compared with these strings to choose the row texts, the menu entries and what a
     * tap does.
     */
    public final static String TYPE_DRAFT = "draft";
    public final static String TYPE_CLOUD = "cloud";
    public final static String TYPE_NATIVE = "native";

    /**
     * While true, rows show a check box instead of the more button, and a tap toggles the row's
     * selection instead of opening the video.
     */
    private boolean isEditMode;
    /**
     * Holds one selection flag per adapter row, at the row's own index. setData, updateData and
     * the add and remove overrides keep this list the same length as the data. convert and the
     * listeners read flags by position, so any mismatch would throw or select the wrong row.
     */
    public List<Boolean> localVideoDeleteData = new ArrayList<>();
    /**
     * The list handed to the constructor or to setData. The rename dialog and updateData search it
     * and change it.
     */
    private List<DraftListData> mDataLists;

    /**
     * One typed reference per ad kind. convert fills the one that matches mAdData's runtime type,
     * then calls that type's loader, which reads the reference.
     */
    public NativeUnifiedADData ad;
    public TTNativeExpressAd mCsjAdData;
    public NativeAd mHwAdData;
    public PictureTextExpressAd mHonorAdData;

    private Context mContext;
    private String mType;

    /**
     * The single ad shown in the ad row, which may be any of the four supported types. When it is
     * null, the ad row stays empty.
     */
    public Object mAdData;

    /**
     * The flag list starts empty, while convert reads one flag per row. So flags must be added,
     * through setData or the add overrides, before any row is bound.
     */
    public NewWorkRoomAdapter(Context context, List<DraftListData> list,String type) {
        super(R.layout.item_new_work_room_list, list);
        this.mDataLists = list;
        this.mContext = context;
        this.mType =type;
    }

    /**
     * Binds one row. The listeners capture pos, the row's position at bind time, and use it as the
     * index into the selection flags.
     */
    @Override
    protected void convert(ViewHolder helper, DraftListData item) {
        int pos = helper.getAdapterPosition();
        // Rows are recycled, so anything left by an earlier item is cleared before binding. That
        // includes the tag, both listeners, and a disabled state left by the tap guard.
        helper.rlItemView.setTag(null);
        helper.rlItemView.setOnClickListener(null);
        helper.rlItemView.setOnLongClickListener(null);
        helper.rlItemView.setEnabled(true);
        // Rows whose getIs_ad is true take the ad branch; all other rows are video rows.
        if (!item.getIs_ad()) {
            helper.rlItemView.setVisibility(View.VISIBLE);
            helper.nativeAdContainer.setVisibility(View.GONE);
            helper.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreWindow(item);
                }
            });
            // This listener is installed before setChecked runs at the end of the method. The
            // programmatic check therefore writes the same value back into this row's flag, rather
            // than triggering a listener left over from the previous item.
            helper.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    localVideoDeleteData.set(pos, isChecked);
                }
            });
            helper.rlItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In edit mode a tap flips the check box, and the check box listener stores
                    // the new flag.
                    if (isEditMode) {
                        boolean isChecked = !localVideoDeleteData.get(pos);
                        helper.cbSelect.setChecked(isChecked);
                    } else {
                        // Disabling the row for 2000 ms makes repeated taps do nothing while the
                        // editor or player opens.
                        helper.rlItemView.setEnabled(false);
                        helper.rlItemView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                helper.rlItemView.setEnabled(true);
                            }
                        }, 2000);
                        if (!TYPE_CLOUD.equals(mType)) {
                            // The loading dialog is closed inside the callback, after isCanClick
                            // has delivered its answer on the UI thread.
                            SysAlertDialog.showLoadingDialog(mContext, R.string.loading);
                            isCanClick( item.getVideoPath(), new ICanClickCallBack() {
                                @Override
                                public void callBack(boolean canClick) {
                                    if (canClick) {
                                        // 进行草稿编辑/视频编辑操作
                                        if (TYPE_DRAFT.equals(mType)) {
                                            HWDraftManager.getInstance().openDraft(mContext, item.getDraftId());
                                        } else {
                                            // Rows that are not drafts build video info from the
                                            // path and the file name. They then open the preview
                                            // with an empty save-draft listener.
                                            MediaManager.getInstance().startVideoPreviewActivity(mContext, MediaUtil.getVideoInfo(mContext, item.getVideoPath(), new File(item.getVideoPath()).getName()), false, new MediaManager.OnEditVideoListener() {
                                                @Override
                                                public void onSaveDraft() {
                                                }
                                            });
                                        }
                                    }
                                    SysAlertDialog.cancelLoadingDialog();
                                }
                            });
                            UmengAnalyticsHelper.onEvent(mContext, "112_works_area", "点击【剪辑】次数");
                        } else {
                            // For cloud rows, the size index carries the upload state: 0 failed, 1
                            // ready to play, 2 uploading, 3 transcoding, 4 under review. Any other
                            // value does nothing.
                            int videoState = item.getVideoSizeIndex();
                            switch (videoState) {
                                case 0:
                                    Toast.makeText(mContext,"上传失败",Toast.LENGTH_SHORT).show();
                                    break;
                                case 1:
                                    try {
                                        // If the in-app player cannot be started, a view intent
                                        // for the same path is tried. Failures of either are only
                                        // printed.
                                        ActivityManager.startVideoActivityWithBundle(mContext, "video_path", item.getVideoPath(), "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        try {
                                            IntentManager.startActivityActionView(mContext, item.getVideoPath());
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                    break;
                                case 2://上传中
                                    Toast.makeText(mContext,"视频上传中，请稍后...",Toast.LENGTH_SHORT).show();
                                    break;
                                case 3://转码中
                                    Toast.makeText(mContext,"视频转码中，请稍后...",Toast.LENGTH_SHORT).show();
                                    break;
                                case 4://视频审核中
                                    Toast.makeText(mContext,"视频审核中，请稍后...",Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    }
                }
            });
            helper.rlItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Outside edit mode, a long press selects this row and posts
                    // WorkRoomItemLongClickEvent on the default EventBus. Returning true consumes
                    // the press in both modes, so no click follows it.
                    if (!isEditMode) {
                        localVideoDeleteData.set(pos, true);
                        EventBus.getDefault().post(new WorkRoomItemLongClickEvent());
                    }
                    return true;
                }
            });
            // When there is no image path, the video path itself is handed to GlideHelper for the
            // thumbnail.
            if (TextUtils.isEmpty(item.getImagePath())) {
                GlideHelper.displayImageWhite(mContext, item.getVideoPath(), helper.thumb);
            } else {
                GlideHelper.displayImageWhite(mContext, item.getImagePath(), helper.thumb);
            }

            int videoSize = item.getVideoSizeIndex();
            // The badge shows only for local videos whose index is between 0 and 3.
            if (!TYPE_NATIVE.equals(mType) || videoSize < 0 || videoSize >= videoSizeResIds.length) {
                helper.videoSize.setVisibility(View.GONE);
            } else {
                helper.videoSize.setVisibility(View.VISIBLE);
                helper.videoSize.setImageResource(videoSizeResIds[videoSize]);
            }

            helper.name.setText(item.getVideoName());

            // Cloud rows show the save date, a space and the save time, using an empty time when
            // none is set. Other rows parse getSaveTime with Long.parseLong, so it must hold a
            // number or the parse throws.
            if (TYPE_CLOUD.equals(mType)) {
                String time = "";
                if (!TextUtils.isEmpty(item.getSaveTime())) {
                    time = item.getSaveTime();
                }
                helper.date.setText(item.getSaveDate() + " " + time);
            } else {
                helper.date.setText("保存于：" + TimeUtils.formatTime(Long.parseLong(item.getSaveTime())));
            }

            String duration = "";
            // For non-cloud rows the length is divided by 1000; for example, "65000" gives 65,
            // which is passed to getTimeForTrackFormat. A non-numeric length is logged and leaves
            // 0. Cloud rows show the length string unchanged. An empty length leaves the field
            // blank.
            if (!TextUtils.isEmpty(item.getVideoLength())) {
                int time = 0;
                try {
                    time = Integer.parseInt(item.getVideoLength()) / 1000;
                } catch (NumberFormatException e) {
                    LogUtils.e(e);
                }
                if (TYPE_CLOUD.equals(mType)) {
                    duration = item.getVideoLength();
                } else {
                    duration = "时长：" + TimeUtils.getTimeForTrackFormat(time);
                }
            }

            helper.duration.setText(duration);
            // The more button and the check box swap places with the mode, so only one of them is
            // visible.
            helper.ivMore.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
            helper.cbSelect.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            // Restores the stored selection. The listener set above writes the same value back
            // into the flag.
            helper.cbSelect.setChecked(localVideoDeleteData.get(pos));
            refreshProgressbar(item,helper);
        } else {
            // Ad row: all four ad layouts are hidden first. Then only the layout matching
            // mAdData's runtime type is shown and filled. When mAdData is null or of another type,
            // the row stays empty.
            helper.rlItemView.setVisibility(View.GONE);
            helper.mCsjAdRootLayout.setVisibility(View.GONE);
            helper.mNativeView.setVisibility(View.GONE);
            helper.nativeAdContainer.setVisibility(View.GONE);
            helper.mHonorAdLayout.setVisibility(View.GONE);
            if(mAdData != null) {
                if (mAdData instanceof NativeUnifiedADData) {
                    ad = (NativeUnifiedADData) (mAdData);
                    helper.nativeAdContainer.setVisibility(View.VISIBLE);
                    LoadNativeAD(helper);
                }else if(mAdData instanceof NativeAd){
                    mHwAdData = (NativeAd)mAdData;
                    helper.mNativeView.setVisibility(View.VISIBLE);
                    LoadNativeHwAD(helper);
                } else if(mAdData instanceof TTNativeExpressAd){
                    mCsjAdData = (TTNativeExpressAd)mAdData;
                    helper.mCsjAdRootLayout.setVisibility(View.VISIBLE);
                    LoadCsjAD(helper);
                } else if(mAdData instanceof PictureTextExpressAd){
                    mHonorAdData = (PictureTextExpressAd)mAdData;
                    helper.mHonorAdLayout.setVisibility(View.VISIBLE);
                    LoadHonorAD(helper);
                }
            }
        }
    }

    /**
     * Stores the ad for the ad row. It takes effect the next time that row is bound, for example
     * after updateData or a notify.
     */
    public  void setNativeAdData(Object mAdData) {
        this.mAdData = mAdData;
    }

    /**
     * Fills the NativeView from mHwAdData. The subviews are registered with the NativeView first,
     * because the texts and media are then written through the NativeView's getters. setNativeAd
     * comes last, after the content is in place.
     */
    public void LoadNativeHwAD(final ViewHolder helper){
        if (helper.mNativeView == null) {
            return;
        }

        MediaView pic = helper.mNativeView.findViewById(R.id.hw_ad_pic);
        TextView title = helper.mNativeView.findViewById(R.id.hw_ad_title);
        TextView source = helper.mNativeView.findViewById(R.id.hw_ad_content);
        ImageView close = helper.mNativeView.findViewById(R.id.hw_ad_close);
        TextView callToAction = helper.mNativeView.findViewById(R.id.ad_call_to_action);
        AppDownloadButton download = helper.mNativeView.findViewById(R.id.app_download_btn);
        helper.mNativeView.setMediaView(pic);
        helper.mNativeView.setTitleView(title);
        helper.mNativeView.setAdSourceView(source);
        helper.mNativeView.setCallToActionView(callToAction);
        ((TextView) helper.mNativeView.getTitleView()).setText(mHwAdData.getTitle());
        ((TextView) helper.mNativeView.getAdSourceView()).setText(mHwAdData.getAdSource());
        helper.mNativeView.getMediaView().setMediaContent(mHwAdData.getMediaContent());
        ((TextView) helper.mNativeView.getCallToActionView()).setText(mHwAdData.getCallToAction());
        helper.mNativeView.setNativeAd(mHwAdData);
        // Only creative types 103 and 106 try the download button. If registering it fails, the
        // ordinary call-to-action view is shown instead.
        if (mHwAdData.getCreativeType() == 103 || mHwAdData.getCreativeType() == 106) {
            boolean isRegister = helper.mNativeView.register(download);
            if (isRegister) {
                download.setVisibility(View.VISIBLE);
                download.refreshAppStatus();
                helper.mNativeView.getCallToActionView().setVisibility(View.GONE);
            } else {
                download.setVisibility(View.GONE);
                helper.mNativeView.getCallToActionView().setVisibility(View.VISIBLE);
            }
        } else {
            download.setVisibility(View.GONE);
            helper.mNativeView.getCallToActionView().setVisibility(View.VISIBLE);
        }
        // Closing hides the ad view in this holder only. mAdData is kept, so the next bind of the
        // ad row shows the ad again.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.mNativeView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Keeps only the first ad in the list; null or empty input leaves ad unchanged. convert
     * overwrites ad whenever mAdData is a NativeUnifiedADData.
     */
    public void setNativeUnifiedADDataList(List<NativeUnifiedADData> adList) {
        if (adList != null && adList.size() > 0) {
            this.ad = adList.get(0);
        }
    }

    /**
     * 加载字节穿山甲广告
     *
     * @param helper
     */
    private void LoadCsjAD(final ViewHolder helper){
        // Without a container there is nowhere to place the rendered view, so nothing is set up.
        FrameLayout container = helper.mCsjAdContainer;
        if(container == null){
            return;
        }
        // The listener is set before render() so that it receives the render result. Only
        // onRenderSuccess changes the layout; the other callbacks just log.
        mCsjAdData.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("AD_DEMO", "csj.onAdClicked");
            }
            //曝光回调
            @Override
            public void onAdShow(View view, int type) {
                Log.e("AD_DEMO", "csj.onAdShow");
            }
            //渲染失败
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("AD_DEMO", "csj.onRenderFail:$msg,code=$msg");
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("AD_DEMO", "csj.onRenderSuccess====");
                // The rendered view replaces the container's content. It is detached first because
                // addView throws when the view still has a parent, for example when the same ad
                // was shown in another recycled row.
                container.removeAllViews();
                detachFromParent(view);
                container.addView(view);
            }
        });
        // 调用render开始渲染广告
        mCsjAdData.render();
        // Requires mContext to be an Activity, because it is cast for the dislike dialog. Choosing
        // a dislike reason hides the whole ad root.
        mCsjAdData.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                helper.mCsjAdRootLayout.setVisibility(View.GONE);
            }
            @Override
            public void onCancel() {}
            @Override
            public void onShow() {}
        });
        // The close icon hides the ad root in this holder; the ad object itself is kept.
        helper.mCSjClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.mCsjAdRootLayout.setVisibility(View.GONE);
            }
        });
    }
    /**
     * 加载GDT广告
     *
     * @param helper
     */
    public void LoadNativeAD(final ViewHolder helper) {
        // Binds the NativeUnifiedADData held in ad. renderAdUi fills the texts, the image area
        // becomes the click view, and then the call-to-action button is bound. ad must already be
        // set, by convert or by setNativeUnifiedADDataList.
        NativeAdContainer container = helper.nativeAdContainer;
        if (container == null) {
            return;
        }

        container.setVisibility(View.VISIBLE);
        ImageView closeAd = (ImageView)container.findViewById(R.id.close_iv);
        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.nativeAdContainer.setVisibility(View.GONE);
            }
        });
        // This container is registered as the click view below and may later be made INVISIBLE
        // when a call-to-action text exists.
        RelativeLayout containerBigPic = (RelativeLayout)container.findViewById(R.id.ad_info_container);

        renderAdUi(ad, container);

        // 设置AD下载信息弹窗
        ad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);

        List<View> clickViews = new ArrayList<>();
        clickViews.add(containerBigPic);

        // The picture container is passed as the clickable view, so taps on it go through the ad.
        ad.bindAdToView(mContext, container, null, clickViews);
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // The exposure event name is built from the list type. For example, a cloud list
                // reports GDT_cloud, and a draft list, or any type other than local or cloud,
                // reports GDT_draft.
                String id = "GDT";
                if (TYPE_NATIVE.equals(mType)) {
                    id += "_local";
                } else if (TYPE_CLOUD.equals(mType)) {
                    id += "_cloud";
                } else {
                    id += "_draft";
                }
                UmengAnalyticsHelper.onEvent(mContext, id, "广告曝光成功次数");
                Log.d(TAG, "广告曝光");

            }
            @Override
            public void onADClicked() {
                Log.d(TAG, "广告被点击");
            }

            @Override
            public void onADError(AdError error) {
                Log.d(TAG, "错误回调 error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                Log.e("lyb", "错误回调:");
            }

            @Override
            public void onADStatusChanged() {
                Log.d(TAG, "广告状态变化");
            }
        });

        List<View> clickableViews = new ArrayList<>();

        Button btnCta = (Button) container.findViewById(R.id.btn_cta);
        clickableViews.add(btnCta);
        // When the ad has call-to-action text, the button shows that text and the picture
        // container becomes INVISIBLE, which keeps its space. With empty text, the button keeps
        // the visibility set by the layout.
        ad.bindCTAViews(clickableViews);
        String cta = ad.getCTAText();
        if (!TextUtils.isEmpty(cta)) {
            btnCta.setText(cta);
            btnCta.setVisibility(View.VISIBLE);
            containerBigPic.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Sets the icon, title and description from the ad, and always hides the recommendation label.
     * Does nothing if the container is null.
     */
    private void renderAdUi(NativeUnifiedADData adInfo, NativeAdContainer adContainer) {
        if (adContainer == null) {
            return;
        }
        ImageView logoImg = (ImageView) adContainer.findViewById(R.id.img_logo);
        ImageHelper.displayImage(mContext, adInfo.getIconUrl(), logoImg);
        TextView title = (TextView) adContainer.findViewById(R.id.text_title);
        title.setText(adInfo.getTitle());
        TextView desc = (TextView) adContainer.findViewById(R.id.text_desc);
        desc.setText(adInfo.getDesc());
        //推荐文字
        View recommend = adContainer.findViewById(R.id.recommend_ad_tv);
        recommend.setVisibility(View.GONE);
    }

    /**
     * 刷新本地视频的上传进度
     */
    private void refreshProgressbar(DraftListData item, ViewHolder helper) {
        // Progress is drawn only for local videos.
        if (!TYPE_NATIVE.equals(mType)) {
            return;
        }
        // There are three outcomes. If the upload running in VideoShareTask matches this row's
        // name and path and the row is not paused, the bar shows pro. If the row is neither
        // uploading nor paused, or its name is not in uploadingName, every progress view is hidden
        // and reset to 0. Otherwise the bar and both buttons show with whatever progress they
        // already held. getVideo_station must not be null, since equals is called on it.
        if (VideoShareTask.isUploading()
                && VideoShareTask.getUploadingName().equals(item.getVideoName())
                && VideoShareTask.getUploadingPath().equals(item.getVideoPath())
                && !item.getVideo_station().equals("pause")) {
            helper.uploadProgressBar.setVisibility(View.VISIBLE);
            helper.uploadProgressBar.setProgress(pro);
            helper.uploadProgress.setVisibility(View.VISIBLE);
            helper.uploadProgress.setText(pro + "%");
            helper.resumeOrPauseUpload.setVisibility(View.VISIBLE);
            helper.pauseUpload.setVisibility(View.GONE);
        } else if ((!item.getVideo_station().equals("uploading") && !item.getVideo_station().equals("pause"))
                || !uploadingName.contains(item.getVideoName())) {
            helper.uploadProgressBar.setVisibility(View.GONE);
            helper.uploadProgressBar.setProgress(0);
            helper.uploadProgress.setVisibility(View.GONE);
            helper.uploadProgress.setText("0%");
            helper.resumeOrPauseUpload.setVisibility(View.GONE);
            helper.pauseUpload.setVisibility(View.GONE);
        } else {
            helper.uploadProgressBar.setVisibility(View.VISIBLE);
            helper.uploadProgress.setVisibility(View.VISIBLE);
            helper.resumeOrPauseUpload.setVisibility(View.VISIBLE);
            helper.pauseUpload.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Latest values from updateProgress. pro is the percentage drawn by refreshProgressbar.
     */
    private boolean result;
    private int status;
    /**
     * Holds the last upload message. isCanClickUpload and isCanClick compare it with "上传中" to
     * refuse actions during an upload.
     */
    public String msg = "";
    private int pro;
    /**
     * Counts progress callbacks, so that only every tenth one rebinds the list.
     */
    private int updateProgressCount = 0;
    /**
     * Static, so it is shared by every adapter instance. refreshProgressbar treats a row whose
     * name is absent from this list as not uploading.
     */
    public static ArrayList<String> uploadingName = new ArrayList<>();
    @Override
    public void updateProgress(String filePath, boolean result, int status, String msg, double progress) {
        // Ignored unless this adapter shows local videos.
        if (!TYPE_NATIVE.equals(mType)) {
            return;
        }
        LogUtils.i(TAG, "filePath=" + filePath);
        LogUtils.i(TAG, "result=" + result);
        LogUtils.i(TAG, "status=" + status);
        LogUtils.i(TAG, "msg=" + msg);
        LogUtils.i(TAG, "progress=" + progress);
        // At STATUS_END the path is cleared, so isCanClick no longer treats that file as a paused
        // upload.
        if (status == VideoShareTask.STATUS_END) {
            uploadingFilePath = "";
        } else {
            uploadingFilePath = filePath;
        }
        this.result = result;
        this.status = status;
        this.msg = msg;
        // progress is a fraction; for example, 0.437 gives pro 43, with the rest truncated.
        pro = (int) (progress * 100);
        // The fraction is also stored on the HWDraftManager record found for this path, but only
        // when that record's path matches exactly.
        DraftListData record = HWDraftManager.getInstance().findByPath(filePath);
        if (record != null && record.getVideoPath().equals(filePath)) {
            record.setUpvideo_precent(progress);
        }
        // The list refreshes only when the count is 0, 10, 20 and so on, which are the 1st, 11th
        // and 21st callbacks. The count is incremented afterwards.
        if (updateProgressCount % 10 == 0) {
            notifyDataSetChanged();
        }
        updateProgressCount++;
        // For these statuses, the list rows with this path receive the stored upload fields.
        if (status == VideoShareTask.STATUS_SUCCESS || status == VideoShareTask.STATUS_END || status == VideoShareTask.STATUS_PAUSE || status == VideoShareTask.STATUS_PREPARING || status == VideoShareTask.STATUS_START) {
            updateUploadingRecord(filePath);
        }
    }

    /**
     * Path last reported by updateProgress, or empty after STATUS_END. isCanClick compares it with
     * a file's absolute path while the status is paused.
     */
    private String uploadingFilePath = "";

    /**
     * Moves the ad placeholder. The first ad row found is removed together with its flag. Then a
     * new placeholder is inserted at index 2 when at least three rows remain, or appended
     * otherwise. For example, with 5 rows the ad becomes the third row; with 1 row it becomes the
     * second. addData adds its flag.
     */
    public void updateData(){
        List<DraftListData> lists = mDataLists;
        for(int i = 0; i < lists.size(); i++){
            if(lists.get(i).getIs_ad()){
                lists.remove(i);
                localVideoDeleteData.remove(i);
                break;
            }
        }

        DraftListData adData = new DraftListData();
        adData.setIs_ad(true);
        if(lists.size() >= 3){
            addData(2,adData);
        }else{
            addData(adData);
        }
        notifyDataSetChanged();
    }

    /**
     * True once setNativeAdData has given the list an ad, of any type.
     */
    public boolean hadAd(){
        return mAdData != null;
    }

    /**
     * Replaces the rows and resets selection to one false flag per row, so both lists have the
     * same length.
     */
    public void setData(List<DraftListData> data) {
        setNewData(data);
        mDataLists = data;
        localVideoDeleteData.clear();
        for (int i = 0; i < data.size(); i++) {
            localVideoDeleteData.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * This override, the other two addData overrides and remove each repeat the change in
     * localVideoDeleteData at the same place. That keeps the flag list parallel to the data.
     */
    @Override
    public void addData(Collection<? extends DraftListData> newData) {
        super.addData(newData);
        for (int i = 0; i < newData.size(); i++) {
            localVideoDeleteData.add(false);
        }
    }

    /**
     * The new row's flag goes in at the same index, so the flags of later rows shift along with
     * their rows.
     */
    @Override
    public void addData(int position, DraftListData data) {
        super.addData(position, data);
        localVideoDeleteData.add(position, false);
   }

    @Override
    public void addData(DraftListData data) {
        super.addData(data);
         localVideoDeleteData.add(false);
    }

    /**
     * Removing the flag at the same index keeps the flags of later rows aligned with their rows.
     */
    @Override
    public void remove(int position) {
        super.remove(position);
        localVideoDeleteData.remove(position);
    }

    /**
     * Does nothing when the mode is unchanged. Leaving edit mode clears every selection first,
     * then rebinds so the check boxes and more buttons swap.
     */
    public void setIsEdit(boolean isEdit) {
        if (isEditMode != isEdit) {
            isEditMode = isEdit;
            if (!isEdit) {
                changeAllSelect(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Sets every flag and rebinds; the check box listeners then store the same values.
     */
    public void changeAllSelect(boolean isSelect) {
        for (int i = 0; i < localVideoDeleteData.size(); i++) {
            localVideoDeleteData.set(i, isSelect);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns false while the last upload message is "上传中", and shows a toast only when
     * isClickCancel is true. Any other message allows the action.
     */
    public boolean isCanClickUpload(boolean isClickCancel) {
        if (msg.equals("上传中")) {
            if (isClickCancel) {
                ToastUtils.toastShort(mContext, "视频上传中，请暂停后再执行该操作！");
            }
            return false;
        }
        return true;
    }

    /**
     * Receives isCanClick's verdict on the UI thread.
     */
    public interface ICanClickCallBack {
        void callBack(boolean canClick);
    }

    /**
     * Runs the check on a new single-thread executor, then posts the verdict to the UI thread of
     * the Activity current in AppManager. Only local videos are checked. Drafts and cloud items
     * are always allowed, without the file being touched.
     */
    private void isCanClick( String videoPath, ICanClickCallBack iBack) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String tempMsg = "";
                boolean tempResult = false;
                // -9 remains the reported code for any exception other than the missing file.
                int errorType = -9;
                try {
                    File file = new File(videoPath);
                    if (TYPE_NATIVE.equals(mType)) {
                        if (!file.exists()) {
                            errorType = -1;
                            throw new FileNotFoundException();
                        }
                        // A local video is refused while the last upload message is "上传中". It is
                        // also refused while the status is paused and the paused upload is this
                        // same file.
                        if (msg.equals("上传中") || (status == VideoShareTask.STATUS_PAUSE && uploadingFilePath.equals(file.getAbsolutePath()))) {
                            tempMsg = "视频上传中，请暂停后再执行该操作！";
                        } else {
                            TPManager.getInstance().setEnterType(1001);
                            tempResult = true;
                        }
                    } else {
                        tempResult = true;
                    }
                } catch (Exception e) {
                    ActionDoneEvent event = new ActionDoneEvent("<font color=\"#9E9E9E\">" + "哎呀，源视频资源丢失了呢~" + "错误码：" + errorType + "</font>");
                    event.setSureText("<font color=\"#ffffff\">" + "知道了" + "</font>");
                    EventBus.getDefault().post(event);
                }
                // Copied into final locals so the UI-thread Runnable can use them.
                String finalMsg = tempMsg;
                boolean finalResult = tempResult;
                Runnable runnable = new Runnable() {
                    public void run() {
                        if (!TextUtils.isEmpty(finalMsg)) {
                            ToastUtils.toastShort(mContext, finalMsg);
                        }
                        if (iBack != null) {
                            iBack.callBack(finalResult);
                        }
                    }
                };
                // Without a current Activity, neither the toast nor the callback runs.
                Activity activity = AppManager.getInstance().currentActivity();
                if (activity != null) {
                    activity.runOnUiThread(runnable);
                }

            }
        });
        // shutdown lets the queued task run to completion and then lets the thread stop, so a
        // call's executor does not linger.
        executor.shutdown();
    }

    /**
     * Builds the menu from mType: cloud items get share only, drafts get rename and export, and
     * any other type gets all three. The click handler switches on the chosen label, so the labels
     * here and the case strings must match exactly.
     */
    private void showMoreWindow(DraftListData item) {
        final String[] list;
        if (TYPE_CLOUD.equals(mType)) {
            list = new String[]{"分享",};
        } else if (TYPE_DRAFT.equals(mType)) {
            list = new String[]{"重命名", "导出"};
        } else {
            list = new String[]{"分享", "重命名", "导出"};
        }
        SysAlertDialog.showListviewAlertMenu(mContext, "", list,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (list[which]) {
                            case "重命名":
                                UMengAnalytics2021.Companion.onUserEvent("2021_workroom", "点击 重命名 次数");
                                rename(item);
                                break;
                            case "分享":
                                UMengAnalytics2021.Companion.onUserEvent("2021_workroom", "点击 分享 次数");
                                if (TYPE_CLOUD.equals(mType)) {
                                    // The share URL is the item's URL with fixed query parameters
                                    // appended.
                                    String url = item.getUrl() + "?target=a_jjds&current_version=3.2.0";
                                    ActivityManager.startShareActivityWithBundleURL(AppManager.getInstance().currentActivity(), "activity", "NewWorkRoomActivity", "url", url, "imageUrl", item.getImagePath());
                                } else {
                                    shareNative(item);
                                }
                                break;
                            case "导出":
                                UMengAnalytics2021.Companion.onUserEvent("2021_workroom", "点击 导出 次数");
                                // Export opens the same screen as a tap and then sets
                                // MediaManager's export flag. When the check refuses, neither
                                // happens.
                                isCanClick(item.getVideoPath(), new ICanClickCallBack() {
                                    @Override
                                    public void callBack(boolean canClick) {
                                        if (canClick) {
                                            // 进行草稿编辑/视频编辑操作
                                            if (TYPE_DRAFT.equals(mType)) {
                                                HWDraftManager.getInstance().openDraft(mContext, item.getDraftId());
                                            } else {
                                                MediaManager.getInstance().startVideoPreviewActivity(mContext, MediaUtil.getVideoInfo(mContext, item.getVideoPath(), new File(item.getVideoPath()).getName()), false, new MediaManager.OnEditVideoListener() {
                                                    @Override
                                                    public void onSaveDraft() {
                                                    }
                                                });
                                            }
                                            MediaManager.getInstance().setExportVideo(true);
                                        }
                                    }
                                });
                                break;
                        }
                    }
                });
    }

    /**
     * Sharing a local video needs a login flag and a bound phone. If either is missing, the user
     * is sent to login or to the phone dialog and sharing stops, so the user must share again
     * afterwards. The analytics event at the end fires even when the check later refuses.
     */
    private void shareNative(DraftListData item) {
        if (!UserPreferences.getInstance().getBoolean("isLoginPersonal", false)) {
            ActivityManager.startMobilePhoneLoginActivity(mContext, "activity", "OtherActivity");
            ToastUtils.toastShort(mContext, "分享前请先登录");
            return;
        }
        if (!isBindPhone()) {
            return;
        }
        isCanClick(item.getVideoPath(), new ICanClickCallBack() {
            @Override
            public void callBack(boolean canClick) {
                // The file's existence is checked again on the UI thread before the share screen
                // opens with the item.
                if (canClick && new File(item.getVideoPath()).exists()) {
                    ActivityManager.startVideoShareActivityWithBuddle(mContext, "DraftListData", item);
                }
            }
        });
        UmengAnalyticsHelper.onEvent(mContext, "112_works_area", "点击【分享】次数");
    }

    /**
     * Rename runs only after isCanClick allows it. The analytics event below fires as soon as the
     * check starts.
     */
    private void rename(DraftListData item) {
        isCanClick(item.getVideoPath(), new ICanClickCallBack() {
            @Override
            public void callBack(boolean canClick) {
                if (canClick) {
                    AlertDialog.Builder customizeDialog = new AlertDialog.Builder(mContext);
                    customizeDialog.setTitle(R.string.save_video_name_video_editor);
                    final EditText etInput = new EditText(mContext);
                    etInput.setText(item.getVideoName());
                    customizeDialog.setView(etInput);
                    customizeDialog.setPositiveButton(R.string.ok_caption_editor, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Input that is blank after trimming only shows a toast. The name that
                            // is compared and stored is the untrimmed text.
                            if (!etInput.getText().toString().trim().equals("")) {
                                // A name already present in mDataLists is refused. Otherwise the
                                // row found by its current name takes the new text. Drafts are
                                // renamed in HWDraftManager by id, while other types save the
                                // whole list.
                                DraftListData exist = HWDraftManager.getInstance().findByName(mDataLists, etInput.getText().toString());
                                if (exist == null) {
                                    DraftListData rename = HWDraftManager.getInstance().findByName(mDataLists, item.getVideoName());
                                    if (rename != null) {
                                        rename.setVideoName(etInput.getText().toString());
                                        if (TYPE_DRAFT.equals(mType)) {
                                            HWDraftManager.getInstance().draftRename(rename.getDraftId(), etInput.getText().toString());
                                        } else {
                                            HWDraftManager.getInstance().updateAllData(mDataLists);
                                        }
                                    }
                                } else {
                                    ToastHelper.s("视频名称已存在！");
                                }
                            } else {
                                ToastUtils.toastShort(mContext, "视频名称不能为空！");
                            }
                            // The list is rebound after every OK, including a refused rename.
                            notifyDataSetChanged();
                        }
                    });
                    customizeDialog.setNegativeButton(R.string.cancel_video_editor, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    customizeDialog.create().show();
                }
            }
        });
        UmengAnalyticsHelper.onEvent(mContext, "112_works_area", "点击【重命名】次数");
    }

    /**
     * 是否绑定手机号
     *
     * @return
     */
    private boolean isBindPhone() {
        // Returns true when the stored profile has a mobile number. Otherwise it opens the phone
        // dialog and returns false. The dialog callback writes the phone into the profile, sends
        // the profile through DataManager and saves it locally.
        MemberEntity member = PreferenceHelper.getInstance().getUserProfilePersonalInformation();
        if (StringUtil.isNull(member.getMobile())) {
            DialogManager.showUploadVideoPhoneDialog(AppManager.getInstance().currentActivity(), new UploadVideoPhoneDialog.Callback() {
                @Override
                public void onCall(String phone) {
                    member.setMobile(phone);
                    DataManager.userProfileFinishMemberInfo(member);
                    PreferenceHelper.getInstance().saveUserProfilePersonalInformation(member);
                }
            });
            return false;
        }
        return true;
    }

    private void updateUploadingRecord(String path) {
        // Collects the rows whose video path equals path, then copies the HWDraftManager record
        // for that path into each of them, rebinding after each copy. An empty list or a null path
        // does nothing.
        if (mDataLists.size() > 0 && path != null) {
            List<DraftListData> list = new ArrayList<>();
            for (DraftListData record : mDataLists) {
                if (record.getVideoPath() != null && record.getVideoPath().equals(path)) {
                    list.add(record);
                }
            }
            for (int i = 0; i < list.size(); i++) {
                DraftListData entity = HWDraftManager.getInstance().findByPath(path);
                if (entity != null) {
                    tramsformEntity(list.get(i), entity);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Copies the upload state and the upload fields from entity to record. Name, path and every
     * other field are left as they are.
     */
    private void tramsformEntity(DraftListData record, DraftListData entity) {
        Log.i(TAG, "record=" + record);
        Log.i(TAG, "entity=" + entity);
        record.setVideo_station(entity.getVideo_station());
        record.setUpvideo_description(entity.getUpvideo_description());
        record.setUpvideo_id(entity.getUpvideo_id());
        record.setUpvideo_key(entity.getUpvideo_key());
        record.setUpvideo_precent(entity.getUpvideo_precent());
        record.setUpvideo_qnkey(entity.getUpvideo_qnkey());
        record.setUpvideo_title(entity.getUpvideo_title());
        record.setUpvideo_token(entity.getUpvideo_token());
        record.setUpvideo_tokentime(entity.getUpvideo_tokentime());
        Log.i(TAG, "record=" + record);
    }

    /**
     * A View may have only one parent, so an ad view still inside another container must be
     * removed before addView.
     */
    private static void detachFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 加载荣耀信息流广告 */
    private void LoadHonorAD(ViewHolder helper){
        // Only an impression failure changes the layout, by hiding the ad; the other callbacks
        // just log.
        mHonorAdData.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("libs_ad", "lzr-honor.onAdClosed");
            }

            @Override
            public void onAdSkip(int second) {
                super.onAdSkip(second);
                Log.e("libs_ad", "lzr-honor.onAdSkip");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e("libs_ad", "lzr-honor.onAdClicked");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.e("libs_ad", "lzr-honor.onAdImpression");
            }

            @Override
            public void onAdImpressionFailed(int code, String errorMsg) {
                super.onAdImpressionFailed(code, errorMsg);
                Log.e("libs_ad", "lzr-honor.onAdImpressionFailed,code=${code},errorMsg=${errorMsg}");
                helper.mHonorAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onMiniAppStarted() {
                super.onMiniAppStarted();
                Log.e("libs_ad", "lzr-honor.onMiniAppStarted");
            }
        });
        // A non-empty app version selects the big layout; otherwise the small one is used. The
        // unused layout is hidden, and the ad view is detached from any earlier parent before it
        // is added.
        if (mHonorAdData.getAppVersion() != null && !mHonorAdData.getAppVersion().isEmpty()) {
            helper.mAdSmallLayout.setVisibility(View.GONE);
            helper.mAdBigLayout.setVisibility(View.VISIBLE);
            helper.mAdBigLayout.removeAllViews();
            detachFromParent(mHonorAdData.getExpressAdView());
            helper.mAdBigLayout.addView(mHonorAdData.getExpressAdView());
        } else {
            helper.mAdSmallLayout.setVisibility(View.VISIBLE);
            helper.mAdBigLayout.setVisibility(View.GONE);
            helper.mAdSmallLayout.removeAllViews();
            detachFromParent(mHonorAdData.getExpressAdView());
            helper.mAdSmallLayout.addView(mHonorAdData.getExpressAdView());
        }
    }

    /**
     * Holds the row's views. ButterKnife.bind fills the annotated fields, so every id must exist
     * in the row layout.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.rl_item_view)
        RelativeLayout rlItemView;
        @BindView(R.id.video_preview_native_workroom)
        ImageView thumb;
        @BindView(R.id.iv_video_size)
        ImageView videoSize;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_date)
        TextView date;
        @BindView(R.id.tv_duration)
        TextView duration;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.cb_select)
        CheckBox cbSelect;
        //穿山甲
        @BindView(R.id.rl_ad_root)
        RelativeLayout mCsjAdRootLayout;
        @BindView(R.id.csj_ad_container)
        FrameLayout mCsjAdContainer;
        @BindView(R.id.csj_close)
        ImageView mCSjClose;
        //GDT广告
        @BindView(R.id.native_ad_container)
        NativeAdContainer nativeAdContainer;
        //华为广告
        @BindView(R.id.hw_root_layout)
        NativeView mNativeView;
        //荣耀
        @BindView(R.id.honor_ad_layout)
        RelativeLayout mHonorAdLayout;
        //big
        @BindView(R.id.ad_big_layout)
        FrameLayout mAdBigLayout;
        //small
        @BindView(R.id.ad_small_layout)
        FrameLayout mAdSmallLayout;

        @BindView(R.id.upload_progressbar_workroom)
        ProgressBar uploadProgressBar;
        @BindView(R.id.pause_upload_workroom)
        ImageView pauseUpload;
        @BindView(R.id.upload_progress_workroom)
        TextView uploadProgress;
        @BindView(R.id.resume_or_start_upload_workroom)
        View resumeOrPauseUpload;

        public ViewHolder(View view) {
            super(view);
            // After binding, paddings, sizes and margins are set from ScreenUtils.getScaleValue
            // applied to fixed design values.
            ButterKnife.bind(this, view);
            //广告
            nativeAdContainer.setPadding(ScreenUtils.getScaleValue(32.0F),
                    ScreenUtils.getScaleValue(32.0F),
                    ScreenUtils.getScaleValue(32.0F),
                    ScreenUtils.getScaleValue(32.0F));
            // The thumbnail frame is made square: its height copies the scaled width of 146.
            RelativeLayout.LayoutParams afterthumbLP = (RelativeLayout.LayoutParams) view.findViewById(R.id.layout_native_workroom).getLayoutParams();
            afterthumbLP.width = ScreenUtils.getScaleValue(146.0F);
            afterthumbLP.height = afterthumbLP.width;
            afterthumbLP.setMargins(ScreenUtils.getScaleValue(32.0F), ScreenUtils.getScaleValue(32.0F), ScreenUtils.getScaleValue(23.0F), ScreenUtils.getScaleValue(16.0F));
            RelativeLayout.LayoutParams videoSizeLP = (RelativeLayout.LayoutParams) videoSize.getLayoutParams();
            videoSizeLP.width = ScreenUtils.getScaleValue(57.0F);
            videoSizeLP.height = ScreenUtils.getScaleValue(22.0F);

            // These text sizes use COMPLEX_UNIT_PX, so the scaled values are applied as pixels.
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(30.0F));
            RelativeLayout.LayoutParams nameLP = (RelativeLayout.LayoutParams) name.getLayoutParams();
            nameLP.rightMargin = ScreenUtils.getScaleValue(32.0F);
            nameLP.bottomMargin = ScreenUtils.getScaleValue(8.0F);
            date.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22.0F));
            duration.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22.0F));
            RelativeLayout.LayoutParams durationLP = (RelativeLayout.LayoutParams) duration.getLayoutParams();
            durationLP.bottomMargin = ScreenUtils.getScaleValue(8.0F);


            // ivMore and cbSelect get the same square area: 92 scaled units, with 32 of padding on
            // each side.
            RelativeLayout.LayoutParams ivMoreLP = (RelativeLayout.LayoutParams) ivMore.getLayoutParams();
            ivMore.setPadding(ScreenUtils.getScaleValue(32.0F), ScreenUtils.getScaleValue(32.0F), ScreenUtils.getScaleValue(32.0F), ScreenUtils.getScaleValue(32.0F));
            ivMoreLP.width = ScreenUtils.getScaleValue(92.0F);
            ivMoreLP.height = ivMoreLP.width;

            RelativeLayout.LayoutParams cbSelectLP = (RelativeLayout.LayoutParams) cbSelect.getLayoutParams();
            cbSelect.setPadding(ScreenUtils.getScaleValue(32.0F), ScreenUtils.getScaleValue(32.0F), ScreenUtils.getScaleValue(32.0F), ScreenUtils.getScaleValue(32.0F));
            cbSelectLP.width = ScreenUtils.getScaleValue(92.0F);
            cbSelectLP.height = cbSelectLP.width;
            // Unlike the other text sizes, this one uses setTextSize's default unit, scaled
            // pixels.
            uploadProgress.setTextSize(16.f);
        }
    }
}
