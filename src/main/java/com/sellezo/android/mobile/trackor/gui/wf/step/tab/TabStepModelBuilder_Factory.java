/*
 * Supplies TabStepModelBuilder instances to Dagger. create or the constructor stores one Provider
 * for each of the builder's 22 constructor parameters. Each get() asks every provider for its
 * value in constructor order and passes the values to newInstance, which calls the builder's
 * constructor. The factory keeps no built instance, so every get() call produces a new
 * TabStepModelBuilder. newInstance is also usable on its own when the caller already holds every
 * value.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.cache.FixedKeySingleValueDiskCacheProvider;
import com.sellezo.android.mobile.trackor.data.ConfigFieldFacade;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.FormCfFacade;
import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.TabFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepHideFieldFacade;
import com.sellezo.android.mobile.trackor.data.WfStepTabFacade;
import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper.LoadStepChangesHelper;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.EFileInfoCacheHelper;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitSuspendActionRunner;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class TabStepModelBuilder_Factory implements Factory<TabStepModelBuilder> {
    /**
     * The 22 provider fields line up one-to-one with the builder's constructor parameters and are
     * listed in that parameter order, not the order of the builder's fields.
     */
    private final Provider<StepFacade> stepFacadeProvider;

    private final Provider<TabFacade> tabFacadeProvider;

    private final Provider<WfStepFacade> wfStepFacadeProvider;

    private final Provider<ConfigFieldFacade> configFieldFacadeProvider;

    private final Provider<ElectronicFileFacade> electronicFileFacadeProvider;

    private final Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

    private final Provider<FormCfFacade> formCfFacadeProvider;

    private final Provider<App> appProvider;

    private final Provider<ContextHelper> contextHelperProvider;

    /**
     * Whatever this provider returns is passed straight into the builder; the factory never calls
     * build on it.
     */
    private final Provider<TabComponent.Builder> tabComponentBuilderProvider;

    private final Provider<SubmitScheduler> submitSchedulerProvider;

    private final Provider<Credentials> credentialsProvider;

    private final Provider<NetworkHelper> networkHelperProvider;

    /**
     * Placed after networkHelperProvider to follow the constructor parameter order, which get()
     * and newInstance both rely on.
     */
    private final Provider<WfStepTabFacade> wfStepTabFacadeProvider;

    private final Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider;

    private final Provider<EventBusHelper> eventBusHelperProvider;

    private final Provider<StepNavigationInfo> navigationInfoProvider;

    /**
     * No qualifier appears here; this slot holds whichever provider the caller passes in that
     * position, and the builder receives that provider's value as selectedItemsCache.
     */
    private final Provider<FixedKeySingleValueDiskCacheProvider<List<SelectorItem>>> selectedItemsCacheProvider;

    private final Provider<LoadStepChangesHelper> loadStepChangesHelperProvider;

    private final Provider<SubmitSuspendActionRunner> submitSuspendActionRunnerProvider;

    private final Provider<WfStepHideFieldFacade> wfStepHideFieldFacadeProvider;

    private final Provider<RxEventBus> eventBusProvider;

    /**
     * Providers are stored without null checks and without calling them, so no dependency is
     * resolved until get() runs.
     */
    public TabStepModelBuilder_Factory(Provider<StepFacade> stepFacadeProvider,
                                       Provider<TabFacade> tabFacadeProvider,
                                       Provider<WfStepFacade> wfStepFacadeProvider,
                                       Provider<ConfigFieldFacade> configFieldFacadeProvider,
                                       Provider<ElectronicFileFacade> electronicFileFacadeProvider,
                                       Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
                                       Provider<FormCfFacade> formCfFacadeProvider,
                                       Provider<App> appProvider,
                                       Provider<ContextHelper> contextHelperProvider,
                                       Provider<TabComponent.Builder> tabComponentBuilderProvider,
                                       Provider<SubmitScheduler> submitSchedulerProvider,
                                       Provider<Credentials> credentialsProvider,
                                       Provider<NetworkHelper> networkHelperProvider,
                                       Provider<WfStepTabFacade> wfStepTabFacadeProvider,
                                       Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider,
                                       Provider<EventBusHelper> eventBusHelperProvider,
                                       Provider<StepNavigationInfo> navigationInfoProvider,
                                       Provider<FixedKeySingleValueDiskCacheProvider<List<SelectorItem>>> selectedItemsCacheProvider,
                                       Provider<LoadStepChangesHelper> loadStepChangesHelperProvider,
                                       Provider<SubmitSuspendActionRunner> submitSuspendActionRunnerProvider,
                                       Provider<WfStepHideFieldFacade> wfStepHideFieldFacadeProvider,
                                       Provider<RxEventBus> eventBusProvider) {
        this.stepFacadeProvider = stepFacadeProvider;
        this.tabFacadeProvider = tabFacadeProvider;
        this.wfStepFacadeProvider = wfStepFacadeProvider;
        this.configFieldFacadeProvider = configFieldFacadeProvider;
        this.electronicFileFacadeProvider = electronicFileFacadeProvider;
        this.submitPendingTaskFacadeProvider = submitPendingTaskFacadeProvider;
        this.formCfFacadeProvider = formCfFacadeProvider;
        this.appProvider = appProvider;
        this.contextHelperProvider = contextHelperProvider;
        this.tabComponentBuilderProvider = tabComponentBuilderProvider;
        this.submitSchedulerProvider = submitSchedulerProvider;
        this.credentialsProvider = credentialsProvider;
        this.networkHelperProvider = networkHelperProvider;
        this.wfStepTabFacadeProvider = wfStepTabFacadeProvider;
        this.eFileInfoCacheHelperProvider = eFileInfoCacheHelperProvider;
        this.eventBusHelperProvider = eventBusHelperProvider;
        this.navigationInfoProvider = navigationInfoProvider;
        this.selectedItemsCacheProvider = selectedItemsCacheProvider;
        this.loadStepChangesHelperProvider = loadStepChangesHelperProvider;
        this.submitSuspendActionRunnerProvider = submitSuspendActionRunnerProvider;
        this.wfStepHideFieldFacadeProvider = wfStepHideFieldFacadeProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public TabStepModelBuilder get() {
        // All 22 providers are asked in a single call, left to right as Java evaluates arguments,
        // even for dependencies the builder may never use. If any provider throws, the exception
        // propagates and no builder is made. For example, the fourteenth argument is
        // wfStepTabFacadeProvider.get(), matching the fourteenth constructor parameter
        // wfStepTabFacade. Whether a value is shared or new on each call is decided by each
        // provider, not here.
        return newInstance(stepFacadeProvider.get(), tabFacadeProvider.get(), wfStepFacadeProvider.get(), configFieldFacadeProvider.get(), electronicFileFacadeProvider.get(), submitPendingTaskFacadeProvider.get(), formCfFacadeProvider.get(), appProvider.get(), contextHelperProvider.get(), tabComponentBuilderProvider.get(), submitSchedulerProvider.get(), credentialsProvider.get(), networkHelperProvider.get(), wfStepTabFacadeProvider.get(), eFileInfoCacheHelperProvider.get(), eventBusHelperProvider.get(), navigationInfoProvider.get(), selectedItemsCacheProvider.get(), loadStepChangesHelperProvider.get(), submitSuspendActionRunnerProvider.get(), wfStepHideFieldFacadeProvider.get(), eventBusProvider.get());
    }

    /**
     * Static entry point that only forwards to the constructor; its parameter list must stay in
     * the same order as the constructor's.
     */
    public static TabStepModelBuilder_Factory create(Provider<StepFacade> stepFacadeProvider,
                                                     Provider<TabFacade> tabFacadeProvider,
                                                     Provider<WfStepFacade> wfStepFacadeProvider,
                                                     Provider<ConfigFieldFacade> configFieldFacadeProvider,
                                                     Provider<ElectronicFileFacade> electronicFileFacadeProvider,
                                                     Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
                                                     Provider<FormCfFacade> formCfFacadeProvider,
                                                     Provider<App> appProvider,
                                                     Provider<ContextHelper> contextHelperProvider,
                                                     Provider<TabComponent.Builder> tabComponentBuilderProvider,
                                                     Provider<SubmitScheduler> submitSchedulerProvider,
                                                     Provider<Credentials> credentialsProvider,
                                                     Provider<NetworkHelper> networkHelperProvider,
                                                     Provider<WfStepTabFacade> wfStepTabFacadeProvider,
                                                     Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider,
                                                     Provider<EventBusHelper> eventBusHelperProvider,
                                                     Provider<StepNavigationInfo> navigationInfoProvider,
                                                     Provider<FixedKeySingleValueDiskCacheProvider<List<SelectorItem>>> selectedItemsCacheProvider,
                                                     Provider<LoadStepChangesHelper> loadStepChangesHelperProvider,
                                                     Provider<SubmitSuspendActionRunner> submitSuspendActionRunnerProvider,
                                                     Provider<WfStepHideFieldFacade> wfStepHideFieldFacadeProvider,
                                                     Provider<RxEventBus> eventBusProvider) {
        // Arguments are passed in parameter order, so adding a dependency to the builder means
        // adding a parameter, a field, an assignment and an argument here, in matching positions.
        return new TabStepModelBuilder_Factory(stepFacadeProvider, tabFacadeProvider, wfStepFacadeProvider, configFieldFacadeProvider, electronicFileFacadeProvider, submitPendingTaskFacadeProvider, formCfFacadeProvider, appProvider, contextHelperProvider, tabComponentBuilderProvider, submitSchedulerProvider, credentialsProvider, networkHelperProvider, wfStepTabFacadeProvider, eFileInfoCacheHelperProvider, eventBusHelperProvider, navigationInfoProvider, selectedItemsCacheProvider, loadStepChangesHelperProvider, submitSuspendActionRunnerProvider, wfStepHideFieldFacadeProvider, eventBusProvider);
    }

    /**
     * Builds a TabStepModelBuilder straight from resolved values, bypassing providers; get()
     * delegates here so the construction call lives in one place.
     */
    public static TabStepModelBuilder newInstance(StepFacade stepFacade,
                                                  TabFacade tabFacade,
                                                  WfStepFacade wfStepFacade,
                                                  ConfigFieldFacade configFieldFacade,
                                                  ElectronicFileFacade electronicFileFacade,
                                                  SubmitPendingTaskFacade submitPendingTaskFacade,
                                                  FormCfFacade formCfFacade,
                                                  App app,
                                                  ContextHelper contextHelper,
                                                  TabComponent.Builder tabComponentBuilder,
                                                  SubmitScheduler submitScheduler,
                                                  Credentials credentials,
                                                  NetworkHelper networkHelper,
                                                  WfStepTabFacade wfStepTabFacade,
                                                  EFileInfoCacheHelper eFileInfoCacheHelper,
                                                  EventBusHelper eventBusHelper,
                                                  StepNavigationInfo navigationInfo,
                                                  FixedKeySingleValueDiskCacheProvider<List<SelectorItem>> selectedItemsCache,
                                                  LoadStepChangesHelper loadStepChangesHelper,
                                                  SubmitSuspendActionRunner submitSuspendActionRunner,
                                                  WfStepHideFieldFacade wfStepHideFieldFacade,
                                                  RxEventBus eventBus) {
        // Every parameter has a distinct type, so passing arguments in the wrong order fails to
        // compile rather than silently swapping two dependencies.
        return new TabStepModelBuilder(stepFacade, tabFacade, wfStepFacade, configFieldFacade, electronicFileFacade, submitPendingTaskFacade, formCfFacade, app, contextHelper, tabComponentBuilder, submitScheduler, credentials, networkHelper, wfStepTabFacade, eFileInfoCacheHelper, eventBusHelper, navigationInfo, selectedItemsCache, loadStepChangesHelper, submitSuspendActionRunner, wfStepHideFieldFacade, eventBus);
    }
}
