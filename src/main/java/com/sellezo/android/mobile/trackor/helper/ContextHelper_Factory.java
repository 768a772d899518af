/*
 * Supplies ContextHelper instances to Dagger. It keeps one Provider per constructor dependency,
 * and on each get() it pulls a value from every provider and passes them to newInstance.
 * ElectronicFileFacade alone is handed over as a Lazy made by DoubleCheck.lazy, so it is obtained
 * on first use and then cached for that helper. create builds the factory from providers, and
 * newInstance builds a helper from ready values; both forward their arguments in constructor
 * order.
 */
package com.sellezo.android.mobile.trackor.helper;

import android.content.Context;

import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskDao;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.WfStepDao;
import com.sellezo.android.mobile.trackor.network.ApiClientFactory;
import com.sellezo.android.mobile.trackor.network.HttpClientFactory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextHelper_Factory implements Factory<ContextHelper> {
  /**
   * Each provider field matches one ContextHelper constructor parameter, kept in the same order as
   * the constructor.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ElectronicFileFacade> electronicFileFacadeProvider;

  private final Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider;

  private final Provider<WfStepDao> wfStepDaoProvider;

  private final Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider;

  private final Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

  private final Provider<HttpClientFactory> httpClientFactoryProvider;

  private final Provider<ActiveCredentials> activeCredentialsProvider;

  private final Provider<ApiClientFactory> apiClientFactoryProvider;

  public ContextHelper_Factory(Provider<Context> contextProvider,
      Provider<ElectronicFileFacade> electronicFileFacadeProvider,
      Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider,
      Provider<WfStepDao> wfStepDaoProvider,
      Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<HttpClientFactory> httpClientFactoryProvider,
      Provider<ActiveCredentials> activeCredentialsProvider,
      Provider<ApiClientFactory> apiClientFactoryProvider) {
    this.contextProvider = contextProvider;
    this.electronicFileFacadeProvider = electronicFileFacadeProvider;
    this.submitPendingTaskDaoProvider = submitPendingTaskDaoProvider;
    this.wfStepDaoProvider = wfStepDaoProvider;
    this.eFileInfoCacheHelperProvider = eFileInfoCacheHelperProvider;
    this.submitPendingTaskFacadeProvider = submitPendingTaskFacadeProvider;
    this.httpClientFactoryProvider = httpClientFactoryProvider;
    this.activeCredentialsProvider = activeCredentialsProvider;
    this.apiClientFactoryProvider = apiClientFactoryProvider;
  }

  /**
   * This method does not cache. Every call builds a new ContextHelper and calls get() on each
   * provider again, except electronicFileFacadeProvider, which is only wrapped.
   */
  @Override
  public ContextHelper get() {
    return newInstance(
        contextProvider.get(),
        DoubleCheck.lazy(electronicFileFacadeProvider),
        submitPendingTaskDaoProvider.get(),
        wfStepDaoProvider.get(),
        eFileInfoCacheHelperProvider.get(),
        submitPendingTaskFacadeProvider.get(),
        httpClientFactoryProvider.get(),
        activeCredentialsProvider.get(),
        apiClientFactoryProvider.get());
  }

  /**
   * Forwards the nine providers unchanged; no provider is called until get() runs.
   */
  public static ContextHelper_Factory create(Provider<Context> contextProvider,
      Provider<ElectronicFileFacade> electronicFileFacadeProvider,
      Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider,
      Provider<WfStepDao> wfStepDaoProvider,
      Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<HttpClientFactory> httpClientFactoryProvider,
      Provider<ActiveCredentials> activeCredentialsProvider,
      Provider<ApiClientFactory> apiClientFactoryProvider) {
    return new ContextHelper_Factory(contextProvider, electronicFileFacadeProvider, submitPendingTaskDaoProvider, wfStepDaoProvider, eFileInfoCacheHelperProvider, submitPendingTaskFacadeProvider, httpClientFactoryProvider, activeCredentialsProvider, apiClientFactoryProvider);
  }

  /**
   * Must stay in ContextHelper's package, because the constructor it calls has package-private
   * access.
   */
  public static ContextHelper newInstance(Context context,
      Lazy<ElectronicFileFacade> electronicFileFacade, SubmitPendingTaskDao submitPendingTaskDao,
      WfStepDao wfStepDao, EFileInfoCacheHelper eFileInfoCacheHelper,
      SubmitPendingTaskFacade submitPendingTaskFacade, HttpClientFactory httpClientFactory,
      ActiveCredentials activeCredentials, ApiClientFactory apiClientFactory) {
    return new ContextHelper(context, electronicFileFacade, submitPendingTaskDao, wfStepDao, eFileInfoCacheHelper, submitPendingTaskFacade, httpClientFactory, activeCredentials, apiClientFactory);
  }
}
