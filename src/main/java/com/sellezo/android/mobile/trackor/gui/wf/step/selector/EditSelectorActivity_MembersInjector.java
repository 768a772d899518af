/*
 * Fills the selector screen's injected fields for Dagger. create() or the constructor stores
 * eleven providers. injectMembers() first sets the base activity's Android injector, then takes
 * one value from each provider and assigns it through the static inject methods. Nothing is
 * cached, so each call asks every provider again. Whether callers share the same presenter or list
 * depends on each binding. DaggerAppCompatActivity runs this injection inside super.onCreate, and
 * the activity uses these fields only after that call.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.selector;

import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.wf.custom.SelectorLoadingItem;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkState;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.List;

import javax.inject.Provider;

/**
 * Fills the activity's injected fields from providers. The fields are assigned directly, so they
 * must stay non-private and visible from this package.
 */
public final class EditSelectorActivity_MembersInjector implements MembersInjector<EditSelectorActivity> {
  /**
   * Feeds the base class's injector field, which DaggerAppCompatActivity uses to inject the
   * activity's children.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<NetworkState> networkStateProvider;

  private final Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

  private final Provider<SelectorLoadingItem> selectorLoadingItemProvider;

  private final Provider<AlertDialogHelper> alertDialogHelperProvider;

  private final Provider<BaseEditSelectorPresenter> presenterProvider;

  private final Provider<SelectorItemAdapter> adapterProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<ToastHelper> toastHelperProvider;

  private final Provider<LoginSessionHelper> loginSessionHelperProvider;

  /**
   * Supplies the option list that the activity fills and then notifies its item adapter about.
   */
  private final Provider<List<SelectorItem>> dataSetProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public EditSelectorActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider,
      Provider<SelectorLoadingItem> selectorLoadingItemProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider,
      Provider<BaseEditSelectorPresenter> presenterProvider,
      Provider<SelectorItemAdapter> adapterProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<LoginSessionHelper> loginSessionHelperProvider,
      Provider<List<SelectorItem>> dataSetProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.networkStateProvider = networkStateProvider;
    this.networkStateMenuHelperProvider = networkStateMenuHelperProvider;
    this.selectorLoadingItemProvider = selectorLoadingItemProvider;
    this.alertDialogHelperProvider = alertDialogHelperProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.toastHelperProvider = toastHelperProvider;
    this.loginSessionHelperProvider = loginSessionHelperProvider;
    this.dataSetProvider = dataSetProvider;
  }

  /**
   * Returned as the MembersInjector interface; it does the same as the public constructor.
   */
  public static MembersInjector<EditSelectorActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider,
      Provider<SelectorLoadingItem> selectorLoadingItemProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider,
      Provider<BaseEditSelectorPresenter> presenterProvider,
      Provider<SelectorItemAdapter> adapterProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<LoginSessionHelper> loginSessionHelperProvider,
      Provider<List<SelectorItem>> dataSetProvider) {
    return new EditSelectorActivity_MembersInjector(androidInjectorProvider, networkStateProvider, networkStateMenuHelperProvider, selectorLoadingItemProvider, alertDialogHelperProvider, presenterProvider, adapterProvider, exceptionHelperProvider, toastHelperProvider, loginSessionHelperProvider, dataSetProvider);
  }

  @Override
  public void injectMembers(EditSelectorActivity instance) {
    // The base-class field is set first, then this class's fields in their declaration order. Each
    // provider is resolved once per call, and a provider that throws leaves every later field
    // unset.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectNetworkState(instance, networkStateProvider.get());
    injectNetworkStateMenuHelper(instance, networkStateMenuHelperProvider.get());
    injectSelectorLoadingItem(instance, selectorLoadingItemProvider.get());
    injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectToastHelper(instance, toastHelperProvider.get());
    injectLoginSessionHelper(instance, loginSessionHelperProvider.get());
    // The list comes from its own provider, so whether it is the same instance other objects
    // receive depends on that binding's scope.
    injectDataSet(instance, dataSetProvider.get());
  }

  /**
   * Static setters let other injectors assign one field at a time; they write the field directly,
   * with no null check.
   */
  public static void injectNetworkState(EditSelectorActivity instance, NetworkState networkState) {
    instance.networkState = networkState;
  }

  public static void injectNetworkStateMenuHelper(EditSelectorActivity instance, NetworkStateMenuHelper networkStateMenuHelper) {
    instance.networkStateMenuHelper = networkStateMenuHelper;
  }

  public static void injectSelectorLoadingItem(EditSelectorActivity instance, SelectorLoadingItem selectorLoadingItem) {
    instance.selectorLoadingItem = selectorLoadingItem;
  }

  public static void injectAlertDialogHelper(EditSelectorActivity instance, AlertDialogHelper alertDialogHelper) {
    instance.alertDialogHelper = alertDialogHelper;
  }

  public static void injectPresenter(EditSelectorActivity instance, BaseEditSelectorPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(EditSelectorActivity instance, SelectorItemAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectExceptionHelper(EditSelectorActivity instance, ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  public static void injectToastHelper(EditSelectorActivity instance, ToastHelper toastHelper) {
    instance.toastHelper = toastHelper;
  }

  public static void injectLoginSessionHelper(EditSelectorActivity instance, LoginSessionHelper loginSessionHelper) {
    instance.loginSessionHelper = loginSessionHelper;
  }

  /**
   * Replaces the list reference outright, so any list the field held before is dropped rather than
   * merged.
   */
  public static void injectDataSet(EditSelectorActivity instance, List<SelectorItem> dataSet) {
    instance.dataSet = dataSet;
  }
}
