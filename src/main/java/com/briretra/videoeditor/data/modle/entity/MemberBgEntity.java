/*
 * Holds one background task's status, owning member id and file path, plus either an upload type
 * or an official flag and type, depending on which constructor built it. Only the upload type can
 * change after construction.
 */
package com.briretra.videoeditor.data.modle.entity;

/**
 * 游戏背景拖拽、删除、上传的最小单元 这里可当成一个任务看待
 */
public class MemberBgEntity {

    /**
     * Intended values for status; neither constructor checks that the passed int is one of them.
     */
    public final static int STATUS_START = 1;
    public final static int STATUS_PAUSE = 2;
    public final static int STATUS_RESUME = 3;

    private int status;                 //状态：开始、暂停、继续
    private String member_id;           //用户id
    private String filePath;            //游戏背景路径
    private int isOfficial;             //是否是正式游戏背景
    private int type;                   //类型
    /**
     * The five-argument constructor keeps this "0" default; the four-argument one overwrites it,
     * even with null.
     */
    private String upLoad_type = "0";      //上传类型

    private long tookenTime;            //token刷新时间

    /**
     * Leaves isOfficial and type at 0.
     */
    public MemberBgEntity(int status, String member_id, String filePath, String upLoad_type) {
        this.status = status;
        this.member_id = member_id;
        this.filePath = filePath;
        this.upLoad_type = upLoad_type;
    }

    /**
     * Leaves upLoad_type at its "0" default.
     */
    public MemberBgEntity(int status, String member_id, String filePath, int isOfficial, int type) {
        this.status = status;
        this.member_id = member_id;
        this.filePath = filePath;
        this.isOfficial = isOfficial;
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public int getType() {
        return type;
    }

    public String getUpLoad_type() {
        return upLoad_type;
    }

    public void setUpLoad_type(String upLoad_type) {
        this.upLoad_type = upLoad_type;
    }
}
