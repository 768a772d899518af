/*
 * Registers the injector for EditDropDownConfigFieldDialogWrapper: an unscoped subcomponent with
 * no modules, whose Factory is bound into the class-keyed map used by the dispatching injector.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditDropDownConfigFieldDialogWrapper;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = AndroidBindingModule_EditDropDownConfigFieldDialogWrapper.EditDropDownConfigFieldDialogWrapperSubcomponent.class)
public abstract class AndroidBindingModule_EditDropDownConfigFieldDialogWrapper {
  private AndroidBindingModule_EditDropDownConfigFieldDialogWrapper() {}

  @Binds
  @IntoMap
  @ClassKey(EditDropDownConfigFieldDialogWrapper.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditDropDownConfigFieldDialogWrapperSubcomponent.Factory builder);

  @Subcomponent
  public interface EditDropDownConfigFieldDialogWrapperSubcomponent extends AndroidInjector<EditDropDownConfigFieldDialogWrapper> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EditDropDownConfigFieldDialogWrapper> {}
  }
}
