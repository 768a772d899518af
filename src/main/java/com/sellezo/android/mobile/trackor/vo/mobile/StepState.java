/*
 * Step states; StepFolder ranks ERRORED above PENDING and PENDING above DEFAULT when it summarizes
 * its children.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public enum StepState {
    DEFAULT,
    PENDING, ERRORED
}
