/*
 * Registers the injector for AboutDialogWrapper: a subcomponent with ActivityScope, ContextScope,
 * AboutDialogModule and ContextModule, plus a binding that makes its Factory findable by class.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.di.modules.dialog.AboutDialogModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.gui.dialog.AboutDialogWrapper;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = AndroidBindingModule_AboutFragment.AboutDialogWrapperSubcomponent.class)
public abstract class AndroidBindingModule_AboutFragment {
  private AndroidBindingModule_AboutFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AboutDialogWrapper.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AboutDialogWrapperSubcomponent.Factory builder);

  @ActivityScope
  @ContextScope
  @Subcomponent(modules = {AboutDialogModule.class, ContextModule.class})
  public interface AboutDialogWrapperSubcomponent extends AndroidInjector<AboutDialogWrapper> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AboutDialogWrapper> {}
  }
}
