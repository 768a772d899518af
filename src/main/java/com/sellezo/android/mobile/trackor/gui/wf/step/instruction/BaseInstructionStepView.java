/*
 * View contract for an instruction step screen: it shows the loaded step or jumps to another one
 * by trax, object type and step id. It also reports load failures, with a flag for forcing a
 * reload, and other errors as either a throwable or a message. It receives step info and network
 * state updates.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.instruction;

import com.sellezo.android.mobile.trackor.gui.wf.stepChange.StepChangerView;
import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepInfo;

public interface BaseInstructionStepView extends StepChangerView {
    void showStep(Step step);
    void showOtherStep(long traxId, long objectTypeId, long nextStepId);
    void showErrorUnableLoadStep(Throwable throwable, boolean forceReload);
    void showError(ErrorType type, Throwable throwable);
    void showError(ErrorType type, String message);
    void notifyStepInfoUpdated(StepInfo info);
    void notifyNetworkStateChanged();
    /**
     * Loading and blocking are signalled separately, and each start call is paired with a
     * completed call tagged with the same kind of work.
     */
    enum LoadingType {
        LOAD_STEP,
        MOVE_TO_ANOTHER_STEP
    }
    void notifyLoadingStarted(LoadingType type);
    void notifyLoadingCompleted(LoadingType type);
    enum BlockType {
        LOAD_STEP,
        MOVE_TO_ANOTHER_STEP
    }
    void notifyBlockStarted(BlockType type);
    void notifyBlockCompleted(BlockType type);
}
