/*
 * Bridges EditSelectorModule.provideDataSet to Dagger through a single stateless factory held in
 * InstanceHolder and created on first use of create().
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step;

import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class EditSelectorModule_ProvideDataSetFactory implements Factory<List<SelectorItem>> {
  @Override
  public List<SelectorItem> get() {
    return provideDataSet();
  }

  public static EditSelectorModule_ProvideDataSetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static List<SelectorItem> provideDataSet() {
    // Every call yields a new empty ArrayList, and a null result would raise NullPointerException.
    return Preconditions.checkNotNullFromProvides(EditSelectorModule.provideDataSet());
  }

  private static final class InstanceHolder {
    private static final EditSelectorModule_ProvideDataSetFactory INSTANCE = new EditSelectorModule_ProvideDataSetFactory();
  }
}
