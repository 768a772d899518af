/*
 * Answers whether the current state counts as connected.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public interface NetworkState {
    boolean isConnected();
}
