/*
 * Dagger Factory that builds a new NotificationHelper on each get() from the App provider; create
 * and newInstance build from supplied arguments.
 */
package com.sellezo.android.mobile.trackor.helper;

import com.sellezo.android.mobile.trackor.App;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHelper_Factory implements Factory<NotificationHelper> {
  private final Provider<App> appProvider;

  public NotificationHelper_Factory(Provider<App> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public NotificationHelper get() {
    return newInstance(appProvider.get());
  }

  public static NotificationHelper_Factory create(Provider<App> appProvider) {
    return new NotificationHelper_Factory(appProvider);
  }

  public static NotificationHelper newInstance(App app) {
    return new NotificationHelper(app);
  }
}
