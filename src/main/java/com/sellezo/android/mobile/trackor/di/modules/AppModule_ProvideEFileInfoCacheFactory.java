/*
 * Produces the file-info disk cache: get() fetches a CacheFactory and hands it to
 * AppModule.provideEFileInfoCache, which builds a 5 MiB single-value cache for
 * List<ElectronicFileInfo>. A null result is turned into an exception instead of being injected.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.cache.CacheFactory;
import com.sellezo.android.mobile.trackor.cache.SingleValueDiskCacheProvider;
import com.sellezo.android.mobile.trackor.vo.mobile.ElectronicFileInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * The full generic type matches AppModule's return, so the List<ElectronicFileInfo> parameter is
 * kept at injection sites.
 */
public final class AppModule_ProvideEFileInfoCacheFactory implements Factory<SingleValueDiskCacheProvider<List<ElectronicFileInfo>>> {
  private final Provider<CacheFactory> cacheFactoryProvider;

  public AppModule_ProvideEFileInfoCacheFactory(Provider<CacheFactory> cacheFactoryProvider) {
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  @Override
  public SingleValueDiskCacheProvider<List<ElectronicFileInfo>> get() {
    return provideEFileInfoCache(cacheFactoryProvider.get());
  }

  public static AppModule_ProvideEFileInfoCacheFactory create(
      Provider<CacheFactory> cacheFactoryProvider) {
    return new AppModule_ProvideEFileInfoCacheFactory(cacheFactoryProvider);
  }

  /**
   * Nothing here keeps the result; each get() calls AppModule.provideEFileInfoCache again with a
   * freshly fetched CacheFactory.
   */
  public static SingleValueDiskCacheProvider<List<ElectronicFileInfo>> provideEFileInfoCache(
      CacheFactory cacheFactory) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideEFileInfoCache(cacheFactory));
  }
}
