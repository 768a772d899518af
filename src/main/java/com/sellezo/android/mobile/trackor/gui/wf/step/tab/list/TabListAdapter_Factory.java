/*
 * Dagger factory for TabListAdapter that holds three providers and, on each get, pulls a
 * presenter, a layout inflater and resources and hands them to newInstance, which calls the
 * adapter constructor. create only wraps the given providers in a new factory, while newInstance
 * lets callers that already hold the three objects build an adapter without any provider.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import android.content.res.Resources;
import android.view.LayoutInflater;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new adapter on every get(); the tab list scope comes from the DoubleCheck around it.
 */
public final class TabListAdapter_Factory implements Factory<TabListAdapter> {
  private final Provider<BaseTabListPresenter> presenterProvider;

  private final Provider<LayoutInflater> layoutInflaterProvider;

  private final Provider<Resources> resourcesProvider;

  public TabListAdapter_Factory(Provider<BaseTabListPresenter> presenterProvider,
      Provider<LayoutInflater> layoutInflaterProvider, Provider<Resources> resourcesProvider) {
    this.presenterProvider = presenterProvider;
    this.layoutInflaterProvider = layoutInflaterProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public TabListAdapter get() {
    // Each provider's get runs on every call, in presenter, inflater, resources order, so the
    // adapter receives whatever instances those providers return at that moment.
    return newInstance(presenterProvider.get(), layoutInflaterProvider.get(), resourcesProvider.get());
  }

  /**
   * Stores the providers without calling them, so nothing is resolved until get runs.
   */
  public static TabListAdapter_Factory create(Provider<BaseTabListPresenter> presenterProvider,
      Provider<LayoutInflater> layoutInflaterProvider, Provider<Resources> resourcesProvider) {
    return new TabListAdapter_Factory(presenterProvider, layoutInflaterProvider, resourcesProvider);
  }

  /**
   * Builds the adapter from ready objects. The argument order must match the constructor.
   */
  public static TabListAdapter newInstance(BaseTabListPresenter presenter,
      LayoutInflater layoutInflater, Resources resources) {
    return new TabListAdapter(presenter, layoutInflater, resources);
  }
}
