/*
 * Fills the fields of a TabListActivity from fifteen javax.inject Providers, one per dependency.
 * The providers are captured once, through the constructor or the static create factory, and
 * nothing is resolved until injectMembers runs. That method calls get on every provider and hands
 * each result to a public static setter that writes straight into the activity's field. The
 * Android injector is set through DaggerAppCompatActivity_MembersInjector's helper instead of a
 * setter in this class. Because the setters assign fields from another class, those activity
 * fields must not be private.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.wf.step.StepLabelSource;
import com.sellezo.android.mobile.trackor.gui.wf.stepChange.StepChangerPresenter;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.helper.LocaleHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkState;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Holds only providers, never resolved instances, so one injector can serve many activity
 * instances. Each injection pulls values from the providers anew, and whether two activities get
 * the same objects depends on how each provider is bound.
 */
public final class TabListActivity_MembersInjector implements MembersInjector<TabListActivity> {
  /**
   * Supplies the dispatching injector for the DaggerAppCompatActivity base class, not a field
   * declared on TabListActivity itself.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<NetworkState> networkStateProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  /**
   * Typed by the BaseTabListPresenter interface, so the activity receives whatever implementation
   * this provider is bound to.
   */
  private final Provider<BaseTabListPresenter> presenterProvider;

  private final Provider<AlertDialogHelper> alertDialogHelperProvider;

  private final Provider<ToastHelper> toastHelperProvider;

  private final Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

  private final Provider<LoginSessionHelper> loginSessionHelperProvider;

  private final Provider<TabListAdapter> adapterProvider;

  private final Provider<StepNavigationInfo> navigationInfoProvider;

  private final Provider<StepChangerPresenter> stepChangerPresenterProvider;

  private final Provider<StepLabelSource> stepLabelSourceProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<RxLocationResolutionResultListener> rxLocationResolutionResultListenerProvider;

