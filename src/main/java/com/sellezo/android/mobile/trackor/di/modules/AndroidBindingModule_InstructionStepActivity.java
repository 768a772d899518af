/*
 * Lets Dagger's Android injection create a subcomponent for InstructionStepActivity. The factory
 * goes into the class-keyed injector map, and each injection builds a new subcomponent from
 * InstructionStepModule and ContextModule on top of the parent component.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.di.modules.wf.step.InstructionStepModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.InstructionStepScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.StepScope;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidBindingModule_InstructionStepActivity.InstructionStepActivitySubcomponent.class)
public abstract class AndroidBindingModule_InstructionStepActivity {

    private AndroidBindingModule_InstructionStepActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(InstructionStepActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InstructionStepActivitySubcomponent.Factory builder);


    /**
     * Bindings in the listed modules may carry any of the four scopes on this interface, and each
     * one is cached once per subcomponent instance. A binding whose scope is not declared here or
     * on an ancestor component stops the build.
     */
    @ActivityScope
    @Subcomponent(modules = {InstructionStepModule.class, ContextModule.class})
    @InstructionStepScope
    @StepScope
    @ContextScope
    public interface InstructionStepActivitySubcomponent extends AndroidInjector<InstructionStepActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InstructionStepActivity> {
        }
    }
}
