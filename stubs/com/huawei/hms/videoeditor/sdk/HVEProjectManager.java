// Stand-in for the Huawei video editor SDK's HVEProjectManager (binary SDK, not available here).
// Real work: a file-backed draft store under the app's export folder,
// <exportDir>/Drafts/<projectId>/project.json plus cover.jpg, used by the work room (HWDraftManager)
// and by the editor stand-in (VideoClipsActivity).
package com.huawei.hms.videoeditor.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.VideoEditorApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * All methods are static and read the export folder from VideoEditorApplication on every call, so
 * the store follows initHuaweiVideoEditor even if that runs late.
 */
public class HVEProjectManager {

    private static final String DRAFT_DIR = "Drafts";

    private static final String PROJECT_FILE = "project.json";

    private static final String COVER_FILE = "cover.jpg";

    /**
     * Longest side of a generated cover, in pixels.
     */
    private static final int COVER_MAX_SIDE = 540;

    private HVEProjectManager() {
    }

    /**
     * Never null. Folders whose record cannot be read are skipped.
     */
    public static List<HVEProject> getDraftProjects() {
        List<HVEProject> list = new ArrayList<>();
        File[] dirs = getDraftRoot().listFiles();
        if (dirs == null) {
            return list;
        }
        for (File dir : dirs) {
            HVEProject project = readProject(dir);
            if (project != null) {
                list.add(project);
            }
        }
        return list;
    }

    /**
     * Returns null when no draft has this id.
     */
    public static HVEProject getProject(String projectId) {
        if (TextUtils.isEmpty(projectId)) {
            return null;
        }
        return readProject(new File(getDraftRoot(), projectId));
    }

    /**
     * Writes a draft and its cover (a frame of the first clip, or the first image). A null or
     * empty projectId creates a new draft; an existing id is overwritten. Returns null if the
     * record cannot be written.
     */
    public static HVEProject saveProject(String projectId, String name, List<String> clipPaths, long duration) {
        if (TextUtils.isEmpty(projectId)) {
            projectId = UUID.randomUUID().toString();
        }
        File dir = new File(getDraftRoot(), projectId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long size = 0;
        for (String path : clipPaths) {
            size += new File(path).length();
        }
        File cover = new File(dir, COVER_FILE);
        writeCover(clipPaths.isEmpty() ? null : clipPaths.get(0), cover);
        HVEProject project = new HVEProject(projectId, name, System.currentTimeMillis(), duration,
                cover.getAbsolutePath(), size, clipPaths);
        return writeProject(dir, project) ? project : null;
    }

    public static void updateProjectName(String projectId, String name) {
        HVEProject old = getProject(projectId);
        if (old == null) {
            return;
        }
        HVEProject project = new HVEProject(old.getProjectId(), name, old.getUpdateTime(),
                old.getDuration(), old.getCoverPath(), old.getSize(), old.getClipPaths());
        writeProject(new File(getDraftRoot(), projectId), project);
    }

    /**
     * Removes the draft's folder, cover included.
     */
    public static void deleteProject(String projectId) {
        if (TextUtils.isEmpty(projectId)) {
            return;
        }
        deleteFile(new File(getDraftRoot(), projectId));
    }

    private static File getDraftRoot() {
        return new File(VideoEditorApplication.getInstance().getExportDir(), DRAFT_DIR);
    }

    private static HVEProject readProject(File dir) {
        File file = new File(dir, PROJECT_FILE);
        if (!file.isFile()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(readText(file));
            List<String> clips = new ArrayList<>();
            JSONArray array = json.optJSONArray("clips");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    clips.add(array.getString(i));
                }
            }
            return new HVEProject(dir.getName(), json.optString("name"), json.optLong("updateTime"),
                    json.optLong("duration"), new File(dir, COVER_FILE).getAbsolutePath(),
                    json.optLong("size"), clips);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean writeProject(File dir, HVEProject project) {
        try {
            JSONObject json = new JSONObject();
            json.put("name", project.getName());
            json.put("updateTime", project.getUpdateTime());
            json.put("duration", project.getDuration());
            json.put("size", project.getSize());
            JSONArray clips = new JSONArray();
            for (String path : project.getClipPaths()) {
                clips.put(path);
            }
            json.put("clips", clips);
            OutputStream out = new FileOutputStream(new File(dir, PROJECT_FILE));
            try {
                out.write(json.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Always leaves an image at coverFile: a black square when neither a video frame nor an image
     * can be decoded from the clip.
     */
    private static void writeCover(String clipPath, File coverFile) {
        Bitmap bitmap = null;
        if (clipPath != null) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(clipPath);
                bitmap = mmr.getFrameAtTime(0);
            } catch (Exception ignore) {
            } finally {
                try {
                    mmr.release();
                } catch (Exception ignore) {
                }
            }
            if (bitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(clipPath, options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= COVER_MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                bitmap = BitmapFactory.decodeFile(clipPath, options);
            }
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.RGB_565);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > COVER_MAX_SIDE) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * COVER_MAX_SIDE / side,
                    bitmap.getHeight() * COVER_MAX_SIDE / side, true);
        }
        try {
            OutputStream out = new FileOutputStream(coverFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } finally {
            in.close();
        }
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
