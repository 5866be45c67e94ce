/*
 * Holds the application context and export directory for the editor. The init method pushes an API
 * key and a license id into MediaApplication and points FileUtils at the root directory.
 */
package com.huawei.hms.videoeditor;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.videoeditor.sdk.MediaApplication;
import com.briretra.baselibrary.utils.FileUtils;

import java.io.File;
import java.util.UUID;

public class VideoEditorApplication {

    private static VideoEditorApplication INSTANCE = new VideoEditorApplication();

    private Context context;

    private String mExportDir = "";

    private VideoEditorApplication() {
    }

    public static VideoEditorApplication getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Each call makes a new random UUID for the license id, so two calls set two different ids;
     * rootDir also becomes the export directory.
     */
    public void initHuaweiVideoEditor(Context context, String appKey, String rootDir) {
        setContext(context);
        MediaApplication.getInstance().setApiKey(appKey);
        UUID uuid = UUID.randomUUID();
        Log.e("VideoEditorApp", "UUID,输入:"+uuid);
        MediaApplication.getInstance().setLicenseId(uuid.toString());
        FileUtils.initialize(new File(rootDir));
        mExportDir = rootDir;
    }

    /**
     * Returns an empty string until the init method has run.
     */
    public String getExportDir() {
        return mExportDir == null?"":mExportDir;
    }
}
