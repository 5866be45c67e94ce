/*
 * Response entity that adds one long deadline to the base response; it reads 0 until setDeadline
 * is called.
 */
package com.briretra.videoeditor.data.network.response;

import com.briretra.baselibrary.framework.BaseResponseEntity;

public class IniCancellationEntity extends BaseResponseEntity {

    private long deadline;
    public IniCancellationEntity() {
    }
    public long getDeadline() {
        return deadline;
    }
    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }




}
