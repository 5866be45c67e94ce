// Stand-in for the Huawei video editor SDK's HVEProject (binary SDK, not available here).
// Real work: a plain draft record as stored by HVEProjectManager (times and duration in ms).
package com.huawei.hms.videoeditor.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * One saved draft. The cover path is never null: HVEProjectManager always writes a cover image
 * next to the record.
 */
public class HVEProject {

    private String projectId;

    private String name;

    private long updateTime;

    private long duration;

    private String coverPath;

    private long size;

    /**
     * Paths of the draft's media files, in timeline order.
     */
    private List<String> clipPaths = new ArrayList<>();

    HVEProject(String projectId, String name, long updateTime, long duration, String coverPath,
               long size, List<String> clipPaths) {
        this.projectId = projectId;
        this.name = name;
        this.updateTime = updateTime;
        this.duration = duration;
        this.coverPath = coverPath;
        this.size = size;
        this.clipPaths.addAll(clipPaths);
    }

    public String getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }

    /**
     * Epoch milliseconds of the last save.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Total length of the clips in milliseconds.
     */
    public long getDuration() {
        return duration;
    }

    public String getCoverPath() {
        return coverPath;
    }

    /**
     * Total size in bytes of the clip files.
     */
    public long getSize() {
        return size;
    }

    public List<String> getClipPaths() {
        return clipPaths;
    }
}
