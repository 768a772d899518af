/*
 * Registers TabListActivity with Dagger's Android injection. The class-keyed factory below creates
 * a subcomponent from TabListModule and ContextModule for each activity injected.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabListModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.StepScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabListScope;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidBindingModule_TabListActivity.TabListActivitySubcomponent.class)
public abstract class AndroidBindingModule_TabListActivity {

    private AndroidBindingModule_TabListActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(TabListActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TabListActivitySubcomponent.Factory builder);


    /**
     * ActivityScope, TabListScope, StepScope and ContextScope bindings may live here, each cached
     * once per subcomponent, and so once per injected activity. Other scopes must come from an
     * ancestor component, or the build fails.
     */
    @ActivityScope
    @Subcomponent(modules = {TabListModule.class, ContextModule.class})
    @TabListScope
    @StepScope
    @ContextScope
    public interface TabListActivitySubcomponent extends AndroidInjector<TabListActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TabListActivity> {
        }
    }
}
