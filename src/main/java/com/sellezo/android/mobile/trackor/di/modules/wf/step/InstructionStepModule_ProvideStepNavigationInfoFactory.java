/*
 * Supplies StepNavigationInfo to Dagger by fetching InstructionStepActivity from a provider and
 * passing it to InstructionStepModule.provideStepNavigationInfo. Unlike the no-argument factories,
 * each create() call builds a new factory because it must hold that provider.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step;

import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepActivity;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InstructionStepModule_ProvideStepNavigationInfoFactory implements Factory<StepNavigationInfo> {
  private final Provider<InstructionStepActivity> instructionStepActivityProvider;

  public InstructionStepModule_ProvideStepNavigationInfoFactory(
      Provider<InstructionStepActivity> instructionStepActivityProvider) {
    this.instructionStepActivityProvider = instructionStepActivityProvider;
  }

  @Override
  public StepNavigationInfo get() {
    // The activity is fetched anew on every get(), so the extra is read again each time unless a
    // scoped wrapper caches the result.
    return provideStepNavigationInfo(instructionStepActivityProvider.get());
  }

  public static InstructionStepModule_ProvideStepNavigationInfoFactory create(
      Provider<InstructionStepActivity> instructionStepActivityProvider) {
    return new InstructionStepModule_ProvideStepNavigationInfoFactory(instructionStepActivityProvider);
  }

  public static StepNavigationInfo provideStepNavigationInfo(
      InstructionStepActivity instructionStepActivity) {
    // A missing EXTRA_STEP_NAV_INFO extra surfaces here as NullPointerException.
    return Preconditions.checkNotNullFromProvides(InstructionStepModule.provideStepNavigationInfo(instructionStepActivity));
  }
}
