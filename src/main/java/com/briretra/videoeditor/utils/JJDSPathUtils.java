package com.briretra.videoeditor.utils;

import com.briretra.baselibrary.manager.AppManager;

import java.io.File;

/**
 * 应用的存储目录。Like baselibrary FileUtils.TARGET_PATH these are read when the class loads,
 * so AppManager must already hold a context. All folders lie in the app's external files
 * directory, which needs no storage permission.
 */
public class JJDSPathUtils {

    /** 应用外部存储根目录（无结尾分隔符） */
    public static final String ROOT_PATH = AppManager.getInstance().getContext().getExternalFilesDir(null).getAbsolutePath();
    /** 导出视频默认目录 */
    public static final String TARGET_PATH = ROOT_PATH + File.separator + "JJDS" + File.separator;
    /** 安装包（更新、补丁） */
    public static final String APK_PATH = TARGET_PATH + "apk" + File.separator;
    /** 底部菜单图标 */
    public static final String CONTROLLER_PATH = TARGET_PATH + "controller" + File.separator;
    /** 片头片尾缓存 */
    public static final String TARGET_TMP_VIDEO_HEADER_PATH = TARGET_PATH + "tmp" + File.separator + "videoHeader" + File.separator;
    /** 字幕缓存 */
    public static final String TARGET_TMP_CAPTION_PATH = TARGET_PATH + "tmp" + File.separator + "caption" + File.separator;
    /** 上传封面 */
    public static final String TMP_UPLOAD_COVER_PATH = TARGET_PATH + "tmp" + File.separator + "uploadCover" + File.separator;
    /** 视频上传的断点记录 */
    public static final String UPLOADVIDEO_PATH = TARGET_PATH + "upload" + File.separator + "video" + File.separator;
    /** 背景图上传的断点记录 */
    public static final String BACKGROUND_PATH = TARGET_PATH + "upload" + File.separator + "background" + File.separator;
    /** 轮播图缓存 */
    public static final String BANNER_CACHE_PATH = TARGET_PATH + "cache" + File.separator + "banner" + File.separator;
    /** 拍照 */
    public static final String CAMERA_PATH = TARGET_PATH + "camera" + File.separator;

    /**
     * 创建所有目录
     */
    public static void createFolder() {
        String[] paths = {TARGET_PATH, APK_PATH, CONTROLLER_PATH, TARGET_TMP_VIDEO_HEADER_PATH, TARGET_TMP_CAPTION_PATH,
                TMP_UPLOAD_COVER_PATH, UPLOADVIDEO_PATH, BACKGROUND_PATH, BANNER_CACHE_PATH, CAMERA_PATH};
        for (String path : paths) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }
}
