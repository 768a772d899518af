/*
 * Hands Dagger a stateless factory for WorkflowListDataSetProcessor that defers to
 * WorkflowListModule.provideDataSetProcessor. One shared factory object lives in InstanceHolder,
 * which the JVM initializes the first time create() reads it.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.list;

import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListDataSetProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkflowListModule_ProvideDataSetProcessorFactory implements Factory<WorkflowListDataSetProcessor> {
  @Override
  public WorkflowListDataSetProcessor get() {
    return provideDataSetProcessor();
  }

  public static WorkflowListModule_ProvideDataSetProcessorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WorkflowListDataSetProcessor provideDataSetProcessor() {
    // Throws NullPointerException if the module method returns null. Nothing is cached here, so
    // each call builds a new processor.
    return Preconditions.checkNotNullFromProvides(WorkflowListModule.provideDataSetProcessor());
  }

  private static final class InstanceHolder {
    private static final WorkflowListModule_ProvideDataSetProcessorFactory INSTANCE = new WorkflowListModule_ProvideDataSetProcessorFactory();
  }
}
