/*
 * Creates NewTrackorStepModel instances from two Providers. get() wraps the output-port provider
 * with DoubleCheck.lazy, so it is resolved only on first use and then cached per model. The
 * builder is resolved immediately. create only stores the providers. newInstance calls the
 * constructor with ready values.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewTrackorStepModel_Factory implements Factory<NewTrackorStepModel> {
  private final Provider<BaseTabStepOutputPort> outputPortProvider;

  private final Provider<TabStepModelBuilder> builderProvider;

  public NewTrackorStepModel_Factory(Provider<BaseTabStepOutputPort> outputPortProvider,
      Provider<TabStepModelBuilder> builderProvider) {
    this.outputPortProvider = outputPortProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public NewTrackorStepModel get() {
    // Every call builds a new model with its own cached Lazy for the output port.
    return newInstance(DoubleCheck.lazy(outputPortProvider), builderProvider.get());
  }

  public static NewTrackorStepModel_Factory create(
      Provider<BaseTabStepOutputPort> outputPortProvider,
      Provider<TabStepModelBuilder> builderProvider) {
    return new NewTrackorStepModel_Factory(outputPortProvider, builderProvider);
  }

  public static NewTrackorStepModel newInstance(Lazy<BaseTabStepOutputPort> outputPortLazy,
      TabStepModelBuilder tabStepModelBuilder) {
    return new NewTrackorStepModel(outputPortLazy, tabStepModelBuilder);
  }
}
