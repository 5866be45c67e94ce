package com.briretra.videoeditor.data.entity;

import com.briretra.baselibrary.framework.BaseEntity;

/**
 * A game of the game server, downloaded as an APK. It travels in a Bundle under "FGame", so it
 * stays Serializable through BaseEntity.
 */
public class FGame extends BaseEntity {

    /**
     * Also used as the notification id.
     */
    private int gameid;
    private String gamename;
    private String icon;
    private String downlink;

    public int getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getIcon() {
        return icon;
    }

    public String getDownlink() {
        return downlink;
    }
}
