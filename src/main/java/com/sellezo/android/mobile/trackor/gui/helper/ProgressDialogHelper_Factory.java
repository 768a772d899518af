/*
 * Dagger factory for ProgressDialogHelper that takes the activity from its provider at each get
 * and builds a new helper through newInstance.
 */
package com.sellezo.android.mobile.trackor.gui.helper;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressDialogHelper_Factory implements Factory<ProgressDialogHelper> {
  private final Provider<Activity> activityProvider;

  public ProgressDialogHelper_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ProgressDialogHelper get() {
    return newInstance(activityProvider.get());
  }

  public static ProgressDialogHelper_Factory create(Provider<Activity> activityProvider) {
    return new ProgressDialogHelper_Factory(activityProvider);
  }

  public static ProgressDialogHelper newInstance(Activity activity) {
    return new ProgressDialogHelper(activity);
  }
}
