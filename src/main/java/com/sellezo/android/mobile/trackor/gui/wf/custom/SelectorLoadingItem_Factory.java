/*
 * Dagger factory: each get builds a new SelectorLoadingItem from the activity the provider returns
 * at that moment, and newInstance does the same from an activity passed in directly.
 */
package com.sellezo.android.mobile.trackor.gui.wf.custom;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectorLoadingItem_Factory implements Factory<SelectorLoadingItem> {
  private final Provider<Activity> activityProvider;

  public SelectorLoadingItem_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public SelectorLoadingItem get() {
    return newInstance(activityProvider.get());
  }

  public static SelectorLoadingItem_Factory create(Provider<Activity> activityProvider) {
    return new SelectorLoadingItem_Factory(activityProvider);
  }

  public static SelectorLoadingItem newInstance(Activity activity) {
    return new SelectorLoadingItem(activity);
  }
}
