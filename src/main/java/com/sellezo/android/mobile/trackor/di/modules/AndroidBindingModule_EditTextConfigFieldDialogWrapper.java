/*
 * Registers EditTextConfigFieldDialogWrapper with Dagger's Android injection, so injecting an
 * instance creates the subcomponent declared here and fills the wrapper's fields.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditTextConfigFieldDialogWrapper;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = AndroidBindingModule_EditTextConfigFieldDialogWrapper.EditTextConfigFieldDialogWrapperSubcomponent.class)
public abstract class AndroidBindingModule_EditTextConfigFieldDialogWrapper {

    private AndroidBindingModule_EditTextConfigFieldDialogWrapper() {
    }


    @Binds
    @IntoMap
    @ClassKey(EditTextConfigFieldDialogWrapper.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditTextConfigFieldDialogWrapperSubcomponent.Factory builder);

    @Subcomponent
    public interface EditTextConfigFieldDialogWrapperSubcomponent extends AndroidInjector<EditTextConfigFieldDialogWrapper> {
        /**
         * The inherited create method takes the wrapper instance as an argument, so that instance
         * is bound inside the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EditTextConfigFieldDialogWrapper> {
        }
    }

}
