/*
 * A WorkManager worker factory that builds SubmitWorker and passes the app component into its
 * constructor. For any other class name it returns null, which lets WorkManager fall back to its
 * default way of creating that worker.
 */
package com.sellezo.android.mobile.trackor;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.sellezo.android.mobile.trackor.di.components.AppComponent;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorker;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InjectingWorkerFactory extends WorkerFactory {

    private final AppComponent appComponent;

    @Inject
    public InjectingWorkerFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Nullable
    @Override
    public ListenableWorker createWorker(@NonNull Context appContext, @NonNull String workerClassName, @NonNull WorkerParameters workerParameters) {

        // The check compares the fully qualified class name that WorkManager passes in, using an
        // exact string match.
        if (workerClassName.equals(SubmitWorker.class.getName())) {
            return new SubmitWorker(appComponent, appContext, workerParameters);
        }

        return null;
    }
}
