/*
 * Creates NewTrackorConfigFieldManager instances from eight Providers held in final fields. Each
 * get() call resolves seven of them straight away and builds a new manager. The presenter provider
 * is the exception. It is wrapped with DoubleCheck.lazy, so it is not called until the manager
 * first asks for the presenter. The static create method only stores providers. The static
 * newInstance method skips providers and calls the package-private constructor with ready values.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.content.Context;

import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class NewTrackorConfigFieldManager_Factory implements Factory<NewTrackorConfigFieldManager> {
  /**
   * Unlike the other providers, this one is not resolved in get(); it is handed to the manager
   * wrapped as a Lazy.
   */
  private final Provider<TabStepPresenter> presenterProvider;

  private final Provider<BaseTabStepModel> modelProvider;

  private final Provider<BaseTabStepView> viewProvider;

  private final Provider<RxJavaHelper> rxJavaHelperProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the argument for the constructor's worker-scheduler parameter; which Scheduler that
   * is depends on the binding that provides this Provider.
   */
  private final Provider<Scheduler> workerSchedulerProvider;

  private final Provider<RxLocationApi> rxLocationProvider;

  public NewTrackorConfigFieldManager_Factory(Provider<TabStepPresenter> presenterProvider,
      Provider<BaseTabStepModel> modelProvider, Provider<BaseTabStepView> viewProvider,
      Provider<RxJavaHelper> rxJavaHelperProvider, Provider<ContextHelper> contextHelperProvider,
      Provider<Context> contextProvider,
      Provider<Scheduler> workerSchedulerProvider,
      Provider<RxLocationApi> rxLocationProvider) {
    this.presenterProvider = presenterProvider;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxJavaHelperProvider = rxJavaHelperProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.contextProvider = contextProvider;
    this.workerSchedulerProvider = workerSchedulerProvider;
    this.rxLocationProvider = rxLocationProvider;
  }

  @Override
  public NewTrackorConfigFieldManager get() {
    // Each call returns a new manager. DoubleCheck.lazy caches the first presenter it obtains, so
    // one manager keeps seeing the same presenter even if the provider would hand out different
    // ones.
    return newInstance(DoubleCheck.lazy(presenterProvider), modelProvider.get(), viewProvider.get(), rxJavaHelperProvider.get(), contextHelperProvider.get(), contextProvider.get(), workerSchedulerProvider.get(), rxLocationProvider.get());
  }

  /**
   * Nothing is resolved here; the providers are only stored for later get() calls.
   */
  public static NewTrackorConfigFieldManager_Factory create(
      Provider<TabStepPresenter> presenterProvider, Provider<BaseTabStepModel> modelProvider,
      Provider<BaseTabStepView> viewProvider, Provider<RxJavaHelper> rxJavaHelperProvider,
      Provider<ContextHelper> contextHelperProvider, Provider<Context> contextProvider,
      Provider<Scheduler> workerSchedulerProvider,
      Provider<RxLocationApi> rxLocationProvider) {
    return new NewTrackorConfigFieldManager_Factory(presenterProvider, modelProvider, viewProvider, rxJavaHelperProvider, contextHelperProvider, contextProvider, workerSchedulerProvider, rxLocationProvider);
  }

  /**
   * Takes already-resolved values, so the caller decides how the presenter Lazy is built.
   */
  public static NewTrackorConfigFieldManager newInstance(Lazy<TabStepPresenter> presenterLazy,
      BaseTabStepModel model, BaseTabStepView view, RxJavaHelper rxJavaHelper,
      ContextHelper contextHelper, Context context,
      Scheduler workerScheduler, RxLocationApi rxLocationApi) {
    return new NewTrackorConfigFieldManager(presenterLazy, model, view, rxJavaHelper, contextHelper, context, workerScheduler, rxLocationApi);
  }
}
