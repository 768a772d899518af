/*
 * Builds the RxCache used for file info: get() fetches the App and the MoshiSpeaker, in that
 * order, and passes both to AppModule. AppModule roots persistence in the prepared efile-info
 * directory.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.MoshiSpeaker;

import javax.inject.Provider;

public final class AppModule_ProvideEFileInfoCacheProviderRxCacheFactory implements Factory<RxCache> {
  private final Provider<App> appProvider;

  private final Provider<MoshiSpeaker> moshiSpeakerProvider;

  public AppModule_ProvideEFileInfoCacheProviderRxCacheFactory(Provider<App> appProvider,
      Provider<MoshiSpeaker> moshiSpeakerProvider) {
    this.appProvider = appProvider;
    this.moshiSpeakerProvider = moshiSpeakerProvider;
  }

  @Override
  public RxCache get() {
    return provideEFileInfoCacheProviderRxCache(appProvider.get(), moshiSpeakerProvider.get());
  }

  public static AppModule_ProvideEFileInfoCacheProviderRxCacheFactory create(Provider<App> appProvider,
      Provider<MoshiSpeaker> moshiSpeakerProvider) {
    return new AppModule_ProvideEFileInfoCacheProviderRxCacheFactory(appProvider, moshiSpeakerProvider);
  }

  /**
   * A null RxCache from persistence(...) is rejected here rather than reaching
   * EFileInfoCacheProvider.
   */
  public static RxCache provideEFileInfoCacheProviderRxCache(App app, MoshiSpeaker moshiSpeaker) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideEFileInfoCacheProviderRxCache(app, moshiSpeaker));
  }
}
