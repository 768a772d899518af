/*
 * Builds ConfigFieldEditHelper instances for Dagger from nine providers, one per constructor
 * argument. Each get call pulls a value from every provider except the presenter's, which it wraps
 * in DoubleCheck.lazy, so the helper receives a Lazy that resolves the presenter on first use and
 * then reuses it. The constructor and create only store the providers. newInstance calls the
 * helper's constructor directly, and that constructor also subscribes the dialog result handlers.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.PopupPanelHelper;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ConfigFieldEditHelper_Factory implements Factory<ConfigFieldEditHelper> {
  /**
   * Each provider field matches one constructor parameter of the helper, in the same order.
   */
  private final Provider<TabStepActivity> activityProvider;

  private final Provider<Credentials> credentialsProvider;

  /**
   * Held as a plain Provider; it becomes a Lazy only inside get.
   */
  private final Provider<BaseTabStepPresenter> presenterProvider;

  private final Provider<AlertDialogHelper> alertDialogHelperProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<Scheduler> workerSchedulerProvider;

  private final Provider<StepNavigationInfo> navigationInfoProvider;

  private final Provider<DeploymentEnv> deploymentEnvProvider;

  private final Provider<PopupPanelHelper> popupPanelHelperProvider;

  public ConfigFieldEditHelper_Factory(Provider<TabStepActivity> activityProvider,
      Provider<Credentials> credentialsProvider,
      Provider<BaseTabStepPresenter> presenterProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<Scheduler> workerSchedulerProvider,
      Provider<StepNavigationInfo> navigationInfoProvider,
      Provider<DeploymentEnv> deploymentEnvProvider,
      Provider<PopupPanelHelper> popupPanelHelperProvider) {
    this.activityProvider = activityProvider;
    this.credentialsProvider = credentialsProvider;
    this.presenterProvider = presenterProvider;
    this.alertDialogHelperProvider = alertDialogHelperProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.workerSchedulerProvider = workerSchedulerProvider;
    this.navigationInfoProvider = navigationInfoProvider;
    this.deploymentEnvProvider = deploymentEnvProvider;
    this.popupPanelHelperProvider = popupPanelHelperProvider;
  }

  @Override
  public ConfigFieldEditHelper get() {
    // A new DoubleCheck.lazy is made on each get call, so each helper gets its own memoized
    // presenter handle, while the other eight providers are read right away.
    return newInstance(activityProvider.get(), credentialsProvider.get(), DoubleCheck.lazy(presenterProvider), alertDialogHelperProvider.get(), contextHelperProvider.get(), workerSchedulerProvider.get(), navigationInfoProvider.get(), deploymentEnvProvider.get(), popupPanelHelperProvider.get());
  }

  public static ConfigFieldEditHelper_Factory create(Provider<TabStepActivity> activityProvider,
      Provider<Credentials> credentialsProvider,
      Provider<BaseTabStepPresenter> presenterProvider,
      Provider<AlertDialogHelper> alertDialogHelperProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<Scheduler> workerSchedulerProvider,
      Provider<StepNavigationInfo> navigationInfoProvider,
      Provider<DeploymentEnv> deploymentEnvProvider,
      Provider<PopupPanelHelper> popupPanelHelperProvider) {
    // A static entry point that does exactly what the constructor does.
    return new ConfigFieldEditHelper_Factory(activityProvider, credentialsProvider, presenterProvider, alertDialogHelperProvider, contextHelperProvider, workerSchedulerProvider, navigationInfoProvider, deploymentEnvProvider, popupPanelHelperProvider);
  }

  public static ConfigFieldEditHelper newInstance(TabStepActivity activity, Credentials credentials,
      Lazy<BaseTabStepPresenter> presenter, AlertDialogHelper alertDialogHelper,
      ContextHelper contextHelper, Scheduler workerScheduler, StepNavigationInfo navigationInfo,
      DeploymentEnv deploymentEnv, PopupPanelHelper popupPanelHelper) {
    // Lets callers that already hold resolved values, including a Lazy presenter, build the helper
    // without providers.
    return new ConfigFieldEditHelper(activity, credentials, presenter, alertDialogHelper, contextHelper, workerScheduler, navigationInfo, deploymentEnv, popupPanelHelper);
  }
}
