/*
 * Keeps two kinds of entries behind one list type: editor drafts, read live from
 * HVEProjectManager, and exported files, kept as one JSON object per line in a file under the
 * export directory. getInstance resolves that file's path into a static field on first use and
 * creates its folder, so every file method works on the path set there. update appends one line,
 * updateAllData rewrites the whole file, and getNativeList reads it back, keeping only entries
 * whose video file still exists. Draft actions pass a project id straight to the editor activity
 * or the project manager, and exported ids are also kept as one comma-joined preference string.
 */
package com.huawei.hms.videoeditor.ui.draft;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.sdk.HVEProject;
import com.huawei.hms.videoeditor.sdk.HVEProjectManager;
import com.huawei.hms.videoeditor.ui.draft.bean.DraftListData;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.briretra.baselibrary.manager.PreferenceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 存放NativeList与DraftList的管理工具 实现草稿数据管理 草稿数据的保存与各项操作
 * */
public class HWDraftManager {

    /**
     * Empty means not yet resolved; once set, every read and write of the exported list uses this
     * one path.
     */
    private static String mNativeListPath = "";

    /**
     * Holder idiom: the JVM builds INSTANCE once, on the first access from getInstance.
     */
    private static class DraftInstance {
        private static final HWDraftManager INSTANCE = new HWDraftManager();
    }

    private HWDraftManager() {}

