/*
 * Dagger factory for LoginSessionHelper. get takes preferences, activity and event bus helper from
 * their providers at call time and builds the helper through newInstance. create only wraps the
 * providers.
 */
package com.sellezo.android.mobile.trackor.gui.helper;

import android.app.Activity;

import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginSessionHelper_Factory implements Factory<LoginSessionHelper> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  public LoginSessionHelper_Factory(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Activity> activityProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.activityProvider = activityProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
  }

  @Override
  public LoginSessionHelper get() {
    // The constructor subscribes to LoginErrorReceived, so each call here adds another subscriber
    // to the event bus as well as a new helper.
    return newInstance(
        appPreferencesProvider.get(), activityProvider.get(), eventBusHelperProvider.get());
  }

  public static LoginSessionHelper_Factory create(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Activity> activityProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    return new LoginSessionHelper_Factory(
        appPreferencesProvider, activityProvider, eventBusHelperProvider);
  }

  /**
   * Arguments go in constructor order: preferences, activity, then event bus helper.
   */
  public static LoginSessionHelper newInstance(
      AppPreferences appPreferences, Activity activity, EventBusHelper eventBusHelper) {
    return new LoginSessionHelper(appPreferences, activity, eventBusHelper);
  }
}
