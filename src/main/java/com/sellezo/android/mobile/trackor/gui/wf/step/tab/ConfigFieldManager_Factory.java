/*
 * Builds ConfigFieldManager instances for Dagger from eight providers. On each get the presenter
 * provider is wrapped in DoubleCheck.lazy, so the manager receives a Lazy that looks up the
 * presenter on first use and reuses it afterwards. The model, view, helpers, context, worker
 * scheduler and location API are fetched right away. create mirrors the constructor, and
 * newInstance calls the manager's own constructor.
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

public final class ConfigFieldManager_Factory implements Factory<ConfigFieldManager> {
  /**
   * Typed to TabStepPresenter here, whereas the edit helper factory uses BaseTabStepPresenter.
   */
  private final Provider<TabStepPresenter> presenterProvider;

  private final Provider<BaseTabStepModel> modelProvider;

  private final Provider<BaseTabStepView> viewProvider;

  private final Provider<RxJavaHelper> rxJavaHelperProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Scheduler> workerSchedulerProvider;

  private final Provider<RxLocationApi> rxLocationProvider;

  public ConfigFieldManager_Factory(Provider<TabStepPresenter> presenterProvider,
      Provider<BaseTabStepModel> modelProvider, Provider<BaseTabStepView> viewProvider,
      Provider<RxJavaHelper> rxJavaHelperProvider, Provider<ContextHelper> contextHelperProvider,
      Provider<Context> contextProvider, Provider<Scheduler> workerSchedulerProvider,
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
  public ConfigFieldManager get() {
    // Values are fetched in the order of the manager's constructor parameters; only the presenter
    // is deferred.
    return newInstance(DoubleCheck.lazy(presenterProvider), modelProvider.get(), viewProvider.get(), rxJavaHelperProvider.get(), contextHelperProvider.get(), contextProvider.get(), workerSchedulerProvider.get(), rxLocationProvider.get());
  }

  public static ConfigFieldManager_Factory create(Provider<TabStepPresenter> presenterProvider,
      Provider<BaseTabStepModel> modelProvider, Provider<BaseTabStepView> viewProvider,
      Provider<RxJavaHelper> rxJavaHelperProvider, Provider<ContextHelper> contextHelperProvider,
      Provider<Context> contextProvider, Provider<Scheduler> workerSchedulerProvider,
      Provider<RxLocationApi> rxLocationProvider) {
    return new ConfigFieldManager_Factory(presenterProvider, modelProvider, viewProvider, rxJavaHelperProvider, contextHelperProvider, contextProvider, workerSchedulerProvider, rxLocationProvider);
  }

  public static ConfigFieldManager newInstance(Lazy<TabStepPresenter> presenter,
      BaseTabStepModel model, BaseTabStepView view, RxJavaHelper rxJavaHelper,
      ContextHelper contextHelper, Context context, Scheduler workerScheduler,
      RxLocationApi rxLocation) {
    // Builds the manager directly from values that are already resolved.
    return new ConfigFieldManager(presenter, model, view, rxJavaHelper, contextHelper, context, workerScheduler, rxLocation);
  }
}
