/*
 * Holds every dependency the tab-step model needs, each supplied by Dagger through the single
 * injected constructor. It has no behaviour beyond storing them. TabStepModel_Factory hands one
 * instance to TabStepModel alongside the lazily resolved output port, and the package-private
 * final fields let code in this package read them directly. Because the fields are final and set
 * only in the constructor, the set of collaborators is fixed for the builder's lifetime.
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
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabStepScope;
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

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Scoped to TabStepScope, so within one such scope's component every injection of this type
 * receives the same instance.
 */
@TabStepScope
public class TabStepModelBuilder {
    final StepFacade stepFacade;
    final TabFacade tabFacade;
    final WfStepFacade wfStepFacade;
    final ConfigFieldFacade configFieldFacade;
    final ElectronicFileFacade electronicFileFacade;
    final SubmitPendingTaskFacade submitPendingTaskFacade;
    final FormCfFacade formCfFacade;
    final WfStepTabFacade wfStepTabFacade;
    final App app;
    final ContextHelper contextHelper;
    /**
     * Stored as a builder; no TabComponent is built here, so each caller decides when to build one
     * and with what inputs.
     */
    final TabComponent.Builder tabComponentBuilder;
    final SubmitScheduler submitScheduler;
    final Credentials credentials;
    final NetworkHelper networkHelper;
    final EFileInfoCacheHelper eFileInfoCacheHelper;
    /**
     * Filled from the binding qualified as SelectedItemsCacheProvider, not from any other binding
     * of the same generic cache type.
     */
    final FixedKeySingleValueDiskCacheProvider<List<SelectorItem>> selectedItemsCache;
    final EventBusHelper eventBusHelper;
    final StepNavigationInfo navigationInfo;
    final LoadStepChangesHelper loadStepChangesHelper;
    final SubmitSuspendActionRunner submitSuspendActionRunner;
    final WfStepHideFieldFacade wfStepHideFieldFacade;
    final RxEventBus eventBus;

    /**
     * Parameter order differs from field order: wfStepTabFacade comes after networkHelper, and
     * selectedItemsCache after navigationInfo. TabStepModelBuilder_Factory.newInstance passes its
     * arguments by position in this parameter order, so a reorder here must be matched there.
     */
    @Inject
    TabStepModelBuilder(StepFacade stepFacade,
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
                        @Named("SelectedItemsCacheProvider") FixedKeySingleValueDiskCacheProvider<List<SelectorItem>> selectedItemsCache,
                        LoadStepChangesHelper loadStepChangesHelper,
                        SubmitSuspendActionRunner submitSuspendActionRunner,
                        WfStepHideFieldFacade wfStepHideFieldFacade,
                        RxEventBus eventBus) {
        // Arguments are stored as given, with no null checks, so a null from a provider surfaces
        // only when a field is used.
        this.stepFacade = stepFacade;
        this.tabFacade = tabFacade;
        this.wfStepFacade = wfStepFacade;
        this.configFieldFacade = configFieldFacade;
        this.electronicFileFacade = electronicFileFacade;
        this.submitPendingTaskFacade = submitPendingTaskFacade;
        this.formCfFacade = formCfFacade;
        this.wfStepTabFacade = wfStepTabFacade;
        this.app = app;
        this.contextHelper = contextHelper;
        this.tabComponentBuilder = tabComponentBuilder;
        this.submitScheduler = submitScheduler;
        this.credentials = credentials;
        this.networkHelper = networkHelper;
        this.eFileInfoCacheHelper = eFileInfoCacheHelper;
        this.selectedItemsCache = selectedItemsCache;
        this.eventBusHelper = eventBusHelper;
        this.navigationInfo = navigationInfo;
        this.loadStepChangesHelper = loadStepChangesHelper;
        this.submitSuspendActionRunner = submitSuspendActionRunner;
        this.wfStepHideFieldFacade = wfStepHideFieldFacade;
        this.eventBus = eventBus;
    }
}
