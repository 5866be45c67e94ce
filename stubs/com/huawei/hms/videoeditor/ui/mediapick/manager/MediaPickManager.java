// Stand-in for the HMS video editor UI kit's MediaPickManager (kit source not available here).
// Real work, small: remembers which media paths are currently selected for the editor.
package com.huawei.hms.videoeditor.ui.mediapick.manager;

import java.util.ArrayList;
import java.util.List;

public class MediaPickManager {

    private static final MediaPickManager INSTANCE = new MediaPickManager();

    private final List<String> mSelectPaths = new ArrayList<>();

    private MediaPickManager() {
    }

    public static MediaPickManager getInstance() {
        return INSTANCE;
    }

    /**
     * Marks the path as selected; a path already marked is kept once.
     */
    public void updateSelectMediaData(String path) {
        if (path != null && !mSelectPaths.contains(path)) {
            mSelectPaths.add(path);
        }
    }

    public List<String> getSelectPaths() {
        return mSelectPaths;
    }

    public void clear() {
        mSelectPaths.clear();
    }
}
