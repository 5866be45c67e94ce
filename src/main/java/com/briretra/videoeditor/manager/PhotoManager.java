/*
 * Opens the system camera or gallery for a result, and the two request codes tell the replies
 * apart. takePhoto first creates a uniquely named JPEG file path under the camera folder and
 * stores it on this instance. It then gives the camera a FileProvider URI for that file, so the
 * same PhotoManager can later report where the image was written. Both launches need mounted
 * external storage; if it is not mounted, a toast is shown instead.
 */
package com.briretra.videoeditor.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.videoeditor.utils.JJDSPathUtils;
import com.briretra.videoeditor.utils.UUIDUtils;

import java.io.File;

public class PhotoManager {
    public static final String TAG = PhotoManager.class.getSimpleName();
    public static final int REQUESTCODE_PHOTO_TAKE = 11;
    public static final int REQUESTCODE_PHOTO_PICK = 22;
    /**
     * Absolute path of the last file handed to the camera; it is set before the launch, so it
     * stays set even if no camera activity starts.
     */
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void takePhoto(Activity activity) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            String imageFolder = JJDSPathUtils.CAMERA_PATH + "photo";
            File folder = new File(imageFolder);
            // Creates the folder and any missing parents so the camera has somewhere to write the
            // file.
            if (folder.exists() == false) {
                folder.mkdirs();
            }
            File outfile = new File(imageFolder, "photo" + UUIDUtils.getUUID() + ".jpg");
            String path = outfile.getAbsolutePath();
            Log.i(TAG, "path=" + path);
            setPath(path);
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority is the package name plus ".provider"; it must match a FileProvider
            // declared for the app, or getUriForFile throws IllegalArgumentException.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".provider",
                    outfile
            ));
            try {
                activity.startActivityForResult(intent, REQUESTCODE_PHOTO_TAKE);
            } catch (ActivityNotFoundException ante) {
                ante.printStackTrace();
                ToastUtils.toastShort(activity, "摄像头尚未准备好");
            }


        } else {
            ToastUtils.toastShort(activity, "SDCard尚未准备好");
        }
    }

    public void choosePhoto(Activity activity) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, REQUESTCODE_PHOTO_PICK);
        } else {
            ToastUtils.toastShort(activity, "暂无外部存储");
        }
    }
}
