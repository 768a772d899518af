/*
 * Fills LoginActivity's @Inject fields from Dagger providers. create and the constructor only
 * store the six providers, so nothing is resolved until injectMembers runs. injectMembers then
 * calls get once on each provider. It first hands the Android injector to the
 * DaggerAppCompatActivity base, then assigns the presenter, the alert, toast and progress dialog
 * helpers, and the host list adapter, in that order. The static inject methods write the fields
 * directly, which is why those fields in LoginActivity have package access rather than private.
 * Injection happens inside super.onCreate, before LoginActivity's own onCreate code reads any of
 * these fields.
 */
package com.sellezo.android.mobile.trackor.gui.login;

import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ProgressDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * Providers are held rather than instances, so each injectMembers call resolves fresh values
   * from whatever scope the providers use.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<BaseLoginPresenter> presenterProvider;

  private final Provider<AlertDialogHelper> alertDialogHelperProvider;

  private final Provider<ToastHelper> toastHelperProvider;

  private final Provider<ProgressDialogHelper> progressDialogHelperProvider;

  private final Provider<HostListAdapter> hostListAdapterProvider;

  public LoginActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BaseLoginPresenter> presenterProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<ProgressDialogHelper> progressDialogHelperProvider,
      Provider<HostListAdapter> hostListAdapterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.alertDialogHelperProvider = alertDialogHelperProvider;
    this.toastHelperProvider = toastHelperProvider;
    this.progressDialogHelperProvider = progressDialogHelperProvider;
    this.hostListAdapterProvider = hostListAdapterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BaseLoginPresenter> presenterProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<ProgressDialogHelper> progressDialogHelperProvider,
      Provider<HostListAdapter> hostListAdapterProvider) {
    return new LoginActivity_MembersInjector(
        androidInjectorProvider,
        presenterProvider,
        alertDialogHelperProvider,
        toastHelperProvider,
        progressDialogHelperProvider,
        hostListAdapterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The base class's injector is set first, as DaggerAppCompatActivity needs it for its
    // fragments.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
    injectToastHelper(instance, toastHelperProvider.get());
    injectProgressDialogHelper(instance, progressDialogHelperProvider.get());
    injectHostListAdapter(instance, hostListAdapterProvider.get());
  }

  /**
   * Each setter can also be called on its own, for example to set a single field by hand.
   */
  public static void injectPresenter(LoginActivity instance, BaseLoginPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAlertDialogHelper(LoginActivity instance,
      AlertDialogHelper alertDialogHelper) {
    instance.alertDialogHelper = alertDialogHelper;
  }

  public static void injectToastHelper(LoginActivity instance, ToastHelper toastHelper) {
    instance.toastHelper = toastHelper;
  }

  public static void injectProgressDialogHelper(LoginActivity instance,
      ProgressDialogHelper progressDialogHelper) {
    instance.progressDialogHelper = progressDialogHelper;
  }

  public static void injectHostListAdapter(LoginActivity instance, HostListAdapter hostListAdapter) {
    instance.hostListAdapter = hostListAdapter;
  }
}
