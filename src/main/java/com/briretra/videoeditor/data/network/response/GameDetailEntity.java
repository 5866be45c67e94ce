package com.briretra.videoeditor.data.network.response;

import com.briretra.baselibrary.framework.BaseResponseEntity;
import com.briretra.videoeditor.data.entity.FGame;

/**
 * A game of the game server. That server sends code as a number, 200 when the game was found.
 */
public class GameDetailEntity extends BaseResponseEntity {

    private FGame data;

    public FGame getData() {
        return data;
    }

    /**
     * The base keeps code as text ("200"); here it is a number. A missing code reads 0.
     */
    @Override
    public Integer getCode() {
        Object code = super.getCode();
        return code == null ? 0 : Integer.valueOf((String) code);
    }
}
