/*
 * Registers the injector for DownloadElectronicFileService: a ContextScope subcomponent with that
 * service's module and ContextModule, whose Factory is bound into the class-keyed map.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.di.modules.wf.download.DownloadElectronicFileServiceModule;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.wf.download.DownloadElectronicFileService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = AndroidBindingModule_DownloadElectronicFileService.DownloadElectronicFileServiceSubcomponent.class)
public abstract class AndroidBindingModule_DownloadElectronicFileService {
  /**
   * The private constructor keeps this module abstract-only; Dagger uses its declarations, never
   * an instance.
   */
  private AndroidBindingModule_DownloadElectronicFileService() {}

  @Binds
  @IntoMap
  @ClassKey(DownloadElectronicFileService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DownloadElectronicFileServiceSubcomponent.Factory builder);

  /**
   * ContextScope bindings resolved here are created once per injected service instance, since a
   * new subcomponent is built for each injection.
   */
  @ContextScope
  @Subcomponent(modules = {DownloadElectronicFileServiceModule.class, ContextModule.class})
  public interface DownloadElectronicFileServiceSubcomponent extends AndroidInjector<DownloadElectronicFileService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DownloadElectronicFileService> {}
  }
}
