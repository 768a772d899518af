package com.sellezo.android.mobile.trackor.di.components;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.RxLocationApiImpl;
import com.sellezo.android.mobile.trackor.RxLocationApiImpl_Factory;
import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
import com.sellezo.android.mobile.trackor.data.ConfigFieldFacade;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade_Factory;
import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule_ProvideLayoutInflaterFactory;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule_ProvideRxLocationApiFactory;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule_ProvideRxLocationResolutionResultListenerFactory;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_TabStepActivity;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_WfListActivity;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideApiClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideOtherOkHttpClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.list.WorkflowListModule_ProvideDataSetProcessorFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.list.WorkflowListModule_ProvideRecycledViewPoolFactory;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.PopupPanelHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.StepChangeHelperImpl;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.gui.wf.list.BaseWorkflowListView;
import com.sellezo.android.mobile.trackor.gui.wf.list.StepAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.list.StepAdapter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListActivity;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListActivity_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListDataSetProcessor;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListModel;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListModel_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListPresenter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.list.menu.MenuAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.list.menu.MenuAdapter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.StepLabelSource;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.BaseTabStepView;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldEditHelper;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldManager;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepModelBuilder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepPresenterBuilder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery.EFileGallery;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery.EFilePreviewAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper.LoadStepChangesHelper;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.ContextHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.StepOfflineHelper;
import com.sellezo.android.mobile.trackor.helper.StepOfflineHelper_Factory;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.wf.submit.PhotoLocationRetrieverService;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitSuspendActionRunner;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent implements AppComponent {
  // Self-reference handed to each subcomponent, so they all read the same app-level providers and
  // share the singletons held there.
  private final DaggerAppComponent appComponent = this;

  // Builds a WorkflowListActivity subcomponent for one activity instance. Each call gives a fresh
  // subcomponent with its own ContextModule, so nothing scoped below is shared between two
  // activities.
  private static final class WorkflowListActivitySubcomponentFactory implements AndroidBindingModule_WfListActivity.WorkflowListActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private WorkflowListActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_WfListActivity.WorkflowListActivitySubcomponent create(
        WorkflowListActivity activity) {
      // A null activity fails here with a NullPointerException rather than later inside a
      // provider.
      Preconditions.checkNotNull(activity);
      return new WorkflowListActivitySubcomponentImpl(appComponent, new ContextModule(), activity);
    }
  }

  // Object graph for one WorkflowListActivity. Every binding is wrapped in DoubleCheck, so each
  // type is created at most once per subcomponent and reused by every consumer inside it.
  private static final class WorkflowListActivitySubcomponentImpl implements AndroidBindingModule_WfListActivity.WorkflowListActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private Provider<WorkflowListActivity> arg0Provider;

    private Provider<BaseWorkflowListView> provideWorkflowListViewProvider;

    private Provider<Activity> provideActivityProvider;

    private Provider<OkHttpClient> provideOtherOkHttpClientProvider;

    private Provider<ApiClient> provideApiClientProvider;

    private Provider<ContextHelper> contextHelperProvider;

    private Provider<ElectronicFileFacade> electronicFileFacadeProvider;

    private Provider<StepOfflineHelper> stepOfflineHelperProvider;

    private Provider<WorkflowListModel> workflowListModelProvider;

    private Provider<EventBusHelper> eventBusHelperProvider;

    private Provider<PermissionHelper> permissionHelperProvider;

    private Provider<AlertDialogHelper> alertDialogHelperProvider;

    private Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

    private Provider<WorkflowListDataSetProcessor> provideDataSetProcessorProvider;

    private Provider<RxLocationApiImpl> rxLocationApiImplProvider;

    private Provider<RxLocationApi> provideRxLocationApiProvider;

    private Provider<LocationHelper> locationHelperProvider;

    private Provider<WorkflowListPresenter> workflowListPresenterProvider;

    private Provider<LayoutInflater> provideLayoutInflaterProvider;

    private Provider<StepAdapter> stepAdapterProvider;

    private Provider<RecyclerView.RecycledViewPool> provideRecycledViewPoolProvider;

    private Provider<LoginSessionHelper> loginSessionHelperProvider;

    private Provider<ToastHelper> toastHelperProvider;

    private Provider<MenuAdapter> menuAdapterProvider;

    private Provider<RxLocationResolutionResultListener> provideRxLocationResolutionResultListenerProvider;

    /**
     * All providers are wired in the constructor, so the graph is complete before inject can be
     * called.
     */
    private WorkflowListActivitySubcomponentImpl(DaggerAppComponent appComponent,
        ContextModule contextModuleParam, WorkflowListActivity workflowListActivityParam) {
      this.appComponent = appComponent;

      initialize(contextModuleParam, workflowListActivityParam);

    }

    /**
     * Order matters: each factory captures the provider fields as they are when it is created. A
     * provider assigned after a factory that uses it would be captured as null. The only forward
     * reference goes through the DelegateFactory below.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ContextModule contextModuleParam,
        final WorkflowListActivity workflowListActivityParam) {
      // The activity passed to create becomes the root instance.
      this.arg0Provider = InstanceFactory.create(workflowListActivityParam);
      // The same activity instance serves as the view and as the Activity. The raw casts compile,
      // but a type mismatch would only surface as a ClassCastException when the value is used.
      this.provideWorkflowListViewProvider = DoubleCheck.provider((Provider) arg0Provider);
      this.provideActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      // This client and the ApiClient built from it are held per activity, not per application. It
      // is assigned first because the ApiClient factory on the next line captures it.
      this.provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(contextModuleParam, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
      this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModuleParam, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
      // The file facade and the context helper depend on each other, so the facade is bound later
      DelegateFactory<ElectronicFileFacade> electronicFileFacadeProvider = new DelegateFactory<ElectronicFileFacade>();
      this.electronicFileFacadeProvider = electronicFileFacadeProvider;
      // The context helper captures the file facade delegate before it has a target. Calling get()
      // on that delegate before setDelegate runs throws IllegalStateException. So nothing here may
      // resolve the context helper eagerly.
      this.contextHelperProvider = DoubleCheck.provider((Provider) ContextHelper_Factory.create((Provider) provideActivityProvider, this.electronicFileFacadeProvider, appComponent.submitPendingTaskDaoProvider, appComponent.wfStepDaoProvider, appComponent.eFileInfoCacheHelperProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.httpClientFactoryProvider, (Provider) appComponent.credentialsManagerProvider, appComponent.apiClientFactoryProvider));
      // The delegate can be set only once. From here on the facade and the context helper resolve
      // to one memoized pair.
      DelegateFactory.setDelegate(electronicFileFacadeProvider, DoubleCheck.provider((Provider) ElectronicFileFacade_Factory.create(this.provideApiClientProvider, appComponent.mobileAppProvider, appComponent.provideResourcesProvider, this.contextHelperProvider)));
      // The offline helper and the model are created after the delegate is bound, so resolving
      // them only ever reaches a complete facade.
      this.stepOfflineHelperProvider = DoubleCheck.provider((Provider) StepOfflineHelper_Factory.create(this.electronicFileFacadeProvider, appComponent.stepFacadeProvider, appComponent.provideResourcesProvider));
      this.workflowListModelProvider = DoubleCheck.provider((Provider) WorkflowListModel_Factory.create(appComponent.networkHelperProvider, this.stepOfflineHelperProvider, appComponent.stepFacadeProvider, appComponent.wfStepFacadeProvider, this.contextHelperProvider, provideApiClientProvider, appComponent.submitSynchronizeHelperProvider));
      this.eventBusHelperProvider = DoubleCheck.provider((Provider) EventBusHelper_Factory.create(appComponent.rxEventBusProvider));
      this.permissionHelperProvider = DoubleCheck.provider((Provider) PermissionHelper_Factory.create(provideActivityProvider));
      this.alertDialogHelperProvider = DoubleCheck.provider((Provider) AlertDialogHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, permissionHelperProvider));
      this.networkStateMenuHelperProvider = DoubleCheck.provider((Provider) NetworkStateMenuHelper_Factory.create(provideActivityProvider, appComponent.networkHelperProvider));
      this.provideDataSetProcessorProvider = DoubleCheck.provider((Provider) WorkflowListModule_ProvideDataSetProcessorFactory.create());
      this.rxLocationApiImplProvider = DoubleCheck.provider((Provider) RxLocationApiImpl_Factory.create(provideActivityProvider));
      // The real or fake location API is chosen from the deployment environment. The choice
      // happens on first get() and then stays fixed for this activity.
      this.provideRxLocationApiProvider = DoubleCheck.provider((Provider) ActivityModule_ProvideRxLocationApiFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
      this.locationHelperProvider = DoubleCheck.provider((Provider) LocationHelper_Factory.create(appComponent.mobileAppProvider, provideRxLocationApiProvider));
      // The presenter is shared by the activity, the step adapter and the menu adapter, because
      // its provider is memoized.
      this.workflowListPresenterProvider = DoubleCheck.provider((Provider) WorkflowListPresenter_Factory.create(provideWorkflowListViewProvider, provideActivityProvider, (Provider) workflowListModelProvider, eventBusHelperProvider, appComponent.rxJavaHelperProvider, appComponent.appPreferencesProvider, appComponent.networkHelperProvider, appComponent.credentialsManagerProvider, alertDialogHelperProvider, networkStateMenuHelperProvider, provideDataSetProcessorProvider, appComponent.localeHelperProvider, provideRxLocationApiProvider, locationHelperProvider));
      this.provideLayoutInflaterProvider = DoubleCheck.provider((Provider) ActivityModule_ProvideLayoutInflaterFactory.create(provideActivityProvider));
      // The step adapter and the presenter get the same data set processor instance.
      this.stepAdapterProvider = DoubleCheck.provider((Provider) StepAdapter_Factory.create(provideLayoutInflaterProvider, (Provider) workflowListPresenterProvider, locationHelperProvider, appComponent.provideResourcesProvider, (Provider) provideDataSetProcessorProvider));
      // One view pool per activity, handed to the activity for its lists to share.
      this.provideRecycledViewPoolProvider = DoubleCheck.provider((Provider) WorkflowListModule_ProvideRecycledViewPoolFactory.create());
      this.loginSessionHelperProvider = DoubleCheck.provider((Provider) LoginSessionHelper_Factory.create(appComponent.appPreferencesProvider, provideActivityProvider, eventBusHelperProvider));
      this.toastHelperProvider = DoubleCheck.provider((Provider) ToastHelper_Factory.create(provideActivityProvider));
      this.menuAdapterProvider = DoubleCheck.provider((Provider) MenuAdapter_Factory.create((Provider) workflowListPresenterProvider, provideLayoutInflaterProvider));
      // The resolution listener draws on the same RxLocationApiImpl instance and the same
      // environment inputs as the location API above. This keeps both on the one location
      // implementation.
      this.provideRxLocationResolutionResultListenerProvider = DoubleCheck.provider((Provider) ActivityModule_ProvideRxLocationResolutionResultListenerFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
    }

    @Override
    public void inject(WorkflowListActivity activity) {
      injectWorkflowListActivity(activity);
    }

    /**
     * Objects are built lazily by these get() calls, so the first injection creates the presenter,
     * model and helpers. A second injection of the same activity reuses the memoized instances.
     */
    private WorkflowListActivity injectWorkflowListActivity(WorkflowListActivity instance) {
      // The Android injector is set first so the activity can inject its fragments with this app
      // graph.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      WorkflowListActivity_MembersInjector.injectExceptionHelper(instance, appComponent.exceptionHelperProvider.get());
      WorkflowListActivity_MembersInjector.injectPresenter(instance, workflowListPresenterProvider.get());
      WorkflowListActivity_MembersInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      WorkflowListActivity_MembersInjector.injectNetworkStateMenuHelper(instance, networkStateMenuHelperProvider.get());
      WorkflowListActivity_MembersInjector.injectStepAdapter(instance, stepAdapterProvider.get());
      WorkflowListActivity_MembersInjector.injectRecycledViewPool(instance, provideRecycledViewPoolProvider.get());
      WorkflowListActivity_MembersInjector.injectLoginSessionHelper(instance, loginSessionHelperProvider.get());
      // The network state comes straight from the app component, so all activities share the one
      // instance.
      WorkflowListActivity_MembersInjector.injectNetworkState(instance, appComponent.networkHelperProvider.get());
      WorkflowListActivity_MembersInjector.injectToastHelper(instance, toastHelperProvider.get());
      WorkflowListActivity_MembersInjector.injectMenuAdapter(instance, menuAdapterProvider.get());
      WorkflowListActivity_MembersInjector.injectLocaleHelper(instance, appComponent.localeHelperProvider.get());
      WorkflowListActivity_MembersInjector.injectRxLocationResolutionResultListener(instance, provideRxLocationResolutionResultListenerProvider.get());
      return instance;
    }
  }

  // Object graph for one TabStepActivity, built the same way as the list subcomponent and also
  // given a ContextModule of its own.
  private static final class TabStepActivitySubcomponentImpl implements AndroidBindingModule_TabStepActivity.TabStepActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    /**
     * Self-reference kept so nested tab components can reach providers scoped to this activity.
     */
    private final TabStepActivitySubcomponentImpl tabStepActivitySubcomponentImpl = this;

    private Provider<TabStepActivity> arg0Provider;

    private Provider<TabComponent.Builder> tabComponentBuilderProvider;

    private Provider<StepLabelSource> stepLabelSourceProvider;

    private Provider<TabAdapter> tabAdapterProvider;

    private Provider<BaseTabStepView> provideTabStepViewProvider;

    private Provider<StepNavigationInfo> provideStepNavigationInfoProvider;

    private Provider<ConfigFieldFacade> configFieldFacadeProvider;

    private Provider<TabStepModelBuilder> tabStepModelBuilderProvider;

    private Provider<TabStepModel> tabStepModelProvider;

    private Provider<StepChangeHelperImpl> stepChangeHelperImplProvider;

    private Provider<TabStepPresenterBuilder> tabStepPresenterBuilderProvider;

    private Provider<TabStepPresenter> tabStepPresenterProvider;

    private Provider<ConfigFieldEditHelper> configFieldEditHelperProvider;

    private Provider<ConfigFieldManager> configFieldManagerProvider;

    private Provider<Activity> provideActivityProvider;

    private Provider<LayoutInflater> provideLayoutInflaterProvider;

    private Provider<EFileGallery> eFileGalleryProvider;

    private Provider<ElectronicFileFacade> electronicFileFacadeProvider;

    private Provider<LoadStepChangesHelper> loadStepChangesHelperProvider;

    private Provider<Credentials> provideCredentialsProvider;

    private Provider<OkHttpClient> provideOtherOkHttpClientProvider;

    private Provider<ApiClient> provideApiClientProvider;

    private Provider<PermissionHelper> permissionHelperProvider;

    private Provider<AlertDialogHelper> alertDialogHelperProvider;

    private Provider<RecyclerView.RecycledViewPool> provideRecycledViewPoolProvider;

    private Provider<RxLocationApiImpl> rxLocationApiImplProvider;

    private Provider<RxLocationApi> provideRxLocationApiProvider;

    private Provider<LocationHelper> locationHelperProvider;

    private Provider<EFilePreviewAdapter> eFilePreviewAdapterProvider;

    private Provider<ToastHelper> toastHelperProvider;

    private Provider<PopupPanelHelper> popupPanelHelperProvider;

    private Provider<StepChangeHelper> provideStepChangeHelperProvider;

    private Provider<EventBusHelper> eventBusHelperProvider;

    private Provider<LoginSessionHelper> loginSessionHelperProvider;

    private Provider<ContextHelper> contextHelperProvider;

    private Provider<PhotoLocationRetrieverService> photoLocationRetrieverServiceProvider;

    private Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

    private Provider<SubmitSuspendActionRunner> submitSuspendActionRunnerProvider;

    private Provider<RxLocationResolutionResultListener> provideRxLocationResolutionResultListenerProvider;

    /**
     * Wiring happens once in the constructor. The providers above must be assigned in dependency
     * order there, for the same reason as in the list subcomponent.
     */
    private TabStepActivitySubcomponentImpl(DaggerAppComponent appComponent, ContextModule contextModuleParam,
        TabStepActivity tabStepActivityParam) {
      this.appComponent = appComponent;

      initialize(contextModuleParam, tabStepActivityParam);

    }
  }
}
