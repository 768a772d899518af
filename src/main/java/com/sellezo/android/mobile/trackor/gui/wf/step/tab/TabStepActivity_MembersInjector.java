/*
 * Sets the dependencies of a TabStepActivity from a fixed list of Dagger providers. The
 * constructor or create stores the providers. injectMembers then calls get on each provider once
 * and writes the results, first into the base activity's Android injector and then into the
 * activity's own fields. Each field also has a public static setter that the injection step calls.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper;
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
 * Implements Dagger's MembersInjector, so it fills fields on an activity that already exists
 * instead of constructing one.
 */
public final class TabStepActivity_MembersInjector implements MembersInjector<TabStepActivity> {
  /**
   * This provider feeds the DaggerAppCompatActivity base class, not a field declared on
   * TabStepActivity.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<NetworkState> networkStateProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<BaseTabStepPresenter> presenterProvider;

  private final Provider<AlertDialogHelper> alertDialogHelperProvider;

  private final Provider<ToastHelper> toastHelperProvider;

  private final Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

  private final Provider<TabAdapter> tabAdapterProvider;

  private final Provider<LoginSessionHelper> loginSessionHelperProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<StepNavigationInfo> navigationInfoProvider;

  private final Provider<StepChangerPresenter> stepChangerPresenterProvider;

  private final Provider<StepLabelSource> stepLabelSourceProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<RxLocationResolutionResultListener> rxLocationResolutionResultListenerProvider;

  /**
   * Only stores the providers and calls no get here, so dependencies are resolved at each
   * injectMembers call, and whether those values are new or shared depends on how the providers
   * were bound.
   */
  public TabStepActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<BaseTabStepPresenter> presenterProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider,
      Provider<TabAdapter> tabAdapterProvider,
      Provider<LoginSessionHelper> loginSessionHelperProvider,
      Provider<PermissionHelper> permissionHelperProvider,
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
    this.tabAdapterProvider = tabAdapterProvider;
    this.loginSessionHelperProvider = loginSessionHelperProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.navigationInfoProvider = navigationInfoProvider;
    this.stepChangerPresenterProvider = stepChangerPresenterProvider;
    this.stepLabelSourceProvider = stepLabelSourceProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.rxLocationResolutionResultListenerProvider = rxLocationResolutionResultListenerProvider;
  }

  /**
   * A static factory that gives the same result as the constructor. Arguments are positional and
   * several share a shape, so they must be passed in the declared order or fields get the wrong
   * provider's value.
   */
  public static MembersInjector<TabStepActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<BaseTabStepPresenter> presenterProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider,
      Provider<TabAdapter> tabAdapterProvider,
      Provider<LoginSessionHelper> loginSessionHelperProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<StepNavigationInfo> navigationInfoProvider,
      Provider<StepChangerPresenter> stepChangerPresenterProvider,
      Provider<StepLabelSource> stepLabelSourceProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<RxLocationResolutionResultListener> rxLocationResolutionResultListenerProvider) {
    return new TabStepActivity_MembersInjector(androidInjectorProvider, appPreferencesProvider, networkStateProvider, exceptionHelperProvider, presenterProvider, alertDialogHelperProvider, toastHelperProvider, networkStateMenuHelperProvider, tabAdapterProvider, loginSessionHelperProvider, permissionHelperProvider, navigationInfoProvider, stepChangerPresenterProvider, stepLabelSourceProvider, localeHelperProvider, rxLocationResolutionResultListenerProvider);
  }

  /**
   * Every provider's get runs once per call in the order written, so dependencies are created in
   * that order. Calling this twice on the same activity overwrites every field with fresh provider
   * results.
   */
  @Override
  public void injectMembers(TabStepActivity instance) {
    // The base class injector is set first, before any TabStepActivity field.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
    injectNetworkState(instance, networkStateProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
    injectToastHelper(instance, toastHelperProvider.get());
    injectNetworkStateMenuHelper(instance, networkStateMenuHelperProvider.get());
    injectTabAdapter(instance, tabAdapterProvider.get());
    injectLoginSessionHelper(instance, loginSessionHelperProvider.get());
    injectPermissionHelper(instance, permissionHelperProvider.get());
    injectNavigationInfo(instance, navigationInfoProvider.get());
    injectStepChangerPresenter(instance, stepChangerPresenterProvider.get());
    injectStepLabelSource(instance, stepLabelSourceProvider.get());
    injectLocaleHelper(instance, localeHelperProvider.get());
    injectRxLocationResolutionResultListener(instance, rxLocationResolutionResultListenerProvider.get());
  }

  /**
   * Each setter writes straight to the field with no null check, so a provider that returns null
   * leaves that field null. The fields must be visible in this package for the direct assignment
   * to compile.
   */
  public static void injectAppPreferences(TabStepActivity instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectNetworkState(TabStepActivity instance, NetworkState networkState) {
    instance.networkState = networkState;
  }

  public static void injectExceptionHelper(TabStepActivity instance,
      ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  /**
   * Sets the presenter typed as BaseTabStepPresenter, so the concrete presenter the activity gets
   * is whatever the bound provider returns.
   */
  public static void injectPresenter(TabStepActivity instance, BaseTabStepPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAlertDialogHelper(TabStepActivity instance,
      AlertDialogHelper alertDialogHelper) {
    instance.alertDialogHelper = alertDialogHelper;
  }

  public static void injectToastHelper(TabStepActivity instance, ToastHelper toastHelper) {
    instance.toastHelper = toastHelper;
  }

  public static void injectNetworkStateMenuHelper(TabStepActivity instance,
      NetworkStateMenuHelper networkStateMenuHelper) {
    instance.networkStateMenuHelper = networkStateMenuHelper;
  }

  /**
   * Assigns the tab adapter object that the provider returns.
   */
  public static void injectTabAdapter(TabStepActivity instance, TabAdapter tabAdapter) {
    instance.tabAdapter = tabAdapter;
  }

  public static void injectLoginSessionHelper(TabStepActivity instance,
      LoginSessionHelper loginSessionHelper) {
    instance.loginSessionHelper = loginSessionHelper;
  }

  /**
   * Assigns the PermissionHelper, a separate field from the static request handling this activity
   * also uses.
   */
  public static void injectPermissionHelper(TabStepActivity instance,
      PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  /**
   * Assigns the StepNavigationInfo value object taken from its provider.
   */
  public static void injectNavigationInfo(TabStepActivity instance,
      StepNavigationInfo navigationInfo) {
    instance.navigationInfo = navigationInfo;
  }

  public static void injectStepChangerPresenter(TabStepActivity instance,
      StepChangerPresenter stepChangerPresenter) {
    instance.stepChangerPresenter = stepChangerPresenter;
  }

  public static void injectStepLabelSource(TabStepActivity instance,
      StepLabelSource stepLabelSource) {
    instance.stepLabelSource = stepLabelSource;
  }

  public static void injectLocaleHelper(TabStepActivity instance, LocaleHelper localeHelper) {
    instance.localeHelper = localeHelper;
  }

  /**
   * The last setter called by injectMembers. Adding a dependency needs a field, a provider,
   * constructor and create parameters in matching positions, a setter, and a call in
   * injectMembers.
   */
  public static void injectRxLocationResolutionResultListener(TabStepActivity instance,
      RxLocationResolutionResultListener rxLocationResolutionResultListener) {
    instance.rxLocationResolutionResultListener = rxLocationResolutionResultListener;
  }
}
