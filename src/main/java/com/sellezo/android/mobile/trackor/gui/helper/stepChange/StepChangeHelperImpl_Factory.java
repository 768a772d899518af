/*
 * Dagger Factory that builds StepChangeHelperImpl from four providers. get() creates a new helper
 * on every call and pulls the facade, the scheduler and the RxJava helper from their providers at
 * that moment. The presenter provider is instead wrapped in DoubleCheck.lazy, so it is only
 * queried when the helper first needs the presenter. create wires up the providers, and
 * newInstance is the plain constructor call that get() uses.
 */
package com.sellezo.android.mobile.trackor.gui.helper.stepChange;

import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.output.StepChangeReactivePresenter;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StepChangeHelperImpl_Factory implements Factory<StepChangeHelperImpl> {
  private final Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

  private final Provider<SubmitScheduler> submitSchedulerProvider;

  private final Provider<RxJavaHelper> rxJavaHelperProvider;

  private final Provider<StepChangeReactivePresenter> stepChangeReactivePresenterProvider;

  public StepChangeHelperImpl_Factory(
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<SubmitScheduler> submitSchedulerProvider, Provider<RxJavaHelper> rxJavaHelperProvider,
      Provider<StepChangeReactivePresenter> stepChangeReactivePresenterProvider) {
    this.submitPendingTaskFacadeProvider = submitPendingTaskFacadeProvider;
    this.submitSchedulerProvider = submitSchedulerProvider;
    this.rxJavaHelperProvider = rxJavaHelperProvider;
    this.stepChangeReactivePresenterProvider = stepChangeReactivePresenterProvider;
  }

  /**
   * Nothing is cached here: two get() calls give two helpers, each with its own Lazy around the
   * same presenter provider.
   */
  @Override
  public StepChangeHelperImpl get() {
    // DoubleCheck.lazy keeps the first value the provider returns, so one helper always works with
    // one presenter instance.
    return newInstance(submitPendingTaskFacadeProvider.get(), submitSchedulerProvider.get(), rxJavaHelperProvider.get(), DoubleCheck.lazy(stepChangeReactivePresenterProvider));
  }

  public static StepChangeHelperImpl_Factory create(
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<SubmitScheduler> submitSchedulerProvider, Provider<RxJavaHelper> rxJavaHelperProvider,
      Provider<StepChangeReactivePresenter> stepChangeReactivePresenterProvider) {
    return new StepChangeHelperImpl_Factory(submitPendingTaskFacadeProvider, submitSchedulerProvider, rxJavaHelperProvider, stepChangeReactivePresenterProvider);
  }

  /**
   * Takes a Lazy that is already built, so callers can supply the presenter wrapper themselves.
   */
  public static StepChangeHelperImpl newInstance(SubmitPendingTaskFacade submitPendingTaskFacade,
      SubmitScheduler submitScheduler, RxJavaHelper rxJavaHelper,
      Lazy<StepChangeReactivePresenter> stepChangeReactivePresenter) {
    return new StepChangeHelperImpl(submitPendingTaskFacade, submitScheduler, rxJavaHelper, stepChangeReactivePresenter);
  }
}
