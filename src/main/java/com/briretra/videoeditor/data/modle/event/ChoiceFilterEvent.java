/*
 * Event recording one filter choice: the filter name, the list position it was picked at, and an
 * adapterId. The constructor sets all three, and each stays changeable through its setter
 * afterwards.
 */
package com.briretra.videoeditor.data.modle.event;

import com.briretra.baselibrary.framework.BaseEntity;

public class ChoiceFilterEvent extends BaseEntity {
    private String filterName;
    private int position;
    private int adapterId;

    /**
     * The constructor stores its values without checks, so position and adapterId may be any int,
     * including negatives, and filterName may be null.
     */
    public ChoiceFilterEvent(String filterName, int position, int adapterId) {
        this.filterName = filterName;
        this.position = position;
        this.adapterId = adapterId;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getAdapterId() {
        return adapterId;
    }

    public void setAdapterId(int adapterId) {
        this.adapterId = adapterId;
    }
}
