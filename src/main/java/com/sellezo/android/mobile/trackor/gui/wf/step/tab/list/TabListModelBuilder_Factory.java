/*
 * Builds TabListModelBuilder instances for dependency injection by holding one Provider per
 * constructor dependency and resolving them on demand. The component calls create once with the
 * nine providers, then calls get whenever a builder is needed. get pulls a value from each
 * provider and hands them to newInstance, which calls the constructor. Nothing is cached here, so
 * whether dependencies are shared across builders depends on how each provider is bound.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.TabFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepTabFacade;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper.LoadStepChangesHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabListModelBuilder_Factory implements Factory<TabListModelBuilder> {
  /**
   * Each provider field is stored unresolved, so no dependency is created until get runs and
   * constructing this factory does not touch the dependency graph.
   */
  private final Provider<StepFacade> stepFacadeProvider;

  private final Provider<TabFacade> tabFacadeProvider;

  private final Provider<WfStepFacade> wfStepFacadeProvider;

  private final Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

  private final Provider<SubmitScheduler> submitSchedulerProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<StepNavigationInfo> navigationInfoProvider;

  private final Provider<WfStepTabFacade> wfStepTabFacadeProvider;

  private final Provider<LoadStepChangesHelper> loadStepChangesHelperProvider;

  public TabListModelBuilder_Factory(Provider<StepFacade> stepFacadeProvider,
      Provider<TabFacade> tabFacadeProvider, Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<SubmitScheduler> submitSchedulerProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<StepNavigationInfo> navigationInfoProvider,
      Provider<WfStepTabFacade> wfStepTabFacadeProvider,
      Provider<LoadStepChangesHelper> loadStepChangesHelperProvider) {
    this.stepFacadeProvider = stepFacadeProvider;
    this.tabFacadeProvider = tabFacadeProvider;
    this.wfStepFacadeProvider = wfStepFacadeProvider;
    this.submitPendingTaskFacadeProvider = submitPendingTaskFacadeProvider;
    this.submitSchedulerProvider = submitSchedulerProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.navigationInfoProvider = navigationInfoProvider;
    this.wfStepTabFacadeProvider = wfStepTabFacadeProvider;
    this.loadStepChangesHelperProvider = loadStepChangesHelperProvider;
  }

  @Override
  public TabListModelBuilder get() {
    // Every call resolves all nine providers in constructor order. Two calls can therefore yield
    // builders with distinct facades or helpers unless a provider returns a shared instance.
    return newInstance(stepFacadeProvider.get(), tabFacadeProvider.get(), wfStepFacadeProvider.get(), submitPendingTaskFacadeProvider.get(), submitSchedulerProvider.get(), networkHelperProvider.get(), navigationInfoProvider.get(), wfStepTabFacadeProvider.get(), loadStepChangesHelperProvider.get());
  }

  /**
   * This static entry point only wraps the providers, so a binding that would fail is not detected
   * until the first get.
   */
  public static TabListModelBuilder_Factory create(
      Provider<StepFacade> stepFacadeProvider, Provider<TabFacade> tabFacadeProvider,
      Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<SubmitScheduler> submitSchedulerProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<StepNavigationInfo> navigationInfoProvider,
      Provider<WfStepTabFacade> wfStepTabFacadeProvider,
      Provider<LoadStepChangesHelper> loadStepChangesHelperProvider) {
    return new TabListModelBuilder_Factory(stepFacadeProvider, tabFacadeProvider, wfStepFacadeProvider, submitPendingTaskFacadeProvider, submitSchedulerProvider, networkHelperProvider, navigationInfoProvider, wfStepTabFacadeProvider, loadStepChangesHelperProvider);
  }

  /**
   * Takes already-resolved values, so a caller holding instances can build without providers. The
   * argument order must match the TabListModelBuilder constructor, which receives them unchanged.
   */
  public static TabListModelBuilder newInstance(StepFacade stepFacade, TabFacade tabFacade,
      WfStepFacade wfStepFacade, SubmitPendingTaskFacade submitPendingTaskFacade,
      SubmitScheduler submitScheduler, NetworkHelper networkHelper,
      StepNavigationInfo navigationInfo, WfStepTabFacade wfStepTabFacade,
      LoadStepChangesHelper loadStepChangesHelper) {
    return new TabListModelBuilder(stepFacade, tabFacade, wfStepFacade, submitPendingTaskFacade, submitScheduler, networkHelper, navigationInfo, wfStepTabFacade, loadStepChangesHelper);
  }
}
