package com.sellezo.android.mobile.trackor.di.components;

import android.net.ConnectivityManager;

import com.sellezo.android.mobile.trackor.AcraInitializer;
import com.sellezo.android.mobile.trackor.AcraInitializer_Factory;
import com.sellezo.android.mobile.trackor.ActivityLifecycleCallbacksImpl;
import com.sellezo.android.mobile.trackor.ActivityLifecycleCallbacksImpl_Factory;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.AppPreferences_Factory;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.CredentialsManager_Factory;
import com.sellezo.android.mobile.trackor.InjectingWorkerFactory;
import com.sellezo.android.mobile.trackor.InjectingWorkerFactory_Factory;
import com.sellezo.android.mobile.trackor.RxEventBus_Factory;
import com.sellezo.android.mobile.trackor.RxLocationApiFakeLocationImpl_Factory;
import com.sellezo.android.mobile.trackor.cache.CacheFactory;
import com.sellezo.android.mobile.trackor.cache.CacheFactory_Factory;
import com.sellezo.android.mobile.trackor.data.DbManager;
import com.sellezo.android.mobile.trackor.data.DbManager_Factory;
import com.sellezo.android.mobile.trackor.data.DbMigrationHelper;
import com.sellezo.android.mobile.trackor.data.DbMigrationHelper_Factory;
import com.sellezo.android.mobile.trackor.data.DropDownValRelationDao_Factory;
import com.sellezo.android.mobile.trackor.data.DropDownValRelationFacade;
import com.sellezo.android.mobile.trackor.data.DropDownValRelationFacade_Factory;
import com.sellezo.android.mobile.trackor.data.DropDownValsDao;
import com.sellezo.android.mobile.trackor.data.DropDownValsDao_Factory;
import com.sellezo.android.mobile.trackor.data.DropDownValsFacade;
import com.sellezo.android.mobile.trackor.data.DropDownValsFacade_Factory;
import com.sellezo.android.mobile.trackor.data.FormCfDao;
import com.sellezo.android.mobile.trackor.data.FormCfDao_Factory;
import com.sellezo.android.mobile.trackor.data.FormCfFacade;
import com.sellezo.android.mobile.trackor.data.FormCfFacade_Factory;
import com.sellezo.android.mobile.trackor.data.FormCfFileDao_Factory;
import com.sellezo.android.mobile.trackor.data.StepFacade_Factory;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskDao_Factory;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade_Factory;
import com.sellezo.android.mobile.trackor.data.TabFacade_Factory;
import com.sellezo.android.mobile.trackor.data.VwCfColorDropDownValsDao_Factory;
import com.sellezo.android.mobile.trackor.data.VwCfPendingValDao_Factory;
import com.sellezo.android.mobile.trackor.data.VwSubmitPendingTaskCfDao_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepDao_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepFacade_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepHideFieldDao_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepHideFieldFacade_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepTabDao_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepTabFacade_Factory;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_AboutFragment;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_DownloadElectronicFileService;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_EditDropDownConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_EditGeoCoordinateConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_EditHyperlinkConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_EditMultilineActivity;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_EditNumberConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_EditTextConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_ElectronicFileContentProvider;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_InstructionStepActivity;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_LoginActivity;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_MapsActivity;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_NewTrackorStepActivity;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_SelectorActivity;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_SettingsDialogWrapper;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_StartWorkflowDialogWrapper;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_SubmitNotificationListenerService;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_TabListActivity;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_TabStepActivity;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_WfListActivity;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideConnectivityManagerFactory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideDeploymentEnvFactory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideEFileInfoCacheFactory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideEFileInfoCacheProviderRxCacheFactory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideElectronicFileInfoCacheProviderFactory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideMoshiFactory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideMoshiSpeakerFactory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideOkHttpClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideProgressListenerPoolFactory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideResourcesFactory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideSelectedItemsCacheFactory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideSelectorDataCacheFactory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideWorkManagerFactory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideWorkerSchedulerFactory;
import com.sellezo.android.mobile.trackor.helper.EFileInfoCacheHelper;
import com.sellezo.android.mobile.trackor.helper.EFileInfoCacheHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.LocaleHelper;
import com.sellezo.android.mobile.trackor.helper.LocaleHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.MigrationHelper;
import com.sellezo.android.mobile.trackor.helper.MigrationHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.NotificationHelper;
import com.sellezo.android.mobile.trackor.helper.NotificationHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.StepHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.SubmitSynchronizeHelper_Factory;
import com.sellezo.android.mobile.trackor.network.ApiClientFactory;
import com.sellezo.android.mobile.trackor.network.ApiClientFactory_Factory;
import com.sellezo.android.mobile.trackor.network.AuthInterceptor;
import com.sellezo.android.mobile.trackor.network.AuthInterceptor_Factory;
import com.sellezo.android.mobile.trackor.network.CheckOfflineInterceptor;
import com.sellezo.android.mobile.trackor.network.CheckOfflineInterceptor_Factory;
import com.sellezo.android.mobile.trackor.network.CheckUnauthorizedOrAppOutdatedInterceptor;
import com.sellezo.android.mobile.trackor.network.CheckUnauthorizedOrAppOutdatedInterceptor_Factory;
import com.sellezo.android.mobile.trackor.network.HttpClientFactory;
import com.sellezo.android.mobile.trackor.network.HttpClientFactory_Factory;
import com.sellezo.android.mobile.trackor.network.ServerErrorParseInterceptor_Factory;
import com.sellezo.android.mobile.trackor.network.UserAgentInterceptor_Factory;
import com.sellezo.android.mobile.trackor.wf.ApiVersionCompatibilityHelper;
import com.sellezo.android.mobile.trackor.wf.ApiVersionCompatibilityHelper_Factory;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler_Factory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Wires the application-wide bindings for App and the factories for the per-screen and per-service
 * subcomponents. Each instance of this class owns its own set of DoubleCheck singletons.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<AndroidBindingModule_AboutFragment.AboutDialogWrapperSubcomponent.Factory>
      aboutDialogWrapperSubcomponentFactoryProvider;

  private Provider<AcraInitializer> acraInitializerProvider;

  private Provider<ActivityLifecycleCallbacksImpl> activityLifecycleCallbacksImplProvider;

  private Provider<ApiClientFactory> apiClientFactoryProvider;

  private Provider<ApiVersionCompatibilityHelper> apiVersionCompatibilityHelperProvider;

  private Provider<AppComponent> appComponentProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<AuthInterceptor> authInterceptorProvider;

  private Provider<CacheFactory> cacheFactoryProvider;

  private Provider<CheckOfflineInterceptor> checkOfflineInterceptorProvider;

  private Provider<CheckUnauthorizedOrAppOutdatedInterceptor> checkUnauthorizedOrAppOutdatedInterceptorProvider;

  private Provider<CredentialsManager> credentialsManagerProvider;

  private Provider<DbManager> dbManagerProvider;

  private Provider<DbMigrationHelper> dbMigrationHelperProvider;

  private Provider<AndroidBindingModule_DownloadElectronicFileService.DownloadElectronicFileServiceSubcomponent.Factory>
      downloadElectronicFileServiceSubcomponentFactoryProvider;

  private Provider dropDownValRelationDaoProvider;

  private Provider<DropDownValRelationFacade> dropDownValRelationFacadeProvider;

  private Provider<DropDownValsDao> dropDownValsDaoProvider;

  private Provider<DropDownValsFacade> dropDownValsFacadeProvider;

  private Provider<AndroidBindingModule_ElectronicFileContentProvider.EFileContentProviderSubcomponent.Factory>
      eFileContentProviderSubcomponentFactoryProvider;

  private Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider;

  private Provider<AndroidBindingModule_EditDropDownConfigFieldDialogWrapper.EditDropDownConfigFieldDialogWrapperSubcomponent.Factory>
      editDropDownConfigFieldDialogWrapperSubcomponentFactoryProvider;

  private Provider<AndroidBindingModule_EditGeoCoordinateConfigFieldDialogWrapper.EditGeoCoordinateConfigFieldDialogWrapperSubcomponent.Factory>
      editGeoCoordinateConfigFieldDialogWrapperSubcomponentFactoryProvider;

  private Provider<AndroidBindingModule_EditHyperlinkConfigFieldDialogWrapper.EditHyperlinkConfigFieldDialogWrapperSubcomponent.Factory>
      editHyperlinkConfigFieldDialogWrapperSubcomponentFactoryProvider;

  private Provider<AndroidBindingModule_EditMultilineActivity.EditMultilineActivitySubcomponent.Factory>
      editMultilineActivitySubcomponentFactoryProvider;

  private Provider<AndroidBindingModule_EditNumberConfigFieldDialogWrapper.EditNumberConfigFieldDialogWrapperSubcomponent.Factory>
      editNumberConfigFieldDialogWrapperSubcomponentFactoryProvider;

  private Provider<AndroidBindingModule_SelectorActivity.EditSelectorActivitySubcomponent.Factory>
      editSelectorActivitySubcomponentFactoryProvider;

  private Provider<AndroidBindingModule_EditTextConfigFieldDialogWrapper.EditTextConfigFieldDialogWrapperSubcomponent.Factory>
      editTextConfigFieldDialogWrapperSubcomponentFactoryProvider;

  private Provider<ExceptionHelper> exceptionHelperProvider;

  private Provider<FormCfDao> formCfDaoProvider;

  private Provider<FormCfFacade> formCfFacadeProvider;

  private Provider formCfFileDaoProvider;

  private Provider<HttpClientFactory> httpClientFactoryProvider;

  private Provider<InjectingWorkerFactory> injectingWorkerFactoryProvider;

  private Provider<AndroidBindingModule_InstructionStepActivity.InstructionStepActivitySubcomponent.Factory>
      instructionStepActivitySubcomponentFactoryProvider;

  private Provider<LocaleHelper> localeHelperProvider;

  private Provider<AndroidBindingModule_LoginActivity.LoginActivitySubcomponent.Factory> loginActivitySubcomponentFactoryProvider;

  private Provider<AndroidBindingModule_MapsActivity.MapsActivitySubcomponent.Factory> mapsActivitySubcomponentFactoryProvider;

  private Provider<MigrationHelper> migrationHelperProvider;

  private Provider<App> mobileAppProvider;

  private Provider<NetworkHelper> networkHelperProvider;

  private Provider<AndroidBindingModule_NewTrackorStepActivity.NewTrackorStepActivitySubcomponent.Factory>
      newTrackorStepActivitySubcomponentFactoryProvider;

  private Provider<NotificationHelper> notificationHelperProvider;

  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  /**
   * Builds the whole provider graph for one component. Nothing here calls get(), so no object is
   * constructed yet. Each DoubleCheck-wrapped binding is built on its first get() and then reused
   * for the life of this component. The appComponent field must already hold this component when
   * this runs, because it is wrapped as a provider further down and read by every subcomponent
   * factory provider.
   */
  private void initialize(final App app) {
    // Each get() on these subcomponent factory providers returns a new factory object, and nothing
    // is cached. The appComponent field is read when get() runs, not when the provider is created.
    this.workflowListActivitySubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_WfListActivity.WorkflowListActivitySubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_WfListActivity.WorkflowListActivitySubcomponent.Factory get() {
            return new WorkflowListActivitySubcomponentFactory(appComponent);
          }
        };
    this.loginActivitySubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_LoginActivity.LoginActivitySubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_LoginActivity.LoginActivitySubcomponent.Factory get() {
            return new LoginActivitySubcomponentFactory(appComponent);
          }
        };
    this.tabStepActivitySubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_TabStepActivity.TabStepActivitySubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_TabStepActivity.TabStepActivitySubcomponent.Factory get() {
            return new TabStepActivitySubcomponentFactory(appComponent);
          }
        };
    this.tabListActivitySubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_TabListActivity.TabListActivitySubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_TabListActivity.TabListActivitySubcomponent.Factory get() {
            return new TabListActivitySubcomponentFactory(appComponent);
          }
        };
    this.newTrackorStepActivitySubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_NewTrackorStepActivity.NewTrackorStepActivitySubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_NewTrackorStepActivity.NewTrackorStepActivitySubcomponent.Factory get() {
            return new NewTrackorStepActivitySubcomponentFactory(appComponent);
          }
        };
    this.instructionStepActivitySubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_InstructionStepActivity.InstructionStepActivitySubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_InstructionStepActivity.InstructionStepActivitySubcomponent.Factory get() {
            return new InstructionStepActivitySubcomponentFactory(appComponent);
          }
        };
    this.editMultilineActivitySubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_EditMultilineActivity.EditMultilineActivitySubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_EditMultilineActivity.EditMultilineActivitySubcomponent.Factory get() {
            return new EditMultilineActivitySubcomponentFactory(appComponent);
          }
        };
    this.editSelectorActivitySubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_SelectorActivity.EditSelectorActivitySubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_SelectorActivity.EditSelectorActivitySubcomponent.Factory get() {
            return new EditSelectorActivitySubcomponentFactory(appComponent);
          }
        };
    this.mapsActivitySubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_MapsActivity.MapsActivitySubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_MapsActivity.MapsActivitySubcomponent.Factory get() {
            return new MapsActivitySubcomponentFactory(appComponent);
          }
        };
    this.submitNotificationListenerServiceSubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_SubmitNotificationListenerService.SubmitNotificationListenerServiceSubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_SubmitNotificationListenerService.SubmitNotificationListenerServiceSubcomponent.Factory get(
              ) {
            return new SubmitNotificationListenerServiceSubcomponentFactory(appComponent);
          }
        };
    this.downloadElectronicFileServiceSubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_DownloadElectronicFileService.DownloadElectronicFileServiceSubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_DownloadElectronicFileService.DownloadElectronicFileServiceSubcomponent.Factory get(
              ) {
            return new DownloadElectronicFileServiceSubcomponentFactory(appComponent);
          }
        };
    this.aboutDialogWrapperSubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_AboutFragment.AboutDialogWrapperSubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_AboutFragment.AboutDialogWrapperSubcomponent.Factory get() {
            return new AboutDialogWrapperSubcomponentFactory(appComponent);
          }
        };
    this.startWorkflowDialogWrapperSubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_StartWorkflowDialogWrapper.StartWorkflowDialogWrapperSubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_StartWorkflowDialogWrapper.StartWorkflowDialogWrapperSubcomponent.Factory get(
              ) {
            return new StartWorkflowDialogWrapperSubcomponentFactory(appComponent);
          }
        };
    this.settingsDialogWrapperSubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_SettingsDialogWrapper.SettingsDialogWrapperSubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_SettingsDialogWrapper.SettingsDialogWrapperSubcomponent.Factory get(
              ) {
            return new SettingsDialogWrapperSubcomponentFactory(appComponent);
          }
        };
    this.editDropDownConfigFieldDialogWrapperSubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_EditDropDownConfigFieldDialogWrapper.EditDropDownConfigFieldDialogWrapperSubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_EditDropDownConfigFieldDialogWrapper.EditDropDownConfigFieldDialogWrapperSubcomponent.Factory get(
              ) {
            return new EditDropDownConfigFieldDialogWrapperSubcomponentFactory(appComponent);
          }
        };
    this.editGeoCoordinateConfigFieldDialogWrapperSubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_EditGeoCoordinateConfigFieldDialogWrapper.EditGeoCoordinateConfigFieldDialogWrapperSubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_EditGeoCoordinateConfigFieldDialogWrapper.EditGeoCoordinateConfigFieldDialogWrapperSubcomponent.Factory get(
              ) {
            return new EditGeoCoordinateConfigFieldDialogWrapperSubcomponentFactory(appComponent);
          }
        };
    this.editTextConfigFieldDialogWrapperSubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_EditTextConfigFieldDialogWrapper.EditTextConfigFieldDialogWrapperSubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_EditTextConfigFieldDialogWrapper.EditTextConfigFieldDialogWrapperSubcomponent.Factory get(
              ) {
            return new EditTextConfigFieldDialogWrapperSubcomponentFactory(appComponent);
          }
        };
    this.editHyperlinkConfigFieldDialogWrapperSubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_EditHyperlinkConfigFieldDialogWrapper.EditHyperlinkConfigFieldDialogWrapperSubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_EditHyperlinkConfigFieldDialogWrapper.EditHyperlinkConfigFieldDialogWrapperSubcomponent.Factory get(
              ) {
            return new EditHyperlinkConfigFieldDialogWrapperSubcomponentFactory(appComponent);
          }
        };
    this.editNumberConfigFieldDialogWrapperSubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_EditNumberConfigFieldDialogWrapper.EditNumberConfigFieldDialogWrapperSubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_EditNumberConfigFieldDialogWrapper.EditNumberConfigFieldDialogWrapperSubcomponent.Factory get(
              ) {
            return new EditNumberConfigFieldDialogWrapperSubcomponentFactory(appComponent);
          }
        };
    this.eFileContentProviderSubcomponentFactoryProvider =
        new Provider<AndroidBindingModule_ElectronicFileContentProvider.EFileContentProviderSubcomponent.Factory>() {
          @Override
          public AndroidBindingModule_ElectronicFileContentProvider.EFileContentProviderSubcomponent.Factory get(
              ) {
            return new EFileContentProviderSubcomponentFactory(appComponent);
          }
        };
    // Every binding that needs the application receives this same App instance.
    this.mobileAppProvider = InstanceFactory.create(app);
    // Delegate placeholders break dependency cycles; their targets are set further below.
    this.credentialsManagerProvider = new DelegateFactory<CredentialsManager>();
    // One Moshi instance per component, shared by preferences, error parsing, the API client,
    // credentials, caches and MigrationHelper.
    this.provideMoshiProvider = DoubleCheck.provider(AppModule_ProvideMoshiFactory.create());
    // AppPreferences takes the credentials placeholder, and CredentialsManager takes
    // appPreferencesProvider further down, so the two form a cycle. Neither object can be resolved
    // before both delegates are set.
    this.appPreferencesProvider =
        DoubleCheck.provider(
            AppPreferences_Factory.create(
                mobileAppProvider, credentialsManagerProvider, provideMoshiProvider));
    this.provideConnectivityManagerProvider =
        DoubleCheck.provider(AppModule_ProvideConnectivityManagerFactory.create(mobileAppProvider));
    this.rxEventBusProvider = DoubleCheck.provider(RxEventBus_Factory.create());
    this.provideDeploymentEnvProvider =
        DoubleCheck.provider(AppModule_ProvideDeploymentEnvFactory.create(mobileAppProvider));
    this.authInterceptorProvider =
        DoubleCheck.provider(AuthInterceptor_Factory.create(credentialsManagerProvider));
    this.userAgentInterceptorProvider =
        DoubleCheck.provider(UserAgentInterceptor_Factory.create());
    this.serverErrorParseInterceptorProvider =
        DoubleCheck.provider(ServerErrorParseInterceptor_Factory.create(provideMoshiProvider));
    // Placeholder for a cycle through the HTTP stack. CheckOfflineInterceptor needs NetworkHelper,
    // while NetworkHelper needs the OkHttp client, which is created from HttpClientFactory, which
    // takes that interceptor.
    this.networkHelperProvider = new DelegateFactory<NetworkHelper>();
    this.checkOfflineInterceptorProvider =
        DoubleCheck.provider(CheckOfflineInterceptor_Factory.create(networkHelperProvider));
    this.checkUnauthorizedOrAppOutdatedInterceptorProvider =
        DoubleCheck.provider(CheckUnauthorizedOrAppOutdatedInterceptor_Factory.create(rxEventBusProvider));
    // Takes the deployment env and five interceptors. The OkHttp client singleton below is created
    // from this factory together with the progress listener pool, which NetworkHelper also
    // receives.
    this.httpClientFactoryProvider =
        DoubleCheck.provider(
            HttpClientFactory_Factory.create(
                provideDeploymentEnvProvider,
                authInterceptorProvider,
                userAgentInterceptorProvider,
                serverErrorParseInterceptorProvider,
                checkOfflineInterceptorProvider,
                checkUnauthorizedOrAppOutdatedInterceptorProvider));
    this.provideProgressListenerPoolProvider =
        DoubleCheck.provider(AppModule_ProvideProgressListenerPoolFactory.create());
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideOkHttpClientFactory.create(
                httpClientFactoryProvider, provideProgressListenerPoolProvider));
    // Makes the component itself injectable, so InjectingWorkerFactory, MigrationHelper and
    // StepHelper can reach it. InstanceFactory returns the same reference on every get().
    this.appComponentProvider = InstanceFactory.create(appComponent);
    this.injectingWorkerFactoryProvider =
        DoubleCheck.provider(
            InjectingWorkerFactory_Factory.create(
                appComponentProvider));
    // WorkManager is created with the injecting worker factory and the deployment env. Both are
    // resolved only on the first request for WorkManager.
    this.provideWorkManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideWorkManagerFactory.create(
                mobileAppProvider, injectingWorkerFactoryProvider, provideDeploymentEnvProvider));
    this.provideWorkerSchedulerProvider =
        DoubleCheck.provider(AppModule_ProvideWorkerSchedulerFactory.create());
    this.dbManagerProvider = new DelegateFactory<DbManager>();
    this.formCfFileDaoProvider =
        DoubleCheck.provider(FormCfFileDao_Factory.create(dbManagerProvider));
    this.formCfDaoProvider =
        DoubleCheck.provider(FormCfDao_Factory.create(dbManagerProvider, formCfFileDaoProvider));
    // Not wrapped in DoubleCheck, so each get() builds a new instance. The same holds for the two
    // view DAO providers below. DbManager holds these providers rather than single shared objects.
    this.vwSubmitPendingTaskCfDaoProvider =
        VwSubmitPendingTaskCfDao_Factory.create(dbManagerProvider, formCfDaoProvider);
    this.vwCfPendingValDaoProvider = VwCfPendingValDao_Factory.create(dbManagerProvider);
    this.vwCfColorDropDownValsDaoProvider =
        VwCfColorDropDownValsDao_Factory.create(dbManagerProvider);
    this.dbMigrationHelperProvider =
        DoubleCheck.provider(DbMigrationHelper_Factory.create());
    // Closes the DbManager cycle. The file, form and view DAOs above were wired against the
    // dbManagerProvider placeholder, while DbManager itself needs the three view DAO providers
    // that point back to it. Before this call, get() on any of those DAOs would reach an unset
    // DelegateFactory, which throws IllegalStateException. Setting a delegate a second time also
    // throws, so each placeholder is assigned exactly once.
    DelegateFactory.setDelegate(
        dbManagerProvider,
        DoubleCheck.provider(
            DbManager_Factory.create(
                mobileAppProvider,
                vwSubmitPendingTaskCfDaoProvider,
                vwCfPendingValDaoProvider,
                vwCfColorDropDownValsDaoProvider,
                dbMigrationHelperProvider)));
    this.submitPendingTaskDaoProvider =
        DoubleCheck.provider(
            SubmitPendingTaskDao_Factory.create(
                dbManagerProvider, formCfDaoProvider, formCfFileDaoProvider));
    this.wfStepDaoProvider = DoubleCheck.provider(WfStepDao_Factory.create(dbManagerProvider));
    this.wfStepTabDaoProvider =
        DoubleCheck.provider(WfStepTabDao_Factory.create(dbManagerProvider));
    this.dropDownValsDaoProvider =
        DoubleCheck.provider(DropDownValsDao_Factory.create(dbManagerProvider));
    this.dropDownValRelationDaoProvider =
        DoubleCheck.provider(DropDownValRelationDao_Factory.create(dbManagerProvider));
    this.wfStepHideFieldDaoProvider =
        DoubleCheck.provider(WfStepHideFieldDao_Factory.create(dbManagerProvider));
    // Receives the same DAO singletons as the other facades in this component, including
    // SubmitPendingTaskDao and WfStepHideFieldDao.
    this.wfStepFacadeProvider =
        DoubleCheck.provider(
            WfStepFacade_Factory.create(
                wfStepDaoProvider,
                wfStepTabDaoProvider,
                formCfDaoProvider,
                dropDownValsDaoProvider,
                submitPendingTaskDaoProvider,
                dropDownValRelationDaoProvider,
                wfStepHideFieldDaoProvider));
    this.wfStepHideFieldFacadeProvider =
        DoubleCheck.provider(WfStepHideFieldFacade_Factory.create(wfStepHideFieldDaoProvider));
    this.wfStepTabFacadeProvider =
        DoubleCheck.provider(
            WfStepTabFacade_Factory.create(
                wfStepTabDaoProvider,
                formCfDaoProvider,
                submitPendingTaskDaoProvider,
                dropDownValsDaoProvider,
                wfStepHideFieldFacadeProvider));
    // Placeholder for the SubmitPendingTaskFacade <-> StepFacade cycle. StepFacade is wired with
    // this provider before SubmitPendingTaskFacade, which needs StepFacade, is assigned to it.
    this.submitPendingTaskFacadeProvider = new DelegateFactory<>();
    this.exceptionHelperProvider =
        DoubleCheck.provider(ExceptionHelper_Factory.create(mobileAppProvider, credentialsManagerProvider));
    this.rxJavaHelperProvider =
        DoubleCheck.provider(RxJavaHelper_Factory.create(credentialsManagerProvider, exceptionHelperProvider));
    // Placeholder for the FormCfFacade <-> ApiVersionCompatibilityHelper cycle. The helper is
    // wired with this provider before FormCfFacade, which needs the helper, is assigned to it.
    this.formCfFacadeProvider = new DelegateFactory<>();
    this.apiVersionCompatibilityHelperProvider =
        DoubleCheck.provider(ApiVersionCompatibilityHelper_Factory.create(
                authInterceptorProvider, formCfFacadeProvider));
    DelegateFactory.setDelegate(
        formCfFacadeProvider,
        DoubleCheck.provider(
            FormCfFacade_Factory.create(
                formCfDaoProvider,
                wfStepTabFacadeProvider,
                dropDownValsDaoProvider,
                apiVersionCompatibilityHelperProvider)));
    // Placeholder for the scheduler cycle. StepFacade needs SubmitScheduler, SubmitScheduler needs
    // SubmitPendingTaskFacade, and that needs StepFacade. NetworkHelper, MigrationHelper,
    // StepHelper and ActivityLifecycleCallbacksImpl also receive this placeholder.
    this.submitSchedulerProvider = new DelegateFactory<>();
    this.submitSynchronizeHelperProvider =
        DoubleCheck.provider(SubmitSynchronizeHelper_Factory.create());
    this.stepFacadeProvider =
        DoubleCheck.provider(
            StepFacade_Factory.create(
                wfStepFacadeProvider,
                submitPendingTaskDaoProvider,
                submitPendingTaskFacadeProvider,
                rxEventBusProvider,
                rxJavaHelperProvider,
                networkHelperProvider,
                authInterceptorProvider,
                formCfFacadeProvider,
                submitSchedulerProvider,
                submitSynchronizeHelperProvider));
    this.dropDownValRelationFacadeProvider =
        DoubleCheck.provider(DropDownValRelationFacade_Factory.create(dropDownValRelationDaoProvider));
    // Target for the SubmitPendingTaskFacade placeholder. It must be assigned before the first
    // get() on StepFacade, SubmitScheduler, MigrationHelper, StepHelper or DropDownValsFacade, all
    // of which hold the placeholder.
    DelegateFactory.setDelegate(
        submitPendingTaskFacadeProvider,
        DoubleCheck.provider(
            SubmitPendingTaskFacade_Factory.create(
                submitPendingTaskDaoProvider,
                vwSubmitPendingTaskCfDaoProvider,
                formCfDaoProvider,
                wfStepFacadeProvider,
                wfStepTabFacadeProvider,
                stepFacadeProvider,
                dropDownValRelationFacadeProvider,
                rxEventBusProvider)));
    // Target for the SubmitScheduler placeholder. Its own dependency on SubmitPendingTaskFacade
    // resolves through the delegate set just above.
    DelegateFactory.setDelegate(
        submitSchedulerProvider,
        DoubleCheck.provider(
            SubmitScheduler_Factory.create(
                appPreferencesProvider,
                provideWorkManagerProvider,
                provideWorkerSchedulerProvider,
                submitPendingTaskFacadeProvider,
                credentialsManagerProvider)));
    this.apiClientFactoryProvider =
        DoubleCheck.provider(ApiClientFactory_Factory.create(provideMoshiProvider));
    // Target for the NetworkHelper placeholder. It also needs SubmitScheduler and
    // CredentialsManager, which are themselves placeholders at this point. That works because
    // delegates are only followed on get(), not here.
    DelegateFactory.setDelegate(
        networkHelperProvider,
        DoubleCheck.provider(
            NetworkHelper_Factory.create(
                provideConnectivityManagerProvider,
                appPreferencesProvider,
                rxEventBusProvider,
                credentialsManagerProvider,
                provideOkHttpClientProvider,
                provideProgressListenerPoolProvider,
                submitSchedulerProvider,
                apiClientFactoryProvider)));
    // Placeholder for the CredentialsManager <-> AcraInitializer cycle. Each one takes the other's
    // provider.
    this.acraInitializerProvider = new DelegateFactory<>();
    // Closes the CredentialsManager cycles. AppPreferences, AuthInterceptor, ExceptionHelper,
    // RxJavaHelper, NetworkHelper and AcraInitializer were all wired against this placeholder, and
    // CredentialsManager in turn needs AppPreferences, NetworkHelper and AcraInitializer.
    DelegateFactory.setDelegate(
        credentialsManagerProvider,
        DoubleCheck.provider(
            CredentialsManager_Factory.create(
                appPreferencesProvider,
                networkHelperProvider,
                acraInitializerProvider,
                provideMoshiProvider)));
    // Target for the AcraInitializer placeholder. The credentials provider passed in already has
    // its delegate, set just above.
    DelegateFactory.setDelegate(
        acraInitializerProvider,
        DoubleCheck.provider(
            AcraInitializer_Factory.create(
                credentialsManagerProvider, mobileAppProvider, provideDeploymentEnvProvider)));
    this.provideMoshiSpeakerProvider =
        DoubleCheck.provider(AppModule_ProvideMoshiSpeakerFactory.create(provideMoshiProvider));
    this.provideEFileInfoCacheProviderRxCacheProvider =
        DoubleCheck.provider(
            AppModule_ProvideEFileInfoCacheProviderRxCacheFactory.create(
                mobileAppProvider, provideMoshiSpeakerProvider));
    this.provideElectronicFileInfoCacheProvider =
        DoubleCheck.provider(
            AppModule_ProvideElectronicFileInfoCacheProviderFactory.create(
                provideEFileInfoCacheProviderRxCacheProvider));
    this.cacheFactoryProvider =
        DoubleCheck.provider(CacheFactory_Factory.create(mobileAppProvider, provideMoshiProvider));
    this.provideEFileInfoCacheProvider =
        DoubleCheck.provider(AppModule_ProvideEFileInfoCacheFactory.create(cacheFactoryProvider));
    this.eFileInfoCacheHelperProvider =
        DoubleCheck.provider(
            EFileInfoCacheHelper_Factory.create(
                mobileAppProvider, provideEFileInfoCacheProvider));
    // Receives the scheduler and SubmitPendingTaskFacade placeholders. It is resolvable only after
    // both have their delegates, which is true once initialize returns.
    this.migrationHelperProvider =
        DoubleCheck.provider(
            MigrationHelper_Factory.create(
                mobileAppProvider,
                appComponentProvider,
                submitSchedulerProvider,
                provideElectronicFileInfoCacheProvider,
                eFileInfoCacheHelperProvider,
                submitPendingTaskFacadeProvider,
                appPreferencesProvider,
                provideWorkManagerProvider,
                credentialsManagerProvider,
                provideMoshiProvider));
    this.stepHelperProvider =
        DoubleCheck.provider(
            StepHelper_Factory.create(
                mobileAppProvider,
                appComponentProvider,
                wfStepTabDaoProvider,
                submitPendingTaskFacadeProvider,
                submitSchedulerProvider));
    this.localeHelperProvider =
        DoubleCheck.provider(
            LocaleHelper_Factory.create(
                mobileAppProvider, credentialsManagerProvider, appPreferencesProvider));
    // Receives the SubmitScheduler placeholder. It is resolvable only after the scheduler's
    // delegate has been set.
    this.activityLifecycleCallbacksImplProvider =
        DoubleCheck.provider(
            ActivityLifecycleCallbacksImpl_Factory.create(
                localeHelperProvider, submitSchedulerProvider));
    this.provideResourcesProvider = DoubleCheck.provider(AppModule_ProvideResourcesFactory.create(mobileAppProvider));
    this.rxLocationApiFakeLocationImplProvider =
        DoubleCheck.provider(RxLocationApiFakeLocationImpl_Factory.create());
    this.tabFacadeProvider =
        DoubleCheck.provider(TabFacade_Factory.create(wfStepTabFacadeProvider, formCfFacadeProvider));
    this.provideSelectedItemsCacheProvider =
        DoubleCheck.provider(AppModule_ProvideSelectedItemsCacheFactory.create(cacheFactoryProvider));
    this.notificationHelperProvider =
        DoubleCheck.provider(NotificationHelper_Factory.create(mobileAppProvider));
    this.provideSelectorDataCacheProvider =
        DoubleCheck.provider(AppModule_ProvideSelectorDataCacheFactory.create(cacheFactoryProvider));
    this.dropDownValsFacadeProvider =
        DoubleCheck.provider(
            DropDownValsFacade_Factory.create(
                dropDownValsDaoProvider,
                submitPendingTaskFacadeProvider,
                formCfFacadeProvider,
                dropDownValRelationFacadeProvider));
  }
}
