/*
 * Creates TabAdapter instances from six Providers held in final fields. Unlike the other factories
 * here, get() resolves every provider immediately, with no Lazy wrapping. Each call therefore
 * builds a new adapter with whatever each provider returns at that moment. The static create
 * method only stores providers. The static newInstance method calls the package-private
 * constructor directly with ready values.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabAdapter_Factory implements Factory<TabAdapter> {
  private final Provider<LayoutInflater> layoutInflaterProvider;

  private final Provider<RecyclerView.RecycledViewPool> recycledViewPoolProvider;

  /**
   * Resolved eagerly in get(), so the presenter must already be obtainable when the adapter is
   * built.
   */
  private final Provider<BaseTabStepPresenter> presenterProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  public TabAdapter_Factory(Provider<LayoutInflater> layoutInflaterProvider,
      Provider<RecyclerView.RecycledViewPool> recycledViewPoolProvider,
      Provider<BaseTabStepPresenter> presenterProvider, Provider<Resources> resourcesProvider,
      Provider<Activity> activityProvider, Provider<ExceptionHelper> exceptionHelperProvider) {
    this.layoutInflaterProvider = layoutInflaterProvider;
    this.recycledViewPoolProvider = recycledViewPoolProvider;
    this.presenterProvider = presenterProvider;
    this.resourcesProvider = resourcesProvider;
    this.activityProvider = activityProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
  }

  @Override
  public TabAdapter get() {
    // A new adapter on every call; whether it shares the pool or presenter with earlier ones
    // depends on what the providers return.
    return newInstance(layoutInflaterProvider.get(), recycledViewPoolProvider.get(), presenterProvider.get(), resourcesProvider.get(), activityProvider.get(), exceptionHelperProvider.get());
  }

  public static TabAdapter_Factory create(Provider<LayoutInflater> layoutInflaterProvider,
      Provider<RecyclerView.RecycledViewPool> recycledViewPoolProvider,
      Provider<BaseTabStepPresenter> presenterProvider, Provider<Resources> resourcesProvider,
      Provider<Activity> activityProvider, Provider<ExceptionHelper> exceptionHelperProvider) {
    // No provider is called here; resolution waits until get().
    return new TabAdapter_Factory(layoutInflaterProvider, recycledViewPoolProvider, presenterProvider, resourcesProvider, activityProvider, exceptionHelperProvider);
  }

  public static TabAdapter newInstance(LayoutInflater layoutInflater,
      RecyclerView.RecycledViewPool recycledViewPool, BaseTabStepPresenter presenter,
      Resources resources, Activity activity, ExceptionHelper exceptionHelper) {
    // Takes resolved values, bypassing the providers entirely.
    return new TabAdapter(layoutInflater, recycledViewPool, presenter, resources, activity, exceptionHelper);
  }
}
