/*
 * Supplies EFileGallery instances for Dagger from three providers, stored by the constructor or by
 * create. Each get resolves the activity and the preview adapter at once. The action-handler
 * provider is wrapped in a Lazy, so the handler is not created until the gallery first forwards an
 * action.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery;

import android.app.Activity;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class EFileGallery_Factory implements Factory<EFileGallery> {
  private final Provider<Activity> activityProvider;

  private final Provider<EFileGalleryActionHandler> actionHandlerProvider;

  private final Provider<EFilePreviewAdapter> filePreviewAdapterProvider;

  public EFileGallery_Factory(Provider<Activity> activityProvider,
      Provider<EFileGalleryActionHandler> actionHandlerProvider,
      Provider<EFilePreviewAdapter> filePreviewAdapterProvider) {
    this.activityProvider = activityProvider;
    this.actionHandlerProvider = actionHandlerProvider;
    this.filePreviewAdapterProvider = filePreviewAdapterProvider;
  }

  @Override
  public EFileGallery get() {
    // DoubleCheck.lazy caches the handler after its first get, so every later action from this
    // gallery reaches the same handler instance.
    return newInstance(
        activityProvider.get(),
        DoubleCheck.lazy(actionHandlerProvider),
        filePreviewAdapterProvider.get());
  }

  public static EFileGallery_Factory create(Provider<Activity> activityProvider,
      Provider<EFileGalleryActionHandler> actionHandlerProvider,
      Provider<EFilePreviewAdapter> filePreviewAdapterProvider) {
    return new EFileGallery_Factory(activityProvider, actionHandlerProvider, filePreviewAdapterProvider);
  }

  /**
   * Builds the gallery from ready values. Passing the handler as a Lazy leaves the timing of its
   * creation to the gallery.
   */
  public static EFileGallery newInstance(Activity activity,
      Lazy<EFileGalleryActionHandler> actionHandler, EFilePreviewAdapter filePreviewAdapter) {
    return new EFileGallery(activity, actionHandler, filePreviewAdapter);
  }
}
