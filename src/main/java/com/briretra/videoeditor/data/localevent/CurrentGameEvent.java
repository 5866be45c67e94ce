/*
 * Wraps a single CurrentGameEntity, which stays null until setEntity is called.
 */
package com.briretra.videoeditor.data.localevent;

import com.briretra.baselibrary.framework.BaseEntity;
import com.briretra.videoeditor.data.database.currentGame.CurrentGameEntity;

public class CurrentGameEvent extends BaseEntity {
    private CurrentGameEntity entity;

    public void setEntity(CurrentGameEntity entity) {
        this.entity = entity;
    }

    public CurrentGameEntity getEntity() {
        return entity;
    }
}
