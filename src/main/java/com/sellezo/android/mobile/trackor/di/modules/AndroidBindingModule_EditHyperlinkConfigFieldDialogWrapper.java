/*
 * Adds EditHyperlinkConfigFieldDialogWrapper to Dagger's Android injection. The binding below puts
 * this module's subcomponent factory into the class-keyed injector map, so injecting a wrapper
 * instance creates a subcomponent that fills its fields.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditHyperlinkConfigFieldDialogWrapper;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = AndroidBindingModule_EditHyperlinkConfigFieldDialogWrapper.EditHyperlinkConfigFieldDialogWrapperSubcomponent.class)
public abstract class AndroidBindingModule_EditHyperlinkConfigFieldDialogWrapper {

    private AndroidBindingModule_EditHyperlinkConfigFieldDialogWrapper() {
    }


    /**
     * Dagger merges entries from every installed module into one map, so a second binding with
     * this same class key fails the build with a duplicate-key error.
     */
    @Binds
    @IntoMap
    @ClassKey(EditHyperlinkConfigFieldDialogWrapper.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditHyperlinkConfigFieldDialogWrapperSubcomponent.Factory builder);

    @Subcomponent
    public interface EditHyperlinkConfigFieldDialogWrapperSubcomponent extends AndroidInjector<EditHyperlinkConfigFieldDialogWrapper> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EditHyperlinkConfigFieldDialogWrapper> {
        }
    }

}
