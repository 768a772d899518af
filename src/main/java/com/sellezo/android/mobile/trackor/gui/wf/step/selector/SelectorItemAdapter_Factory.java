/*
 * Builds SelectorItemAdapter objects for dependency injection from providers of the item list, the
 * layout inflater and the presenter. create builds the factory, and newInstance calls the
 * package-private constructor from the same package.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.selector;

import android.view.LayoutInflater;

import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class SelectorItemAdapter_Factory implements Factory<SelectorItemAdapter> {
  private final Provider<List<SelectorItem>> dataSetProvider;

  private final Provider<LayoutInflater> layoutInflaterProvider;

  private final Provider<BaseEditSelectorPresenter> presenterProvider;

  public SelectorItemAdapter_Factory(Provider<List<SelectorItem>> dataSetProvider,
      Provider<LayoutInflater> layoutInflaterProvider,
      Provider<BaseEditSelectorPresenter> presenterProvider) {
    this.dataSetProvider = dataSetProvider;
    this.layoutInflaterProvider = layoutInflaterProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SelectorItemAdapter get() {
    // Each call asks all three providers for values and builds a new adapter from them.
    return newInstance(dataSetProvider.get(), layoutInflaterProvider.get(), presenterProvider.get());
  }

  public static SelectorItemAdapter_Factory create(
      Provider<List<SelectorItem>> dataSetProvider,
      Provider<LayoutInflater> layoutInflaterProvider,
      Provider<BaseEditSelectorPresenter> presenterProvider) {
    return new SelectorItemAdapter_Factory(dataSetProvider, layoutInflaterProvider, presenterProvider);
  }

  public static SelectorItemAdapter newInstance(List<SelectorItem> dataSet,
      LayoutInflater layoutInflater, BaseEditSelectorPresenter presenter) {
    return new SelectorItemAdapter(dataSet, layoutInflater, presenter);
  }
}
