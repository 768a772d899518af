/*
 * Builds an InstructionStepModel from three providers, asking each one for a value on every get
 * call. get delegates to newInstance, which can also be used directly with ready-made values,
 * since the model's constructor is package-private. create only wraps the constructor.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.instruction;

import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstructionStepModel_Factory implements Factory<InstructionStepModel> {
  private final Provider<StepFacade> stepFacadeProvider;

  private final Provider<WfStepFacade> wfStepFacadeProvider;

  private final Provider<StepNavigationInfo> navigationInfoProvider;

  public InstructionStepModel_Factory(Provider<StepFacade> stepFacadeProvider,
      Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<StepNavigationInfo> navigationInfoProvider) {
    this.stepFacadeProvider = stepFacadeProvider;
    this.wfStepFacadeProvider = wfStepFacadeProvider;
    this.navigationInfoProvider = navigationInfoProvider;
  }

  @Override
  public InstructionStepModel get() {
    // A new model is constructed on each call; this factory keeps no instance, so any reuse within
    // a scope happens outside it.
    return newInstance(stepFacadeProvider.get(), wfStepFacadeProvider.get(), navigationInfoProvider.get());
  }

  public static InstructionStepModel_Factory create(Provider<StepFacade> stepFacadeProvider,
      Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<StepNavigationInfo> navigationInfoProvider) {
    return new InstructionStepModel_Factory(stepFacadeProvider, wfStepFacadeProvider, navigationInfoProvider);
  }

  /**
   * Passes its arguments straight to the constructor without checks, so nulls reach the model
   * unchanged.
   */
  public static InstructionStepModel newInstance(StepFacade stepFacade, WfStepFacade wfStepFacade,
      StepNavigationInfo navigationInfo) {
    return new InstructionStepModel(stepFacade, wfStepFacade, navigationInfo);
  }
}
