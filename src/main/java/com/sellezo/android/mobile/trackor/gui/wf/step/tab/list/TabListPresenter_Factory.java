/*
 * Creates TabListPresenter instances by resolving a view provider and a TabListPresenterBuilder
 * provider and passing both to the presenter's constructor.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabListPresenter_Factory implements Factory<TabListPresenter> {
  private final Provider<BaseTabListView> viewProvider;

  private final Provider<TabListPresenterBuilder> builderProvider;

  public TabListPresenter_Factory(Provider<BaseTabListView> viewProvider,
      Provider<TabListPresenterBuilder> builderProvider) {
    this.viewProvider = viewProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public TabListPresenter get() {
    // Both providers are resolved on every call, so repeated calls share a view or builder only if
    // those bindings return shared instances.
    return newInstance(viewProvider.get(), builderProvider.get());
  }

  public static TabListPresenter_Factory create(Provider<BaseTabListView> viewProvider,
      Provider<TabListPresenterBuilder> builderProvider) {
    return new TabListPresenter_Factory(viewProvider, builderProvider);
  }

  public static TabListPresenter newInstance(BaseTabListView view, TabListPresenterBuilder builder) {
    return new TabListPresenter(view, builder);
  }
}
