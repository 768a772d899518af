/*
 * Supplies Moshi to Dagger from AppModule.provideMoshi through one stateless shared factory
 * instance, with get delegating to the static provideMoshi, which fails on a null result.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMoshiFactory implements Factory<Moshi> {
  @Override
  public Moshi get() {
    return provideMoshi();
  }

  /**
   * Returns the same instance on every call; the holder class creates it lazily on first use.
   */
  public static AppModule_ProvideMoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Moshi provideMoshi() {
    // Each call builds a new Moshi; the component keeps one through its DoubleCheck.
    return Preconditions.checkNotNullFromProvides(AppModule.provideMoshi());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideMoshiFactory INSTANCE = new AppModule_ProvideMoshiFactory();
  }
}
