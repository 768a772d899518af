/*
 * Sets the settings dialog's appPreferences field: injectMembers asks the Provider for one value
 * per call and hands it to the static injectAppPreferences, which callers can also use directly;
 * create only wraps the constructor.
 */
package com.sellezo.android.mobile.trackor.gui.dialog;

import com.sellezo.android.mobile.trackor.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsDialogWrapper_MembersInjector implements MembersInjector<SettingsDialogWrapper> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public SettingsDialogWrapper_MembersInjector(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static MembersInjector<SettingsDialogWrapper> create(
      Provider<AppPreferences> appPreferencesProvider) {
    return new SettingsDialogWrapper_MembersInjector(appPreferencesProvider);
  }

  @Override
  public void injectMembers(SettingsDialogWrapper instance) {
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  public static void injectAppPreferences(SettingsDialogWrapper instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
