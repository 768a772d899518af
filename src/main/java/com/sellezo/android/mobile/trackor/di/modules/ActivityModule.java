/*
 * Supplies activity-scoped objects: a LayoutInflater tied to the injected Activity, and location
 * support that is either the real or the fake implementation. Both location providers use the same
 * test, so the API and the resolution-result listener resolve to the same implementation type
 * within one activity component.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import android.app.Activity;
import android.view.LayoutInflater;

import com.sellezo.android.mobile.trackor.BuildConfig;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.RxLocationApiFakeLocationImpl;
import com.sellezo.android.mobile.trackor.RxLocationApiImpl;
import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;

import dagger.Provides;

@dagger.Module
public abstract class ActivityModule {
    @ActivityScope
    @Provides
    static LayoutInflater provideLayoutInflater(Activity activity) {
        return LayoutInflater.from(activity);
    }

    @ActivityScope
    @Provides
    static RxLocationResolutionResultListener provideRxLocationResolutionResultListener(
            RxLocationApiImpl rxLocationApi,
            RxLocationApiFakeLocationImpl rxLocationApiFakeLocation,
            DeploymentEnv deploymentEnv
    ) {
        // The fake is chosen only when the environment is DEV and the build flag is also set. DEV
        // with the flag off, or any other environment, gets RxLocationApiImpl. Both
        // implementations are parameters, so both are built on each call even though one is
        // discarded.
        if (deploymentEnv == DeploymentEnv.DEV) {
            if (BuildConfig.fakeLocationEnabled) {
                return rxLocationApiFakeLocation;
            }
        }
        return rxLocationApi;
    }

    /**
     * This method repeats the test above; if the rule changes, change both methods together, or
     * the API and its listener will split between implementations.
     */
    @ActivityScope
    @Provides
    static RxLocationApi provideRxLocationApi(
            RxLocationApiImpl rxLocationApi,
            RxLocationApiFakeLocationImpl rxLocationApiFakeLocation,
            DeploymentEnv deploymentEnv
    ) {
        if (deploymentEnv == DeploymentEnv.DEV) {
            if (BuildConfig.fakeLocationEnabled) {
                return rxLocationApiFakeLocation;
            }
        }
        return rxLocationApi;
    }
}
