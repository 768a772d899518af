/*
 * Builds LoginPresenter objects for Dagger: the component passes ten providers to create() or the
 * constructor, and the factory keeps them. Each get() call takes one value from every provider and
 * hands them to newInstance(), which calls the LoginPresenter constructor. The only state is the
 * stored providers, and nothing is cached. Each call therefore yields a new presenter, built from
 * whatever the providers return at that moment.
 */
package com.sellezo.android.mobile.trackor.gui.login;

import android.app.Activity;

import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a LoginPresenter from providers; every get() makes a new presenter and asks each provider
 * again. Reuse under LoginScope comes from the component.
 */
public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  /**
   * Each provider field feeds one LoginPresenter constructor parameter, and the fields are
   * declared in the same order as those parameters.
   */
  private final Provider<BaseLoginView> viewProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<BaseLoginModel> modelProvider;

  private final Provider<SubmitScheduler> submitSchedulerProvider;

  /**
   * Supplies the Activity given to the presenter as its seventh constructor argument, so the
   * presenter receives whichever activity the component has bound.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<DeploymentEnv> deploymentEnvProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public LoginPresenter_Factory(
      Provider<BaseLoginView> viewProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<BaseLoginModel> modelProvider,
      Provider<SubmitScheduler> submitSchedulerProvider,
      Provider<Activity> activityProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<DeploymentEnv> deploymentEnvProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    // These are plain assignments: a null provider is stored as is and only fails with a
    // NullPointerException when get() calls it.
    this.viewProvider = viewProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.modelProvider = modelProvider;
    this.submitSchedulerProvider = submitSchedulerProvider;
    this.activityProvider = activityProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.deploymentEnvProvider = deploymentEnvProvider;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  /**
   * Providers are resolved at each call, in constructor argument order.
   */
  @Override
  public LoginPresenter get() {
    // Routing through newInstance keeps the argument order in one place, so get() and direct
    // callers build the presenter the same way. A provider that throws stops the build before any
    // presenter exists.
    return newInstance(
        viewProvider.get(),
        credentialsManagerProvider.get(),
        appPreferencesProvider.get(),
        networkHelperProvider.get(),
        modelProvider.get(),
        submitSchedulerProvider.get(),
        activityProvider.get(),
        exceptionHelperProvider.get(),
        deploymentEnvProvider.get(),
        permissionHelperProvider.get());
  }

  /**
   * Static entry point for the component; it does the same as the public constructor.
   */
  public static LoginPresenter_Factory create(
      Provider<BaseLoginView> viewProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<BaseLoginModel> modelProvider,
      Provider<SubmitScheduler> submitSchedulerProvider,
      Provider<Activity> activityProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<DeploymentEnv> deploymentEnvProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    return new LoginPresenter_Factory(
        viewProvider,
        credentialsManagerProvider,
        appPreferencesProvider,
        networkHelperProvider,
        modelProvider,
        submitSchedulerProvider,
        activityProvider,
        exceptionHelperProvider,
        deploymentEnvProvider,
        permissionHelperProvider);
  }

  /**
   * Constructs without providers; the argument order must match the LoginPresenter constructor.
   */
  public static LoginPresenter newInstance(
      BaseLoginView view,
      CredentialsManager credentialsManager,
      AppPreferences appPreferences,
      NetworkHelper networkHelper,
      BaseLoginModel model,
      SubmitScheduler submitScheduler,
      Activity activity,
      ExceptionHelper exceptionHelper,
      DeploymentEnv deploymentEnv,
      PermissionHelper permissionHelper) {
    // Passes the arguments through unchanged, so any null or range checks belong to the
    // LoginPresenter constructor.
    return new LoginPresenter(
        view,
        credentialsManager,
        appPreferences,
        networkHelper,
        model,
        submitScheduler,
        activity,
        exceptionHelper,
        deploymentEnv,
        permissionHelper);
  }
}
