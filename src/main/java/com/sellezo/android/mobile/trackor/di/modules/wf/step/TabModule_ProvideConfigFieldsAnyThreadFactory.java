/*
 * Dagger factory for the plain List of ConfigField held by a TabModule. get() delegates to the
 * module instance the factory was built with, and checkNotNullFromProvides throws if that module
 * was constructed with a null list.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step;

import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class TabModule_ProvideConfigFieldsAnyThreadFactory implements Factory<List<ConfigField>> {
  private final TabModule module;

  public TabModule_ProvideConfigFieldsAnyThreadFactory(TabModule module) {
    this.module = module;
  }

  @Override
  public List<ConfigField> get() {
    return provideConfigFieldsAnyThread(module);
  }

  public static TabModule_ProvideConfigFieldsAnyThreadFactory create(TabModule module) {
    return new TabModule_ProvideConfigFieldsAnyThreadFactory(module);
  }

  public static List<ConfigField> provideConfigFieldsAnyThread(TabModule instance) {
    // Returns the same list reference the module holds, with only a null check added.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigFieldsAnyThread());
  }
}
