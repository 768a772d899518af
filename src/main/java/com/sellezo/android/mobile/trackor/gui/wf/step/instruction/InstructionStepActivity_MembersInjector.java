/*
 * Fills the injected fields of an InstructionStepActivity from twelve providers that are stored
 * when the injector is built. injectMembers asks each provider for one value in a fixed order. It
 * first hands the android injector to the DaggerAppCompatActivity injector for the inherited
 * field, then assigns the activity's own fields through the static inject methods. Each static
 * method writes one field directly, so it can also be called on its own with a value already at
 * hand. Because this class writes those fields from the same package, they cannot be private in
 * the activity.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.instruction;

import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.wf.step.StepLabelSource;
import com.sellezo.android.mobile.trackor.gui.wf.stepChange.StepChangerPresenter;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkState;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class InstructionStepActivity_MembersInjector implements MembersInjector<InstructionStepActivity> {
  /**
   * Supplies the dispatching injector for the field the activity inherits from the support-library
   * base activity; unlike every other provider here, its value is not written by a method of this
   * class.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<NetworkState> networkStateProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<AlertDialogHelper> alertDialogHelperProvider;

  private final Provider<ToastHelper> toastHelperProvider;

  private final Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

  /**
   * Typed by BaseInstructionStepPresenter, so the activity's presenter field receives whatever the
   * graph binds to that type, not a concrete presenter chosen here.
   */
  private final Provider<BaseInstructionStepPresenter> presenterProvider;

  private final Provider<LoginSessionHelper> loginSessionHelperProvider;

  private final Provider<StepNavigationInfo> navigationInfoProvider;

  private final Provider<StepChangerPresenter> stepChangerPresenterProvider;

  private final Provider<StepLabelSource> stepLabelSourceProvider;

  /**
   * Only stores the providers; no provider is asked for a value until injectMembers runs, so
   * building the injector resolves nothing from the graph.
   */
  public InstructionStepActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<NetworkState> networkStateProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider, Provider<ToastHelper> toastHelperProvider,
      Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider,
      Provider<BaseInstructionStepPresenter> presenterProvider,
      Provider<LoginSessionHelper> loginSessionHelperProvider,
      Provider<StepNavigationInfo> navigationInfoProvider,
      Provider<StepChangerPresenter> stepChangerPresenterProvider,
      Provider<StepLabelSource> stepLabelSourceProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.networkStateProvider = networkStateProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.alertDialogHelperProvider = alertDialogHelperProvider;
    this.toastHelperProvider = toastHelperProvider;
    this.networkStateMenuHelperProvider = networkStateMenuHelperProvider;
    this.presenterProvider = presenterProvider;
    this.loginSessionHelperProvider = loginSessionHelperProvider;
    this.navigationInfoProvider = navigationInfoProvider;
    this.stepChangerPresenterProvider = stepChangerPresenterProvider;
    this.stepLabelSourceProvider = stepLabelSourceProvider;
  }

  /**
   * Static entry point that returns a new injector on each call; it adds nothing to the
   * constructor beyond exposing the result as a MembersInjector.
   */
  public static MembersInjector<InstructionStepActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<NetworkState> networkStateProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider, Provider<ToastHelper> toastHelperProvider,
      Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider,
      Provider<BaseInstructionStepPresenter> presenterProvider,
      Provider<LoginSessionHelper> loginSessionHelperProvider,
      Provider<StepNavigationInfo> navigationInfoProvider,
      Provider<StepChangerPresenter> stepChangerPresenterProvider,
      Provider<StepLabelSource> stepLabelSourceProvider) {
    return new InstructionStepActivity_MembersInjector(androidInjectorProvider, appPreferencesProvider, networkStateProvider, exceptionHelperProvider, alertDialogHelperProvider, toastHelperProvider, networkStateMenuHelperProvider, presenterProvider, loginSessionHelperProvider, navigationInfoProvider, stepChangerPresenterProvider, stepLabelSourceProvider);
  }

  @Override
  public void injectMembers(InstructionStepActivity instance) {
    // The inherited field is set first, through the base activity's own injector, which keeps the
    // rule that superclass members are injected before subclass members.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // get() is called again on every injectMembers call; whether it returns a shared or a fresh
    // object depends on the provider's binding, not on this class. If a provider throws, the
    // sequence stops there, and the fields assigned before it stay set while the later ones stay
    // unset.
    injectAppPreferences(instance, appPreferencesProvider.get());
    injectNetworkState(instance, networkStateProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
    injectToastHelper(instance, toastHelperProvider.get());
    injectNetworkStateMenuHelper(instance, networkStateMenuHelperProvider.get());
    // The presenter is fetched and assigned like every other field, as a plain field write with no
    // call into the activity, so the activity cannot use it until injection has returned.
    injectPresenter(instance, presenterProvider.get());
    injectLoginSessionHelper(instance, loginSessionHelperProvider.get());
    injectNavigationInfo(instance, navigationInfoProvider.get());
    injectStepChangerPresenter(instance, stepChangerPresenterProvider.get());
    // The last assignment; after this line every field this injector knows about holds the value
    // its provider returned.
    injectStepLabelSource(instance, stepLabelSourceProvider.get());
  }

  /**
   * Writes the value exactly as given, with no null check, so passing null leaves the activity's
   * appPreferences null.
   */
  public static void injectAppPreferences(InstructionStepActivity instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectNetworkState(InstructionStepActivity instance,
      NetworkState networkState) {
    instance.networkState = networkState;
  }

  public static void injectExceptionHelper(InstructionStepActivity instance,
      ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  public static void injectAlertDialogHelper(InstructionStepActivity instance,
      AlertDialogHelper alertDialogHelper) {
    instance.alertDialogHelper = alertDialogHelper;
  }

  public static void injectToastHelper(InstructionStepActivity instance,
      ToastHelper toastHelper) {
    instance.toastHelper = toastHelper;
  }

  public static void injectNetworkStateMenuHelper(InstructionStepActivity instance,
      NetworkStateMenuHelper networkStateMenuHelper) {
    instance.networkStateMenuHelper = networkStateMenuHelper;
  }

  /**
   * Lets a caller that already holds a presenter set it without going through a provider, for
   * example when injecting a single field.
   */
  public static void injectPresenter(InstructionStepActivity instance,
      BaseInstructionStepPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLoginSessionHelper(InstructionStepActivity instance,
      LoginSessionHelper loginSessionHelper) {
    instance.loginSessionHelper = loginSessionHelper;
  }

  public static void injectNavigationInfo(InstructionStepActivity instance,
      StepNavigationInfo navigationInfo) {
    // Assigns the StepNavigationInfo the activity reads its step from; the same type is also a
    // constructor argument of InstructionStepModel in this package.
    instance.navigationInfo = navigationInfo;
  }

  public static void injectStepChangerPresenter(InstructionStepActivity instance,
      StepChangerPresenter stepChangerPresenter) {
    instance.stepChangerPresenter = stepChangerPresenter;
  }

  public static void injectStepLabelSource(InstructionStepActivity instance,
      StepLabelSource stepLabelSource) {
    instance.stepLabelSource = stepLabelSource;
  }
}
