package com.briretra.videoeditor.wxapi;

/**
 * The result code of a WeChat payment; 0 (ERR_OK) is success.
 */
public class WeiXinRespEvent {

    private final int errCode;

    public WeiXinRespEvent(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
