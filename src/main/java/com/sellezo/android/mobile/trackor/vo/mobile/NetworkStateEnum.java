/*
 * Network modes, each paired with the drawable id of its icon.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import com.sellezo.android.mobile.trackor.R;

public enum NetworkStateEnum implements NetworkState {
    FORCED_OFFLINE(R.drawable.forced_offline),
    NETWORK_AVAILABLE(R.drawable.online),
    NETWORK_UNAVAILABLE(R.drawable.offline);

    private final int drawableId;

    NetworkStateEnum(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    @Override
    public boolean isConnected() {
        // Only NETWORK_AVAILABLE counts; FORCED_OFFLINE and NETWORK_UNAVAILABLE both report not
        // connected.
        return this == NETWORK_AVAILABLE;
    }

    public boolean isNotConnected() {
        return !isConnected();
    }
}
