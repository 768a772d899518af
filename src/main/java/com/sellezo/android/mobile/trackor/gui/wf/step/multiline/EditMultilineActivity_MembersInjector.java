/*
 * Fills EditMultilineActivity's injected members from two providers: the Android injector used by
 * DaggerAppCompatActivity and the AlertDialogHelper. create only stores the providers.
 * injectMembers calls get() on each provider at injection time and writes the results into the
 * activity. The static injectAlertDialogHelper can also be used by itself.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.multiline;

import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class EditMultilineActivity_MembersInjector implements MembersInjector<EditMultilineActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AlertDialogHelper> alertDialogHelperProvider;

  public EditMultilineActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.alertDialogHelperProvider = alertDialogHelperProvider;
  }

  public static MembersInjector<EditMultilineActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider) {
    return new EditMultilineActivity_MembersInjector(androidInjectorProvider, alertDialogHelperProvider);
  }

  @Override
  public void injectMembers(EditMultilineActivity instance) {
    // The superclass's injector is set first, then this activity's own field.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
  }

  public static void injectAlertDialogHelper(EditMultilineActivity instance,
      AlertDialogHelper alertDialogHelper) {
    // Direct field assignment, which requires alertDialogHelper in the activity to be non-private.
    instance.alertDialogHelper = alertDialogHelper;
  }
}
