/*
 * Dagger factory for RxLocationApiImpl. Each get() call reads the Activity provider and constructs
 * a new instance. newInstance builds one directly from a given Activity.
 */
package com.sellezo.android.mobile.trackor;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxLocationApiImpl_Factory implements Factory<RxLocationApiImpl> {
  private final Provider<Activity> activityProvider;

  public RxLocationApiImpl_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public RxLocationApiImpl get() {
    return newInstance(activityProvider.get());
  }

  public static RxLocationApiImpl_Factory create(Provider<Activity> activityProvider) {
    return new RxLocationApiImpl_Factory(activityProvider);
  }

  public static RxLocationApiImpl newInstance(Activity activity) {
    return new RxLocationApiImpl(activity);
  }
}
