/*
 * Builds ApiVersionCompatibilityHelper instances for dependency injection from two providers. get
 * resolves the API version provider immediately. It wraps the field facade provider in a
 * DoubleCheck lazy, so each helper creates its facade only on first use and reuses it afterwards.
 * create wraps the providers in a new factory. newInstance calls the package-private constructor
 * directly, which works because both classes share a package.
 */
package com.sellezo.android.mobile.trackor.wf;

import com.sellezo.android.mobile.trackor.data.FormCfFacade;
import com.sellezo.android.mobile.trackor.network.ApiVersionProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiVersionCompatibilityHelper_Factory implements Factory<ApiVersionCompatibilityHelper> {
  private final Provider<ApiVersionProvider> apiVersionProvider;

  private final Provider<FormCfFacade> formCfFacadeProvider;

  public ApiVersionCompatibilityHelper_Factory(Provider<ApiVersionProvider> apiVersionProvider,
      Provider<FormCfFacade> formCfFacadeProvider) {
    this.apiVersionProvider = apiVersionProvider;
    this.formCfFacadeProvider = formCfFacadeProvider;
  }

  @Override
  public ApiVersionCompatibilityHelper get() {
    return newInstance(apiVersionProvider.get(), DoubleCheck.lazy(formCfFacadeProvider));
  }

  public static ApiVersionCompatibilityHelper_Factory create(
      Provider<ApiVersionProvider> apiVersionProvider,
      Provider<FormCfFacade> formCfFacadeProvider) {
    return new ApiVersionCompatibilityHelper_Factory(apiVersionProvider, formCfFacadeProvider);
  }

  public static ApiVersionCompatibilityHelper newInstance(ApiVersionProvider apiVersionProvider,
      Lazy<FormCfFacade> formCfFacade) {
    return new ApiVersionCompatibilityHelper(apiVersionProvider, formCfFacade);
  }
}
