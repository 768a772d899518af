/*
 * Factory that builds a LayoutInflater from the Activity its Provider returns. Each get() fetches
 * the activity again and calls ActivityModule.provideLayoutInflater, with no caching here. The
 * static helper passes the result through checkNotNullFromProvides, so a null from the module
 * method raises a NullPointerException instead of being injected.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import android.app.Activity;
import android.view.LayoutInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideLayoutInflaterFactory implements Factory<LayoutInflater> {
  private final Provider<Activity> activityProvider;

  public ActivityModule_ProvideLayoutInflaterFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public LayoutInflater get() {
    return provideLayoutInflater(activityProvider.get());
  }

  public static ActivityModule_ProvideLayoutInflaterFactory create(
      Provider<Activity> activityProvider) {
    return new ActivityModule_ProvideLayoutInflaterFactory(activityProvider);
  }

  public static LayoutInflater provideLayoutInflater(Activity activity) {
    return Preconditions.checkNotNullFromProvides(ActivityModule.provideLayoutInflater(activity));
  }
}
