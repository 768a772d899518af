/*
 * Registers StartWorkflowDialogWrapper with Dagger's Android injection through a class-keyed
 * factory. Its subcomponent adds ContextModule bindings scoped to ContextScope.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.gui.wf.list.dialog.StartWorkflowDialogWrapper;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = AndroidBindingModule_StartWorkflowDialogWrapper.StartWorkflowDialogWrapperSubcomponent.class)
public abstract class AndroidBindingModule_StartWorkflowDialogWrapper {

    private AndroidBindingModule_StartWorkflowDialogWrapper() {
    }

    @Binds
    @IntoMap
    @ClassKey(StartWorkflowDialogWrapper.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(StartWorkflowDialogWrapperSubcomponent.Factory builder);

    /**
     * Each injection creates a new subcomponent instance, so ContextScope bindings are shared only
     * among the fields of one injected wrapper.
     */
    @ContextScope
    @Subcomponent(modules = {ContextModule.class})
    public interface StartWorkflowDialogWrapperSubcomponent extends AndroidInjector<StartWorkflowDialogWrapper> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<StartWorkflowDialogWrapper> {
        }
    }
}
