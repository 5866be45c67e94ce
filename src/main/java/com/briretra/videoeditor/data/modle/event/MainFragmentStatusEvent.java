/*
 * Wraps one boolean, false until setStatus is called; BaseEntity keeps it Serializable like the
 * other events.
 */
package com.briretra.videoeditor.data.modle.event;

import com.briretra.baselibrary.framework.BaseEntity;

/**
 * A status flag for MainFragment.
 */
public class MainFragmentStatusEvent extends BaseEntity {
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
