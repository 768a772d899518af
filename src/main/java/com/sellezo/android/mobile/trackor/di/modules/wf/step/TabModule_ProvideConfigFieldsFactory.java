/*
 * Dagger factory for the MainThreadList of ConfigField from a TabModule. get() asks the stored
 * module to build the wrapper and checks the result for null. Caching is left to the component's
 * TabScope rather than done here.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step;

import com.sellezo.android.mobile.trackor.MainThreadList;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TabModule_ProvideConfigFieldsFactory implements Factory<MainThreadList<ConfigField>> {
  private final TabModule module;

  public TabModule_ProvideConfigFieldsFactory(TabModule module) {
    this.module = module;
  }

  @Override
  public MainThreadList<ConfigField> get() {
    return provideConfigFields(module);
  }

  public static TabModule_ProvideConfigFieldsFactory create(TabModule module) {
    return new TabModule_ProvideConfigFieldsFactory(module);
  }

  public static MainThreadList<ConfigField> provideConfigFields(TabModule instance) {
    // Each call runs the module method again; only the scoped component keeps one result.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigFields());
  }
}
