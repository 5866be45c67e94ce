package com.briretra.videoeditor.data.entity;

import com.briretra.baselibrary.framework.BaseEntity;

/**
 * A member's profile, as the server sends it under data for login and personal information.
 * Field names are the JSON keys.
 */
public class MemberEntity extends BaseEntity {

    private String id;
    private String nickname;
    private String avatar;
    /**
     * 1 is male; any other value is shown as female.
     */
    private int sex;
    private String address;
    private String mobile;
    private String qq;
    private String email;
    private String signature;
    /**
     * Sent back to the server as displayText; only 0 and 1 are sent.
     */
    private int display;
    private String like_grouptype;
    private int horizonId;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    /**
     * Same value as getQq(); both spellings are called.
     */
    public String getQQ() {
        return qq;
    }

    public String getEmail() {
        return email;
    }

    public String getSignature() {
        return signature;
    }

    public int getDisplay() {
        return display;
    }

    public String getLike_grouptype() {
        return like_grouptype;
    }

    public int getHorizonId() {
        return horizonId;
    }
}
