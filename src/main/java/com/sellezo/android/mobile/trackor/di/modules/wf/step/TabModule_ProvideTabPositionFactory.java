/*
 * Dagger factory for the named tab position held by a TabModule.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step;

import dagger.internal.Factory;

public final class TabModule_ProvideTabPositionFactory implements Factory<Integer> {
  private final TabModule module;

  public TabModule_ProvideTabPositionFactory(TabModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    // The int from the module is autoboxed to Integer here. No null check is needed because the
    // source is a primitive.
    return provideTabPosition(module);
  }

  public static TabModule_ProvideTabPositionFactory create(TabModule module) {
    return new TabModule_ProvideTabPositionFactory(module);
  }

  public static int provideTabPosition(TabModule instance) {
    return instance.provideTabPosition();
  }
}
