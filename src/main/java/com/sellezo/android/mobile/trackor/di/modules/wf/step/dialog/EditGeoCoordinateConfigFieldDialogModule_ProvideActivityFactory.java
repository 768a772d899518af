/*
 * Dagger factory for the Activity binding of EditGeoCoordinateConfigFieldDialogModule. get pulls a
 * dialog wrapper from its provider and passes it with the module to the static provideActivity,
 * which calls the module method.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step.dialog;

import android.app.Activity;

import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditGeoCoordinateConfigFieldDialogWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditGeoCoordinateConfigFieldDialogModule_ProvideActivityFactory implements Factory<Activity> {
  private final EditGeoCoordinateConfigFieldDialogModule module;

  private final Provider<EditGeoCoordinateConfigFieldDialogWrapper> dialogWrapperProvider;

  public EditGeoCoordinateConfigFieldDialogModule_ProvideActivityFactory(
      EditGeoCoordinateConfigFieldDialogModule module,
      Provider<EditGeoCoordinateConfigFieldDialogWrapper> dialogWrapperProvider) {
    this.module = module;
    this.dialogWrapperProvider = dialogWrapperProvider;
  }

  @Override
  public Activity get() {
    // The provider is queried on every get, so this factory caches nothing itself.
    return provideActivity(module, dialogWrapperProvider.get());
  }

  public static EditGeoCoordinateConfigFieldDialogModule_ProvideActivityFactory create(
      EditGeoCoordinateConfigFieldDialogModule module,
      Provider<EditGeoCoordinateConfigFieldDialogWrapper> dialogWrapperProvider) {
    return new EditGeoCoordinateConfigFieldDialogModule_ProvideActivityFactory(module, dialogWrapperProvider);
  }

  /**
   * The static form lets component code run the provision without building a factory. A null from
   * the module method fails here with a NullPointerException instead of reaching an injected
   * field.
   */
  public static Activity provideActivity(EditGeoCoordinateConfigFieldDialogModule module,
      EditGeoCoordinateConfigFieldDialogWrapper dialogWrapper) {
    return Preconditions.checkNotNullFromProvides(module.provideActivity(dialogWrapper));
  }
}
