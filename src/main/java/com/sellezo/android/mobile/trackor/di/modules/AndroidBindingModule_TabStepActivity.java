/*
 * Registers TabStepActivity with Dagger's Android injection. A fresh subcomponent built from
 * TabStepModule and ContextModule is created for each injected activity and found through the
 * class key below.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabStepModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.StepScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabStepScope;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidBindingModule_TabStepActivity.TabStepActivitySubcomponent.class)
public abstract class AndroidBindingModule_TabStepActivity {

    private AndroidBindingModule_TabStepActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(TabStepActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TabStepActivitySubcomponent.Factory builder);


    /**
     * Bindings with ActivityScope, TabStepScope, StepScope or ContextScope resolve to one instance
     * per subcomponent. Any other scope in TabStepModule must be declared further up the component
     * tree, or the build fails.
     */
    @ActivityScope
    @Subcomponent(modules = {TabStepModule.class, ContextModule.class})
    @TabStepScope
    @StepScope
    @ContextScope
    public interface TabStepActivitySubcomponent extends AndroidInjector<TabStepActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TabStepActivity> {
        }
    }
}
