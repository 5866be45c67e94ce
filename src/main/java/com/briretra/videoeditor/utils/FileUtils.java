/*
 * Groups static helpers for local files: naming and renaming, copying and moving into the folder
 * stored under the "video_path" preference, recursive deletion, bitmap decoding, size formatting,
 * MD5-based cache names and extracting assets. Both copyFile overloads and moveFile record their
 * resulting path through TmpDataUtils.setVideoPath when they succeed. Many methods print the stack
 * trace and report failure through a null, false, zero or empty return instead of throwing;
 * createFile declares IOException instead.
 */
package com.briretra.videoeditor.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.briretra.baselibrary.sp.NormalPreference;
import com.briretra.medialib.utils.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();


    /**
     * 获取文件名称(不含后缀), 是文件夹则返回null
     *
     * @param path
     */
    public static String getFileName(String path) {
        // new File throws NullPointerException for a null path, which the catch turns into a null
        // result.
        File file = null;
        String name = null;
        try {
            file = new File(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A path that does not exist is not a directory, so its name is still returned.
        if (file == null || file.isDirectory()) {
            return null;
        }
        // 返回完整的文件名称
        name = file.getName();
        // Only the suffix at the end of the name is removed.
        name = removeSuffix(name);
        return name;
    }

    /**
     * 重名该文件名字
     *
     * @param path
     * @param newName
     * @return 为null就是失败，否则就是成功
     */
    public static String renameFileName(String path, String newName) {
        File file = null;
        String tempPath = null;
        try {
            file = new File(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (file == null || file.isDirectory()) {
            return null;
        }
        tempPath = file.getPath();
        String suffix = StringUtils.getSuffix(path);
        // When StringUtils.getSuffixByString returns null, nothing is renamed and null is
        // returned.
        String name = StringUtils.getSuffixByString(tempPath, File.separator);

        if (name != null) {
            // The new path is the old path with its trailing name removed, then the
            // separator, newName and the old suffix. Null is returned when renameTo fails.
            String newPath = tempPath.substring(0, tempPath.lastIndexOf(name)) + File.separator + newName + suffix;
            Log.d(TAG, newPath);
            File newFile = new File(newPath);
            // 修改文件的名称
            boolean b = file.renameTo(newFile);
            if (b) {
                Log.i(TAG, "rename success");
                return newPath;
            }
        }
        return null;
    }


    /**
     * 判断一个地址是否包含里面某个文件 不需要路径,只需要名称.
     *
     * @param path
     * @param name
     */
    public static boolean isHaveFileInPath(String path, String name) {
        File file = null;
        try {
            file = new File(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (file == null) {
            return false;
        }
        // listFiles returns null when path is not a readable directory, which falls through to
        // false.
        File[] fs = file.listFiles();
        if (fs != null && fs.length > 0) {
            for (int i = 0; i < fs.length; i++) {
                // Subfolders are skipped and each file name is compared with its suffix removed,
                // so name must be given without an extension; the match is case-sensitive and does
                // not descend into subfolders.
                if (!fs[i].isDirectory()) {
                    String n = fs[i].getName();
                    n = removeSuffix(n);
                    if (n.equals(name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 复制到默认文件夹,返回文件地址
     *
     * @param path
     */
    public static String copyFile(String path, String fileName) {
        // The preference value and fileName are joined by plain concatenation, so the stored
        // folder must end with a separator: "videos/" plus "a.mp4" gives "videos/a.mp4".
        String SAVE_PATH = NormalPreference.getInstance().getString("video_path");
        // 都存在
        if (SAVE_PATH != null) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(new File(path));
                outputStream = new FileOutputStream(new File(SAVE_PATH + fileName));
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                // Reached only after every byte has been written; any exception skips it, and the
                // method returns null.
                TmpDataUtils.setVideoPath(SAVE_PATH + fileName);
                inputStream.close();
                outputStream.close();
                return SAVE_PATH + fileName;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Util.close(inputStream);
                Util.close(outputStream);
            }
        }

        // Null is returned when the copy failed or video_path is unset.
        return null;
    }

    /**
     * Closes the given stream whether or not the copy succeeded, and returns path either way.
     */
    public static String copyFile(InputStream is, String path) {
        // 都存在
        if (path != null) {
            OutputStream outputStream = null;
            try {
                File toCopy = new File(path);
                outputStream = new FileOutputStream(toCopy);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                // The path is recorded only when the whole stream was copied without an exception.
                TmpDataUtils.setVideoPath(path);
                is.close();
                outputStream.close();
                return path;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Util.close(is);
                Util.close(outputStream);
            }
        }
        return path;
    }

    /**
     * 高效复制文件,用管道
     *
     * @param from
     * @param to
     */
    public static boolean nioTransferCopy(File from, File to) {
        if (!from.exists()) {
            return false;
        }

        // Any existing target is deleted and recreated, so the copy starts from an empty file.
        if (to.exists()) {
            to.delete();
        }

        FileInputStream fis = null;
        FileOutputStream fos = null;

        FileChannel in = null;
        FileChannel out = null;

        try {

            if (!to.exists()) {
                to.createNewFile();
            }

            fis = new FileInputStream(from);
            fos = new FileOutputStream(to);

            in = fis.getChannel();

            out = fos.getChannel();

            long size = in.size();
            long position = 0;
            // transferTo may move fewer bytes than requested, so position advances by each
            // returned count. For example, a 10 MB file moved in chunks of 8 MB and then 2 MB
            // takes two passes. A count of zero or less means no progress and ends the copy with
            // false.
            while (position < size) {
                long count = in.transferTo(position, size - position, out);
                if (count <= 0) {
                    return false;
                }
                position += count;
            }


            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams and both channels are closed here on every exit, including the early
            // false return inside the loop.
            Util.close(fis);
            Util.close(in);
            Util.close(out);
            Util.close(fos);
        }
    }

    /**
     * 移动到设置的文件夹
     *
     * @param oldpath
     * @param fileName 文件名字
     */
    public static void moveFile(String oldpath, String fileName) {
        File f = null;
        try {
            f = new File(oldpath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (f == null) {
            return;
        }
        // The destination folder named by video_path is created if missing; renameTo then moves
        // the file and can fail, for example when moving across file systems.
        if (f.exists() && f.isFile() && !f.isDirectory()) {
            File file = new File(NormalPreference.getInstance().getString("video_path"));
            if (!file.exists()) {
                file.mkdirs();
            }
            boolean moved = f.renameTo(new File(NormalPreference.getInstance().getString("video_path") + fileName));
            // The video path is recorded only when renameTo succeeded.
            if (moved) {
                TmpDataUtils.setVideoPath(NormalPreference.getInstance().getString("video_path") + fileName);
            }
        }
    }

    /**
     * 清空这个路径的文件
     *
     * @param path 绝对路径
     */
    public static void deleteAllFileFromPath(String path) {
        File f = null;
        try {
            f = new File(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (f == null) {
            return;
        }
        // Only files are deleted: the recursion empties every nested folder but leaves the folders
        // themselves, including path, in place.
        if (f.isFile()) {
            f.delete();
        } else if (f.isDirectory()) {
            File[] files = f.listFiles();
            // An unreadable folder yields null here and is skipped.
            if (files == null || files.length == 0) return;
            for (File file : files) {
                // 递归
                deleteAllFileFromPath(file.getPath());
            }
        }
    }

    /**
     * 从地址获取图片图
     *
     * @param path
     */
    public static Bitmap getBitmapFromPath(String path) {
        Bitmap bitmap = null;
        try {
            File f = new File(path);
            // 如果是文件夹，直接返回null
            if (f.isDirectory()) {
                return bitmap;
            }
            // decodeFile returns null for a missing file or undecodable data, so null covers
            // directories, bad paths and unreadable images alike.
            bitmap = BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 计算文件大小
     */
    public static String calculateSize(long fileSize) {
        // Thresholds are powers of 1024. For example, 1536 bytes takes the KB branch with 1536 /
        // 1024 = 1.5, while 1048576 moves to the MB branch. Negative sizes match no branch and
        // give an empty string.
        if ((fileSize >= 0) && (fileSize < 1024)) {
            return (fileSize) + "B";
        } else if ((fileSize >= 1024) && (fileSize < 1048576)) {
            return StringUtils.keepDecimal("%.1f", (fileSize / (float) 1024)) + "KB";
        } else if ((fileSize >= 1048576) && (fileSize < 1073741824)) {
            return StringUtils.keepDecimal("%.1f", (fileSize / (float) 1024 / (float) 1024)) + "MB";
        } else if ((fileSize >= 1073741824)) {
            return StringUtils.keepDecimal("%.1f", (fileSize / (float) 1024 / (float) 1024 / (float) 1024)) + "GB";
        } else {
            return "";
        }
    }

    /**
     * 创建缓存文件名
     *
     * @param key
     */
    public static String createFileCacheName(String key) {
        String extensions = null;
        // The key is split on a literal dot and the last piece becomes the extension:
        // "clip.v1.mp4" keeps ".mp4". A key with no dot, or one ending in a dot, gets no extension
        // because split drops trailing empty pieces. The whole key, extension included, is hashed.
        String[] infos = key.split("\\.");
        if (infos != null && infos.length >= 2) {
            extensions = "." + infos[infos.length - 1];
        }
        Log.i(TAG, "extensions=" + extensions);
        String name = Md5Util.encode(key);
        if (extensions != null) {
            name += extensions;
        }
        Log.i(TAG, "name=" + name);
        return name;
    }

    /**
     * 创建APK的缓存
     *
     * @param url
     */
    public static File createApkPath(String url) {
        String name = createFilePathName(url, ".apk");
        if (name == null) {
            return null;
        }
        // The MD5 hash of the same url is the same each time, so this second call yields the name
        // already checked for null, appended to JJDSPathUtils.APK_PATH.
        url = JJDSPathUtils.APK_PATH + createFilePathName(url, ".apk");
        File file = null;
        try {
            file = new File(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "createApkPath: " + file);
        return file;
    }

    /**
     * 根据原地址转外MD5后的后缀名字
     *
     * @param url
     * @param extensions
     */
    public static String createFilePathName(String url, String extensions) {
        if (url == null || url.length() == 0 || extensions == null || extensions.length() == 0) {
            return null;
        }
        // A missing leading dot is added, so "apk" and ".apk" produce the same name.
        if (!extensions.startsWith(".")) {
            extensions = "." + extensions;
        }
        return Md5Util.encode(url) + extensions;
    }

    /**
     * 只在文件新建成功时写入内容
     *
     * @param string
     * @param path
     */
    public static String writeStr2File(String string, String path) {
        if (StringUtil.isNull(path)) {
            return path;
        }
        File file = new File(path);

        FileOutputStream fos = null;
        try {
            // Content is written only when nothing exists at path and createNewFile succeeds. An
            // existing file, a directory or a failed create all return path without writing, so
            // the return value does not show whether anything was written.
            if ((file.exists() && !file.isDirectory()) || !file.createNewFile()) {
                return path;
            }
            fos = new FileOutputStream(file);
            fos.write(string.getBytes("UTF-8"));
            fos.flush();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != fos)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return path;
    }

    /**
     * 获取文件大小(字节)
     *
     * @param filePath
     */
    public static long getFileSize(String filePath) {
        if (new File(filePath).exists()) {
            try {
                FileInputStream fis = new FileInputStream(filePath);
                try {
                    // The size comes from the channel of an opened stream, so an unreadable file
                    // gives 0, just like a missing one.
                    return fis.getChannel().size();
                } finally {
                    Util.close(fis);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 删除文件
     *
     * @param path
     */
    public static boolean deleteFile(String path) {
        Log.d(TAG, "deleteFile/path=" + path);
        File file = new File(path);
        // false covers both a missing file and a failed delete.
        if (file.exists()) {
            try {
                return file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 创建文件。
     *
     * @param path
     * @throws IOException
     */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        // An existing file is returned as is. Otherwise the createNewFile result is ignored, so a
        // directory at path comes back unchanged, and a missing parent folder makes the call throw
        // IOException.
        if (file.exists() && file.isFile()) {
            return file;
        } else {
            file.createNewFile();
        }
        return file;
    }

    /**
     * 从文件中读写数据.
     *
     * @param filePath
     */
    public static RandomAccessFile getRandomFile(String filePath) {
        RandomAccessFile raf = null;
        try {
            // Mode "rwd" opens the file for reading and writing, creates it if missing, and writes
            // content changes synchronously to the device; the caller must close the returned
            // file.
            raf = new RandomAccessFile(filePath, "rwd");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return raf;
    }


    /**
     * 判断一个本地文件是否是有效文件，文件存在并且文件大小 > 0；
     *
     * @param filePath 文件路径；
     */
    public static boolean isValidFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File localFile = new File(filePath);
            return localFile.exists() && localFile.length() > 0;
        }
        return false;
    }

    /**
     * 释放assets里面的某个文件到内存卡中,apk初次运行需要释放apk资源
     *
     * @param am
     * @param fileName
     * @param targetPath
     */
    public static boolean assetRes2File(AssetManager am, String fileName, String targetPath) {

        // false is returned both when a non-empty target already exists and when extraction fails.
        if (FileUtils.isValidFile(targetPath)) {
            return false;
        }

        if (TextUtils.isEmpty(targetPath)) {
            return false;
        }

        OutputStream out = null;
        InputStream is = null;
        try {
            // The target is opened before am is checked, so a null AssetManager leaves an empty
            // file and returns false; a later call retries because isValidFile rejects zero-length
            // files.
            out = new FileOutputStream(targetPath);
            byte[] bytes = new byte[1024];
            int i = 0;
            if (am == null) return false;
            is = am.open(fileName);
            while ((i = is.read(bytes)) != -1) {
                out.write(bytes, 0, i);
            }
            out.flush();
            out.close();
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Without this delete, a partly written target would pass isValidFile and block later
            // extraction.
            new File(targetPath).delete();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            new File(targetPath).delete();
            return false;
        } finally {
            Util.close(is);
            if (out != null) {
                try {
                    out.close();
                    out = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return true;
    }

    /**
     * The suffix from StringUtils.getSuffix is stripped only when the name really ends with it;
     * otherwise the name comes back unchanged.
     */
    private static String removeSuffix(String name) {
        String suffix = StringUtils.getSuffix(name);
        return name.endsWith(suffix) ? name.substring(0, name.length() - suffix.length()) : name;
    }
}
