/*
 * Fills the two @Inject fields of StartWorkflowDialogWrapper from providers. injectMembers asks
 * each provider for a value on every call and hands it to the static helpers. Those helpers write
 * the fields directly, which works only because the fields are not private.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list.dialog;

import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class StartWorkflowDialogWrapper_MembersInjector implements MembersInjector<StartWorkflowDialogWrapper> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<RxJavaHelper> rxJavaHelperProvider;

  public StartWorkflowDialogWrapper_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<RxJavaHelper> rxJavaHelperProvider) {
    this.apiClientProvider = apiClientProvider;
    this.rxJavaHelperProvider = rxJavaHelperProvider;
  }

  public static MembersInjector<StartWorkflowDialogWrapper> create(
      Provider<ApiClient> apiClientProvider, Provider<RxJavaHelper> rxJavaHelperProvider) {
    return new StartWorkflowDialogWrapper_MembersInjector(apiClientProvider, rxJavaHelperProvider);
  }

  @Override
  public void injectMembers(StartWorkflowDialogWrapper instance) {
    // ApiClient is assigned before RxJavaHelper, and neither value is checked for null.
    injectApiClient(instance, apiClientProvider.get());
    injectRxJavaHelper(instance, rxJavaHelperProvider.get());
  }

  /**
   * Static, so one field can be set without a provider; the annotation names the field it writes.
   */
  @InjectedFieldSignature("com.sellezo.android.mobile.trackor.gui.wf.list.dialog.StartWorkflowDialogWrapper.apiClient")
  public static void injectApiClient(StartWorkflowDialogWrapper instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  @InjectedFieldSignature("com.sellezo.android.mobile.trackor.gui.wf.list.dialog.StartWorkflowDialogWrapper.rxJavaHelper")
  public static void injectRxJavaHelper(StartWorkflowDialogWrapper instance,
      RxJavaHelper rxJavaHelper) {
    instance.rxJavaHelper = rxJavaHelper;
  }
}
