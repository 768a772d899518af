/*
 * Builds EFileInfoCacheHelper instances for injection: get pulls an App and the named disk cache
 * from the two providers, while newInstance takes both values directly and calls the
 * package-private constructor.
 */
package com.sellezo.android.mobile.trackor.helper;

import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.cache.SingleValueDiskCacheProvider;
import com.sellezo.android.mobile.trackor.vo.mobile.ElectronicFileInfo;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class EFileInfoCacheHelper_Factory implements Factory<EFileInfoCacheHelper> {
  private final Provider<App> appProvider;

  private final Provider<SingleValueDiskCacheProvider<List<ElectronicFileInfo>>> cacheProvider;

  public EFileInfoCacheHelper_Factory(Provider<App> appProvider,
      Provider<SingleValueDiskCacheProvider<List<ElectronicFileInfo>>> cacheProvider) {
    this.appProvider = appProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public EFileInfoCacheHelper get() {
    // Each call constructs a new helper from freshly obtained provider values.
    return newInstance(appProvider.get(), cacheProvider.get());
  }

  /**
   * create only stores the providers; nothing is obtained from them until get is called.
   */
  public static EFileInfoCacheHelper_Factory create(Provider<App> appProvider,
      Provider<SingleValueDiskCacheProvider<List<ElectronicFileInfo>>> cacheProvider) {
    return new EFileInfoCacheHelper_Factory(appProvider, cacheProvider);
  }

  public static EFileInfoCacheHelper newInstance(App app,
      SingleValueDiskCacheProvider<List<ElectronicFileInfo>> cacheProvider) {
    return new EFileInfoCacheHelper(app, cacheProvider);
  }
}
