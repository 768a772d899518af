/*
 * Dagger factory for AlertDialogHelper. get asks each provider for its dependency at call time and
 * passes the values to the package-private constructor through newInstance. create only wraps the
 * three providers, while newInstance builds a helper directly from ready instances.
 */
package com.sellezo.android.mobile.trackor.gui.helper;

import android.app.Activity;

import com.sellezo.android.mobile.trackor.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertDialogHelper_Factory implements Factory<AlertDialogHelper> {
  private final Provider<Activity> activityProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  public AlertDialogHelper_Factory(
      Provider<Activity> activityProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    this.activityProvider = activityProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  @Override
  public AlertDialogHelper get() {
    // Every call builds a new helper, so scoping to one instance per activity is left to the
    // component that uses this factory.
    return newInstance(
        activityProvider.get(), appPreferencesProvider.get(), permissionHelperProvider.get());
  }

  public static AlertDialogHelper_Factory create(
      Provider<Activity> activityProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    return new AlertDialogHelper_Factory(
        activityProvider, appPreferencesProvider, permissionHelperProvider);
  }

  /**
   * Arguments go in constructor order: activity, preferences, then permission helper.
   */
  public static AlertDialogHelper newInstance(
      Activity activity, AppPreferences appPreferences, PermissionHelper permissionHelper) {
    return new AlertDialogHelper(activity, appPreferences, permissionHelper);
  }
}
