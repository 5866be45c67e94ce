/*
 * Keeps four downloadable tab icons in the app's internal files directory, loads them as bitmaps
 * with a fallback to bundled drawables, and deletes them along with a preferences file. saveIcon
 * writes one file per call, under a name from the public constants. getBitmapIcon uses the
 * downloaded set only when all four files exist. clearCachePng removes them, so later loads fall
 * back to the bundled images.
 */
package com.briretra.videoeditor.ui.support;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.videoeditor.R;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainIconSteward {
    public static final String SOUYE_FILE_NAME = "souye.png";
    public static final String SOUYE_FILE_NAME_CLICk = "souye_click.png";
    public static final String DISCOVER_FILE_NAME = "discover.png";
    public static final String DISCOVER_FILE_NAME_CLICk = "discover_click.png";
    private static final String TAG = "MainIconSteward";
    public static OkHttpClient okHttpClient = new OkHttpClient();

    public static void saveIcon(String url, String fileName) {
        Request request = new Request.Builder().url(url).build();
        try {
            // execute() blocks until the response arrives, so this must run off the main thread,
            // where Android refuses network access.
            Response response = okHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                // On an HTTP error status the body is closed and nothing is written, so any
                // earlier icon file stays in place.
                response.body().close();
                return;
            }
            // The whole body is read into memory before the file is opened, so a read failure
            // leaves the existing file untouched. I/O errors are printed and swallowed.
            byte[] bytes = response.body().bytes();
            savaFileToSD(fileName, bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void savaFileToSD(String fileName, byte[] bytes) {

        // The file goes into the app's internal files directory, whatever the method name says.
        // Opening the stream truncates an existing file, so a new download replaces the old icon.
        File file = new File(AppManager.getInstance().getApplication().getFilesDir(), fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(bytes);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills slots 0 to 3 of the caller's array, which needs at least four elements, in the order
     * of the four name constants. The set is all downloaded or all bundled, never mixed. If even
     * one of the four files is missing, all four come from resources and false is returned.
     */
    public static boolean getBitmapIcon(Bitmap[] bitmaps) throws FileNotFoundException {
        File souyeFile = null;
        File souyeFileClick = null;
        File discoverFile = null;
      File discoverFileClick = null;


        File dir = AppManager.getInstance().getApplication().getFilesDir();
        souyeFile = new File(dir, SOUYE_FILE_NAME);
        souyeFileClick = new File(dir, SOUYE_FILE_NAME_CLICk);
       discoverFile = new File(dir, DISCOVER_FILE_NAME);
         discoverFileClick = new File(dir, DISCOVER_FILE_NAME_CLICk);
        if (souyeFile.exists() && souyeFileClick.exists() && discoverFile.exists() && discoverFileClick.exists()) {
            // A file that exists but cannot be decoded gives a null slot, and the method still
            // returns true.
            bitmaps[0] = BitmapFactory.decodeFile(souyeFile.getAbsolutePath());
            bitmaps[1] = BitmapFactory.decodeFile(souyeFileClick.getAbsolutePath());
            bitmaps[2] = BitmapFactory.decodeFile(discoverFile.getAbsolutePath());
            bitmaps[3] = BitmapFactory.decodeFile(discoverFileClick.getAbsolutePath());
            return true;
        }else {
            bitmaps[0] = BitmapFactory.decodeResource(AppManager.getInstance().getApplication().getResources(), R.drawable.main_main_white);
            bitmaps[1] = BitmapFactory.decodeResource(AppManager.getInstance().getApplication().getResources(), R.drawable.main_main_purple);
            bitmaps[2] = BitmapFactory.decodeResource(AppManager.getInstance().getApplication().getResources(), R.drawable.main_discover);
            bitmaps[3] = BitmapFactory.decodeResource(AppManager.getInstance().getApplication().getResources(), R.drawable.main_discover_click);
            return false;
        }
    }

    /**
     * 清除缓存文件
     */
    public static void clearCachePng(){
        SharedPreferences sp = AppManager.getInstance().getApplication().getSharedPreferences("MainActivityConfigEntity", 0);
        // The preferences file is cleared with apply, which writes to disk asynchronously. The
        // deletions below run regardless, and any missing file is skipped.
        sp.edit().clear().apply();
        /*
          此处删除图标文件
         */
        File dir = AppManager.getInstance().getApplication().getFilesDir();
        File souyeFile = new File(dir, SOUYE_FILE_NAME);
        File souyeFileClick = new File(dir, SOUYE_FILE_NAME_CLICk);
        File discoverFile = new File(dir, DISCOVER_FILE_NAME);
        File discoverFileClick = new File(dir, DISCOVER_FILE_NAME_CLICk);
        if(souyeFile.exists()){
            souyeFile.delete();
        }
        if(souyeFileClick.exists()){
            souyeFileClick.delete();
        }
        if(discoverFile.exists()){
            discoverFile.delete();
        }
        if(discoverFileClick.exists()){
            discoverFileClick.delete();
        }
    }

}
