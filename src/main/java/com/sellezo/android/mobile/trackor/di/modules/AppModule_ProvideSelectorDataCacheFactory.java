/*
 * Provides the selector-data fixed-key cache: get() fetches a CacheFactory, and AppModule builds a
 * 10 MiB cache for a single SelectorData under the selector-data key and directory.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.cache.CacheFactory;
import com.sellezo.android.mobile.trackor.cache.FixedKeySingleValueDiskCacheProvider;
import com.sellezo.android.mobile.trackor.vo.wf.SelectorData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSelectorDataCacheFactory implements Factory<FixedKeySingleValueDiskCacheProvider<SelectorData>> {
  /**
   * The CacheFactory is requested only inside get(), once per call.
   */
  private final Provider<CacheFactory> cacheFactoryProvider;

  public AppModule_ProvideSelectorDataCacheFactory(Provider<CacheFactory> cacheFactoryProvider) {
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  @Override
  public FixedKeySingleValueDiskCacheProvider<SelectorData> get() {
    return provideSelectorDataCache(cacheFactoryProvider.get());
  }

  public static AppModule_ProvideSelectorDataCacheFactory create(
      Provider<CacheFactory> cacheFactoryProvider) {
    return new AppModule_ProvideSelectorDataCacheFactory(cacheFactoryProvider);
  }

  /**
   * The result goes through checkNotNullFromProvides, so a null cache throws NullPointerException
   * here.
   */
  public static FixedKeySingleValueDiskCacheProvider<SelectorData> provideSelectorDataCache(
      CacheFactory cacheFactory) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideSelectorDataCache(cacheFactory));
  }
}
