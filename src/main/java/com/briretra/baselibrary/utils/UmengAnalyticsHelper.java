/*
 * Wraps Umeng MobclickAgent statistics: page pause and resume hooks, counted events carrying one
 * attribute, and channel lookup. It also defines the ID strings used for page and event
 * statistics.
 */
package com.briretra.baselibrary.utils;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 类描述：友盟统计工具类(含所有事件的ID)
 */
public class UmengAnalyticsHelper {

    private static final String TAG = "UmengAnalyticsHelper";

    /////////////// activity //////////////////////
    //统计页面
    public static final String MAIN = "112_main";
    /**
     * Each page ID is a fixed string reported to the statistics service as is, so changing one
     * starts a separate series.
     */
    public static final String HOME = "112_home";
    public static final String DISCOVER = "112_discover";
    public static final String PRERSONAL_CENTER = "112_personal_center";
    public static final String WORKS_AREA = "112_works_area";
    public static final String VIDEO_RECORD = "112_video_record";
    public static final String VIDEO_CUT = "112_video_edit";
    public static final String VIDEO_EDIT = "112_video_edit_615";
    public static final String VIDEO_HEADER = "112_video_header";
    public static final String AUDIO_EDIT = "112_audio_edit_615";
    public static final String VIDEO_SPECIAL = "112_video_special_615";
    public static final String VIDEO_FILTER = "112_video_filter_615";
    public static final String VIDEO_SUBTITLE = "112_video_subtitle_615";
    public static final String VIDEO_PART_EDIT = "112_video_part_edit";

    public static final String SLIDER = "112_slider"; // 侧边栏事
    public static final String SHARE = "112_share"; // 分享
    public static final String MACROSCOPIC_DATA = "112_macroscopic_data";

    /**
     * These IDs use a "GDT_" prefix rather than the "112_" one used above.
     */
    public static final String GDT_LOCAL = "GDT_local"; // 本地草稿
    public static final String GDT_CLOUD = "GDT_cloud"; //云端草稿
    public static final String GDT_DRAFT = "GDT_draft"; // 草稿箱
    public static final String GDT_PERSONAL_CENTER = "GDT_personal_center"; // 个人中心

    /**
     * Forwards to MobclickAgent; call it from a screen's pause, matched by onResume on resume.
     */
    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    /**
     * 简化操作 使用Map的累量统计
     * @param context
     * @param id
     * @param type
     */
    public static void onEvent(Context context, String id, String type) {
        // Any exception while building the map or reporting is printed and swallowed, so a failed
        // statistics call never reaches the caller.
        try {
            HashMap<String, String> map = new HashMap<>();
            // Every event carries exactly one attribute keyed "type"; for example, onEvent(ctx,
            // SHARE, "link") reports id "112_share" with {type=link}.
            map.put("type", type);
            MobclickAgent.onEvent(context, id, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the channel as AnalyticsConfig reads it for this context.
     */
    public static String getChannel(Context context) {
        return AnalyticsConfig.getChannel(context);
    }
}
