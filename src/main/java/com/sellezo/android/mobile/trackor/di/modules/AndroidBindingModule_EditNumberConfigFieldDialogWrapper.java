/*
 * Registers EditNumberConfigFieldDialogWrapper with Dagger's Android injection by keying its
 * subcomponent factory by the wrapper's class in the injector map.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditNumberConfigFieldDialogWrapper;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = AndroidBindingModule_EditNumberConfigFieldDialogWrapper.EditNumberConfigFieldDialogWrapperSubcomponent.class)
public abstract class AndroidBindingModule_EditNumberConfigFieldDialogWrapper {

    private AndroidBindingModule_EditNumberConfigFieldDialogWrapper() {
    }


    /**
     * Binding the factory to the wildcard type lets entries for different target classes share one
     * map, and lookup at injection time goes through this class key.
     */
    @Binds
    @IntoMap
    @ClassKey(EditNumberConfigFieldDialogWrapper.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditNumberConfigFieldDialogWrapperSubcomponent.Factory builder);

    /**
     * Lists no modules, so the wrapper can only get bindings that the parent component already
     * offers.
     */
    @Subcomponent
    public interface EditNumberConfigFieldDialogWrapperSubcomponent extends AndroidInjector<EditNumberConfigFieldDialogWrapper> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EditNumberConfigFieldDialogWrapper> {
        }
    }

}
