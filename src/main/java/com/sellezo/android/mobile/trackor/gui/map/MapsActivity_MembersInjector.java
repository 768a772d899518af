/*
 * Fills MapsActivity's injected members from Dagger providers: first the Android injector that
 * DaggerAppCompatActivity needs, then the presenter.
 */
package com.sellezo.android.mobile.trackor.gui.map;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class MapsActivity_MembersInjector implements MembersInjector<MapsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<BaseMapsPresenter> presenterProvider;

  public MapsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BaseMapsPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MapsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BaseMapsPresenter> presenterProvider) {
    return new MapsActivity_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  @SuppressWarnings("deprecation")
  public void injectMembers(MapsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    // Each call pulls a value from the provider at that moment; whether it is a new presenter
    // depends on how the binding is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, which is why MapsActivity.presenter cannot be private; the value
   * is stored without any check.
   */
  public static void injectPresenter(MapsActivity instance, BaseMapsPresenter presenter) {
    instance.presenter = presenter;
  }
}
