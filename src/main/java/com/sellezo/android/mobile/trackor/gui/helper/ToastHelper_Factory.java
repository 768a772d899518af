/*
 * Dagger factory for ToastHelper that takes the activity from its provider at each get and builds
 * a new helper through newInstance.
 */
package com.sellezo.android.mobile.trackor.gui.helper;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToastHelper_Factory implements Factory<ToastHelper> {
  private final Provider<Activity> activityProvider;

  public ToastHelper_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ToastHelper get() {
    return newInstance(activityProvider.get());
  }

  public static ToastHelper_Factory create(Provider<Activity> activityProvider) {
    return new ToastHelper_Factory(activityProvider);
  }

  public static ToastHelper newInstance(Activity activity) {
    return new ToastHelper(activity);
  }
}
