/*
 * Enum of three tab states: DEFAULT, PENDING and ERRORED.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public enum TabState {
    DEFAULT, PENDING, ERRORED;
}
