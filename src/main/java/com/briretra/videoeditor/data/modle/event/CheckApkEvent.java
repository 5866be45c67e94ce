/*
 * Event pairing a code, compared against the QQ and WEIXIN constants, with a boolean isHad. Unlike
 * its sibling events, it does not extend BaseEntity.
 */
package com.briretra.videoeditor.data.modle.event;

public class CheckApkEvent {
    public static final int QQ = 144;
    public static final int WEIXIN = 145;
    private int code;
    public boolean isHad() {
        return isHad;
    }

    public void setHad(boolean had) {
        isHad = had;
    }

    private boolean isHad;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


}
