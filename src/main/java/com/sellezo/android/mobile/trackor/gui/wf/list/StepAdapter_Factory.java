/*
 * Builds StepAdapter instances for Dagger from five providers, one for each constructor argument.
 * get takes a fresh value from every provider and hands them to newInstance, which calls the
 * package-private constructor, so each get returns a new adapter. create only wraps the providers
 * in a factory. Argument order is the same in each method: inflater, presenter, location helper,
 * resources, data source.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.sellezo.android.mobile.trackor.helper.LocationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StepAdapter_Factory implements Factory<StepAdapter> {
  private final Provider<LayoutInflater> layoutInflaterProvider;

  private final Provider<BaseWorkflowListPresenter> presenterProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<WorkflowListAdapterDataSource> adapterDataSourceProvider;

  public StepAdapter_Factory(Provider<LayoutInflater> layoutInflaterProvider,
      Provider<BaseWorkflowListPresenter> presenterProvider,
      Provider<LocationHelper> locationHelperProvider, Provider<Resources> resourcesProvider,
      Provider<WorkflowListAdapterDataSource> adapterDataSourceProvider) {
    this.layoutInflaterProvider = layoutInflaterProvider;
    this.presenterProvider = presenterProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.resourcesProvider = resourcesProvider;
    this.adapterDataSourceProvider = adapterDataSourceProvider;
  }

  @Override
  public StepAdapter get() {
    // Nothing is cached here; each call builds a new adapter from whatever the providers return at
    // that moment.
    return newInstance(layoutInflaterProvider.get(), presenterProvider.get(), locationHelperProvider.get(), resourcesProvider.get(), adapterDataSourceProvider.get());
  }

  public static StepAdapter_Factory create(Provider<LayoutInflater> layoutInflaterProvider,
      Provider<BaseWorkflowListPresenter> presenterProvider,
      Provider<LocationHelper> locationHelperProvider, Provider<Resources> resourcesProvider,
      Provider<WorkflowListAdapterDataSource> adapterDataSourceProvider) {
    return new StepAdapter_Factory(layoutInflaterProvider, presenterProvider, locationHelperProvider, resourcesProvider, adapterDataSourceProvider);
  }

  /**
   * Static entry point that builds an adapter directly from ready values, with no providers
   * involved.
   */
  public static StepAdapter newInstance(LayoutInflater layoutInflater,
      BaseWorkflowListPresenter presenter, LocationHelper locationHelper, Resources resources,
      WorkflowListAdapterDataSource adapterDataSource) {
    return new StepAdapter(layoutInflater, presenter, locationHelper, resources, adapterDataSource);
  }
}
