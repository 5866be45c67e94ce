package com.briretra.videoeditor.data.modle.event;

import android.net.NetworkInfo;

/**
 * The network state after a connectivity change. NetworkInfo is not Serializable, so this event
 * does not extend BaseEntity.
 */
public class ConnectivityChangeEvent {
    /**
     * May be null when no network is active.
     */
    private NetworkInfo networkInfo;

    public ConnectivityChangeEvent(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }
}
