package com.briretra.videoeditor.editui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.event.SystemShareEvent;
import com.huawei.hms.videoeditor.manager.IEditCallBack;
import com.huawei.hms.videoeditor.utils.TPManager;
import com.huawei.hms.videoeditor.utils.Utils;
import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.utils.LogUtils;
import com.briretra.baselibrary.utils.UmengAnalyticsHelper;
import com.briretra.videoeditor.data.modle.event.ActionDoneEvent;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.EventManager;
import com.briretra.videoeditor.ui.activity.NewWorkRoomActivity;
import com.briretra.videoeditor.ui.activity.RechargeVipActivity;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * Single shared callback, created on the first getInstance call; posted work runs on the thread
 * whose looper backs mHandler.
 */
public class EditHandler implements IEditCallBack {
    private static final String TAG = "EditHandler";
    /**
     * The no-argument Handler binds to the looper of the thread that creates this object, so the
     * delayed runnables below run there.
     */
    private Handler mHandler = new Handler();


    private static EditHandler instance;

    private EditHandler() {
    }

    public static EditHandler getInstance() {
        if (instance == null) {
            instance = new EditHandler();
        }
        return instance;
    }

    @Override
    public void openWebView(Context context, String title, String url) {
        ActivityManager.startCusWebViewActivity(context, url, title);
    }

    @Override
    public void toRechargeVipActivity(String userId) {
        Activity act = AppManager.getInstance().currentActivity();
        // userId must not be null. "charge_vip" opens the recharge screen for result with request
        // code 1101; any other value opens subscription payment.
        if (userId.equals("charge_vip")) {
            act.startActivityForResult(new Intent(act, RechargeVipActivity.class), 1101);
        } else {
            ActivityManager.startSubPaymentActivity();
        }
    }

    @Override
    public void onExport(Context context, String filePath, int exportWidth, int exportHeight, int exportType, int time) {
        // Type -7 posts the audio-saved message (event type 1003) about 500 ms after the media
        // update is requested, and never reaches saveToWorkRoom or the analytics below.
        if (exportType == -7) {
            Utils.updateVideoMedia(context, new File(filePath));
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActionDoneEvent event = new ActionDoneEvent("音频已保存到音频内存"
                            + "<br/>可以在手机<font color=\"#9327f5\">文件管理->音频分类</font>里查看");
                    event.setEvent_type(1003);
                    EventBus.getDefault().post(event);
                }
            }, 500L);
        } else {
            // A null or empty path only logs. The -2 analytics event below still fires.
            if (!TextUtils.isEmpty(filePath)) {

                if (exportType == -1 || (exportType == -4 || exportType == -8)) {
                    String tmpFilepath = filePath;
                    // When TPManager holds a pending work-room path, that file is registered and
                    // scanned instead of filePath, but saveToWorkRoom still receives filePath.
                    if (!TextUtils.isEmpty(TPManager.getInstance().getNeedSaveWorkRoomItem())) {
                        tmpFilepath = TPManager.getInstance().getNeedSaveWorkRoomItem();
                    }
                    Utils.updateVideoMedia(context, new File(tmpFilepath));


                    // The scan broadcast registers the file, and notifyChange tells observers of
                    // external video content to refresh.
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.parse("file://" + tmpFilepath);
                    scanIntent.setData(contentUri);
                    context.sendBroadcast(scanIntent);
                    context.getContentResolver().notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
                } else if (exportType == -5) {
                    Utils.updateVideoMedia(context, new File(filePath));
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActionDoneEvent event = new ActionDoneEvent("GIF已保存成功"
                                    + "<br/>请到<font color=\"#C13BFF\">手机相册</font>查看");
                            event.setEvent_type(1002);
                            EventBus.getDefault().post(event);
                        }
                    }, 1000L);
                    return;
                }
                saveToWorkRoom(context, filePath, filePath, exportWidth, exportHeight, exportType, time);
            } else {
                LogUtils.d(TAG, "获取视频地址失败");
            }


            // This is reached for every type except -7 and -5, even when filePath is empty.
            if (exportType == -2) {
                UmengAnalyticsHelper.onEvent(context, "112_video_edit", "保存成功次数");
            }
        }
    }

    @Override
    public void onSelectHeader(Activity act, int type, String headerImagePath) {
        ActivityManager.startVideoHeaderSelectorActivity(act, type, headerImagePath);
    }

    @Override
    public void toLogin(Context context) {
        ActivityManager.startMobilePhoneLoginActivity(context, "activity", "Edit");
    }

    private void saveToWorkRoom(Context context, final String exportFilePath, String filePath, int fileWidth, int fileHeight, int previewType, int exportTime){

    }


    /**
     * Polls every 100 ms with no retry limit and stops only once NewWorkRoomActivity is in front.
     * Types -1 and -8 share videoPath, -5 shares gifPath, and any other type posts the draft-saved
     * message.
     */
    private void showExportTips(final String videoPath, final String gifPath, final int exportType) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity act = AppManager.getInstance().currentActivity();
                if (act instanceof NewWorkRoomActivity) {
                    EventManager.postAllChannelEvent();
                    if (exportType == -1 || exportType == -8) {
                        EventManager.postShareStartEvent();
                        SystemShareEvent event = new SystemShareEvent();
                        event.path = videoPath;
                        EventBus.getDefault().post(event);
                    } else {
                        if (exportType == -5) {
                            SystemShareEvent event = new SystemShareEvent();
                            event.path = gifPath;
                            EventBus.getDefault().post(event);
                        } else {
                            ActionDoneEvent event = new ActionDoneEvent("已保存在作品库—草稿箱，点击可以继续编辑");
                            EventBus.getDefault().post(event);
                        }
                    }
                } else {
                    // Retry until the work room screen is in front
                    showExportTips(videoPath, gifPath, exportType);
                }
            }
        }, 100);
    }

    /**
     * Polls every 300 ms until NewWorkRoomActivity is in front, then posts the all-channel event
     * once.
     */
    private void loadIcon() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity act = AppManager.getInstance().currentActivity();
                if (act instanceof NewWorkRoomActivity) {
                    EventManager.postAllChannelEvent();
                } else {
                    loadIcon();
                }
            }
        }, 300L);

    }



}
