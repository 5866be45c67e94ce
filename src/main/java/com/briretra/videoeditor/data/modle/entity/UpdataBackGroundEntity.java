/*
 * Carries background update data whose filled fields depend on the constructor: save type, path
 * and member id; type and message; type, message and item position; or type and progress value.
 * Fields a constructor skips keep 0, 0.0 or null. Only path, member id, save type and progress can
 * change later.
 */
package com.briretra.videoeditor.data.modle.entity;

public class UpdataBackGroundEntity {
    private String msg;
    private int type;
    private double per;
    private int save_type;
    private String path;
    private String member_id;
    private int item;

    /**
     * type stays 0 here, and msg, per and item keep their defaults.
     */
    public UpdataBackGroundEntity(int save_type, String path, String member_id) {
        this.save_type = save_type;
        this.path = path;
        this.member_id = member_id;
    }

    public UpdataBackGroundEntity(int type, String msg) {
        this.msg = msg;
        this.type = type;
    }

    /**
     * The position is stored as item and read back through getItem.
     */
    public UpdataBackGroundEntity(int type, String msg, int position) {
        this.msg = msg;
        this.type = type;
        this.item = position;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    /**
     * The only constructor that sets per; msg, path and member_id stay null.
     */
    public UpdataBackGroundEntity(int type, double per) {
        this.per = per;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public int getSave_type() {
        return save_type;
    }

    public void setSave_type(int save_type) {
        this.save_type = save_type;
    }

    public double getPer() {
        return per;
    }

    public void setPer(double per) {
        this.per = per;
    }

    public int getItem() {
        return item;
    }
}
