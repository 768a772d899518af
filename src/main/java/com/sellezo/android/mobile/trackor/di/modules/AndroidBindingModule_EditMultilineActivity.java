/*
 * Lets Dagger's Android injection build a subcomponent for EditMultilineActivity. Its factory goes
 * into the class-keyed injector map, and each injection creates a new subcomponent from
 * EditMultilineModule, ContextModule and the parent's bindings.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.di.modules.wf.step.EditMultilineModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.gui.wf.step.multiline.EditMultilineActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidBindingModule_EditMultilineActivity.EditMultilineActivitySubcomponent.class)
public abstract class AndroidBindingModule_EditMultilineActivity {

    private AndroidBindingModule_EditMultilineActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(EditMultilineActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditMultilineActivitySubcomponent.Factory builder);


    @ActivityScope
    @Subcomponent(modules = {EditMultilineModule.class, ContextModule.class})
    public interface EditMultilineActivitySubcomponent extends AndroidInjector<EditMultilineActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EditMultilineActivity> {}
    }
}
