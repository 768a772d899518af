package com.sellezo.android.mobile.trackor.di.components;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.RxLocationApiImpl;
import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
import com.sellezo.android.mobile.trackor.data.ConfigFieldFacade;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade_Factory;
import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.di.components.wf.submit.SubmitWorkerComponent;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_NewTrackorStepActivity;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_SettingsDialogWrapper;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_StartWorkflowDialogWrapper;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_SubmitNotificationListenerService;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideApiClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideCredentialsFactory;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideOtherOkHttpClientFactory;
import com.sellezo.android.mobile.trackor.gui.dialog.SettingsDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.dialog.SettingsDialogWrapper_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.PopupPanelHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.StepChangeHelperImpl;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.gui.wf.list.dialog.StartWorkflowDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.list.dialog.StartWorkflowDialogWrapper_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.wf.step.StepLabelSource;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.BaseTabStepView;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldEditHelper;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorConfigFieldManager;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorStepModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepModelBuilder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepPresenterBuilder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery.EFileGallery;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery.EFilePreviewAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper.LoadStepChangesHelper;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.ContextHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.helper.StepOfflineHelper;
import com.sellezo.android.mobile.trackor.helper.StepOfflineHelper_Factory;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.wf.submit.PhotoLocationRetrieverService;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitNotificationListenerService;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitNotificationListenerService_MembersInjector;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitSuspendActionRunner;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorker;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorkerFieldsHelper;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorkerNotificationHelper;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorkerStepChangeHelper;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorker_MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {

  /**
   * Subcomponents receive this reference and read shared providers from it. That is why those
   * provider fields must be initialized before any subcomponent is created.
   */
  private final DaggerAppComponent appComponent = this;

  /**
   * This builder collects the SubmitWorker before building. It keeps references to both the root
   * component and the enclosing ContextComponentImpl so the built component can read providers
   * from both.
   */
  private static final class SubmitWorkerComponentBuilder implements SubmitWorkerComponent.Builder {
    private final DaggerAppComponent appComponent;

    private final ContextComponentImpl contextComponentImpl;

    private SubmitWorker submitWorker;

    private SubmitWorkerComponentBuilder(DaggerAppComponent appComponent, ContextComponentImpl contextComponentImpl) {
      this.appComponent = appComponent;
      this.contextComponentImpl = contextComponentImpl;
    }

    @Override
    public SubmitWorkerComponentBuilder submitWorker(SubmitWorker worker) {
      // A null worker fails here immediately, with a NullPointerException, instead of later during
      // injection.
      this.submitWorker = Preconditions.checkNotNull(worker);
      return this;
    }

    @Override
    public SubmitWorkerComponent build() {
      // This throws IllegalStateException if submitWorker(...) was never called, so build() cannot
      // produce a component without its worker.
      Preconditions.checkBuilderRequirement(submitWorker, SubmitWorker.class);
      return new SubmitWorkerComponentImpl(appComponent, contextComponentImpl, submitWorker);
    }
  }

  private static final class SubmitWorkerComponentImpl implements SubmitWorkerComponent {
    private final DaggerAppComponent appComponent;

    private final ContextComponentImpl contextComponentImpl;

    private Provider<SubmitWorkerNotificationHelper> submitWorkerNotificationHelperProvider;

    private Provider<SubmitWorkerStepChangeHelper> submitWorkerStepChangeHelperProvider;

    private Provider<SubmitWorkerFieldsHelper> submitWorkerFieldsHelperProvider;

    private SubmitWorkerComponentImpl(DaggerAppComponent appComponent,
        ContextComponentImpl contextComponentImpl, SubmitWorker submitWorkerParam) {
      this.appComponent = appComponent;
      this.contextComponentImpl = contextComponentImpl;
    }

    @Override
    public void inject(SubmitWorker worker) {
      injectSubmitWorker(worker);
    }

    /**
     * Fields are filled from three sources. Some come from the root component, some from the
     * enclosing ContextComponentImpl (the step offline helper and the context), and the rest from
     * this component's own helper providers.
     */
    private SubmitWorker injectSubmitWorker(SubmitWorker instance) {
      SubmitWorker_MembersInjector.injectWfStepFacade(instance, appComponent.wfStepFacadeProvider.get());
      SubmitWorker_MembersInjector.injectSubmitPendingTaskFacade(instance, appComponent.submitPendingTaskFacadeProvider.get());
      SubmitWorker_MembersInjector.injectEventBus(instance, appComponent.rxEventBusProvider.get());
      SubmitWorker_MembersInjector.injectStepOfflineHelper(instance, contextComponentImpl.stepOfflineHelperProvider.get());
      // The context is passed as a plain value from the enclosing component, not through a
      // provider.
      SubmitWorker_MembersInjector.injectContext(instance, contextComponentImpl.context);
      SubmitWorker_MembersInjector.injectSubmitSynchronizeHelper(instance, appComponent.submitSynchronizeHelperProvider.get());
      SubmitWorker_MembersInjector.injectNotificationHelper(instance, submitWorkerNotificationHelperProvider.get());
      SubmitWorker_MembersInjector.injectStepChangeHelper(instance, submitWorkerStepChangeHelperProvider.get());
      SubmitWorker_MembersInjector.injectFieldsHelper(instance, submitWorkerFieldsHelperProvider.get());
      return instance;
    }
  }

  /**
   * One of these factories serves every SubmitNotificationListenerService. Each call to create()
   * builds an independent subcomponent.
   */
  private static final class SubmitNotificationListenerServiceSubcomponentFactory implements AndroidBindingModule_SubmitNotificationListenerService.SubmitNotificationListenerServiceSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SubmitNotificationListenerServiceSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_SubmitNotificationListenerService.SubmitNotificationListenerServiceSubcomponent create(
        SubmitNotificationListenerService service) {
      // A null service is rejected before any providers are wired.
      Preconditions.checkNotNull(service);
      // A fresh ContextModule is created for every service, so each one gets its own OkHttp
      // client, ApiClient and credentials, not shared ones.
      return new SubmitNotificationListenerServiceSubcomponentImpl(appComponent, new ContextModule(), service);
    }
  }

  private static final class SubmitNotificationListenerServiceSubcomponentImpl implements AndroidBindingModule_SubmitNotificationListenerService.SubmitNotificationListenerServiceSubcomponent {
    private final DaggerAppComponent appComponent;

    private final SubmitNotificationListenerServiceSubcomponentImpl submitNotificationListenerServiceSubcomponentImpl = this;

    private Provider<SubmitNotificationListenerService> arg0Provider;

    private Provider<Context> provideContextProvider;

    private Provider<ElectronicFileFacade> electronicFileFacadeProvider;

    private Provider<ContextHelper> contextHelperProvider;

    private Provider<StepOfflineHelper> stepOfflineHelperProvider;

    private Provider<Credentials> provideCredentialsProvider;

    private Provider<OkHttpClient> provideOtherOkHttpClientProvider;

    private Provider<ApiClient> provideApiClientProvider;

    private SubmitNotificationListenerServiceSubcomponentImpl(DaggerAppComponent appComponent,
        ContextModule contextModuleParam, SubmitNotificationListenerService arg0Param) {
      this.appComponent = appComponent;


      initialize(contextModuleParam, arg0Param);

    }

    /**
     * The order of the assignments below matters. Each provider must be assigned before any later
     * factory that takes it as an argument.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ContextModule contextModuleParam,
        final SubmitNotificationListenerService arg0Param) {
      // The OkHttp client provider must exist before the ApiClient provider, which takes it as an
      // argument. Swapping these two lines would hand a null provider to the ApiClient factory.
      this.provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(contextModuleParam, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
      this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModuleParam, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
      // This wraps the already null-checked service so it can feed provider-based factories.
      this.arg0Provider = InstanceFactory.create(arg0Param);
      // The service instance doubles as the Context binding. The raw cast works because a Service
      // is a Context. Every Context consumer in this subcomponent therefore receives this same
      // service object.
      this.provideContextProvider = DoubleCheck.provider((Provider) arg0Provider);
      // ContextHelper needs an ElectronicFileFacade, and ElectronicFileFacade needs a
      // ContextHelper. This placeholder lets ContextHelper be wired first. Calling get() on it
      // before setDelegate below has run would fail, so nothing may resolve either provider inside
      // this method before that line.
      this.electronicFileFacadeProvider = new DelegateFactory<>();
      this.contextHelperProvider = DoubleCheck.provider(ContextHelper_Factory.create(provideContextProvider, (Provider) electronicFileFacadeProvider, appComponent.submitPendingTaskDaoProvider, appComponent.wfStepDaoProvider, appComponent.eFileInfoCacheHelperProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.httpClientFactoryProvider, (Provider) appComponent.credentialsManagerProvider, appComponent.apiClientFactoryProvider));
      // This closes the cycle. It must come after contextHelperProvider is assigned, because the
      // facade factory captures that field's current value. Both sides are wrapped in DoubleCheck,
      // so the pair resolves to one facade and one helper per subcomponent instance.
      DelegateFactory.setDelegate(electronicFileFacadeProvider, DoubleCheck.provider(ElectronicFileFacade_Factory.create(provideApiClientProvider, appComponent.mobileAppProvider, appComponent.provideResourcesProvider, contextHelperProvider)));
      // This reuses the single facade from the cycle above rather than building a second one.
      this.stepOfflineHelperProvider = DoubleCheck.provider(StepOfflineHelper_Factory.create(electronicFileFacadeProvider, appComponent.stepFacadeProvider, appComponent.provideResourcesProvider));
      // Credentials come from the app-level credentials manager through this subcomponent's own
      // module instance. They are cached once per subcomponent.
      this.provideCredentialsProvider = DoubleCheck.provider(ContextModule_ProvideCredentialsFactory.create(contextModuleParam, (Provider) appComponent.credentialsManagerProvider));
    }

    @Override
    public void inject(SubmitNotificationListenerService service) {
      injectSubmitNotificationListenerService(service);
    }

    private SubmitNotificationListenerService injectSubmitNotificationListenerService(
        SubmitNotificationListenerService instance) {
      // The pending task facade and submit scheduler come from the root component, so every
      // service sees the same instances as the rest of the app. The offline helper and credentials
      // are local to this subcomponent.
      SubmitNotificationListenerService_MembersInjector.injectSubmitPendingTaskFacade(instance, appComponent.submitPendingTaskFacadeProvider.get());
      SubmitNotificationListenerService_MembersInjector.injectSubmitScheduler(instance, appComponent.submitSchedulerProvider.get());
      SubmitNotificationListenerService_MembersInjector.injectStepOfflineHelper(instance, stepOfflineHelperProvider.get());
      SubmitNotificationListenerService_MembersInjector.injectExceptionHelper(instance, appComponent.exceptionHelperProvider.get());
      SubmitNotificationListenerService_MembersInjector.injectCredentials(instance, provideCredentialsProvider.get());
      SubmitNotificationListenerService_MembersInjector.injectStepHelper(instance, appComponent.stepHelperProvider.get());
      return instance;
    }
  }

  /**
   * This plays the same role as the service factory, but for StartWorkflowDialogWrapper.
   */
  private static final class StartWorkflowDialogWrapperSubcomponentFactory implements AndroidBindingModule_StartWorkflowDialogWrapper.StartWorkflowDialogWrapperSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private StartWorkflowDialogWrapperSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_StartWorkflowDialogWrapper.StartWorkflowDialogWrapperSubcomponent create(
        StartWorkflowDialogWrapper dialogWrapper) {
      Preconditions.checkNotNull(dialogWrapper);
      // Each dialog wrapper gets a new ContextModule, so two open dialogs hold separate ApiClient
      // and OkHttp client instances.
      return new StartWorkflowDialogWrapperSubcomponentImpl(appComponent, new ContextModule(), dialogWrapper);
    }
  }

  private static final class StartWorkflowDialogWrapperSubcomponentImpl implements AndroidBindingModule_StartWorkflowDialogWrapper.StartWorkflowDialogWrapperSubcomponent {
    private final DaggerAppComponent appComponent;

    private final StartWorkflowDialogWrapperSubcomponentImpl startWorkflowDialogWrapperSubcomponentImpl = this;

    private Provider<ApiClient> provideApiClientProvider;

    private Provider<OkHttpClient> provideOtherOkHttpClientProvider;

    private StartWorkflowDialogWrapperSubcomponentImpl(DaggerAppComponent appComponent,
        ContextModule contextModuleParam, StartWorkflowDialogWrapper dialogWrapperParam) {
      this.appComponent = appComponent;


      initialize(contextModuleParam, dialogWrapperParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ContextModule contextModuleParam,
        final StartWorkflowDialogWrapper dialogWrapperParam) {
      // This follows the same order as the service subcomponent: the client first, then the
      // ApiClient that depends on it.
      this.provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(contextModuleParam, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
      this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModuleParam, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
    }

    @Override
    public void inject(StartWorkflowDialogWrapper dialogWrapper) {
      injectStartWorkflowDialogWrapper(dialogWrapper);
    }

    private StartWorkflowDialogWrapper injectStartWorkflowDialogWrapper(
        StartWorkflowDialogWrapper instance) {
      // DoubleCheck means repeated injections into the same subcomponent reuse one ApiClient.
      StartWorkflowDialogWrapper_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
      StartWorkflowDialogWrapper_MembersInjector.injectRxJavaHelper(instance, appComponent.rxJavaHelperProvider.get());
      return instance;
    }
  }

  /**
   * No ContextModule is passed here, because this subcomponent only needs app-level bindings.
   */
  private static final class SettingsDialogWrapperSubcomponentFactory implements AndroidBindingModule_SettingsDialogWrapper.SettingsDialogWrapperSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SettingsDialogWrapperSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_SettingsDialogWrapper.SettingsDialogWrapperSubcomponent create(
        SettingsDialogWrapper settingsDialogWrapper) {
      Preconditions.checkNotNull(settingsDialogWrapper);
      return new SettingsDialogWrapperSubcomponentImpl(appComponent, settingsDialogWrapper);
    }
  }

  /**
   * This holds no providers of its own. Everything injected comes from the root component.
   */
  private static final class SettingsDialogWrapperSubcomponentImpl implements AndroidBindingModule_SettingsDialogWrapper.SettingsDialogWrapperSubcomponent {
    private final DaggerAppComponent appComponent;

    private final SettingsDialogWrapperSubcomponentImpl settingsDialogWrapperSubcomponentImpl = this;

    private SettingsDialogWrapperSubcomponentImpl(DaggerAppComponent appComponent,
        SettingsDialogWrapper settingsDialogWrapperParam) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(SettingsDialogWrapper settingsDialogWrapper) {
      injectSettingsDialogWrapper(settingsDialogWrapper);
    }

    private SettingsDialogWrapper injectSettingsDialogWrapper(SettingsDialogWrapper instance) {
      // The preferences come from the root, so settings edited in this dialog are read through the
      // same provider as the rest of the app.
      SettingsDialogWrapper_MembersInjector.injectAppPreferences(instance, appComponent.appPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * This is the largest graph in the file. It includes an activity, location, tab and step-change
   * bindings. Provider fields are filled by initialize() in dependency order.
   */
  private static final class NewTrackorStepActivitySubcomponentImpl implements AndroidBindingModule_NewTrackorStepActivity.NewTrackorStepActivitySubcomponent {
    private Provider<AlertDialogHelper> alertDialogHelperProvider;

    private Provider<NewTrackorStepActivity> arg0Provider;

    private Provider<ConfigFieldEditHelper> configFieldEditHelperProvider;

    private Provider<ConfigFieldFacade> configFieldFacadeProvider;

    private Provider<ContextHelper> contextHelperProvider;

    private Provider<EFileGallery> eFileGalleryProvider;

    private Provider<EFilePreviewAdapter> eFilePreviewAdapterProvider;

    private Provider<ElectronicFileFacade> electronicFileFacadeProvider;

    private Provider<EventBusHelper> eventBusHelperProvider;

    private Provider<LoadStepChangesHelper> loadStepChangesHelperProvider;

    private Provider<LocationHelper> locationHelperProvider;

    private Provider<LoginSessionHelper> loginSessionHelperProvider;

    private Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

    private Provider<NewTrackorConfigFieldManager> newTrackorConfigFieldManagerProvider;

    private Provider<NewTrackorStepModel> newTrackorStepModelProvider;

    private Provider<PermissionHelper> permissionHelperProvider;

    private Provider<PhotoLocationRetrieverService> photoLocationRetrieverServiceProvider;

    private Provider<PopupPanelHelper> popupPanelHelperProvider;

    private Provider<Activity> provideActivityProvider;

    private Provider<ApiClient> provideApiClientProvider;

    private Provider<Credentials> provideCredentialsProvider;

    private Provider<LayoutInflater> provideLayoutInflaterProvider;

    private Provider<OkHttpClient> provideOtherOkHttpClientProvider;

    private Provider<RecyclerView.RecycledViewPool> provideRecycledViewPoolProvider;

    private Provider<RxLocationApi> provideRxLocationApiProvider;

    private Provider<RxLocationResolutionResultListener> provideRxLocationResolutionResultListenerProvider;

    private Provider<StepChangeHelper> provideStepChangeHelperProvider;

    private Provider<StepNavigationInfo> provideStepNavigationInfoProvider;

    private Provider<TabStepActivity> provideTabStepActivityProvider;

    private Provider<BaseTabStepView> provideTabStepViewProvider;

    private Provider<RxLocationApiImpl> rxLocationApiImplProvider;

    private Provider<StepChangeHelperImpl> stepChangeHelperImplProvider;

    private Provider<StepLabelSource> stepLabelSourceProvider;

    private Provider<SubmitSuspendActionRunner> submitSuspendActionRunnerProvider;

    private Provider<TabAdapter> tabAdapterProvider;

    private Provider<TabComponent.Builder> tabComponentBuilderProvider;

    private Provider<TabStepModelBuilder> tabStepModelBuilderProvider;

    private Provider<TabStepPresenterBuilder> tabStepPresenterBuilderProvider;

    private Provider<TabStepPresenter> tabStepPresenterProvider;

    private Provider<ToastHelper> toastHelperProvider;

    private final NewTrackorStepActivitySubcomponentImpl newTrackorStepActivitySubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    /**
     * The module and activity are handed straight to initialize(). Every provider field above is
     * assigned only there.
     */
    private NewTrackorStepActivitySubcomponentImpl(DaggerAppComponent appComponent,
        ContextModule contextModuleParam, NewTrackorStepActivity activityParam) {
      this.appComponent = appComponent;


      initialize(contextModuleParam, activityParam);

    }
  }
}
