/*
 * Registers WorkflowListActivity with Dagger's Android injection. Its subcomponent factory is
 * keyed by that class, and each injection builds a subcomponent from WorkflowListModule and
 * ContextModule.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.di.modules.wf.list.WorkflowListModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.list.WorkflowListScope;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidBindingModule_WfListActivity.WorkflowListActivitySubcomponent.class)
public abstract class AndroidBindingModule_WfListActivity {

    private AndroidBindingModule_WfListActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(WorkflowListActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WorkflowListActivitySubcomponent.Factory builder);


    /**
     * ActivityScope, WorkflowListScope and ContextScope bindings are cached per subcomponent
     * instance, so a recreated activity that is injected again gets new instances of them.
     */
    @ActivityScope
    @Subcomponent(modules = {WorkflowListModule.class, ContextModule.class})
    @WorkflowListScope
    @ContextScope
    public interface WorkflowListActivitySubcomponent extends AndroidInjector<WorkflowListActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WorkflowListActivity> {
        }
    }
}
