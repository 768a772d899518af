/*
 * Creates PhotoLocationRetrieverService for Dagger from four providers. create only stores the
 * providers. Each get call then asks every provider for a value and passes them to newInstance,
 * which calls the constructor that is visible only inside this package.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import android.content.Context;

import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoLocationRetrieverService_Factory implements Factory<PhotoLocationRetrieverService> {
  private final Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

  private final Provider<ElectronicFileFacade> electronicFileFacadeProvider;

  private final Provider<RxLocationApi> rxLocationProvider;

  private final Provider<Context> contextProvider;

  public PhotoLocationRetrieverService_Factory(
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<ElectronicFileFacade> electronicFileFacadeProvider,
      Provider<RxLocationApi> rxLocationProvider, Provider<Context> contextProvider) {
    this.submitPendingTaskFacadeProvider = submitPendingTaskFacadeProvider;
    this.electronicFileFacadeProvider = electronicFileFacadeProvider;
    this.rxLocationProvider = rxLocationProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PhotoLocationRetrieverService get() {
    // Each call queries all four providers again. Whether the facades, location API and Context
    // are shared between calls therefore depends on how the providers are scoped, not on this
    // class.
    return newInstance(submitPendingTaskFacadeProvider.get(), electronicFileFacadeProvider.get(), rxLocationProvider.get(), contextProvider.get());
  }

  /**
   * Nothing is resolved here; the providers are first used on the first get call.
   */
  public static PhotoLocationRetrieverService_Factory create(
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<ElectronicFileFacade> electronicFileFacadeProvider,
      Provider<RxLocationApi> rxLocationProvider, Provider<Context> contextProvider) {
    return new PhotoLocationRetrieverService_Factory(submitPendingTaskFacadeProvider, electronicFileFacadeProvider, rxLocationProvider, contextProvider);
  }

  /**
   * Works because this class is in the same package as the service, whose constructor is not
   * public.
   */
  public static PhotoLocationRetrieverService newInstance(
      SubmitPendingTaskFacade submitPendingTaskFacade, ElectronicFileFacade electronicFileFacade,
      RxLocationApi rxLocation, Context context) {
    return new PhotoLocationRetrieverService(submitPendingTaskFacade, electronicFileFacade, rxLocation, context);
  }
}
