/*
 * Dagger factory for NetworkStateMenuHelper. get takes the activity and NetworkHelper from their
 * providers at call time, and newInstance passes them to the package-private constructor.
 */
package com.sellezo.android.mobile.trackor.gui.helper;

import android.app.Activity;

import com.sellezo.android.mobile.trackor.helper.NetworkHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkStateMenuHelper_Factory implements Factory<NetworkStateMenuHelper> {
  private final Provider<Activity> activityProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  public NetworkStateMenuHelper_Factory(
      Provider<Activity> activityProvider, Provider<NetworkHelper> networkHelperProvider) {
    this.activityProvider = activityProvider;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public NetworkStateMenuHelper get() {
    // A new helper is built on every call.
    return newInstance(activityProvider.get(), networkHelperProvider.get());
  }

  public static NetworkStateMenuHelper_Factory create(
      Provider<Activity> activityProvider, Provider<NetworkHelper> networkHelperProvider) {
    return new NetworkStateMenuHelper_Factory(activityProvider, networkHelperProvider);
  }

  public static NetworkStateMenuHelper newInstance(
      Activity activity, NetworkHelper networkHelper) {
    return new NetworkStateMenuHelper(activity, networkHelper);
  }
}
