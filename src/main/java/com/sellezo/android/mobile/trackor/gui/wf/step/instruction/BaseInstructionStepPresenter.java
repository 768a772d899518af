/*
 * Presenter contract for an instruction step, which reloads the step and handles a block click.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.instruction;

import com.sellezo.android.mobile.trackor.gui.mvp.BasePresenter;

public interface BaseInstructionStepPresenter extends BasePresenter {
    void reloadStep();

    void handleBlockClick();
}
