/*
 * Lets one part of the submit flow mark a step as busy while another waits for that mark to clear.
 * Marks are step ids in one concurrent set shared by all callers: setSoftSynchronizeSingle adds an
 * id and returns a SoftSyncRelease whose release() removes it, and
 * waitForSoftSyncReleasedWithTimeout polls until the id is gone or a timeout fires.
 */
package com.sellezo.android.mobile.trackor.helper;

import com.sellezo.android.mobile.trackor.vo.mobile.exception.TimeoutExceededException;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SubmitSynchronizeHelper {
    /**
     * Being a set, two marks on the same step share one entry, so the first release clears it for
     * both.
     */
    private final Set<Long> softSyncSteps = ConcurrentHashMap.newKeySet();

    @Inject
    SubmitSynchronizeHelper() {

    }

    public Single<SoftSyncRelease> setSoftSynchronizeSingle(long wfStepId) {
        return Single
                .fromCallable(() -> {
                    softSyncSteps.add(wfStepId);
                    return new SoftSyncRelease(wfStepId);
                })
                .subscribeOn(Schedulers.io());
    }

    public Completable waitForSoftSyncReleasedWithTimeout(long wfStepId, int interval, TimeUnit intervalUnit, int timeout, TimeUnit timeoutUnit) {
        // Takes whichever branch terminates first. Example: interval 1 s and timeout 10 s checks
        // at about 1, 2, 3 s and so on, completing at the first check after release, or fails with
        // TimeoutExceededException at 10 s.
        return Completable.ambArray(
                Completable.complete().delay(timeout, timeoutUnit)
                        .andThen(Completable.error(new TimeoutExceededException())),
                Completable.complete().delay(interval, intervalUnit)
                        .repeatUntil(() -> checkSoftSyncReleased(wfStepId))
        ).subscribeOn(Schedulers.io());
    }

    private Boolean checkSoftSyncReleased(Long wfStepId) {
        return !softSyncSteps.contains(wfStepId);
    }

    public class SoftSyncRelease {
        private final Long wfStepId;

        public SoftSyncRelease(Long wfStepId) {
            this.wfStepId = wfStepId;
        }

        public void release() {
            softSyncSteps.remove(wfStepId);
        }
    }
}
