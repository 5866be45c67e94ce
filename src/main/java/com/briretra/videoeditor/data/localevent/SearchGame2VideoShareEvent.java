package com.briretra.videoeditor.data.localevent;

import com.briretra.baselibrary.framework.BaseEntity;
import com.briretra.videoeditor.data.entity.Associate;

/**
 * The game picked from the search results, for the share screen.
 */
public class SearchGame2VideoShareEvent extends BaseEntity {
    private Associate associate;

    public void setAssociate(Associate associate) {
        this.associate = associate;
    }

    public Associate getAssociate() {
        return associate;
    }
}
