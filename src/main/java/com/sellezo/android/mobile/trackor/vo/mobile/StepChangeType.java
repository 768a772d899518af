/*
 * Names the two directions a step can move in and maps pending-task actions onto them.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import com.sellezo.android.mobile.trackor.R;

public enum StepChangeType {
    NEXT, PREV;

    /**
     * Only the next-step and previous-step actions map to a direction; any other action throws
     * UnsupportedOperationException.
     */
    public static StepChangeType fromSubmitPendingTaskAction(SubmitPendingTaskAction action) {
        switch (action) {
            case ACTION_NEXT_STEP:
                return NEXT;
            case ACTION_PREV_STEP:
                return PREV;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Both directions return the same string resource, here and in getMovingNowResId.
     */
    public int getMoveFutureResId() {
        return R.string.step_change_offline;
    }

    public int getMovingNowResId() {
        return R.string.info_moving_step;
    }
}
