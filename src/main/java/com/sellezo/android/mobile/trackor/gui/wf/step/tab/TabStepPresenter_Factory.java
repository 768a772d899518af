/*
 * Supplies TabStepPresenter instances for Dagger. Each get asks the view provider and then the
 * builder provider, and passes both to the presenter's constructor. create wraps the two
 * providers, and newInstance builds a presenter from values already at hand.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabStepPresenter_Factory implements Factory<TabStepPresenter> {
  private final Provider<BaseTabStepView> viewProvider;

  private final Provider<TabStepPresenterBuilder> builderProvider;

  public TabStepPresenter_Factory(Provider<BaseTabStepView> viewProvider,
      Provider<TabStepPresenterBuilder> builderProvider) {
    this.viewProvider = viewProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public TabStepPresenter get() {
    return newInstance(viewProvider.get(), builderProvider.get());
  }

  public static TabStepPresenter_Factory create(Provider<BaseTabStepView> viewProvider,
      Provider<TabStepPresenterBuilder> builderProvider) {
    return new TabStepPresenter_Factory(viewProvider, builderProvider);
  }

  public static TabStepPresenter newInstance(BaseTabStepView view,
      TabStepPresenterBuilder builder) {
    return new TabStepPresenter(view, builder);
  }
}
