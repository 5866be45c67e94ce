/*
 * Holds one process-wide callback that receives camera results: a recorded video path with its
 * thumbnail path, a photo path, or a request to pick media from an activity. Callers register and
 * fetch it through the shared instance.
 */
package com.briretra.camera2.helper;

import android.app.Activity;

public class CameraCompletedHelper {

    // Holder class so the singleton is created lazily on first access
    private static class CompleteHelperUtils {
        private static final CameraCompletedHelper INSTANCE = new CameraCompletedHelper();
    }

    private CameraCompletedHelper() {}

    public static CameraCompletedHelper getInstance() {
        return CompleteHelperUtils.INSTANCE;
    }
    
    /**
     * Null until set; each set replaces the previous listener, and passing null clears it.
     */
    private OnCameraCompletedListener mOnCameraCompletedListener;

    public OnCameraCompletedListener getOnCameraCompletedListener() {
        return mOnCameraCompletedListener;
    }

    public void setOnCameraCompletedListener(OnCameraCompletedListener listener) {
        mOnCameraCompletedListener = listener;
    }

    public interface OnCameraCompletedListener {
        void onTakeVideo(String path, String thumbPath);
        void onTakePhoto(String path);
        void onPickMedia(Activity activity);
    }

    public interface OnPickAlbumListener {
        void onPickMedia(Activity activity);
    }
}
