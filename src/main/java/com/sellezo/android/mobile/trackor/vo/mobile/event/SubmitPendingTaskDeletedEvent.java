/*
 * Step event listing the pending submit tasks deleted for a server step. The list reference is
 * kept as given, so later changes by the caller show through the getter.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.event;

import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;

import java.util.List;

public class SubmitPendingTaskDeletedEvent extends StepEvent {

    private final List<SubmitPendingTask> deletedPendingTasks;

    public SubmitPendingTaskDeletedEvent(long serverStepId, List<SubmitPendingTask> deletedPendingTasks) {
        super(serverStepId);
        this.deletedPendingTasks = deletedPendingTasks;
    }

    public List<SubmitPendingTask> getDeletedPendingTasks() {
        return deletedPendingTasks;
    }
}
