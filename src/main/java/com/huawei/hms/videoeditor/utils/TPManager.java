/*
 * Holds shared settings for the video being edited in one lazily created instance used by every
 * caller: aspect ratio, voice levels, theme, filter, cover, header and durations. The state lives
 * until recycle drops the instance; getInstance then builds a fresh one with default values.
 * Separately, the static getSaveFileName chooses the path for an exported mp4.
 */
package com.huawei.hms.videoeditor.utils;

import android.os.Environment;

import com.briretra.baselibrary.utils.FileUtils;

import java.io.File;

/**
 * TempVideoParams
 */
public class TPManager {
    private static final String TAG = "TempVideoParamsManager";
    private float curProportion;
    /**
     * A value of -1 means no forced ratio; while it holds, getCurProportion falls back to
     * curProportion.
     */
    private float forceProportion = -1f;
    private int bgVoice;
    private int ogVoice = 100;
    private int videoSizeIndex;
    /**
     * These fields are static and mutable, so recycle does not reset them and they keep their
     * values across instances.
     */
    public static float CoverTime = 0.3F;
    public static int CoverTimeTimes = 1;
    private String coverPath;
    private String needSaveWorkRoomItem;
    private int themeIndex;
    private String themePath;
    private String currentFilterPath;
    private int[] mVideoViewSize = null;
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands another
     * thread a partly constructed object.
     */
    private static volatile TPManager instance;
    private float totalDuration;
    private String headerPath;
    private float headerTime;
    private float mEditingVideoDuration;
    private int enterType = 1001;
    private boolean isSplitEnter = false;

    private TPManager() {}

    public static TPManager getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {

            synchronized (TPManager.class) {
                if (instance == null) {
                    instance = new TPManager();
                }
            }
        }
        return instance;
    }

    public static void recycle() {
        // The next getInstance creates a new object with default values. Any reference obtained
        // earlier still points to the old object and its state.
        instance = null;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public int getEnterType() {
        return enterType;
    }

    public float getEditingVideoDuration() {
        return mEditingVideoDuration;
    }

    public void setEditingVideoDuration(float editingVideoDuration) {
        mEditingVideoDuration = editingVideoDuration;

    }

    public float getCurProportion() {
        // This is an exact comparison with -1. After setForceProportion(0.5625f) the method
        // returns 0.5625, and setting -1 again restores curProportion.
        if (forceProportion == -1) {
            return curProportion;
        }
        return forceProportion;
    }


    public String getHeaderPath() {
        return headerPath;
    }

    public float getHeaderTime() {
        return headerTime;
    }

    public int getThemeIndex() {
        return themeIndex;
    }

    public void setThemeIndex(int themeIndex) {
        this.themeIndex = themeIndex;
    }

    public void setThemePath(String themePath) {
        this.themePath = themePath;
    }

    public String getThemePath() {
        return themePath;
    }

    public String getCurrentFilterPath() {
        return currentFilterPath;
    }

    public void setCurrentFilterPath(String currentFilterPath) {
        this.currentFilterPath = currentFilterPath;
    }

    public int getOgVoice() {
        return ogVoice;
    }

    public void setOgVoice(int ogVoice) {
        this.ogVoice = ogVoice;
    }

    public void setBgVoice(int bgVoice) {
        this.bgVoice = bgVoice;
    }

    public int getBgVoice() {
        return bgVoice;
    }

    public void setVideoSizeIndex(int videoSizeIndex) {
        this.videoSizeIndex = videoSizeIndex;
    }

    public int getVideoSizeIndex() {
        return videoSizeIndex;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setTotalDuration(float totalDuration) {
        this.totalDuration = totalDuration;
    }

    public float getTotalDuration() {
        return totalDuration;
    }

    public void setNeedSaveWorkRoomItem(String path) {
        this.needSaveWorkRoomItem = path;
    }

    public String getNeedSaveWorkRoomItem() {
        return needSaveWorkRoomItem;
    }

    public float getForceProportion() {
        return forceProportion;
    }

    public void setForceProportion(float forceProportion) {
        this.forceProportion = forceProportion;
    }

    public void setVideoViewSize(int w, int h) {
        // The array is allocated once and then overwritten. So an array already returned by
        // getVideoViewSize shows later sizes, and the getter returns null until the first call.
        if (mVideoViewSize == null) {
            mVideoViewSize = new int[2];
        }
        mVideoViewSize[0] = w;
        mVideoViewSize[1] = h;
    }

    public int[] getVideoViewSize() {
        return mVideoViewSize;
    }

    public boolean isSplitEnter() {
        return isSplitEnter;
    }

    public void setSplitEnter(boolean splitEnter) {
        isSplitEnter = splitEnter;
    }

    public static String getSaveFileName(String prefix) {

        // The public DCIM/Camera directory is preferred, but only if it already exists; it is
        // never created here. For example, prefix clip gives a path ending in
        // DCIM/Camera/clip.mp4.
        String sdCardPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Camera";
        File file = new File(sdCardPath);
        if (!file.exists() || !file.isDirectory()) {
            // Otherwise the path falls back to the public Movies directory. When that directory is
            // missing or is not a directory, it is passed to FileUtils.checkPath.
            sdCardPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
            File dir = new File(sdCardPath);
            if (!dir.exists() || !dir.isDirectory()) {
                FileUtils.checkPath(dir);
            }
        }

        return sdCardPath + File.separator + prefix + ".mp4";
    }

}
