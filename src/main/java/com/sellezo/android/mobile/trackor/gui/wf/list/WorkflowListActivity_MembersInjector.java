/*
 * Fills the injected fields of a WorkflowListActivity from thirteen providers. The constructor and
 * create only keep the providers; nothing is resolved until injectMembers runs, which calls get()
 * on every provider once and hands each value to a matching setter. The Android injector goes
 * through DaggerAppCompatActivity's own injector because that field belongs to the superclass. The
 * other twelve values are written straight into package-visible fields of the activity by public
 * static setters.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;

import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.wf.list.menu.MenuAdapter;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.helper.LocaleHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkState;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class WorkflowListActivity_MembersInjector implements MembersInjector<WorkflowListActivity> {
  /**
   * Supplies the injector stored on the DaggerAppCompatActivity superclass rather than on
   * WorkflowListActivity itself.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<BaseWorkflowListPresenter> presenterProvider;

  private final Provider<AlertDialogHelper> alertDialogHelperProvider;

  private final Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

  private final Provider<StepAdapter> stepAdapterProvider;

  private final Provider<RecycledViewPool> recycledViewPoolProvider;

  private final Provider<LoginSessionHelper> loginSessionHelperProvider;

  private final Provider<NetworkState> networkStateProvider;

  private final Provider<ToastHelper> toastHelperProvider;

  private final Provider<MenuAdapter> menuAdapterProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<RxLocationResolutionResultListener> rxLocationResolutionResultListenerProvider;

  /**
   * Stores the providers without calling them, so building this object resolves no dependency; the
   * argument order must match the one create passes.
   */
  public WorkflowListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<BaseWorkflowListPresenter> presenterProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider,
      Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider,
      Provider<StepAdapter> stepAdapterProvider,
      Provider<RecycledViewPool> recycledViewPoolProvider,
      Provider<LoginSessionHelper> loginSessionHelperProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<MenuAdapter> menuAdapterProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<RxLocationResolutionResultListener> rxLocationResolutionResultListenerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.presenterProvider = presenterProvider;
    this.alertDialogHelperProvider = alertDialogHelperProvider;
    this.networkStateMenuHelperProvider = networkStateMenuHelperProvider;
    this.stepAdapterProvider = stepAdapterProvider;
    this.recycledViewPoolProvider = recycledViewPoolProvider;
    this.loginSessionHelperProvider = loginSessionHelperProvider;
    this.networkStateProvider = networkStateProvider;
    this.toastHelperProvider = toastHelperProvider;
    this.menuAdapterProvider = menuAdapterProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.rxLocationResolutionResultListenerProvider = rxLocationResolutionResultListenerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; it returns the general
   * MembersInjector type, so callers depend only on injectMembers.
   */
  public static MembersInjector<WorkflowListActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<BaseWorkflowListPresenter> presenterProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider,
      Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider,
      Provider<StepAdapter> stepAdapterProvider,
      Provider<RecycledViewPool> recycledViewPoolProvider,
      Provider<LoginSessionHelper> loginSessionHelperProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<MenuAdapter> menuAdapterProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<RxLocationResolutionResultListener> rxLocationResolutionResultListenerProvider) {
    return new WorkflowListActivity_MembersInjector(androidInjectorProvider, exceptionHelperProvider, presenterProvider, alertDialogHelperProvider, networkStateMenuHelperProvider, stepAdapterProvider, recycledViewPoolProvider, loginSessionHelperProvider, networkStateProvider, toastHelperProvider, menuAdapterProvider, localeHelperProvider, rxLocationResolutionResultListenerProvider);
  }

  /**
   * Must run before the activity reads any injected field, since until then those fields are null.
   */
  @Override
  public void injectMembers(WorkflowListActivity instance) {
    // The superclass field is set first; the activity's own fields follow in the order listed,
    // with one provider call each.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // If a provider throws, the fields after it are left unset and the exception reaches the
    // caller of injectMembers.
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    // The presenter is whatever the provider returns at this moment: a scoped provider may hand
    // the same instance to a later activity, an unscoped one a new instance.
    injectPresenter(instance, presenterProvider.get());
    injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
    injectNetworkStateMenuHelper(instance, networkStateMenuHelperProvider.get());
    injectStepAdapter(instance, stepAdapterProvider.get());
    injectRecycledViewPool(instance, recycledViewPoolProvider.get());
    injectLoginSessionHelper(instance, loginSessionHelperProvider.get());
    // NetworkState is injected like the helpers, as a single object taken once at injection time.
    injectNetworkState(instance, networkStateProvider.get());
    injectToastHelper(instance, toastHelperProvider.get());
    injectMenuAdapter(instance, menuAdapterProvider.get());
    injectLocaleHelper(instance, localeHelperProvider.get());
    injectRxLocationResolutionResultListener(instance, rxLocationResolutionResultListenerProvider.get());
  }

  /**
   * Each setter can be called on its own with any value and no provider; it assigns the field
   * directly, so the field must stay visible to this package.
   */
  public static void injectExceptionHelper(WorkflowListActivity instance,
      ExceptionHelper exceptionHelper) {
    // No null check is made: a null argument is stored as is.
    instance.exceptionHelper = exceptionHelper;
  }

  public static void injectPresenter(WorkflowListActivity instance,
      BaseWorkflowListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAlertDialogHelper(WorkflowListActivity instance,
      AlertDialogHelper alertDialogHelper) {
    instance.alertDialogHelper = alertDialogHelper;
  }

  public static void injectNetworkStateMenuHelper(WorkflowListActivity instance,
      NetworkStateMenuHelper networkStateMenuHelper) {
    instance.networkStateMenuHelper = networkStateMenuHelper;
  }

  /**
   * Overwrites any adapter already held; the activity keeps only the last value set.
   */
  public static void injectStepAdapter(WorkflowListActivity instance, StepAdapter stepAdapter) {
    instance.stepAdapter = stepAdapter;
  }

  public static void injectRecycledViewPool(WorkflowListActivity instance,
      RecycledViewPool recycledViewPool) {
    // The pool is stored by reference, so if the provider returns the same instance elsewhere, all
    // holders share its cached views.
    instance.recycledViewPool = recycledViewPool;
  }

  public static void injectLoginSessionHelper(WorkflowListActivity instance,
      LoginSessionHelper loginSessionHelper) {
    instance.loginSessionHelper = loginSessionHelper;
  }

  public static void injectNetworkState(WorkflowListActivity instance, NetworkState networkState) {
    instance.networkState = networkState;
  }

  public static void injectToastHelper(WorkflowListActivity instance, ToastHelper toastHelper) {
    instance.toastHelper = toastHelper;
  }

  public static void injectMenuAdapter(WorkflowListActivity instance, MenuAdapter menuAdapter) {
    // The menu adapter comes from its own provider and is set independently of the step adapter;
    // the two are not linked here.
    instance.menuAdapter = menuAdapter;
  }

  public static void injectLocaleHelper(WorkflowListActivity instance, LocaleHelper localeHelper) {
    instance.localeHelper = localeHelper;
  }

  public static void injectRxLocationResolutionResultListener(WorkflowListActivity instance,
      RxLocationResolutionResultListener rxLocationResolutionResultListener) {
    // Last setter in the injectMembers sequence. A field added to the activity needs its own
    // provider field, constructor argument, create argument, setter and call there.
    instance.rxLocationResolutionResultListener = rxLocationResolutionResultListener;
  }
}
