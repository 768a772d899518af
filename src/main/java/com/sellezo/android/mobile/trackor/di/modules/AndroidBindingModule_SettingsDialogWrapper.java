/*
 * Registers SettingsDialogWrapper with Dagger's Android injection, giving it a subcomponent that
 * adds ContextModule to the parent's bindings.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.gui.dialog.SettingsDialogWrapper;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = AndroidBindingModule_SettingsDialogWrapper.SettingsDialogWrapperSubcomponent.class)
public abstract class AndroidBindingModule_SettingsDialogWrapper {

    private AndroidBindingModule_SettingsDialogWrapper() {
    }

    @Binds
    @IntoMap
    @ClassKey(SettingsDialogWrapper.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SettingsDialogWrapperSubcomponent.Factory builder);

    /**
     * Only ContextScope is declared, not ActivityScope, so an ActivityScope binding can reach this
     * wrapper only if an ancestor component declares that scope.
     */
    @ContextScope
    @Subcomponent(modules = {ContextModule.class})
    public interface SettingsDialogWrapperSubcomponent extends AndroidInjector<SettingsDialogWrapper> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SettingsDialogWrapper> {
        }
    }
}
