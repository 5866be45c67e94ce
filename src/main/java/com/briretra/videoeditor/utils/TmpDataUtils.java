/*
 * Holds values in static fields for the life of the process: a list name, a video path, temporary
 * audio and silent-video paths, a cover path, an SRT path and a cover second. Each setter
 * overwrites one field, and its getter returns the last value set, or null (0 for the second) if
 * none was set. Nothing is persisted or synchronized.
 */
package com.briretra.videoeditor.utils;

/**
 * 暂时保存的数据工具类
 */
public class TmpDataUtils {
    /**
     * 列表名称
     */
    private static String LIST_NAME;

    /**
     * 视频路径
     */
    private static String VIDEO_PATH;

    /**
     * 生成的临时音频路径
     */
    private static String TMP_MP3_PATH;

    /**
     * 临时的无声视频
     */
    private static String TMP_NO_VOICE_VIDEO_PATH;

    /**
     * 视频封面
     */
    private static String VIDEO_COVER_PATH;

    /**
     * SRT路径
     */
    private static String SRT_PATH;

    /**
     * 视频封面秒数
     */
    private static int COVER_SECOND;


    public static void setListName(String listName) {
        LIST_NAME = listName;
    }

    public static String getListName() {
        return LIST_NAME;
    }

    public static void setVideoPath(String videoPath) {
        VIDEO_PATH = videoPath;
    }

    public static String getVideoPath() {
        return VIDEO_PATH;
    }

    public static void setTmpMp3Path(String tmpMp3Path) {
        TMP_MP3_PATH = tmpMp3Path;
    }

    public static String getTmpMp3Path() {
        return TMP_MP3_PATH;
    }

    public static void setTmpNoVoiceVideoPath(String tmpMp3Path) {
        TMP_NO_VOICE_VIDEO_PATH = tmpMp3Path;
    }

    public static String getTmpNoVoiceVideoPath() {
        return TMP_NO_VOICE_VIDEO_PATH;
    }

    /**
     * This still stores and returns the value despite the deprecation marker.
     */
    @Deprecated
    public static void setVideoCoverPath(String videoCoverPath) {
        VIDEO_COVER_PATH = videoCoverPath;
    }

    @Deprecated
    public static String getVideoCoverPath() {
        return VIDEO_COVER_PATH;
    }

    public static void setSRTPath(String SRTPath) {
        SRT_PATH = SRTPath;
    }

    public static String getSRTPath() {
        return SRT_PATH;
    }

    /**
     * Read back as 0 until a value is set.
     */
    public static void setVideoCoverSecond(int coverSecond) {
        COVER_SECOND = coverSecond;
    }

    public static int getVideoCoverSecond() {
        return COVER_SECOND;
    }
}
