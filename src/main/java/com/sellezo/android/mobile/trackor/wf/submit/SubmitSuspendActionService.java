/*
 * Contract for one suspend action run against a submit pending task id.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import io.reactivex.Completable;

public interface SubmitSuspendActionService {
    Completable createWork(long submitPendingTaskId);
}
