package com.briretra.videoeditor.data.upload;

import com.briretra.baselibrary.framework.BaseEntity;

/**
 * The outcome of an upload step, posted on EventBus. No subscriber reads it.
 */
public class VideoShareResponseObject extends BaseEntity {

    private boolean result;
    private int status;
    private String msg;

    public VideoShareResponseObject(boolean result, int status, String msg) {
        this.result = result;
        this.status = status;
        this.msg = msg;
    }
}
