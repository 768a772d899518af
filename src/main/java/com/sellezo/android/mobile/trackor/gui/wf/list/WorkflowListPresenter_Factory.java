/*
 * Supplies WorkflowListPresenter objects to dependency injection by holding a Provider for each
 * presenter constructor argument: the view, the Activity, the model, and the event-bus, Rx,
 * preference, network, credentials, dialog, menu, data-set, locale and location helpers. The
 * constructor and create() store the providers without calling them. The providers are queried
 * only inside get(), which hands the fresh values to newInstance. The model is requested as
 * BaseWorkflowListModel rather than WorkflowListModel, so the binding for that interface decides
 * which model the presenter receives. No presenter is kept, so each get() builds a new one.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import android.app.Activity;

import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.LocaleHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkflowListPresenter_Factory implements Factory<WorkflowListPresenter> {
  private final Provider<BaseWorkflowListView> viewProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<BaseWorkflowListModel> modelProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  private final Provider<RxJavaHelper> rxJavaHelperProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<AlertDialogHelper> alertDialogHelperProvider;

  private final Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

  private final Provider<WorkflowListDataSetProcessor> dataSetProcessorProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<RxLocationApi> rxLocationProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  /**
   * Stores the providers without calling any of them, so building the factory triggers no
   * dependency creation.
   */
  public WorkflowListPresenter_Factory(Provider<BaseWorkflowListView> viewProvider,
      Provider<Activity> activityProvider, Provider<BaseWorkflowListModel> modelProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<RxJavaHelper> rxJavaHelperProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider,
      Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider,
      Provider<WorkflowListDataSetProcessor> dataSetProcessorProvider,
      Provider<LocaleHelper> localeHelperProvider, Provider<RxLocationApi> rxLocationProvider,
      Provider<LocationHelper> locationHelperProvider) {
    this.viewProvider = viewProvider;
    this.activityProvider = activityProvider;
    this.modelProvider = modelProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.rxJavaHelperProvider = rxJavaHelperProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.alertDialogHelperProvider = alertDialogHelperProvider;
    this.networkStateMenuHelperProvider = networkStateMenuHelperProvider;
    this.dataSetProcessorProvider = dataSetProcessorProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.rxLocationProvider = rxLocationProvider;
    this.locationHelperProvider = locationHelperProvider;
  }

  @Override
  public WorkflowListPresenter get() {
    // Every provider is asked for a value on each call, in the order of the presenter's
    // constructor parameters. Whether a call returns shared or fresh dependencies depends on how
    // each provider is scoped.
    return newInstance(viewProvider.get(), activityProvider.get(), modelProvider.get(), eventBusHelperProvider.get(), rxJavaHelperProvider.get(), appPreferencesProvider.get(), networkHelperProvider.get(), credentialsManagerProvider.get(), alertDialogHelperProvider.get(), networkStateMenuHelperProvider.get(), dataSetProcessorProvider.get(), localeHelperProvider.get(), rxLocationProvider.get(), locationHelperProvider.get());
  }

  public static WorkflowListPresenter_Factory create(
      Provider<BaseWorkflowListView> viewProvider, Provider<Activity> activityProvider,
      Provider<BaseWorkflowListModel> modelProvider, Provider<EventBusHelper> eventBusHelperProvider,
      Provider<RxJavaHelper> rxJavaHelperProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider,
      Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider,
      Provider<WorkflowListDataSetProcessor> dataSetProcessorProvider,
      Provider<LocaleHelper> localeHelperProvider, Provider<RxLocationApi> rxLocationProvider,
      Provider<LocationHelper> locationHelperProvider) {
    // Static counterpart of the constructor that builds the factory from providers without
    // invoking any of them.
    return new WorkflowListPresenter_Factory(viewProvider, activityProvider, modelProvider, eventBusHelperProvider, rxJavaHelperProvider, appPreferencesProvider, networkHelperProvider, credentialsManagerProvider, alertDialogHelperProvider, networkStateMenuHelperProvider, dataSetProcessorProvider, localeHelperProvider, rxLocationProvider, locationHelperProvider);
  }

  public static WorkflowListPresenter newInstance(BaseWorkflowListView view, Activity activity,
      BaseWorkflowListModel model, EventBusHelper eventBusHelper, RxJavaHelper rxJavaHelper,
      AppPreferences appPreferences, NetworkHelper networkHelper,
      CredentialsManager credentialsManager, AlertDialogHelper alertDialogHelper,
      NetworkStateMenuHelper networkStateMenuHelper, WorkflowListDataSetProcessor dataSetProcessor,
      LocaleHelper localeHelper, RxLocationApi rxLocation, LocationHelper locationHelper) {
    // Builds a presenter from already resolved instances, skipping providers entirely; the
    // arguments reach the presenter constructor in the order they arrive.
    return new WorkflowListPresenter(view, activity, model, eventBusHelper, rxJavaHelper, appPreferences, networkHelper, credentialsManager, alertDialogHelper, networkStateMenuHelper, dataSetProcessor, localeHelper, rxLocation, locationHelper);
  }
}
