/*
 * Three display states for a field; fromSubmitPendingTaskStates works out which one applies from
 * the field's pending submit tasks.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import java.util.Collection;

public enum ConfigFieldState {

    DEFAULT, PENDING, ERRORED;

    /**
     * A failure outranks progress. The states {in progress, failed} give ERRORED, only in-progress
     * tasks give PENDING, and an empty collection gives DEFAULT.
     */
    public static ConfigFieldState fromSubmitPendingTaskStates(Collection<SubmitPendingTaskState> submitPendingTaskStates) {
        ConfigFieldState configFieldState = DEFAULT;

        if (submitPendingTaskStates.stream().anyMatch(SubmitPendingTaskState::isFailed)) {
            configFieldState = ERRORED;
        } else if (submitPendingTaskStates.stream().anyMatch(SubmitPendingTaskState::isInProgress)) {
            configFieldState = PENDING;
        }

        return configFieldState;
    }
}
