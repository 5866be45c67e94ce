/*
 * Acts as one shared hub that opens the camera, media picker, template and clip-editing screens,
 * and keeps the listeners and export flags that those screens read back later. Camera results go
 * from openCameraActivity through the CameraCompletedHelper callback into
 * startVideoPreviewActivity. That method stores the edit listener, marks the chosen path in
 * MediaPickManager and hands a one-item list to VideoClipsActivity. chooseExportType turns a
 * dialog pick into a call on the given export listener or on the stored video-export listener.
 * Listeners and flags live in fields of the single instance, so each setter, picker launch or
 * preview launch replaces whatever the previous caller left.
 */
package com.huawei.hms.videoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.huawei.hms.videoeditor.ui.mediapick.manager.MediaPickManager;
import com.huawei.hms.videoeditor.ui.template.TemplateActivity;
import com.huawei.hms.videoeditor.utils.MediaUtil;
import com.huawei.hms.videoeditorkit.sdkdemo.R;
import com.briretra.baselibrary.views.SysAlertDialog;
import com.briretra.camera2.activity.StitchesCameraActivity;
import com.briretra.camera2.helper.CameraCompletedHelper;

import java.io.File;
import java.util.ArrayList;

public class MediaManager {

    /**
     * GIF export state, written through the setters at the end of the class; the string getters
     * turn a null value into an empty string, so readers never receive null.
     */
    private String mExportGifVideoPath = "";
    private String mExportGifVideoSize = "";

    private long mExportGifVideoDuration = 0;

    /**
     * isExportGif and isExportVideo are independent flags: setting one never clears the other.
     */
    private boolean isExportGif = false;

    private boolean isExportVideo = false;

    /**
     * Stored by startVideoPreviewActivity and read back through getOnEditVideoListener, so only
     * the listener from the most recent preview launch is kept.
     */
    private OnEditVideoListener mOnEditVideoListener;

    private OnExportActCloseListener mOnExportActCloseListener;

    /**
     * Set only through setOnVideoExportListener; chooseExportType reads it for the third menu
     * choice and skips the call while it is null.
     */
    private OnVideoExportListener mOnVideoExportListener;

    /**
     * Replaced on every startMediaPickActivity call, including with null when one of the shorter
     * overloads is used.
     */
    private OnExportTypeListener mOnExportTypeListener;

    /**
     * Filled by setCameraActivity, or by the camera's onPickMedia callback when the picking
     * activity is a StitchesCameraActivity.
     */
    private StitchesCameraActivity cameraActivity;

    public StitchesCameraActivity getCameraActivity() {
        return cameraActivity;
    }

    public void setCameraActivity(StitchesCameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    /**
     * Holder class whose static field is built the first time getInstance touches it, giving one
     * lazily created manager.
     */
    private static class MediaMangerUtils {
        private static final MediaManager INSTANCE = new MediaManager();
    }

    /**
     * Private, so getInstance is the only way to reach the manager.
     */
    private MediaManager() {
    }

    public static MediaManager getInstance() {
        return MediaManager.MediaMangerUtils.INSTANCE;
    }

    /**
     * Starts the camera screen and then registers the callback that turns its results into a
     * preview launch; listener may be null and is used only for media picking.
     */
    public void openCameraActivity(Context context, CameraCompletedHelper.OnPickAlbumListener listener) {
        Intent intent = new Intent(context, StitchesCameraActivity.class);
        context.startActivity(intent);
        CameraCompletedHelper.getInstance().setOnCameraCompletedListener(
                new CameraCompletedHelper.OnCameraCompletedListener() {
                    @Override
                    public void onTakePhoto(String uri) {
                        // The display name is the last path segment of the uri, so dir/a.jpg gives
                        // a.jpg; the preview opens in non-full-screen mode with a draft callback
                        // that does nothing.
                        getInstance().startVideoPreviewActivity(context,
                                MediaUtil.getImageInfo(context, uri, new File(uri).getName()), false,
                                new OnEditVideoListener() {
                                    @Override
                                    public void onSaveDraft() {
                                    }
                                });
                    }

                    // Follows the same flow as onTakePhoto, except that the media info is read by
                    // getVideoInfo.
                    @Override
                    public void onTakeVideo(String uri, String thumbPath) {
                        // The second argument is the camera's thumbnail, not the user's music.
                        getInstance().startVideoPreviewActivity(context,
                                MediaUtil.getVideoInfo(context, uri, new File(uri).getName()),
                                false,
                                new OnEditVideoListener() {
                                    @Override
                                    public void onSaveDraft() {
                                    }
                                });
                    }

                    @Override
                    public void onPickMedia(Activity activity) {
                        // Remembers the camera screen so that later code can reach it through
                        // getCameraActivity, then forwards the activity to the caller's listener
                        // if one was given.
                        if (activity instanceof StitchesCameraActivity) {
                            cameraActivity = (StitchesCameraActivity) activity;
                        }
                        if (listener != null) {
                            listener.onPickMedia(activity);
                        }
                    }
                });
    }
    public void startTemplateActivity(Context context) {
        Intent intent = new Intent(context, TemplateActivity.class);
        context.startActivity(intent);
    }

    /**
     * Defaults the shown media type to 2 and passes no export-type listener.
     */
    public void startMediaPickActivity(Context context, int edit_type) {
        startMediaPickActivity(context, edit_type, 2);
    }

    public void startMediaPickActivity(Context context, int edit_type, int mediaType) {
        startMediaPickActivity(context, edit_type, mediaType, null);
    }

    /**
     * Stores the listener before launching so that the picker flow can fetch it with
     * getOnExportTypeListener; only edit_type 1014 also gets action_type 1008.
     */
    public void startMediaPickActivity(Context context, int edit_type, int mediaType, OnExportTypeListener onExportTypeListener) {
        mOnExportTypeListener = onExportTypeListener;
        Intent intent = new Intent(context, MediaPickActivity.class);
        intent.putExtra("showMediaType", mediaType);
        intent.putExtra("edit_type", edit_type);
        if(edit_type == 1014) {
            intent.putExtra("action_type", 1008);
        }
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so a non-activity context launches
        // without the slide-in animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_silent);
        }
    }

