/*
 * Dagger factory for PopupPanelHelper that takes the activity from its provider at each get and
 * builds a new helper through newInstance.
 */
package com.sellezo.android.mobile.trackor.gui.helper;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopupPanelHelper_Factory implements Factory<PopupPanelHelper> {
  private final Provider<Activity> activityProvider;

  public PopupPanelHelper_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public PopupPanelHelper get() {
    return newInstance(activityProvider.get());
  }

  public static PopupPanelHelper_Factory create(Provider<Activity> activityProvider) {
    return new PopupPanelHelper_Factory(activityProvider);
  }

  public static PopupPanelHelper newInstance(Activity activity) {
    return new PopupPanelHelper(activity);
  }
}
