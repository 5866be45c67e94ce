package com.briretra.videoeditor.data.localevent;

import com.briretra.baselibrary.framework.BaseEntity;

/**
 * The share page and cover of a video being uploaded, to share on the chosen channel
 * ("QQ", "QZONE", "SINA", "WECHAT_CIRCLE", "WECHAT_FRIENDS", "SYSJ").
 */
public class ShareUploadVideoEvent extends BaseEntity {
    private String shareChannel;
    private String url;
    private String imageUrl;

    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }

    public String getShareChannel() {
        return shareChannel;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
