/*
 * Dagger factory for the Context binding: get() resolves the AboutDialogWrapper and asks
 * AboutDialogModule.provideContext for the context, rejecting null.
 */
package com.sellezo.android.mobile.trackor.di.modules.dialog;

import android.content.Context;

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
public final class AboutDialogModule_ProvideContextFactory implements Factory<Context> {
  // The module holds no state; it is kept only so provideContext can be called on it.
  private final AboutDialogModule module;

  private final Provider<AboutDialogWrapper> dialogWrapperProvider;

  public AboutDialogModule_ProvideContextFactory(AboutDialogModule module,
      Provider<AboutDialogWrapper> dialogWrapperProvider) {
    this.module = module;
    this.dialogWrapperProvider = dialogWrapperProvider;
  }

  @Override
  public Context get() {
    // The wrapper is fetched from its provider on each call, and this factory caches nothing, so
    // every call reaches the wrapper again.
    return provideContext(module, dialogWrapperProvider.get());
  }

  public static AboutDialogModule_ProvideContextFactory create(AboutDialogModule module,
      Provider<AboutDialogWrapper> dialogWrapperProvider) {
    return new AboutDialogModule_ProvideContextFactory(module, dialogWrapperProvider);
  }

  public static Context provideContext(AboutDialogModule instance,
      AboutDialogWrapper dialogWrapper) {
    // Throws NullPointerException if the wrapper yields a null context, so null never reaches an
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideContext(dialogWrapper));
  }
}
