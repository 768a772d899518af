/*
 * Builds MenuAdapter through Dagger. create wraps the presenter and inflater providers, and each
 * get() pulls values from them and calls the package-private constructor through newInstance. This
 * class does not keep instances, so any reuse comes from the scope applied around it.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list.menu;

import android.view.LayoutInflater;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuAdapter_Factory implements Factory<MenuAdapter> {
  private final Provider<MenuPresenter> menuPresenterProvider;

  private final Provider<LayoutInflater> layoutInflaterProvider;

  public MenuAdapter_Factory(Provider<MenuPresenter> menuPresenterProvider,
      Provider<LayoutInflater> layoutInflaterProvider) {
    this.menuPresenterProvider = menuPresenterProvider;
    this.layoutInflaterProvider = layoutInflaterProvider;
  }

  @Override
  public MenuAdapter get() {
    return newInstance(menuPresenterProvider.get(), layoutInflaterProvider.get());
  }

  public static MenuAdapter_Factory create(Provider<MenuPresenter> menuPresenterProvider,
      Provider<LayoutInflater> layoutInflaterProvider) {
    return new MenuAdapter_Factory(menuPresenterProvider, layoutInflaterProvider);
  }

  /**
   * Static, so callers holding plain values can build the adapter without providers.
   */
  public static MenuAdapter newInstance(MenuPresenter menuPresenter, LayoutInflater layoutInflater) {
    return new MenuAdapter(menuPresenter, layoutInflater);
  }
}
