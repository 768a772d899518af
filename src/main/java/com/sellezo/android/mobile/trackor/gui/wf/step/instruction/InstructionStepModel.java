/*
 * Loads an instruction step for the server step id held in the navigation info and collects the
 * results into one StepLoadInfo, which callers read through getLoadInfo. fetchStep and
 * createStepInfo return Completables whose actions write into that shared object only when
 * subscribed. onViewSaveState and onViewRestoreState carry the object across a saved instance
 * state Bundle.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.instruction;

import android.os.Bundle;

import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.InstructionStepScope;
import com.sellezo.android.mobile.trackor.gui.wf.step.LoadInfoProvider;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.StepLoadInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;

import io.reactivex.Completable;

import javax.inject.Inject;

@InstructionStepScope
public class InstructionStepModel implements BaseInstructionStepModel, LoadInfoProvider {
    private static final String EXTRA_LOAD_INFO = "EXTRA_LOAD_INFO";
    /**
     * Created once and final, so every getLoadInfo call returns the same mutable object, which the
     * Rx actions and state restore update in place.
     */
    private final StepLoadInfo loadInfo = new StepLoadInfo();
    private final StepFacade stepFacade;
    private final WfStepFacade wfStepFacade;
    private final StepNavigationInfo navigationInfo;

    @Inject
    InstructionStepModel(StepFacade stepFacade, WfStepFacade wfStepFacade, StepNavigationInfo navigationInfo) {
        this.stepFacade = stepFacade;
        this.wfStepFacade = wfStepFacade;
        this.navigationInfo = navigationInfo;
    }

    @Override
    public Completable fetchStep(boolean forceDownload) {
        // Read once when fetchStep is called, not when the Completable is subscribed.
        // stepFacade.fetchStep is also invoked right here, because andThen takes a source that has
        // already been built; only its subscription waits for the first step.
        long serverStepId = navigationInfo.getServerStepId();

        // If the first readStepId yields a local id, the step is marked as available locally
        // before the fetch. The id is read again after fetchStep, so the recorded id is whatever
        // exists once the fetch has run, and it is stored together with the fetched step.
        return wfStepFacade.readStepId(serverStepId)
                .flatMapCompletable(this::notifyStepAvailableLocal)
                .andThen(stepFacade.fetchStep(serverStepId, forceDownload))
                .flatMapCompletable(step -> wfStepFacade.readStepId(serverStepId)
                        .flatMapCompletable(stepId -> fillLoadInfoStep(stepId, step)));
    }

    /**
     * The id value is ignored; only the fact that one was emitted changes loadInfo.
     */
    private Completable notifyStepAvailableLocal(Long localStepId) {
        return Completable.fromAction(() -> {
            loadInfo.setStepAvailableLocal(true);
        });
    }

    private Completable fillLoadInfoStep(Long localStepId, Step step) {
        return Completable.fromAction(() -> {
            loadInfo.setStepId(localStepId);
            loadInfo.setStep(step);
        });
    }

    @Override
    public Completable createStepInfo() {
        return stepFacade.createStepInfo(navigationInfo.getServerStepId())
                .flatMapCompletable(this::fillStepInfo);
    }

    private Completable fillStepInfo(StepInfo stepInfo) {
        return Completable.fromAction(() -> loadInfo.setStepInfo(stepInfo));
    }

    @Override
    public StepLoadInfo getLoadInfo() {
        return loadInfo;
    }

    @Override
    public void onViewRestoreState(Bundle savedInstanceState) {
        // savedInstanceState is dereferenced here, so it must not be null. The saved value is
        // passed to fillIfPresent together with the held object, and the final field keeps
        // pointing at that same object.
        StepLoadInfo savedLoadInfo = savedInstanceState.getParcelable(EXTRA_LOAD_INFO);
        StepLoadInfo.fillIfPresent(loadInfo, savedLoadInfo);
    }

    @Override
    public Bundle onViewSaveState() {
        Bundle bundle = new Bundle();

        // StepLoadInfo is stored as a Parcelable under the same key that onViewRestoreState reads
        // back.
        bundle.putParcelable(EXTRA_LOAD_INFO, loadInfo);

        return bundle;
    }
}