    public static HWDraftManager getInstance() {
        // Only the path is guarded by this check, so if resolution throws, the path stays empty
        // and the next call tries again.
        if (mNativeListPath.isEmpty()) {
            try {
                String mNativeDir = VideoEditorApplication.getInstance().getExportDir() + "Native" + File.separator;
                File mDirFile = new File(mNativeDir);
                if (!mDirFile.exists()) {
                    // Parent folders must exist before FileWriter can create the list file; if
                    // they cannot be made, the failure shows up later as an IOException in the
                    // readers and writers.
                    mDirFile.mkdirs();
                }
                mNativeListPath = mNativeDir + "native_list.json";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return DraftInstance.INSTANCE;
    }

    /**
     * 获取草稿或导出资源路径列表
     *
     * @return arrayList
     */
    public List<DraftListData> getDraftOrNativeList(boolean drlist) {
        if (drlist) {
            return this.getDraftList();
        } else {
            return this.getNativeList();
        }
    }

    /**
     * 获取草稿路径列表
     *
     * @return arrayList
     */
    public List<DraftListData> getDraftList() {
        List<DraftListData> stringList = new ArrayList<>();
        List<HVEProject> list = HVEProjectManager.getDraftProjects();
        // A null or empty result from the SDK gives an empty list, never null.
        if (null != list && !list.isEmpty()) {
            for (HVEProject hveProject : list) {
                DraftListData info = new DraftListData();
                info.setDraftId(hveProject.getProjectId());
                info.setVideoName(hveProject.getName());
                // Numbers become strings by concatenation, e.g. a duration of 15000 is stored as
                // "15000", in whatever unit the project reports.
                info.setSaveTime(hveProject.getUpdateTime() + "");
                info.setVideoLength(hveProject.getDuration() + "");
                // For drafts, the video path field holds the project's cover image path.
                info.setVideoPath(hveProject.getCoverPath());
                info.setSize(hveProject.getSize());
                stringList.add(info);
            }
        }
        return stringList;
    }

    /**
     * 获取存放本地资源路径的list，只保留文件仍存在的条目
     */
    private List<DraftListData> getNativeList() {
        List<DraftListData> stringList = new ArrayList<>();
        // Before anything is exported the file does not exist; FileNotFoundException is an
        // IOException, so the result is an empty list.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(
                mNativeListPath))))) {
            String s;
            while ((s = reader.readLine()) != null) {
                // Each line is guarded on its own, so a blank line (Gson returns null), bad JSON
                // or an entry with no path is skipped and the rest are still read.
                try {
                    DraftListData data = new Gson().fromJson(s, DraftListData.class);
                    // Entries whose file is gone are left out of the result but remain in the file
                    // until updateAllData rewrites it.
                    if (new File(data.getVideoPath()).exists()) {
                        stringList.add(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringList;
    }

    /**
     * 将已导出的资源追加写入本地列表
     *
     * @param data
     */
    public void update(final DraftListData data) {
        try {
            File file = new File(mNativeListPath);
            // Append mode creates the file if needed and adds one line; the line format holds only
            // while toJSON output contains no newline.
            try (FileWriter fileWriter = new FileWriter(file, true)) {
                fileWriter.append(data.toJSON());
                fileWriter.append("\n");
                fileWriter.flush();
            }
        } catch (IOException ignore) {}
    }

    /**
     * 更新全部数据
     *
     * @param lists
     */
    public void updateAllData(final List<DraftListData> lists) {
        try {
            File file = new File(mNativeListPath);
            // Append flag false truncates, so the file ends up holding exactly the given list; an
            // empty list leaves an empty file.
            try (FileWriter fileWriter = new FileWriter(file, false)) {
                for (int i = 0; i < lists.size(); i++) {
                    fileWriter.append(lists.get(i).toJSON());
                    fileWriter.append("\n");
                }
                fileWriter.flush();
            }
        } catch (IOException ignore) {}
    }

    /**
     * 根据名称查询数据
     *
     * @param name
     */
    public DraftListData findByName(List<DraftListData> lists, String name) {
        for (DraftListData data : lists) {
            // The argument is the receiver, so entries with a null name are passed over, and a
            // null argument throws; the first match wins.
            if (name.equals(data.getVideoName())) return data;
        }
        return null;
    }

    /**
     * Re-reads and re-parses the file on each call, so only entries whose file still exists can
     * match; returns the first match or null.
     */
    public DraftListData findByPath(String path) {
        List<DraftListData> lists = this.getNativeList();
        for (DraftListData data : lists) {
            if (data.getVideoPath().equals(path)) return data;
        }
        return null;
    }

    /**
     *  打开一个草稿
     *
     * @param context  上下文
     * @param draftId  草稿id
     */
    public void openDraft(Context context, String draftId) {
        SafeIntent safeIntent = new SafeIntent(new Intent());
        safeIntent.setClass(context, VideoClipsActivity.class);
        safeIntent.putExtra("clipsViewType", 3);
        safeIntent.putExtra("extra_from_self_mode", true);
        safeIntent.putExtra("projectId", draftId);
        context.startActivity(safeIntent);
    }

    /**
     *  草稿重命名
     *
     * @param draftId  草稿id
     * @param newName  新名称
     */
    public void draftRename(String draftId, String newName) {
        HVEProjectManager.updateProjectName(draftId, newName);
    }

    /**
     * 草稿批量删除
     *
     * @param uploadBeans  草稿列表
     */
    public void draftListDelete(List<DraftListData> uploadBeans) {
        for (DraftListData draft : uploadBeans) {
            // getDraftId turns a missing id into "", which is passed on to deleteProject as is.
            this.draftDelete(draft.getDraftId());
        }
    }

    /**
     * 草稿单个删除
     *
     * @param draftId  草稿id
     */

    public void draftDelete(String draftId) {
        HVEProjectManager.deleteProject(draftId);
    }

    /**
     * 存储导出资源的id
     *
     * @param id
     */
    public void saveNativeId(String id) {
        // Appends the id plus a trailing comma, e.g. stored "a," with id "b" becomes "a,b,";
        // saving an id twice stores it twice.
        String nativeId = PreferenceManager.getInstance().getNativeListId() + id + ",";
        PreferenceManager.getInstance().setNativeListId(nativeId);
    }

    /**
     * 取出导出资源的id
     *
     * @return list <string>
     */
    public List<String> getNativeIds() {
        List<String> list = new ArrayList<>();
        String str = PreferenceManager.getInstance().getNativeListId();
        if (!str.isEmpty()) {
            // split drops trailing empty strings, so "a,b," gives [a, b], and "," alone gives no
            // elements, which the length check covers; an id containing a comma comes back as two
            // ids.
            String[] strList = str.split(",");
            if (strList.length > 0) {
                list.addAll(Arrays.asList(strList));
            }
        }
        return list;
    }
}
