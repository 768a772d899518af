/*
 * Registers the injector for EditGeoCoordinateConfigFieldDialogWrapper: an ActivityScope
 * subcomponent with its own dialog module, and a binding that places its Factory in the
 * class-keyed map so the dispatching injector can build it for that exact class.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.di.modules.wf.step.dialog.EditGeoCoordinateConfigFieldDialogModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditGeoCoordinateConfigFieldDialogWrapper;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = AndroidBindingModule_EditGeoCoordinateConfigFieldDialogWrapper.EditGeoCoordinateConfigFieldDialogWrapperSubcomponent.class)
public abstract class AndroidBindingModule_EditGeoCoordinateConfigFieldDialogWrapper {
  private AndroidBindingModule_EditGeoCoordinateConfigFieldDialogWrapper() {}

  /**
   * The lookup key is EditGeoCoordinateConfigFieldDialogWrapper.class, so only instances of
   * exactly that class reach this Factory.
   */
  @Binds
  @IntoMap
  @ClassKey(EditGeoCoordinateConfigFieldDialogWrapper.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditGeoCoordinateConfigFieldDialogWrapperSubcomponent.Factory builder);

  /**
   * ActivityScope here means bindings with that scope are created once per injected dialog
   * wrapper. ContextModule is not installed in this subcomponent.
   */
  @ActivityScope
  @Subcomponent(modules = EditGeoCoordinateConfigFieldDialogModule.class)
  public interface EditGeoCoordinateConfigFieldDialogWrapperSubcomponent extends AndroidInjector<EditGeoCoordinateConfigFieldDialogWrapper> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EditGeoCoordinateConfigFieldDialogWrapper> {}
  }
}
