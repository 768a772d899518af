/*
 * Registers NewTrackorStepActivity with Dagger's Android injection. Its class maps to a
 * subcomponent factory, and each injection builds a subcomponent from NewTrackorStepModule and
 * ContextModule, with the activity passed to the factory's create method bound inside.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.di.modules.wf.step.NewTrackorStepModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.NewTrackorStepScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.StepScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabStepScope;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorStepActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidBindingModule_NewTrackorStepActivity.NewTrackorStepActivitySubcomponent.class)
public abstract class AndroidBindingModule_NewTrackorStepActivity {

    private AndroidBindingModule_NewTrackorStepActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(NewTrackorStepActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NewTrackorStepActivitySubcomponent.Factory builder);


    /**
     * Five scopes are declared, so bindings in the listed modules may use any of them, including
     * the tab and generic step scopes. Every scoped binding resolves to a single instance per
     * subcomponent, so they are shared only within one activity.
     */
    @ActivityScope
    @Subcomponent(modules = {NewTrackorStepModule.class, ContextModule.class})
    @NewTrackorStepScope
    @TabStepScope
    @StepScope
    @ContextScope
    public interface NewTrackorStepActivitySubcomponent extends AndroidInjector<NewTrackorStepActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NewTrackorStepActivity> {
        }
    }
}
