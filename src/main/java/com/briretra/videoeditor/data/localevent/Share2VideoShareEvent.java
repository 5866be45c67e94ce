package com.briretra.videoeditor.data.localevent;

import com.briretra.baselibrary.framework.BaseEntity;

/**
 * The share channel picked, for the share screen to start the upload.
 */
public class Share2VideoShareEvent extends BaseEntity {
    private String shareChannel;

    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }

    public String getShareChannel() {
        return shareChannel;
    }
}
