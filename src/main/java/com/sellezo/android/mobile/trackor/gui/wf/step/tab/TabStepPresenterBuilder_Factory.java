/*
 * Supplies TabStepPresenterBuilder instances for Dagger from twelve providers, one for each
 * constructor argument. The constructor and create only store the providers, so no dependency is
 * resolved until get runs. Each get call asks the providers for values in constructor order and
 * hands them to newInstance. The gallery provider is the one exception: it is wrapped in a Lazy
 * rather than called. newInstance can also be used directly when every argument is already at
 * hand.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.app.Activity;

import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery.EFileGallery;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper.BaseConfigFieldEditHelper;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.NotificationHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabStepPresenterBuilder_Factory implements Factory<TabStepPresenterBuilder> {
  private final Provider<BaseTabStepModel> modelProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  private final Provider<StepNavigationInfo> navigationInfoProvider;

  private final Provider<BaseConfigFieldEditHelper> configFieldHelperProvider;

  private final Provider<BaseConfigFieldManager> configFieldManagerProvider;

  private final Provider<RxJavaHelper> rxJavaHelperProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<StepChangeHelper> stepChangeHelperProvider;

  /**
   * get never calls this provider directly. DoubleCheck.lazy wraps it, so the gallery is resolved
   * only when the builder first asks its Lazy for it.
   */
  private final Provider<EFileGallery> eFileGalleryProvider;

  /**
   * Stores the providers without calling any of them, so no dependency is created until get runs.
   */
  public TabStepPresenterBuilder_Factory(Provider<BaseTabStepModel> modelProvider,
      Provider<LocationHelper> locationHelperProvider, Provider<Activity> activityProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<StepNavigationInfo> navigationInfoProvider,
      Provider<BaseConfigFieldEditHelper> configFieldHelperProvider,
      Provider<BaseConfigFieldManager> configFieldManagerProvider,
      Provider<RxJavaHelper> rxJavaHelperProvider, Provider<NetworkHelper> networkHelperProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<StepChangeHelper> stepChangeHelperProvider,
      Provider<EFileGallery> eFileGalleryProvider) {
    this.modelProvider = modelProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.activityProvider = activityProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.navigationInfoProvider = navigationInfoProvider;
    this.configFieldHelperProvider = configFieldHelperProvider;
    this.configFieldManagerProvider = configFieldManagerProvider;
    this.rxJavaHelperProvider = rxJavaHelperProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.stepChangeHelperProvider = stepChangeHelperProvider;
    this.eFileGalleryProvider = eFileGalleryProvider;
  }

  /**
   * Each call resolves the eleven eager providers again. Whether the builder shares a model,
   * helper or activity with other objects therefore depends on how those providers are scoped, not
   * on this factory.
   */
  @Override
  public TabStepPresenterBuilder get() {
    // The Lazy from DoubleCheck.lazy calls the gallery provider on its first get and returns that
    // same instance on every later get. Each builder receives its own Lazy, so each builder caches
    // separately.
    return newInstance(
        modelProvider.get(),
        locationHelperProvider.get(),
        activityProvider.get(),
        eventBusHelperProvider.get(),
        navigationInfoProvider.get(),
        configFieldHelperProvider.get(),
        configFieldManagerProvider.get(),
        rxJavaHelperProvider.get(),
        networkHelperProvider.get(),
        notificationHelperProvider.get(),
        stepChangeHelperProvider.get(),
        DoubleCheck.lazy(eFileGalleryProvider));
  }

  /**
   * Static way to obtain the factory. It is equivalent to calling the constructor with the same
   * twelve providers.
   */
  public static TabStepPresenterBuilder_Factory create(Provider<BaseTabStepModel> modelProvider,
      Provider<LocationHelper> locationHelperProvider, Provider<Activity> activityProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<StepNavigationInfo> navigationInfoProvider,
      Provider<BaseConfigFieldEditHelper> configFieldHelperProvider,
      Provider<BaseConfigFieldManager> configFieldManagerProvider,
      Provider<RxJavaHelper> rxJavaHelperProvider, Provider<NetworkHelper> networkHelperProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<StepChangeHelper> stepChangeHelperProvider,
      Provider<EFileGallery> eFileGalleryProvider) {
    return new TabStepPresenterBuilder_Factory(modelProvider, locationHelperProvider, activityProvider, eventBusHelperProvider, navigationInfoProvider, configFieldHelperProvider, configFieldManagerProvider, rxJavaHelperProvider, networkHelperProvider, notificationHelperProvider, stepChangeHelperProvider, eFileGalleryProvider);
  }

  /**
   * Builds the builder from ready values and bypasses the providers. The gallery must already be
   * wrapped in a Lazy, so the caller decides when it gets created.
   */
  public static TabStepPresenterBuilder newInstance(BaseTabStepModel model,
      LocationHelper locationHelper, Activity activity, EventBusHelper eventBusHelper,
      StepNavigationInfo navigationInfo, BaseConfigFieldEditHelper configFieldHelper,
      BaseConfigFieldManager configFieldManager, RxJavaHelper rxJavaHelper,
      NetworkHelper networkHelper, NotificationHelper notificationHelper,
      StepChangeHelper stepChangeHelper, Lazy<EFileGallery> eFileGallery) {
    return new TabStepPresenterBuilder(model, locationHelper, activity, eventBusHelper, navigationInfo, configFieldHelper, configFieldManager, rxJavaHelper, networkHelper, notificationHelper, stepChangeHelper, eFileGallery);
  }
}
