/*
 * Supplies EFilePreviewAdapter instances to Dagger. get() resolves the activity and resources at
 * once but passes the action handler as a Lazy. create builds the factory from providers, and
 * newInstance constructs an adapter from ready values.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery;

import android.app.Activity;
import android.content.res.Resources;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds EFilePreviewAdapter. The action handler is wrapped in a DoubleCheck Lazy, so the gallery
 * it stands for is resolved on first use, after both objects exist.
 */
public final class EFilePreviewAdapter_Factory implements Factory<EFilePreviewAdapter> {
  private final Provider<Activity> activityProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<EFilePreviewAdapterActionHandler> actionHandlerProvider;

  public EFilePreviewAdapter_Factory(Provider<Activity> activityProvider,
      Provider<Resources> resourcesProvider,
      Provider<EFilePreviewAdapterActionHandler> actionHandlerProvider) {
    this.activityProvider = activityProvider;
    this.resourcesProvider = resourcesProvider;
    this.actionHandlerProvider = actionHandlerProvider;
  }

  @Override
  public EFilePreviewAdapter get() {
    // A new Lazy is made on each call, so each adapter caches its own handler after the first
    // get() on it.
    return newInstance(activityProvider.get(), resourcesProvider.get(), DoubleCheck.lazy(actionHandlerProvider));
  }

  public static EFilePreviewAdapter_Factory create(Provider<Activity> activityProvider,
      Provider<Resources> resourcesProvider,
      Provider<EFilePreviewAdapterActionHandler> actionHandlerProvider) {
    return new EFilePreviewAdapter_Factory(activityProvider, resourcesProvider, actionHandlerProvider);
  }

  /**
   * Arguments must follow the order of the adapter constructor.
   */
  public static EFilePreviewAdapter newInstance(Activity activity, Resources resources,
      Lazy<EFilePreviewAdapterActionHandler> actionHandler) {
    return new EFilePreviewAdapter(activity, resources, actionHandler);
  }
}
