/*
 * Builds InstructionStepPresenter for Dagger by taking one value from each of eight providers and
 * passing them to the presenter's constructor in its parameter order. The static create wraps the
 * providers, and the static newInstance builds a presenter from ready values.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.instruction;

import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.NotificationHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkState;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstructionStepPresenter_Factory implements Factory<InstructionStepPresenter> {
  /**
   * One provider per constructor parameter; whether a provider returns a shared or a new instance
   * depends on its own binding, not on this class.
   */
  private final Provider<BaseInstructionStepView> viewProvider;

  private final Provider<BaseInstructionStepModel> modelProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  private final Provider<NetworkState> networkStateProvider;

  private final Provider<StepNavigationInfo> navigationInfoProvider;

  private final Provider<RxJavaHelper> rxJavaHelperProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<StepChangeHelper> stepChangeHelperProvider;

  public InstructionStepPresenter_Factory(Provider<BaseInstructionStepView> viewProvider,
      Provider<BaseInstructionStepModel> modelProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<StepNavigationInfo> navigationInfoProvider,
      Provider<RxJavaHelper> rxJavaHelperProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<StepChangeHelper> stepChangeHelperProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.networkStateProvider = networkStateProvider;
    this.navigationInfoProvider = navigationInfoProvider;
    this.rxJavaHelperProvider = rxJavaHelperProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.stepChangeHelperProvider = stepChangeHelperProvider;
  }

  @Override
  public InstructionStepPresenter get() {
    // Calls every provider on each get, so each call builds a new presenter; the order of the
    // arguments must match the constructor's parameters.
    return newInstance(viewProvider.get(), modelProvider.get(), eventBusHelperProvider.get(), networkStateProvider.get(), navigationInfoProvider.get(), rxJavaHelperProvider.get(), notificationHelperProvider.get(), stepChangeHelperProvider.get());
  }

  public static InstructionStepPresenter_Factory create(
      Provider<BaseInstructionStepView> viewProvider,
      Provider<BaseInstructionStepModel> modelProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<StepNavigationInfo> navigationInfoProvider,
      Provider<RxJavaHelper> rxJavaHelperProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<StepChangeHelper> stepChangeHelperProvider) {
    // Static entry point that only stores the providers and calls none of them.
    return new InstructionStepPresenter_Factory(viewProvider, modelProvider, eventBusHelperProvider, networkStateProvider, navigationInfoProvider, rxJavaHelperProvider, notificationHelperProvider, stepChangeHelperProvider);
  }

  public static InstructionStepPresenter newInstance(BaseInstructionStepView view,
      BaseInstructionStepModel model, EventBusHelper eventBusHelper, NetworkState networkState,
      StepNavigationInfo navigationInfo, RxJavaHelper rxJavaHelper,
      NotificationHelper notificationHelper, StepChangeHelper stepChangeHelper) {
    // Can reach the package-private constructor because this class is in the same package as the
    // presenter.
    return new InstructionStepPresenter(view, model, eventBusHelper, networkState, navigationInfo, rxJavaHelper, notificationHelper, stepChangeHelper);
  }
}
