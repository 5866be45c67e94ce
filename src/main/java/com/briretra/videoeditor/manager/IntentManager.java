package com.briretra.videoeditor.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Intents handled by other apps.
 */
public class IntentManager {

    /**
     * Opens the video in the system viewer. A local path is shared through the app's FileProvider;
     * an http(s) address is passed as it is.
     */
    public static void startActivityActionView(Context context, String path) {
        Uri uri;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            uri = Uri.parse(path);
        } else {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
