/*
 * Dagger factory for the Activity binding: get() resolves the AboutDialogWrapper and asks
 * AboutDialogModule.provideActivity for the activity, rejecting null.
 */
package com.sellezo.android.mobile.trackor.di.modules.dialog;

import android.app.Activity;

import com.sellezo.android.mobile.trackor.gui.dialog.AboutDialogWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AboutDialogModule_ProvideActivityFactory implements Factory<Activity> {
  // The module holds no state; it is kept only so provideActivity can be called on it.
  private final AboutDialogModule module;

  private final Provider<AboutDialogWrapper> dialogWrapperProvider;

  public AboutDialogModule_ProvideActivityFactory(AboutDialogModule module,
      Provider<AboutDialogWrapper> dialogWrapperProvider) {
    this.module = module;
    this.dialogWrapperProvider = dialogWrapperProvider;
  }

  @Override
  public Activity get() {
    // The wrapper is fetched from its provider on each call, and this factory caches nothing, so
    // every call reaches the wrapper again.
    return provideActivity(module, dialogWrapperProvider.get());
  }

  public static AboutDialogModule_ProvideActivityFactory create(AboutDialogModule module,
      Provider<AboutDialogWrapper> dialogWrapperProvider) {
    return new AboutDialogModule_ProvideActivityFactory(module, dialogWrapperProvider);
  }

  public static Activity provideActivity(AboutDialogModule instance,
      AboutDialogWrapper dialogWrapper) {
    // Throws NullPointerException if the wrapper yields a null activity, so null never reaches an
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideActivity(dialogWrapper));
  }
}
