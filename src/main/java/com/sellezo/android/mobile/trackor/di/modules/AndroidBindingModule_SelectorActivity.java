/*
 * Registers EditSelectorActivity with Dagger's Android injection. The class key below ties that
 * activity to a subcomponent built from EditSelectorModule and ContextModule.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.di.modules.wf.step.EditSelectorModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.EditSelectorScope;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidBindingModule_SelectorActivity.EditSelectorActivitySubcomponent.class)
public abstract class AndroidBindingModule_SelectorActivity {

    private AndroidBindingModule_SelectorActivity() {
    }

    /**
     * The key is EditSelectorActivity, the activity class actually injected, so injector lookup
     * goes by that class.
     */
    @Binds
    @IntoMap
    @ClassKey(EditSelectorActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditSelectorActivitySubcomponent.Factory builder);


    /**
     * ActivityScope, EditSelectorScope and ContextScope bindings are each cached once per
     * subcomponent instance. A module binding with any other scope that no ancestor component
     * declares breaks the build.
     */
    @ActivityScope
    @Subcomponent(modules = {EditSelectorModule.class, ContextModule.class})
    @EditSelectorScope
    @ContextScope
    public interface EditSelectorActivitySubcomponent extends AndroidInjector<EditSelectorActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EditSelectorActivity> {}
    }
}
