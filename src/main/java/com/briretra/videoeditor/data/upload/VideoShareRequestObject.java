/*
 * Carries one command for the video upload. There is one constructor for each kind of command: the
 * full form for a new upload, one holding only the draft, and one holding only the status. Fields
 * that a constructor does not take keep their Java defaults.
 */
package com.briretra.videoeditor.data.upload;

import com.briretra.baselibrary.framework.BaseShareRequestEntity;
import com.huawei.hms.videoeditor.ui.draft.bean.DraftListData;

/**
 * A command for the video upload: status 1 upload, 2 pause, 3 resume. Only status 1 carries the
 * form fields; status 3 takes them from the draft, status 2 carries nothing.
 */
public class VideoShareRequestObject extends BaseShareRequestEntity {

    private int status;
    private String shareChannel;
    private String member_id;
    private String title;
    private String game_id;
    private String match_id;
    private String description;
    /**
     * 1 asks for official recommendation, 0 does not.
     */
    private int isofficial;
    /**
     * The draft the command refers to; it is null when the status-only constructor is used.
     */
    private DraftListData data;

    public VideoShareRequestObject(int status, String shareChannel, String member_id, String title,
                                   String game_id, String match_id, String description, int isofficial,
                                   DraftListData data) {
        this.status = status;
        this.shareChannel = shareChannel;
        this.member_id = member_id;
        this.title = title;
        this.game_id = game_id;
        this.match_id = match_id;
        this.description = description;
        this.isofficial = isofficial;
        this.data = data;
    }

    /**
     * Leaves every string field null and isofficial at 0, so readers of a resume command must use
     * the draft rather than these getters.
     */
    public VideoShareRequestObject(int status, DraftListData data) {
        this.status = status;
        this.data = data;
    }

    /**
     * Leaves every field except status at its default: the strings and data are null and
     * isofficial is 0.
     */
    public VideoShareRequestObject(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getShareChannel() {
        return shareChannel;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getTitle() {
        return title;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Also 0 when either shorter constructor is used, which is the same as not asking.
     */
    public int getIsofficial() {
        return isofficial;
    }

    public DraftListData getData() {
        return data;
    }
}
