package com.briretra.videoeditor.data.entity;

import com.briretra.baselibrary.framework.BaseEntity;

/**
 * An image URL with a selected flag, for the avatar grid. Built locally, not parsed.
 */
public class StringAndBooleanEntity extends BaseEntity {

    private String url;
    private boolean flag;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