  /**
   * Stores the providers as given, with no null checks. A null provider fails only later, with a
   * NullPointerException when injectMembers calls get on it.
   */
  public TabListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<BaseTabListPresenter> presenterProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider,
      Provider<LoginSessionHelper> loginSessionHelperProvider,
      Provider<TabListAdapter> adapterProvider,
      Provider<StepNavigationInfo> navigationInfoProvider,
      Provider<StepChangerPresenter> stepChangerPresenterProvider,
      Provider<StepLabelSource> stepLabelSourceProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<RxLocationResolutionResultListener> rxLocationResolutionResultListenerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.networkStateProvider = networkStateProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.presenterProvider = presenterProvider;
    this.alertDialogHelperProvider = alertDialogHelperProvider;
    this.toastHelperProvider = toastHelperProvider;
    this.networkStateMenuHelperProvider = networkStateMenuHelperProvider;
    this.loginSessionHelperProvider = loginSessionHelperProvider;
    this.adapterProvider = adapterProvider;
    this.navigationInfoProvider = navigationInfoProvider;
    this.stepChangerPresenterProvider = stepChangerPresenterProvider;
    this.stepLabelSourceProvider = stepLabelSourceProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.rxLocationResolutionResultListenerProvider = rxLocationResolutionResultListenerProvider;
  }

  /**
   * Returns the injector through the MembersInjector interface, so callers depend only on
   * injectMembers. It forwards all fifteen providers to the constructor in the same order.
   */
  public static MembersInjector<TabListActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<BaseTabListPresenter> presenterProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider,
      Provider<LoginSessionHelper> loginSessionHelperProvider,
      Provider<TabListAdapter> adapterProvider,
      Provider<StepNavigationInfo> navigationInfoProvider,
      Provider<StepChangerPresenter> stepChangerPresenterProvider,
      Provider<StepLabelSource> stepLabelSourceProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<RxLocationResolutionResultListener> rxLocationResolutionResultListenerProvider) {
    return new TabListActivity_MembersInjector(androidInjectorProvider, appPreferencesProvider, networkStateProvider, exceptionHelperProvider, presenterProvider, alertDialogHelperProvider, toastHelperProvider, networkStateMenuHelperProvider, loginSessionHelperProvider, adapterProvider, navigationInfoProvider, stepChangerPresenterProvider, stepLabelSourceProvider, localeHelperProvider, rxLocationResolutionResultListenerProvider);
  }

  /**
   * Resolves every provider at call time, so each activity instance gets values read at its own
   * injection. Fields are written in a fixed order, base-class injector first. If any get call
   * throws, the fields after it stay unset while those before it are already assigned.
   */
  @Override
  public void injectMembers(TabListActivity instance) {
    // Goes through the base class's injector helper instead of a setter here, because
    // androidInjector is a DaggerAppCompatActivity field.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
    injectNetworkState(instance, networkStateProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
    injectToastHelper(instance, toastHelperProvider.get());
    injectNetworkStateMenuHelper(instance, networkStateMenuHelperProvider.get());
    injectLoginSessionHelper(instance, loginSessionHelperProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectNavigationInfo(instance, navigationInfoProvider.get());
    injectStepChangerPresenter(instance, stepChangerPresenterProvider.get());
    injectStepLabelSource(instance, stepLabelSourceProvider.get());
    injectLocaleHelper(instance, localeHelperProvider.get());
    injectRxLocationResolutionResultListener(instance, rxLocationResolutionResultListenerProvider.get());
  }

  /**
   * Each static setter writes one field without touching any provider, so code that holds an
   * activity and a ready value can set that single field without building this injector. None of
   * the setters check for null; passing null leaves the field null.
   */
  public static void injectAppPreferences(TabListActivity instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectNetworkState(TabListActivity instance, NetworkState networkState) {
    instance.networkState = networkState;
  }

  public static void injectExceptionHelper(TabListActivity instance,
      ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  /**
   * Stores the presenter as the BaseTabListPresenter interface, so the activity sees only the
   * methods that interface declares.
   */
  public static void injectPresenter(TabListActivity instance, BaseTabListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAlertDialogHelper(TabListActivity instance,
      AlertDialogHelper alertDialogHelper) {
    instance.alertDialogHelper = alertDialogHelper;
  }

  public static void injectToastHelper(TabListActivity instance, ToastHelper toastHelper) {
    instance.toastHelper = toastHelper;
  }

  public static void injectNetworkStateMenuHelper(TabListActivity instance,
      NetworkStateMenuHelper networkStateMenuHelper) {
    instance.networkStateMenuHelper = networkStateMenuHelper;
  }

  public static void injectLoginSessionHelper(TabListActivity instance,
      LoginSessionHelper loginSessionHelper) {
    instance.loginSessionHelper = loginSessionHelper;
  }

  public static void injectAdapter(TabListActivity instance, TabListAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectNavigationInfo(TabListActivity instance,
      StepNavigationInfo navigationInfo) {
    instance.navigationInfo = navigationInfo;
  }

  public static void injectStepChangerPresenter(TabListActivity instance,
      StepChangerPresenter stepChangerPresenter) {
    instance.stepChangerPresenter = stepChangerPresenter;
  }

  public static void injectStepLabelSource(TabListActivity instance,
      StepLabelSource stepLabelSource) {
    instance.stepLabelSource = stepLabelSource;
  }

  public static void injectLocaleHelper(TabListActivity instance, LocaleHelper localeHelper) {
    instance.localeHelper = localeHelper;
  }

  /**
   * Last in injectMembers' order. By the time it runs, every other field of the activity has
   * already been assigned.
   */
  public static void injectRxLocationResolutionResultListener(TabListActivity instance,
      RxLocationResolutionResultListener rxLocationResolutionResultListener) {
    instance.rxLocationResolutionResultListener = rxLocationResolutionResultListener;
  }
}
