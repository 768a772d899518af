/*
 * Builds EditSelectorModel instances for dependency injection. It holds one Provider per
 * constructor argument, and on each get it pulls a value from every provider and passes them to
 * the model's constructor in parameter order. The two disk cache providers differ here only by
 * their type arguments; the @Named qualifiers on the model's constructor decide which cache each
 * one supplies. create is a static route to the constructor, and newInstance builds a model from
 * ready values without providers. get never caches, so each call returns a new model.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.selector;

import com.sellezo.android.mobile.trackor.cache.FixedKeySingleValueDiskCacheProvider;
import com.sellezo.android.mobile.trackor.data.FormCfFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;
import com.sellezo.android.mobile.trackor.vo.wf.SelectorData;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class EditSelectorModel_Factory implements Factory<EditSelectorModel> {
  /**
   * No provider is read until get runs, so the dependencies are resolved anew for each model.
   */
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<WfStepFacade> wfStepFacadeProvider;

  private final Provider<RxJavaHelper> rxJavaHelperProvider;

  private final Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

  private final Provider<FormCfFacade> formCfFacadeProvider;

  /**
   * Supplies the cache bound as SelectorDataCacheProvider; its type argument differs from the
   * selected-items provider, so the two cannot be swapped without a compile error.
   */
  private final Provider<FixedKeySingleValueDiskCacheProvider<SelectorData>> selectorDataCacheProvider;

  private final Provider<FixedKeySingleValueDiskCacheProvider<List<SelectorItem>>> selectedItemsCacheProvider;

  public EditSelectorModel_Factory(Provider<ApiClient> apiClientProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<RxJavaHelper> rxJavaHelperProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<FormCfFacade> formCfFacadeProvider,
      Provider<FixedKeySingleValueDiskCacheProvider<SelectorData>> selectorDataCacheProvider,
      Provider<FixedKeySingleValueDiskCacheProvider<List<SelectorItem>>> selectedItemsCacheProvider) {
    this.apiClientProvider = apiClientProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.wfStepFacadeProvider = wfStepFacadeProvider;
    this.rxJavaHelperProvider = rxJavaHelperProvider;
    this.submitPendingTaskFacadeProvider = submitPendingTaskFacadeProvider;
    this.formCfFacadeProvider = formCfFacadeProvider;
    this.selectorDataCacheProvider = selectorDataCacheProvider;
    this.selectedItemsCacheProvider = selectedItemsCacheProvider;
  }

  @Override
  public EditSelectorModel get() {
    // Calls each provider once, so the model receives whatever instance each provider hands out at
    // that moment.
    return newInstance(apiClientProvider.get(), networkHelperProvider.get(), wfStepFacadeProvider.get(), rxJavaHelperProvider.get(), submitPendingTaskFacadeProvider.get(), formCfFacadeProvider.get(), selectorDataCacheProvider.get(), selectedItemsCacheProvider.get());
  }

  /**
   * Static entry point that simply calls the constructor with the same providers.
   */
  public static EditSelectorModel_Factory create(Provider<ApiClient> apiClientProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<RxJavaHelper> rxJavaHelperProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<FormCfFacade> formCfFacadeProvider,
      Provider<FixedKeySingleValueDiskCacheProvider<SelectorData>> selectorDataCacheProvider,
      Provider<FixedKeySingleValueDiskCacheProvider<List<SelectorItem>>> selectedItemsCacheProvider) {
    return new EditSelectorModel_Factory(apiClientProvider, networkHelperProvider, wfStepFacadeProvider, rxJavaHelperProvider, submitPendingTaskFacadeProvider, formCfFacadeProvider, selectorDataCacheProvider, selectedItemsCacheProvider);
  }

  /**
   * Builds the model directly from values, bypassing the providers; the arguments follow the order
   * of the model's constructor.
   */
  public static EditSelectorModel newInstance(ApiClient apiClient, NetworkHelper networkHelper,
      WfStepFacade wfStepFacade, RxJavaHelper rxJavaHelper,
      SubmitPendingTaskFacade submitPendingTaskFacade, FormCfFacade formCfFacade,
      FixedKeySingleValueDiskCacheProvider<SelectorData> selectorDataCache,
      FixedKeySingleValueDiskCacheProvider<List<SelectorItem>> selectedItemsCache) {
    return new EditSelectorModel(apiClient, networkHelper, wfStepFacade, rxJavaHelper, submitPendingTaskFacade, formCfFacade, selectorDataCache, selectedItemsCache);
  }
}
