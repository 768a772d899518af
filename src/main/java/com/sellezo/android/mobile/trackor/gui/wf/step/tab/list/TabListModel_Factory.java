/*
 * Creates TabListModel instances from an output-port provider and a builder provider; get resolves
 * the builder immediately but passes the output port as a Lazy.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabListModel_Factory implements Factory<TabListModel> {
  private final Provider<BaseTabListOutputPort> outputPortProvider;

  private final Provider<TabListModelBuilder> builderProvider;

  public TabListModel_Factory(Provider<BaseTabListOutputPort> outputPortProvider,
      Provider<TabListModelBuilder> builderProvider) {
    this.outputPortProvider = outputPortProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public TabListModel get() {
    // DoubleCheck.lazy defers resolving the output port until the model first calls get on the
    // Lazy, then memoizes that instance for the model's lifetime. The builder, by contrast, is
    // resolved right away.
    return newInstance(DoubleCheck.lazy(outputPortProvider), builderProvider.get());
  }

  public static TabListModel_Factory create(Provider<BaseTabListOutputPort> outputPortProvider,
      Provider<TabListModelBuilder> builderProvider) {
    return new TabListModel_Factory(outputPortProvider, builderProvider);
  }

  public static TabListModel newInstance(Lazy<BaseTabListOutputPort> outputPort,
      TabListModelBuilder builder) {
    return new TabListModel(outputPort, builder);
  }
}
