/*
 * Builds a MediaData record for a local video or image file. Both methods make a content URI
 * through the app's FileProvider on Android N and later, and a plain file URI before that. They
 * then copy the file's size, modification time and dimensions into a new MediaData. Video details
 * come from MediaMetadataRetriever, and image bounds come from a bounds-only bitmap decode.
 */
package com.huawei.hms.videoeditor.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.huawei.hms.videoeditor.ui.common.bean.MediaData;

import java.io.File;

public class MediaUtil {
    public static final String TAG = "MediaUtil";

    /**
     * Returns a MediaData for the video at vDataPath. On any exception it returns the object with
     * only the fields set before the failure.
     */
    public static MediaData getVideoInfo(Context context, String vDataPath, String name) {
        MediaData mMediaData = new MediaData();
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Log.d(TAG, "dataPath:" + vDataPath);
        try {
            mmr.setDataSource(vDataPath);
            String mime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            Log.d(TAG, "mime:" + mime);
            String durationString = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Log.d(TAG, "duration:" + durationString);
            String videoWidthString = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String videoHeightString = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            File file = new File(vDataPath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is the package name plus .provider. A path outside that provider's
                // configured roots makes getUriForFile throw, which lands in the catch.
                uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".provider", file);
            } else {
                uri = Uri.fromFile(file);
            }

            mMediaData.setDirName("Res");
            mMediaData.setName(name);
            mMediaData.setPath(vDataPath);
            mMediaData.setUri(uri);
            mMediaData.setSize(file.length());
            mMediaData.setMimeType(mime);
            mMediaData.setAddTime(file.lastModified());
            // extractMetadata returns null for a missing key, and parsing null throws. So a file
            // with no video track leaves duration, width and height unset.
            mMediaData.setDuration(Long.parseLong(durationString));
            mMediaData.setWidth(Integer.parseInt(videoWidthString));
            mMediaData.setHeight(Integer.parseInt(videoHeightString));
            mMediaData.setIndex(1);
            mMediaData.setType(1);
            mMediaData.setDownSamplingState(1);
        } catch (Exception e) {
            e.printStackTrace();
            return mMediaData;
        } finally {
            try {
                // The release call sits in finally so the retriever is freed on both the success
                // and the failure path; a failing release is only logged.
                mmr.release();
            } catch (Exception e) {
                Log.e(TAG, "release failed: " + e.getMessage());
            }
        }

        return mMediaData;
    }


    public static MediaData getImageInfo(Context context, String pDataPath, String name) {
        MediaData mMediaData = new MediaData();
        Log.d(TAG, "dataPath:" + pDataPath);
        File pFile = new File(pDataPath);
        Uri mUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Unlike in getVideoInfo, the URI is built outside the try, so a FileProvider failure
            // propagates to the caller.
            mUri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".provider", pFile);
        } else {
            mUri = Uri.fromFile(pFile);
        }
        int w;
        int h;
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            // A bounds-only decode reads just the header into outWidth and outHeight without
            // allocating pixels. An undecodable file reports -1 for both rather than throwing, so
            // the 1080 by 1920 fallback applies only to thrown exceptions.
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pDataPath, option);
            w = option.outWidth;
            h = option.outHeight;
            mMediaData.setWidth(w);
            mMediaData.setHeight(h);
        } catch (Exception e) {
            e.printStackTrace();
            mMediaData.setWidth(1080);
            mMediaData.setHeight(1920);
        }
        mMediaData.setSetSelected(true);
        mMediaData.setDirName("Res");
        mMediaData.setName(name);
        mMediaData.setPath(pDataPath);
        mMediaData.setUri(mUri);
        mMediaData.setSize(pFile.length());
        mMediaData.setMimeType("image/jpeg");
        // lastModified is in milliseconds, so this stores seconds, whereas getVideoInfo stores the
        // raw milliseconds.
        mMediaData.setAddTime(pFile.lastModified() / 1000);
        mMediaData.setDuration(3_000);
        mMediaData.setIndex(1);
        mMediaData.setType(0);
        mMediaData.setDownSamplingState(1);
        return mMediaData;
    }
}
