/*
 * LiveData observer that passes each new list of SubmitJob work infos to the scheduler, which
 * starts a reschedule when any of them has failed.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import java.util.List;

public class SubmitTasksObserver implements Observer<List<WorkInfo>> {

    private final SubmitScheduler submitScheduler;

    public SubmitTasksObserver(SubmitScheduler submitScheduler) {
        this.submitScheduler = submitScheduler;
    }

    @Override
    public void onChanged(List<WorkInfo> workInfos) {
        submitScheduler.rescheduleIfHaveFailedTasks(workInfos);
    }
}
