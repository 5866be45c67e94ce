/*
 * Static file helpers built around a root directory set by initialize. initialize stores the root,
 * creates the watermark and ed subdirectories through getWaterMarkPath and getEDPath, and then
 * copies bundled asset files into them on a background thread. The path getters read that stored
 * root, so they should only run after initialize. Other helpers save bitmaps, read UTF-8 text from
 * assets or files, copy files with progress callbacks and delete files or trees; most print
 * exceptions and signal failure through null, false or a callback instead of throwing. TARGET_PATH
 * is built during class initialization from AppManager's context, so that context must exist
 * before FileUtils is first touched.
 */
package com.briretra.baselibrary.utils;

import android.Manifest;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.briretra.baselibrary.manager.AppManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class FileUtils extends BaseFileUtils {

    /**
     * Root directory string, set only by initialize; the path getters resolve their subdirectories
     * against it.
     */
    private static String m_sRdRootPath;
    public static final String TARGET_PATH = AppManager.getInstance().getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "LuPingDaShi" +File.separator;

    public static final String EDITOR_MASTER = "LuPingDaShi";

    public  static final String TEMP_DOODLE =  "doodle_" ;
    public   static final String TEMP_WATERMARK =  "watermark_" ;
    public   static final String TEMP_SPECIAL =  "special_" ;

    public static final String VIDEO_THUMBNAIL_CACHE_DIR = "video_thumbnails";

    public static final String TRAN_PNG = "tran.png";
    public static final String WATER_MARK = "watermark.png";
    public static final String WATER_MARK_720 = "watermark720.png";
    public static final String WATER_MARK_1080 = "watermark1080.png";

    public static int progress = 0;
    public static int times = 1;
    public static boolean isEnd = false;

    public static void initialize(File rdRootPath) {
        FileUtils.m_sRdRootPath = rdRootPath.toString();
        // The two getters are called for their side effect of passing both subdirectories to
        // checkPath before the copy task builds paths inside them.
        getWaterMarkPath();
        getEDPath();
        copyAssetsFile();
    }

    /**
     * Throws IllegalAccessError rather than returning a result: on API 33+ both READ_MEDIA_IMAGES
     * and READ_MEDIA_AUDIO must be granted, on API 23 to 32 WRITE_EXTERNAL_STORAGE must be, and
     * below 23 nothing is checked.
     */
    private static void checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (context.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PERMISSION_GRANTED
                    || context.checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) != PERMISSION_GRANTED ) {
                throw new IllegalAccessError("Can`t get READ_MEDIA_IMAGES or READ_MEDIA_AUDIO permission. ");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
                throw new IllegalAccessError("Can`t get READ_EXTERNAL_STORAGE permission. ");
            }
        }
    }

    public static String getWaterMarkPath() {
        File file = new File(FileUtils.m_sRdRootPath, "watermark/");
        FileUtils.checkPath(file);
        return file.getAbsolutePath();
    }

    public static String getEDPath()
    {
        File file = new File(FileUtils.m_sRdRootPath, "ed/");
        FileUtils.checkPath(file);
        // Only the directory goes through checkPath; the returned path names the ed.mp4 file
        // inside it, which may not exist yet.
        return file.getAbsolutePath() + File.separator + "ed.mp4";
    }

    private static void copyAssetsFile()
    {
        // Runs off the calling thread, so initialize returns before the copies finish, and code
        // reading these files right away may find them missing.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // One try covers all five copies, so an exception on any file ends the task
                // silently and skips the remaining ones.
                try {
                    String edPath = FileUtils.getEDPath();
                    AssetManager assetManager = AppManager.getInstance().getContext().getAssets();
                    File edFile = new File(edPath);
                    // Each target is copied only when absent, so files already present survive
                    // later calls to initialize.
                    if (!edFile.exists()) {
                        FileUtils.assetRes2File(assetManager, "ed.mp4", edPath);
                    }
                    if (!new File(FileUtils.getWaterMarkPath() + File.separator + "tran.png").exists()) {
                    FileUtils.assetRes2File(assetManager, "tran.png", FileUtils.getWaterMarkPath() + File.separator + "tran.png");
                    }
                    if (!new File(FileUtils.getWaterMarkPath() + File.separator + "watermark.png").exists()) {
                    FileUtils.assetRes2File(assetManager, "watermark.png", FileUtils.getWaterMarkPath() + File.separator + "watermark.png");
                    }
                    if (!new File(FileUtils.getWaterMarkPath() + File.separator + "watermark720.png").exists()) {
                    FileUtils.assetRes2File(assetManager, "watermark720.png", FileUtils.getWaterMarkPath() + File.separator + "watermark720.png");
                    }
                    if (!new File(FileUtils.getWaterMarkPath() + File.separator + "watermark1080.png").exists()) {
                    FileUtils.assetRes2File(assetManager, "watermark1080.png", FileUtils.getWaterMarkPath() + File.separator +"watermark1080.png");
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * 移动文件
     *
     * @param sourcePath
     * @param targetPath
     */
    public static boolean moveFile(String sourcePath, String targetPath) {
        File srcPath = new File(sourcePath);
        File tagPath = new File(targetPath);

        return BaseFileUtils.moveData(srcPath, tagPath);
    }

    public static String getVideoNameFromPath(String path) {
        // Takes the last path segment and drops its last four characters: "/a/b/clip.mp4" gives
        // "clip"; a segment shorter than four characters makes substring throw.
        String[] pathParts = path.split(File.separator);
        String name = (pathParts[pathParts.length - 1]);
        return name.substring(0, name.length() - 4);
    }

    public static String getTempFileNameForSdcard(String dir, String fileName, String suffix) {
        File dirPath = new File(dir);
        checkPath(dirPath);

        // Produces names like "shot_yyyyMMdd_kkmmss.png", where kk is the hour from 1 to 24; two
        // calls in the same second with the same arguments give the same name.
        String file = String.format("%s_%s.%s", fileName, DateFormat.format("yyyyMMdd_kkmmss", new Date()), suffix);
        File result = new File(dirPath, file);
        return result.toString();
    }

    /**
     * 保存位图到文件, isPng 为 true 时保存为 PNG, 否则为 JPEG
     */
    public static void saveBitmapToFile(Bitmap bitmap, String filePath, boolean isPng) {
        // A null or empty path returns without writing anything.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);

        if (file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            if (isPng) {
                // PNG is lossless, so the quality value 98 has no effect there; JPEG uses quality
                // 90.
                bitmap.compress(Bitmap.CompressFormat.PNG, 98, fileOutputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            // Failures are only printed, so the caller gets no signal that the file was not
            // written.
            e.printStackTrace();
        } finally {
            // Closing again covers the path where compress or flush threw before the close in the
            // try.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void saveBitmapToFile(Bitmap bitmap, String filePath) {
        saveBitmapToFile(bitmap, filePath, false);
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath 文件路径
     * @return true 存在 false 不存在
     */
    public static boolean isExist(String filePath) {
        File file = new File(filePath);
        return isExist(file);
    }

    /**
     * 判断文件是否存在, 空文件会被删除
     *
     * @param file 文件
     * @return true 存在 false 不存在
     */
    public static boolean isExist(File file) {
        // A zero-length file is deleted and reported as absent, so checking a file that has no
        // bytes yet removes it.
        if (file != null && file.exists()) {
            if (file.length() > 0) {
                return true;
            } else {
                file.delete();
            }
        }
        return false;
    }

    /**
     * 获取文件名 不带后缀
     */
    public static String getFileName(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == file || file.isDirectory()) {
            return null;
        }
        String fileName = file.getName();
        // replace removes every occurrence of the suffix: "clip.mp4" gives "clip", and a name
        // without a dot comes back unchanged because the suffix is empty.
        return fileName.replace(getSuffix(fileName), "");
    }

    public static String getSuffix(String fileName) {
        // The suffix keeps its dot and covers only the last extension: "a.tar.gz" gives ".gz".
        int index = fileName.lastIndexOf(".");
        // A name without a dot has no suffix.
        if (index < 0) {
            return "";
        }
        String suffix = fileName.substring(index);
        return suffix;
    }

    /**
     * 删除指定路径下的文件 包括子文件夹
     * 慎用！
     */
    public static void deleteAllFileFromPath(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (file == null) {
            return;
        }
        // Only regular files are deleted; the recursion visits subdirectories but never deletes a
        // directory, so the folder tree remains, emptied of files.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                return;
            }
            for (File childFile : childFiles) {
                deleteAllFileFromPath(childFile.getPath());
            }
        }
    }

    /**
     * @param sourceFile 要复制的文件
     * @param newFile    新文件位置
     * @param onExport   接口
     */
    public static void copyFile(File sourceFile, File newFile, IExport onExport) {
        boolean isOnExport = onExport != null;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(sourceFile);
            outputStream = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024 * 4];
            int length;
            if (isOnExport) {
                onExport.onProgress(0);
            }
            // available() on the file stream serves as the total length for percentages.
            long total = inputStream.available();
            long current = 0;
            int pro = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
                if (isOnExport) {
                    current += length;
                    // A percentage is sent only when it grows and stays below 100, and 100 is sent
                    // once after the loop; with 10000 bytes and 4096-byte reads the loop reports
                    // 40 and 81.
                    int percent = (int) ((current + 0.0f) / total * 100);
                    if (percent > pro && percent < 100) {
                        pro = percent;
                        onExport.onProgress(pro);
                    }
                }
            }
            if (isOnExport) {
                onExport.onProgress(100);
            }
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException reaches onError; other exceptions propagate after the finally block
            // closes both streams.
            if (isOnExport) {
                onExport.onError();
            }
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException ignored) {
            }
            try {
                if (outputStream != null) outputStream.close();
            } catch (IOException ignored) {
            }
        }

    }

    @Deprecated
    public interface IExport {
        void onProgress(int progress);
        void onError();
    }

    /**
     * 保存文件的接口
     */
    public interface ISave {
        void onProgress(int progress);

        void onError();

        void onFinish();
    }


    /**
     * 以UTF-8解析文本文件
     *
     * @param filepath 路径前可能有asset
     * @return 解析后的文本, 解析错误或者文件不存在则为null
     */
    public static String readTxtFile(String filepath) {
        return readTxtFile(AppManager.getInstance().getContext(), filepath);
    }

    public static String readTxtFile(Context context, String filepath) {
        if (TextUtils.isEmpty(filepath)) return null;
        // Paths starting with "asset:/" are read from the app's assets when a context exists;
        // without a context they fall through to the file branch.
        if (filepath.startsWith("asset:/") && context != null) {
            String filename;
            try {
                filename = filepath.replaceFirst("asset:///", "");
                filename = filename.replaceFirst("asset://", "");
                return readStream(context.getAssets().open(filename));
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return readTxtFile(new File(filepath));
        }
    }

    public static String readTxtFile(File file) {
        // Missing or empty files give null rather than "".
        if (file == null || !file.exists() || file.length() == 0)
            return null;
        try {
            return readStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String readStream(InputStream is) {
        if (is == null) return null;
        StringBuffer buffer = null;
        InputStreamReader streamReader = null;
        BufferedReader banReader = null;
        try {
            streamReader = new InputStreamReader(is, "UTF-8");
            banReader = new BufferedReader(streamReader);
            buffer = new StringBuffer();
            String line;
            // Lines are rejoined with "\n" and the result is trimmed, so CRLF endings become LF
            // and leading or trailing blank lines and spaces are dropped.
            while ((line = banReader.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
            streamReader.close();
            banReader.close();
            return buffer.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (banReader != null) {
                    banReader.close();
                }
                if (streamReader != null) {
                    streamReader.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * deleteFile sets this shared flag. It turns true whenever any file is deleted and false
     * only when an exception is caught, so its value can carry over between calls.
     */
    public static boolean DELETE_FLAG = false;

    /**
     * 删除文件或文件夹
     */
    public static boolean deleteFile(File file) {
        boolean deleted = false;
        try {
            if (file.isFile()) {
                deleted = file.delete();
                DELETE_FLAG = true;
            } else if (file.isDirectory()) {
                // listFiles can return null; the resulting NullPointerException is caught below,
                // which also clears DELETE_FLAG.
                File[] filelist = file.listFiles();
                for (int i = 0; i < filelist.length; i++) {
                    File delfile = filelist[i];
                    deleteFile(delfile);
                }
                // Returns only whether the top-level entry was deleted; if a child could not be
                // removed, the directory stays non-empty and this delete returns false.
                deleted = file.delete();
            }
        } catch (Exception e) {
            DELETE_FLAG = false;
            e.printStackTrace();
            Log.i("deleteFile", "文件删除出现异常！" + e.getMessage());
        }
        return deleted;
    }

}
