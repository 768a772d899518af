/*
 * Model contract for an instruction step: it exposes the current load info and returns
 * Completables that fetch the step, moving forward or not, and that create its step info.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.instruction;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.sellezo.android.mobile.trackor.gui.mvp.BaseModel;
import com.sellezo.android.mobile.trackor.vo.mobile.StepLoadInfo;

import io.reactivex.Completable;

public interface BaseInstructionStepModel extends BaseModel {
    @NonNull
    StepLoadInfo getLoadInfo();

    @SuppressLint("CheckResult")
    Completable fetchStep(boolean moveForward);

    Completable createStepInfo();
}
