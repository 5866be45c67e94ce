/*
 * isVip reads the VIP state, the encoded end and the member id from PreferenceManager.
 * updateVideoMedia asks the media scanner to index a file, addAudioStore inserts an audio row and
 * falls back to that scan, and shardBySystem wraps a path in a FileProvider URI for a share
 * chooser.
 */
package com.huawei.hms.videoeditor.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.briretra.baselibrary.manager.PreferenceManager;

import java.io.File;

/**
 * VIP state, and handing files to the media store and the system share sheet.
 */
public class Utils {

    /**
     * VIP when the stored state is "1" and the stored end ("memberId,endMs" in Base64) belongs to
     * the signed-in member and lies ahead.
     */
    public static boolean isVip() {
        try {
            // Any failure in the steps below, such as a bad Base64 string, a missing comma or a
            // non-numeric end, lands in the catch and gives false.
            if (!"1".equals(PreferenceManager.getInstance().getVipState())) return false;
            String end = PreferenceManager.getInstance().getEnd();
            String memberId = PreferenceManager.getInstance().getMember_id();
            if (TextUtils.isEmpty(end) || TextUtils.isEmpty(memberId)) return false;
            // The decoded text is split on commas: the first part must equal the member id, and
            // the second is read as an end time in milliseconds.
            String[] split = new String(Base64.decode(end, Base64.DEFAULT)).split(",");
            return memberId.equals(split[0]) && Long.parseLong(split[1]) > System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    public static void updateVideoMedia(Context context, File file) {
        // The application context is passed to the scan, and the null callback means no result is
        // reported.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }

    public static void addAudioStore(Context context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Audio.Media.TITLE, file.getName());
        // The MIME type is always audio/aac and the title is the file name, whatever the file
        // holds.
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/aac");
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
        try {
            context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // If the insert throws, the file is handed to a media scan instead.
            updateVideoMedia(context, file);
        }
    }

    public static void shardBySystem(Context context, String path) {
        File file = new File(path);
        // The authority is the package name plus ".provider"; it must match a FileProvider
        // declared with a path covering the file, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(path.endsWith(".gif") ? "image/gif" : "video/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser is built with a null title.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
