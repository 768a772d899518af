/*
 * Turns the file-info RxCache into an EFileInfoCacheProvider: get() pulls the RxCache, and
 * AppModule calls using() on it to obtain the interface implementation.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.cache.EFileInfoCacheProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.rx_cache2.internal.RxCache;

import javax.inject.Provider;

public final class AppModule_ProvideElectronicFileInfoCacheProviderFactory implements Factory<EFileInfoCacheProvider> {
  /**
   * Must carry the RxCache that AppModule qualifies as EFileInfoCacheProviderRxCache; the field
   * type alone does not show the qualifier.
   */
  private final Provider<RxCache> rxCacheProvider;

  public AppModule_ProvideElectronicFileInfoCacheProviderFactory(Provider<RxCache> rxCacheProvider) {
    this.rxCacheProvider = rxCacheProvider;
  }

  @Override
  public EFileInfoCacheProvider get() {
    return provideElectronicFileInfoCacheProvider(rxCacheProvider.get());
  }

  public static AppModule_ProvideElectronicFileInfoCacheProviderFactory create(
      Provider<RxCache> rxCacheProvider) {
    return new AppModule_ProvideElectronicFileInfoCacheProviderFactory(rxCacheProvider);
  }

  /**
   * A null from using() throws here instead of reaching the injection site.
   */
  public static EFileInfoCacheProvider provideElectronicFileInfoCacheProvider(
      RxCache cacheProviders) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideElectronicFileInfoCacheProvider(cacheProviders));
  }
}
