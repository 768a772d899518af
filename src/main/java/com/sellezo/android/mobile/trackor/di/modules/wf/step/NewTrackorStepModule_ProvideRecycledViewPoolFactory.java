/*
 * Exposes NewTrackorStepModule.provideRecycledViewPool to Dagger through one stateless factory
 * kept in InstanceHolder, which the JVM initializes on the first create() call.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step;

import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewTrackorStepModule_ProvideRecycledViewPoolFactory implements Factory<RecyclerView.RecycledViewPool> {
  @Override
  public RecyclerView.RecycledViewPool get() {
    return provideRecycledViewPool();
  }

  public static NewTrackorStepModule_ProvideRecycledViewPoolFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecyclerView.RecycledViewPool provideRecycledViewPool() {
    // Builds a new pool configured from ConfigFieldDataType on every call and throws
    // NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(NewTrackorStepModule.provideRecycledViewPool());
  }

  private static final class InstanceHolder {
    private static final NewTrackorStepModule_ProvideRecycledViewPoolFactory INSTANCE = new NewTrackorStepModule_ProvideRecycledViewPoolFactory();
  }
}
