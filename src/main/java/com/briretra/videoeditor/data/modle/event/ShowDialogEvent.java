package com.briretra.videoeditor.data.modle.event;

import com.briretra.baselibrary.framework.BaseEntity;

/**
 * Asks the work room to show the copy dialog for path.
 */
public class ShowDialogEvent extends BaseEntity {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
