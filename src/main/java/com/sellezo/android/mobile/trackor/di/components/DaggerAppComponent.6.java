package com.sellezo.android.mobile.trackor.di.components;

import android.app.Activity;
import android.view.LayoutInflater;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.RxLocationApiImpl;
import com.sellezo.android.mobile.trackor.RxLocationApiImpl_Factory;
import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
import com.sellezo.android.mobile.trackor.di.components.wf.submit.SubmitWorkerComponent;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule_ProvideLayoutInflaterFactory;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule_ProvideRxLocationApiFactory;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule_ProvideRxLocationResolutionResultListenerFactory;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_TabListActivity;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_TabStepActivity;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabListModule_ProvideStepNavigationInfoFactory;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.StepChangeHelperImpl;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.StepChangeHelperImpl_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.gui.wf.step.StepLabelSource;
import com.sellezo.android.mobile.trackor.gui.wf.step.StepLabelSource_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper.LoadStepChangesHelper;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper.LoadStepChangesHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.BaseTabListView;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListActivity_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListAdapter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListModelBuilder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListModelBuilder_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListModel_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListPresenterBuilder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListPresenterBuilder_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListPresenter_Factory;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper_Factory;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorker;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorkerFieldsHelper_Factory;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorkerFieldsSubmitter_Factory;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorkerNotificationHelper_Factory;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorkerStepChangeHelper_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root of the dependency graph. Nested subcomponents keep a reference to this object and read its
 * app-wide providers directly, so every activity or worker subcomponent shares those bindings.
 */
public final class DaggerAppComponent implements AppComponent {
  private final DaggerAppComponent appComponent = this;

  /**
   * Object graph for one TabStepActivity. A new instance is built by
   * TabStepActivitySubcomponentFactory for each activity passed to create.
   */
  private static final class TabStepActivitySubcomponentImpl implements AndroidBindingModule_TabStepActivity.TabStepActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private Provider<TabStepPresenter> tabStepPresenterProvider;

    private Provider<AlertDialogHelper> alertDialogHelperProvider;

    private Provider<ToastHelper> toastHelperProvider;

    private Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

    private Provider<TabAdapter> tabAdapterProvider;

    private Provider<LoginSessionHelper> loginSessionHelperProvider;

    private Provider<PermissionHelper> permissionHelperProvider;

    private Provider<StepNavigationInfo> provideStepNavigationInfoProvider;

    private Provider<StepLabelSource> stepLabelSourceProvider;

    private Provider<RxLocationResolutionResultListener> provideRxLocationResolutionResultListenerProvider;

    private TabStepActivitySubcomponentImpl(DaggerAppComponent appComponent,
        ContextModule contextModuleParam, TabStepActivity tabStepActivityParam) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(TabStepActivity activity) {
      injectTabStepActivity(activity);
    }

