/*
 * Dagger factory for PermissionHelper that takes the activity from its provider at each get and
 * builds a new helper through newInstance.
 */
package com.sellezo.android.mobile.trackor.gui.helper;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionHelper_Factory implements Factory<PermissionHelper> {
  private final Provider<Activity> activityProvider;

  public PermissionHelper_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public PermissionHelper get() {
    return newInstance(activityProvider.get());
  }

  public static PermissionHelper_Factory create(Provider<Activity> activityProvider) {
    return new PermissionHelper_Factory(activityProvider);
  }

  public static PermissionHelper newInstance(Activity activity) {
    return new PermissionHelper(activity);
  }
}
