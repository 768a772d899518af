/*
 * Provides the selected-items fixed-key cache. get() fetches a CacheFactory, and AppModule builds
 * a 10 MiB cache holding one List<SelectorItem> under the selected-items key and directory.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.cache.CacheFactory;
import com.sellezo.android.mobile.trackor.cache.FixedKeySingleValueDiskCacheProvider;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * The generic type mirrors AppModule's return, so the List<SelectorItem> parameter is kept at
 * injection sites.
 */
public final class AppModule_ProvideSelectedItemsCacheFactory implements Factory<FixedKeySingleValueDiskCacheProvider<List<SelectorItem>>> {
  private final Provider<CacheFactory> cacheFactoryProvider;

  public AppModule_ProvideSelectedItemsCacheFactory(Provider<CacheFactory> cacheFactoryProvider) {
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  @Override
  public FixedKeySingleValueDiskCacheProvider<List<SelectorItem>> get() {
    return provideSelectedItemsCache(cacheFactoryProvider.get());
  }

  public static AppModule_ProvideSelectedItemsCacheFactory create(
      Provider<CacheFactory> cacheFactoryProvider) {
    return new AppModule_ProvideSelectedItemsCacheFactory(cacheFactoryProvider);
  }

  /**
   * The created cache is checked for null, so a failing CacheFactory call surfaces at injection
   * time.
   */
  public static FixedKeySingleValueDiskCacheProvider<List<SelectorItem>> provideSelectedItemsCache(
      CacheFactory cacheFactory) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideSelectedItemsCache(cacheFactory));
  }
}