    /**
     * Assignment order matches the member list of TabStepActivity_MembersInjector. The presenter
     * provider is read twice, for presenter and stepChangerPresenter.
     */
    private TabStepActivity injectTabStepActivity(TabStepActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, TabStepActivitySubcomponentImpl.this.appComponent.dispatchingAndroidInjectorOfObject());
      TabStepActivity_MembersInjector.injectAppPreferences(instance, appComponent.appPreferencesProvider.get());
      TabStepActivity_MembersInjector.injectNetworkState(instance, appComponent.networkHelperProvider.get());
      TabStepActivity_MembersInjector.injectExceptionHelper(instance, appComponent.exceptionHelperProvider.get());
      TabStepActivity_MembersInjector.injectPresenter(instance, tabStepPresenterProvider.get());
      TabStepActivity_MembersInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      TabStepActivity_MembersInjector.injectToastHelper(instance, toastHelperProvider.get());
      TabStepActivity_MembersInjector.injectNetworkStateMenuHelper(instance, networkStateMenuHelperProvider.get());
      TabStepActivity_MembersInjector.injectTabAdapter(instance, tabAdapterProvider.get());
      TabStepActivity_MembersInjector.injectLoginSessionHelper(instance, loginSessionHelperProvider.get());
      TabStepActivity_MembersInjector.injectPermissionHelper(instance, permissionHelperProvider.get());
      TabStepActivity_MembersInjector.injectNavigationInfo(instance, provideStepNavigationInfoProvider.get());
      TabStepActivity_MembersInjector.injectStepChangerPresenter(instance, tabStepPresenterProvider.get());
      TabStepActivity_MembersInjector.injectStepLabelSource(instance, stepLabelSourceProvider.get());
      TabStepActivity_MembersInjector.injectLocaleHelper(instance, appComponent.localeHelperProvider.get());
      TabStepActivity_MembersInjector.injectRxLocationResolutionResultListener(instance, provideRxLocationResolutionResultListenerProvider.get());
      return instance;
    }
  }

  private static final class TabStepActivitySubcomponentFactory implements AndroidBindingModule_TabStepActivity.TabStepActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private TabStepActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_TabStepActivity.TabStepActivitySubcomponent create(TabStepActivity tabStepActivity) {
      Preconditions.checkNotNull(tabStepActivity);
      return new TabStepActivitySubcomponentImpl(appComponent, new ContextModule(), tabStepActivity);
    }
  }

  /**
   * Object graph for one TabListActivity. Each DoubleCheck provider below memoizes, so every
   * binding wrapped in it yields one instance per subcomponent, meaning per activity, not per app.
   */
  private static final class TabListActivitySubcomponentImpl implements AndroidBindingModule_TabListActivity.TabListActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final TabListActivitySubcomponentImpl tabListActivitySubcomponentImpl = this;

    private Provider<TabListActivity> arg0Provider;

    private Provider<BaseTabListView> provideTabListViewProvider;

    private Provider<TabListPresenter> tabListPresenterProvider;

    private Provider<StepNavigationInfo> provideStepNavigationInfoProvider;

    private Provider<TabListModelBuilder> tabListModelBuilderProvider;

    private Provider<TabListModel> tabListModelProvider;

    private Provider<Activity> provideActivityProvider;

    private Provider<LoadStepChangesHelper> loadStepChangesHelperProvider;

    private Provider<RxLocationApiImpl> rxLocationApiImplProvider;

    private Provider<RxLocationApi> provideRxLocationApiProvider;

    private Provider<LocationHelper> locationHelperProvider;

    private Provider<EventBusHelper> eventBusHelperProvider;

    private Provider<StepChangeHelperImpl> stepChangeHelperImplProvider;

    private Provider<StepChangeHelper> provideStepChangeHelperProvider;

    private Provider<TabListPresenterBuilder> tabListPresenterBuilderProvider;

    private Provider<PermissionHelper> permissionHelperProvider;

    private Provider<AlertDialogHelper> alertDialogHelperProvider;

    private Provider<ToastHelper> toastHelperProvider;

    private Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

    private Provider<LoginSessionHelper> loginSessionHelperProvider;

    private Provider<LayoutInflater> provideLayoutInflaterProvider;

    private Provider<TabListAdapter> tabListAdapterProvider;

    private Provider<StepLabelSource> stepLabelSourceProvider;

    private Provider<RxLocationResolutionResultListener> provideRxLocationResolutionResultListenerProvider;

    private TabListActivitySubcomponentImpl(DaggerAppComponent appComponent,
        TabListActivity tabListActivityParam) {
      this.appComponent = appComponent;

      initialize(tabListActivityParam);

    }

    /**
     * The unchecked raw Provider casts let one activity instance stand in for several declared
     * types (BaseTabListView, Activity, the presenter's supertypes), which the generic signatures
     * cannot express.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final TabListActivity tabListActivityParam) {
      // The activity itself is the root instance. It is later exposed both as the list view and as
      // the Activity used by the helpers.
      this.arg0Provider = InstanceFactory.create(tabListActivityParam);
      this.provideTabListViewProvider = DoubleCheck.provider((Provider) arg0Provider);
      // TabListPresenter depends on TabListPresenterBuilder, which depends on TabListModel and
      // StepChangeHelperImpl, and both of those take the presenter provider back. This placeholder
      // breaks that cycle. Calling get on it before setDelegate below throws
      // IllegalStateException, so no factory may resolve it during initialize.
      this.tabListPresenterProvider = new DelegateFactory<>();
      // Navigation info is derived from the activity, so it is fixed for the lifetime of this
      // subcomponent.
      this.provideStepNavigationInfoProvider = DoubleCheck.provider(TabListModule_ProvideStepNavigationInfoFactory.create(arg0Provider));
      this.provideActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      this.loadStepChangesHelperProvider = DoubleCheck.provider(LoadStepChangesHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, appComponent.submitSchedulerProvider, provideStepNavigationInfoProvider, appComponent.stepFacadeProvider));
      this.tabListModelBuilderProvider = DoubleCheck.provider(TabListModelBuilder_Factory.create(appComponent.stepFacadeProvider, appComponent.tabFacadeProvider, appComponent.wfStepFacadeProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.submitSchedulerProvider, appComponent.networkHelperProvider, provideStepNavigationInfoProvider, appComponent.wfStepTabFacadeProvider, loadStepChangesHelperProvider));
      this.tabListModelProvider = DoubleCheck.provider(TabListModel_Factory.create((Provider) tabListPresenterProvider, tabListModelBuilderProvider));
      this.rxLocationApiImplProvider = DoubleCheck.provider(RxLocationApiImpl_Factory.create(provideActivityProvider));
      // The module factory receives both the activity-bound implementation and the app-wide
      // fake-location one, plus the deployment environment. The choice between them is made inside
      // that factory.
      this.provideRxLocationApiProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationApiFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
      this.locationHelperProvider = DoubleCheck.provider(LocationHelper_Factory.create(appComponent.mobileAppProvider, provideRxLocationApiProvider));
      this.eventBusHelperProvider = DoubleCheck.provider(EventBusHelper_Factory.create(appComponent.rxEventBusProvider));
      this.stepChangeHelperImplProvider = StepChangeHelperImpl_Factory.create(appComponent.submitPendingTaskFacadeProvider, appComponent.submitSchedulerProvider, appComponent.rxJavaHelperProvider, (Provider) tabListPresenterProvider);
      this.provideStepChangeHelperProvider = DoubleCheck.provider((Provider) stepChangeHelperImplProvider);
      this.tabListPresenterBuilderProvider = DoubleCheck.provider(TabListPresenterBuilder_Factory.create((Provider) tabListModelProvider, locationHelperProvider, provideActivityProvider, eventBusHelperProvider, provideStepNavigationInfoProvider, appComponent.rxJavaHelperProvider, appComponent.networkHelperProvider, appComponent.notificationHelperProvider, provideStepChangeHelperProvider));
      DelegateFactory.setDelegate(tabListPresenterProvider, DoubleCheck.provider(TabListPresenter_Factory.create(provideTabListViewProvider, tabListPresenterBuilderProvider)));
      this.permissionHelperProvider = DoubleCheck.provider(PermissionHelper_Factory.create(provideActivityProvider));
      this.alertDialogHelperProvider = DoubleCheck.provider(AlertDialogHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, permissionHelperProvider));
      this.toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
      this.networkStateMenuHelperProvider = DoubleCheck.provider(NetworkStateMenuHelper_Factory.create(provideActivityProvider, appComponent.networkHelperProvider));
      this.loginSessionHelperProvider = DoubleCheck.provider(LoginSessionHelper_Factory.create(appComponent.appPreferencesProvider, provideActivityProvider, eventBusHelperProvider));
      this.provideLayoutInflaterProvider = DoubleCheck.provider(ActivityModule_ProvideLayoutInflaterFactory.create(provideActivityProvider));
      this.tabListAdapterProvider = DoubleCheck.provider(TabListAdapter_Factory.create((Provider) tabListPresenterProvider, provideLayoutInflaterProvider, appComponent.provideResourcesProvider));
      // The raw casts adapt the activity and model providers to the parameter types
      // StepLabelSource_Factory declares.
      this.stepLabelSourceProvider = DoubleCheck.provider(StepLabelSource_Factory.create((Provider) provideActivityProvider, (Provider) tabListModelProvider));
      this.provideRxLocationResolutionResultListenerProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationResolutionResultListenerFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
    }

    @Override
    public void inject(TabListActivity activity) {
      injectTabListActivity(activity);
    }

    /**
     * Every provider used here was assigned in initialize, which the constructor runs before this
     * subcomponent is returned. So all gets below are non-null providers, and the presenter cycle
     * is already closed.
     */
    private TabListActivity injectTabListActivity(TabListActivity instance) {
      // Sets the dispatching injector first, as in the superclass injector, so later code in the
      // activity can inject its children through the same app graph.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, TabListActivitySubcomponentImpl.this.appComponent.dispatchingAndroidInjectorOfObject());
      TabListActivity_MembersInjector.injectAppPreferences(instance, appComponent.appPreferencesProvider.get());
      TabListActivity_MembersInjector.injectNetworkState(instance, appComponent.networkHelperProvider.get());
      TabListActivity_MembersInjector.injectExceptionHelper(instance, appComponent.exceptionHelperProvider.get());
      TabListActivity_MembersInjector.injectPresenter(instance, tabListPresenterProvider.get());
      TabListActivity_MembersInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      TabListActivity_MembersInjector.injectToastHelper(instance, toastHelperProvider.get());
      TabListActivity_MembersInjector.injectNetworkStateMenuHelper(instance, networkStateMenuHelperProvider.get());
      TabListActivity_MembersInjector.injectLoginSessionHelper(instance, loginSessionHelperProvider.get());
      TabListActivity_MembersInjector.injectAdapter(instance, tabListAdapterProvider.get());
      TabListActivity_MembersInjector.injectNavigationInfo(instance, provideStepNavigationInfoProvider.get());
      TabListActivity_MembersInjector.injectStepChangerPresenter(instance, tabListPresenterProvider.get());
      TabListActivity_MembersInjector.injectStepLabelSource(instance, stepLabelSourceProvider.get());
      TabListActivity_MembersInjector.injectLocaleHelper(instance, appComponent.localeHelperProvider.get());
      TabListActivity_MembersInjector.injectRxLocationResolutionResultListener(instance, provideRxLocationResolutionResultListenerProvider.get());
      return instance;
    }
  }

  private static final class TabListActivitySubcomponentFactory implements AndroidBindingModule_TabListActivity.TabListActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private TabListActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_TabListActivity.TabListActivitySubcomponent create(TabListActivity tabListActivity) {
      Preconditions.checkNotNull(tabListActivity);
      return new TabListActivitySubcomponentImpl(appComponent, tabListActivity);
    }
  }

  /**
   * Object graph for one SubmitWorker. It draws app-wide bindings from appComponent and
   * context-bound ones (credentials, API client, context helpers) from contextComponentImpl, and
   * it holds both for its lifetime.
   */
  private static final class SubmitWorkerComponentImpl implements SubmitWorkerComponent {
    private final DaggerAppComponent appComponent;

    private final ContextComponentImpl contextComponentImpl;

    private final SubmitWorkerComponentImpl submitWorkerComponentImpl = this;

    private Provider<SubmitWorker> submitWorkerProvider;

    /**
     * These providers are held as raw Provider because their element types are not referenced by
     * name in this file.
     */
    private Provider submitWorkerNotificationHelperProvider;

    private Provider submitWorkerStepChangeHelperProvider;

    private Provider submitWorkerFieldsSubmitterProvider;

    private Provider submitWorkerFieldsHelperProvider;

    private SubmitWorkerComponentImpl(DaggerAppComponent appComponent,
        ContextComponentImpl contextComponentImpl, SubmitWorker instanceParam) {
      this.appComponent = appComponent;
      this.contextComponentImpl = contextComponentImpl;

      initialize(instanceParam);

    }

    /**
     * Order matters. The fields helper at the end takes the notification helper and the fields
     * submitter assigned before it, and create stores those references immediately.
     */
    private void initialize(final SubmitWorker instanceParam) {
      this.submitWorkerProvider = InstanceFactory.create(instanceParam);
      this.submitWorkerNotificationHelperProvider = DoubleCheck.provider(SubmitWorkerNotificationHelper_Factory.create(appComponent.mobileAppProvider, contextComponentImpl.contextProvider, submitWorkerProvider));
      this.submitWorkerStepChangeHelperProvider = DoubleCheck.provider(SubmitWorkerStepChangeHelper_Factory.create(appComponent.submitPendingTaskFacadeProvider, contextComponentImpl.stepOfflineHelperProvider, contextComponentImpl.contextHelperProvider, appComponent.rxEventBusProvider, contextComponentImpl.provideCredentialsProvider, appComponent.exceptionHelperProvider, contextComponentImpl.provideApiClientProvider, appComponent.vwCfPendingValDaoProvider));
      // The raw cast adapts the app-level auth interceptor provider to the parameter type the
      // submitter factory declares.
      this.submitWorkerFieldsSubmitterProvider = DoubleCheck.provider(SubmitWorkerFieldsSubmitter_Factory.create(contextComponentImpl.electronicFileFacadeProvider, contextComponentImpl.provideApiClientProvider, appComponent.provideResourcesProvider, appComponent.exceptionHelperProvider, appComponent.wfStepFacadeProvider, appComponent.stepFacadeProvider, appComponent.formCfFacadeProvider, contextComponentImpl.provideCredentialsProvider, (Provider) appComponent.authInterceptorProvider, appComponent.apiVersionCompatibilityHelperProvider));
      this.submitWorkerFieldsHelperProvider = DoubleCheck.provider(SubmitWorkerFieldsHelper_Factory.create(appComponent.submitPendingTaskFacadeProvider, submitWorkerFieldsSubmitterProvider, appComponent.rxEventBusProvider, appComponent.wfStepFacadeProvider, appComponent.wfStepHideFieldFacadeProvider, contextComponentImpl.contextHelperProvider, appComponent.exceptionHelperProvider, submitWorkerNotificationHelperProvider, appComponent.formCfFacadeProvider, contextComponentImpl.provideCredentialsProvider));
    }
  }
}
