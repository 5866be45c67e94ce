/*
 * Carries one inbox message as parsed text fields: sender avatar and nickname, content, time,
 * message id and a read mark.
 */
package com.briretra.videoeditor.data.modle.entity;

import com.briretra.baselibrary.framework.BaseEntity;

/**
 * One message in the member's inbox.
 */
public class MyMessage extends BaseEntity {

    private String avatar;
    private String nickname;
    private String content;
    private String time;
    private String msg_id;
    /**
     * "1" unread; set to "0" locally once clicked.
     */
    private String mark;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getMark() {
        return mark;
    }

    /**
     * The only setter here, so the mark is the one field a screen can change after parsing; no
     * value is checked.
     */
    public void setMark(String mark) {
        this.mark = mark;
    }
}