    /**
     * Sends extra_from_self_music as an empty string.
     */
    public void startVideoPreviewActivity(Context context, MediaData data, boolean fullScreen, OnEditVideoListener onEditVideoListener) {
        startVideoPreviewActivity(context, data, "", fullScreen, onEditVideoListener);
    }

    /**
     * data must be non-null because its path is read first. The path is marked as selected in
     * MediaPickManager and the item is sent as a one-element select_result list, with self mode
     * always true.
     */
    public void startVideoPreviewActivity(Context context, MediaData data, String selfSoundMusic, boolean fullScreen, OnEditVideoListener onEditVideoListener) {
        mOnEditVideoListener = onEditVideoListener;
        MediaPickManager.getInstance().updateSelectMediaData(data.getPath());
        ArrayList<MediaData> list = new ArrayList<>();
        list.add(data);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("select_result", list);
        intent.setClass(context, VideoClipsActivity.class);
        intent.putExtra("clipsViewType", 1);
        intent.putExtra("extra_from_self_music", selfSoundMusic);
        intent.putExtra("extra_from_self_mode", true);
        intent.putExtra("extra_full_screen", fullScreen);
        context.startActivity(intent);
    }

    /**
     * Builds the dialog items in this order: the compose item, the GIF item only when isGif is
     * true, then the watermark-free item. The tapped index is then mapped back to a fixed choice.
     */
    public void chooseExportType(Context context, boolean isGif, OnExportTypeListener onExportTypeListener) {
        ArrayList<String> items = new ArrayList<>();
        items.add("合成 视频");
        if (isGif) {
            items.add("导出 GIF");
        }
        items.add("导出不加官方水印");
        SysAlertDialog.showExportSizeMenu(context, null, items
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // without the GIF entry the following items move up by one
                        int choice = !isGif && which >= 1 ? which + 1 : which;
                        // Example: with isGif false the list has two rows, so tapping row 1 gives
                        // choice 2 and calls onToChargeVipAct; with isGif true, row 1 stays 1 and
                        // calls onExportGif.
                        switch (choice) {
                            case 0:
                                onExportTypeListener.onMixVideo();
                                break;
                            case 1:
                                onExportTypeListener.onExportGif();
                                break;
                            case 2:
                                if (mOnVideoExportListener != null) {
                                    mOnVideoExportListener.onToChargeVipAct();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
        );
    }

    public OnEditVideoListener getOnEditVideoListener() {
        return mOnEditVideoListener;
    }

    public OnVideoExportListener getOnVideoExportListener() {
        return mOnVideoExportListener;
    }

    public void setOnVideoExportListener(OnVideoExportListener onVideoExportListener) {
        this.mOnVideoExportListener = onVideoExportListener;
    }

    public OnExportActCloseListener getOnExportActCloseListener() {
        return mOnExportActCloseListener;
    }

    public void setOnExportActCloseListener(OnExportActCloseListener mOnExportActCloseListener) {
        this.mOnExportActCloseListener = mOnExportActCloseListener;
    }

    public OnExportTypeListener getOnExportTypeListener() {
        return mOnExportTypeListener;
    }

    /**
     * onToChargeVipAct is reached from the third choice in chooseExportType.
     */
    public interface OnVideoExportListener {
        void onToChargeVipAct();

        void onExportCompleted(String path);
    }

    public interface OnEditVideoListener {
        void onSaveDraft();
    }

    /**
     * Passed to chooseExportType for the first two choices and stored by startMediaPickActivity
     * for later lookup.
     */
    public interface OnExportTypeListener {
        void onMixVideo();

        void onExAudio(Context context, String videoPath);

        void onExportGif();
    }

    public interface OnExportActCloseListener {
        void onClose();
    }

    public String getExportGifVideoPath() {
        return mExportGifVideoPath == null?"":mExportGifVideoPath;
    }

    public void setExportGifVideoPath(String videoPath) {
        this.mExportGifVideoPath = videoPath;
    }

    public long getExportGifVideoDuration() {
        return mExportGifVideoDuration;
    }

    public void setExportGifVideoDuration(long duration) {
        this.mExportGifVideoDuration = duration;
    }

    public boolean isExportGif() {
        return isExportGif;
    }

    public void setExportGif(boolean exportGif) {
        isExportGif = exportGif;
    }

    public String getExportGifVideoSize() {
        return mExportGifVideoSize == null?"":mExportGifVideoSize;
    }

    public void setExportGifVideoSize(String size) {
        this.mExportGifVideoSize = size;
    }

    public boolean isExportVideo() {
        return isExportVideo;
    }

    public void setExportVideo(boolean exportVideo) {
        isExportVideo = exportVideo;
    }
}
