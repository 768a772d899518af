/*
 * Wires the instruction step screen. InstructionStepActivity acts as the Activity and the view,
 * and InstructionStepModel answers both the model and LoadInfoProvider roles.
 * InstructionStepPresenter answers the step presenter, StepChangeReactivePresenter and
 * StepChangerPresenter roles. StepChangeHelperImpl backs StepChangeHelper, and the step's
 * StepNavigationInfo is read from the launching intent.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step;

import android.app.Activity;
import android.content.Context;

import com.sellezo.android.mobile.trackor.di.modules.ActivityModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.InstructionStepScope;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.StepChangeHelperImpl;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.output.StepChangeReactivePresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.LoadInfoProvider;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.BaseInstructionStepModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.BaseInstructionStepPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.BaseInstructionStepView;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.stepChange.StepChangerPresenter;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module(includes = ActivityModule.class)
public abstract class InstructionStepModule {

    @ContextScope
    @Binds
    abstract Context provideContext(Activity activity);

    @ActivityScope
    @Binds
    abstract Activity provideActivity(InstructionStepActivity instructionStepActivity);

    @InstructionStepScope
    @Binds
    abstract BaseInstructionStepView provideInstructionStepView(InstructionStepActivity instructionStepActivity);

    @InstructionStepScope
    @Binds
    abstract BaseInstructionStepModel provideInstructionStepModel(InstructionStepModel instructionStepModel);

    /**
     * Like the model binding above, this routes to InstructionStepModel. The two roles share one
     * object only if InstructionStepModel is itself scoped.
     */
    @InstructionStepScope
    @Binds
    abstract LoadInfoProvider provideLoadInfoProvider(InstructionStepModel instructionStepModel);

    @InstructionStepScope
    @Binds
    abstract StepChangeHelper provideStepChangeHelper(StepChangeHelperImpl stepChangeHelper);

    /**
     * Three bindings route to InstructionStepPresenter, each with its own InstructionStepScope
     * cache. Whether they share one object depends on InstructionStepPresenter itself being
     * scoped.
     */
    @InstructionStepScope
    @Binds
    abstract StepChangeReactivePresenter provideStepChangeReactivePresenter(InstructionStepPresenter presenter);

    @InstructionStepScope
    @Binds
    abstract BaseInstructionStepPresenter provideInstructionStepPresenter(InstructionStepPresenter presenter);

    @InstructionStepScope
    @Binds
    abstract StepChangerPresenter provideStepChangerPresenter(InstructionStepPresenter presenter);

    @InstructionStepScope
    @Provides
    static StepNavigationInfo provideStepNavigationInfo(InstructionStepActivity instructionStepActivity) {
        // Reads the parcelable stored under the EXTRA_STEP_NAV_INFO key. If the intent lacks it,
        // getParcelableExtra returns null and the factory's null check throws
        // NullPointerException, so the screen must be launched with this extra. Being scoped, the
        // intent is read once per component.
        return instructionStepActivity.getIntent().getParcelableExtra("EXTRA_STEP_NAV_INFO");
    }
}
