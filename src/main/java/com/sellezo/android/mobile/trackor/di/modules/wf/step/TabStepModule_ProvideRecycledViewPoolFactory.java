/*
 * Dagger factory for the RecycledViewPool of the tab-step screen. The provider method needs no
 * inputs, so one factory object is shared through a lazily loaded holder. Each get() still builds
 * a new, non-null-checked pool.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step;

import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TabStepModule_ProvideRecycledViewPoolFactory implements Factory<RecycledViewPool> {
  @Override
  public RecycledViewPool get() {
    return provideRecycledViewPool();
  }

  public static TabStepModule_ProvideRecycledViewPoolFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecycledViewPool provideRecycledViewPool() {
    return Preconditions.checkNotNullFromProvides(TabStepModule.provideRecycledViewPool());
  }

  /**
   * The nested holder class defers creating INSTANCE until create() first touches it, relying on
   * JVM class initialization for thread safety.
   */
  private static final class InstanceHolder {
    private static final TabStepModule_ProvideRecycledViewPoolFactory INSTANCE = new TabStepModule_ProvideRecycledViewPoolFactory();
  }
}
