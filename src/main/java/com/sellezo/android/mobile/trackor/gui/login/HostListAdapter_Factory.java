/*
 * Dagger Factory for HostListAdapter. Each get() pulls the layout inflater and the login presenter
 * from their providers and builds a new adapter. This class caches nothing; any reuse of the
 * adapter depends on its LoginScope in the component.
 */
package com.sellezo.android.mobile.trackor.gui.login;

import android.view.LayoutInflater;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HostListAdapter_Factory implements Factory<HostListAdapter> {
  private final Provider<LayoutInflater> layoutInflaterProvider;

  private final Provider<BaseLoginPresenter> presenterProvider;

  public HostListAdapter_Factory(Provider<LayoutInflater> layoutInflaterProvider,
      Provider<BaseLoginPresenter> presenterProvider) {
    this.layoutInflaterProvider = layoutInflaterProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public HostListAdapter get() {
    return newInstance(layoutInflaterProvider.get(), presenterProvider.get());
  }

  public static HostListAdapter_Factory create(Provider<LayoutInflater> layoutInflaterProvider,
      Provider<BaseLoginPresenter> presenterProvider) {
    return new HostListAdapter_Factory(layoutInflaterProvider, presenterProvider);
  }

  /**
   * Direct constructor call, shared with get().
   */
  public static HostListAdapter newInstance(LayoutInflater layoutInflater, BaseLoginPresenter presenter) {
    return new HostListAdapter(layoutInflater, presenter);
  }
}
