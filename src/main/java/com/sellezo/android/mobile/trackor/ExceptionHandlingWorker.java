/*
 * Base WorkManager worker that catches any Throwable thrown by a subclass's work or stop handling.
 * It reports the Throwable through Utils.handleError and keeps it from propagating further.
 * Subclasses implement doWorkCatching and may override onWorkStopped.
 */
package com.sellezo.android.mobile.trackor;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public abstract class ExceptionHandlingWorker extends Worker {

    /**
     * The result doWork returns after catching a Throwable. It defaults to retry, and a subclass
     * may assign another result.
     */
    protected ListenableWorker.Result resultWhenExceptionCaught;

    public ExceptionHandlingWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        resultWhenExceptionCaught = ListenableWorker.Result.retry();
    }

    @Override
    public final void onStopped() {
        try {
            onWorkStopped();
        } catch (Throwable throwable) {
            Utils.handleError(throwable);
        }
    }

    /**
     * This method is final, so a subclass cannot get around the catch. A successful run returns
     * the subclass's own result unchanged.
     */
    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        try {
            return doWorkCatching();
        } catch (Throwable throwable) {
            Utils.handleError(throwable);
            return resultWhenExceptionCaught;
        }
    }

    protected abstract ListenableWorker.Result doWorkCatching() throws Throwable;

    protected void onWorkStopped() throws Throwable {

    }
}
