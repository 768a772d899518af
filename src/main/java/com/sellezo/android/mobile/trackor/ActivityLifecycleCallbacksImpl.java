package com.sellezo.android.mobile.trackor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.sellezo.android.mobile.trackor.helper.LocaleHelper;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitTasksObserver;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Applies the user's locale to every created activity and attaches the one SubmitTasksObserver to
 * the submit work for that activity's lifecycle, so failed submits are rescheduled while any
 * activity of the app is started.
 */
@Singleton
public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

    private final LocaleHelper localeHelper;
    private final SubmitScheduler submitScheduler;
    private final SubmitTasksObserver submitTasksObserver;

    @Inject
    ActivityLifecycleCallbacksImpl(LocaleHelper localeHelper, SubmitScheduler submitScheduler) {
        this.localeHelper = localeHelper;
        this.submitScheduler = submitScheduler;
        this.submitTasksObserver = new SubmitTasksObserver(submitScheduler);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        localeHelper.updateLocaleFromActiveCredentials(activity);
        // Each call gets its own LiveData from WorkManager, so this is done once per activity:
        // attaching on every resume would stack observers on the same activity.
        if (activity instanceof LifecycleOwner) {
            submitScheduler.observeWorkManagerResults((LifecycleOwner) activity, submitTasksObserver);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
