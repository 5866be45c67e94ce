/*
 * Event carrying a message, an optional confirm text in sureText and a type code. The type stays
 * EVENT_TYPE_NORMAL unless setEvent_type changes it after construction.
 */
package com.briretra.videoeditor.data.modle.event;

import com.briretra.baselibrary.framework.BaseEntity;

public class ActionDoneEvent extends BaseEntity {
    /**
     * The three type codes, 1001 to 1003, are distinct from one another, but setEvent_type stores
     * any int it is given without checking.
     */
    public static final int EVENT_TYPE_NORMAL = 1001;
    public static final int EVENT_TYPE_GIF = 1002;
    public static final int EVENT_TYPE_EXPORT_MUSIC = 1003;
    private int event_type = EVENT_TYPE_NORMAL;
    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    private String msg;
    public ActionDoneEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String sureText;

    public String getSureText() {
        return sureText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }
}
