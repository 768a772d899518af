/*
 * Immutable record of a network state transition, holding both the previous and the current state
 * so consumers can compare them.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.event;

import com.sellezo.android.mobile.trackor.vo.mobile.NetworkStateEnum;

public class NetworkStateChanged {

    private final NetworkStateEnum oldNetworkState;

    private final NetworkStateEnum networkState;

    /**
     * The previous state comes first, then the new one; swapping the arguments would invert the
     * transition the getters report.
     */
    public NetworkStateChanged(NetworkStateEnum oldNetworkStatus, NetworkStateEnum networkStatus) {
        this.oldNetworkState = oldNetworkStatus;
        this.networkState = networkStatus;
    }

    public NetworkStateEnum getOldNetworkState() {
        return oldNetworkState;
    }

    public NetworkStateEnum getNetworkState() {
        return networkState;
    }
}
