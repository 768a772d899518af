/*
 * Loading status of a step; StepFolder counts only LOADED children as downloaded.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public enum StepLoadingState {
    NOT_LOADED,
    LOADED,
    LOADING
}
