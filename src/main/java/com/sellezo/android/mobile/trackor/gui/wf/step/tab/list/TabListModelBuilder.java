package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.TabFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepTabFacade;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabListScope;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper.LoadStepChangesHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;

import javax.inject.Inject;

/**
 * Holds the model's dependencies for one tab list scope; TabListModel_Factory hands one instance
 * to each TabListModel together with the output port. Fields are package-private and final, so
 * code in this package reads them directly and they never change after construction.
 */
@TabListScope
public class TabListModelBuilder {
    final StepFacade stepFacade;
    final TabFacade tabFacade;
    final WfStepFacade wfStepFacade;
    final SubmitPendingTaskFacade submitPendingTaskFacade;
    final SubmitScheduler submitScheduler;
    final NetworkHelper networkHelper;
    final StepNavigationInfo navigationInfo;
    final WfStepTabFacade wfStepTabFacade;
    final LoadStepChangesHelper loadStepChangesHelper;

    /**
     * TabListModelBuilder_Factory.newInstance follows this parameter list, so a reorder here must
     * be mirrored there.
     */
    @Inject
    TabListModelBuilder(StepFacade stepFacade,
                        TabFacade tabFacade,
                        WfStepFacade wfStepFacade,
                        SubmitPendingTaskFacade submitPendingTaskFacade,
                        SubmitScheduler submitScheduler,
                        NetworkHelper networkHelper,
                        StepNavigationInfo navigationInfo,
                        WfStepTabFacade wfStepTabFacade,
                        LoadStepChangesHelper loadStepChangesHelper) {
        this.stepFacade = stepFacade;
        this.tabFacade = tabFacade;
        this.wfStepFacade = wfStepFacade;
        this.submitPendingTaskFacade = submitPendingTaskFacade;
        this.submitScheduler = submitScheduler;
        this.networkHelper = networkHelper;
        this.navigationInfo = navigationInfo;
        this.wfStepTabFacade = wfStepTabFacade;
        this.loadStepChangesHelper = loadStepChangesHelper;
    }
}
