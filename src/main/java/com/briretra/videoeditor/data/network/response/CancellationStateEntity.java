package com.briretra.videoeditor.data.network.response;

import com.briretra.baselibrary.framework.BaseResponseEntity;

/**
 * State of an account cancellation: status "00" pending until deadline, "02" done.
 */
public class CancellationStateEntity extends BaseResponseEntity {

    private String status;
    /**
     * Unix time in seconds; 0 until set.
     */
    private long deadline;

    public String getStatus() {
        return status;
    }

    public long getDeadline() {
        return deadline;
    }
}
