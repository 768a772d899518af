/*
 * Supplies TabListPresenterBuilder instances by holding a Provider for each of its nine
 * constructor dependencies, including the Activity, and resolving them only when get is called.
 * create wraps the providers, get resolves them and delegates to newInstance, and newInstance
 * calls the package-private constructor, which is reachable because this factory sits in the same
 * package. The factory itself caches nothing, so the one-builder-per-scope behaviour implied by
 * the scope annotation on TabListPresenterBuilder has to come from the component that uses this
 * factory.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import android.app.Activity;

import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.NotificationHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabListPresenterBuilder_Factory implements Factory<TabListPresenterBuilder> {
  /**
   * This provider is typed as BaseTabListModel, so the concrete model the builder receives depends
   * on how that type is bound in the component.
   */
  private final Provider<BaseTabListModel> modelProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  /**
   * The Activity is resolved on each get call and stored in the builder, so the builder references
   * whichever Activity the provider returns at that moment.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  private final Provider<StepNavigationInfo> navigationInfoProvider;

  private final Provider<RxJavaHelper> rxJavaHelperProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<StepChangeHelper> stepChangeHelperProvider;

  public TabListPresenterBuilder_Factory(Provider<BaseTabListModel> modelProvider,
      Provider<LocationHelper> locationHelperProvider, Provider<Activity> activityProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<StepNavigationInfo> navigationInfoProvider,
      Provider<RxJavaHelper> rxJavaHelperProvider, Provider<NetworkHelper> networkHelperProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<StepChangeHelper> stepChangeHelperProvider) {
    this.modelProvider = modelProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.activityProvider = activityProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.navigationInfoProvider = navigationInfoProvider;
    this.rxJavaHelperProvider = rxJavaHelperProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.stepChangeHelperProvider = stepChangeHelperProvider;
  }

  @Override
  public TabListPresenterBuilder get() {
    // All nine providers are resolved on every call, in the same order as the constructor
    // parameters.
    return newInstance(modelProvider.get(), locationHelperProvider.get(), activityProvider.get(), eventBusHelperProvider.get(), navigationInfoProvider.get(), rxJavaHelperProvider.get(), networkHelperProvider.get(), notificationHelperProvider.get(), stepChangeHelperProvider.get());
  }

  /**
   * This method only stores the providers, so a failing binding surfaces on the first get rather
   * than here.
   */
  public static TabListPresenterBuilder_Factory create(Provider<BaseTabListModel> modelProvider,
      Provider<LocationHelper> locationHelperProvider, Provider<Activity> activityProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<StepNavigationInfo> navigationInfoProvider,
      Provider<RxJavaHelper> rxJavaHelperProvider, Provider<NetworkHelper> networkHelperProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<StepChangeHelper> stepChangeHelperProvider) {
    return new TabListPresenterBuilder_Factory(modelProvider, locationHelperProvider, activityProvider, eventBusHelperProvider, navigationInfoProvider, rxJavaHelperProvider, networkHelperProvider, notificationHelperProvider, stepChangeHelperProvider);
  }

  /**
   * Bypasses providers entirely; callers holding ready instances must pass them in constructor
   * order.
   */
  public static TabListPresenterBuilder newInstance(BaseTabListModel model,
      LocationHelper locationHelper, Activity activity, EventBusHelper eventBusHelper,
      StepNavigationInfo navigationInfo, RxJavaHelper rxJavaHelper, NetworkHelper networkHelper,
      NotificationHelper notificationHelper, StepChangeHelper stepChangeHelper) {
    return new TabListPresenterBuilder(model, locationHelper, activity, eventBusHelper, navigationInfo, rxJavaHelper, networkHelper, notificationHelper, stepChangeHelper);
  }
}
