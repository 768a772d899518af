/*
 * Exposes WorkflowListModule.provideRecycledViewPool to Dagger through one shared, stateless
 * factory kept in InstanceHolder and created on the first create() call.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.list;

import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkflowListModule_ProvideRecycledViewPoolFactory implements Factory<RecyclerView.RecycledViewPool> {
  @Override
  public RecyclerView.RecycledViewPool get() {
    return provideRecycledViewPool();
  }

  public static WorkflowListModule_ProvideRecycledViewPoolFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecyclerView.RecycledViewPool provideRecycledViewPool() {
    // Each call returns a freshly configured pool and fails with NullPointerException on a null
    // result. Keeping one pool per scope is left to whoever holds this factory.
    return Preconditions.checkNotNullFromProvides(WorkflowListModule.provideRecycledViewPool());
  }

  private static final class InstanceHolder {
    private static final WorkflowListModule_ProvideRecycledViewPoolFactory INSTANCE = new WorkflowListModule_ProvideRecycledViewPoolFactory();
  }
}
