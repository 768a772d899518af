package com.sellezo.android.mobile.trackor.di.components;

import android.content.res.Resources;
import android.net.ConnectivityManager;
import androidx.work.WorkManager;

import com.google.common.collect.ImmutableMap;
import com.sellezo.android.mobile.trackor.AcraInitializer;
import com.sellezo.android.mobile.trackor.ActivityLifecycleCallbacksImpl;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.InjectingWorkerFactory;
import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.RxLocationApiFakeLocationImpl;
import com.sellezo.android.mobile.trackor.assets.EFileContentProvider;
import com.sellezo.android.mobile.trackor.cache.CacheFactory;
import com.sellezo.android.mobile.trackor.cache.EFileInfoCacheProvider;
import com.sellezo.android.mobile.trackor.cache.FixedKeySingleValueDiskCacheProvider;
import com.sellezo.android.mobile.trackor.cache.SingleValueDiskCacheProvider;
import com.sellezo.android.mobile.trackor.data.DbManager;
import com.sellezo.android.mobile.trackor.data.DbMigrationHelper;
import com.sellezo.android.mobile.trackor.data.DropDownValRelationFacade;
import com.sellezo.android.mobile.trackor.data.DropDownValsDao;
import com.sellezo.android.mobile.trackor.data.DropDownValsFacade;
import com.sellezo.android.mobile.trackor.data.FormCfDao;
import com.sellezo.android.mobile.trackor.data.FormCfFacade;
import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskDao;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.TabFacade;
import com.sellezo.android.mobile.trackor.data.VwCfColorDropDownValsDao;
import com.sellezo.android.mobile.trackor.data.VwCfPendingValDao;
import com.sellezo.android.mobile.trackor.data.VwSubmitPendingTaskCfDao;
import com.sellezo.android.mobile.trackor.data.WfStepDao;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepHideFieldFacade;
import com.sellezo.android.mobile.trackor.data.WfStepTabDao;
import com.sellezo.android.mobile.trackor.data.WfStepTabFacade;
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
import com.sellezo.android.mobile.trackor.gui.dialog.AboutDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.dialog.SettingsDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.login.LoginActivity;
import com.sellezo.android.mobile.trackor.gui.map.MapsActivity;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListActivity;
import com.sellezo.android.mobile.trackor.gui.wf.list.dialog.StartWorkflowDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditDropDownConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditGeoCoordinateConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditHyperlinkConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditNumberConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditTextConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.multiline.EditMultilineActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListActivity;
import com.sellezo.android.mobile.trackor.helper.EFileInfoCacheHelper;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.helper.LocaleHelper;
import com.sellezo.android.mobile.trackor.helper.MigrationHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.NotificationHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.helper.StepHelper;
import com.sellezo.android.mobile.trackor.helper.SubmitSynchronizeHelper;
import com.sellezo.android.mobile.trackor.network.ApiClientFactory;
import com.sellezo.android.mobile.trackor.network.AuthInterceptor;
import com.sellezo.android.mobile.trackor.network.CheckOfflineInterceptor;
import com.sellezo.android.mobile.trackor.network.CheckUnauthorizedOrAppOutdatedInterceptor;
import com.sellezo.android.mobile.trackor.network.HttpClientFactory;
import com.sellezo.android.mobile.trackor.network.ServerErrorParseInterceptor;
import com.sellezo.android.mobile.trackor.network.UserAgentInterceptor;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;
import com.sellezo.android.mobile.trackor.vo.mobile.ElectronicFileInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;
import com.sellezo.android.mobile.trackor.vo.wf.SelectorData;
import com.sellezo.android.mobile.trackor.wf.ApiVersionCompatibilityHelper;
import com.sellezo.android.mobile.trackor.wf.download.DownloadElectronicFileService;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitNotificationListenerService;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;
import com.squareup.moshi.Moshi;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import io.reactivex.Scheduler;
import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.MoshiSpeaker;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import pl.gumyns.retrofit_progress.ProgressListenerPool;

/**
 * Dagger component of the application: holds the providers of the app's dependencies
 * and the injector factories of its activities, services, dialogs and content providers.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Refers to the enclosing component so nested code can reach its providers. Field initializers
     * run before the constructor body, so this is already set when initialize(app) runs.
     */
    private final DaggerAppComponent appComponent = this;
    /**
     * None of the provider fields are final or initialized at declaration. Each is null until it
     * is assigned, so reading one before initialize(app) has set it yields null.
     */
    private Provider<DbManager> dbManagerProvider;
    private Provider<DeploymentEnv> provideDeploymentEnvProvider;
    private Provider<ApiClientFactory> apiClientFactoryProvider;
    private Provider<App> mobileAppProvider;
    private Provider<DbMigrationHelper> dbMigrationHelperProvider;
    private Provider<CredentialsManager> credentialsManagerProvider;
    private Provider<Resources> provideResourcesProvider;
    private Provider<Scheduler> provideWorkerSchedulerProvider;
    private Provider<WorkManager> provideWorkManagerProvider;
    private Provider<ExceptionHelper> exceptionHelperProvider;
    private Provider<NotificationHelper> notificationHelperProvider;
    private Provider<NetworkHelper> networkHelperProvider;
    /**
     * Each subcomponent factory provider in this group is registered under its target class in
     * mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(). Adding a provider field without a
     * matching map entry leaves that class uninjectable.
     */
    private Provider<AndroidBindingModule_SubmitNotificationListenerService.SubmitNotificationListenerServiceSubcomponent.Factory>
        submitNotificationListenerServiceSubcomponentFactoryProvider;

    private Provider<AndroidBindingModule_DownloadElectronicFileService.DownloadElectronicFileServiceSubcomponent.Factory>
            downloadElectronicFileServiceSubcomponentFactoryProvider;

    /**
     * Registered under AboutDialogWrapper.class, even though its binding module is named
     * AndroidBindingModule_AboutFragment.
     */
    private Provider<AndroidBindingModule_AboutFragment.AboutDialogWrapperSubcomponent.Factory>
            aboutDialogWrapperSubcomponentFactoryProvider;

    private Provider<AndroidBindingModule_StartWorkflowDialogWrapper.StartWorkflowDialogWrapperSubcomponent.Factory>
            startWorkflowDialogWrapperSubcomponentFactoryProvider;

    private Provider<AndroidBindingModule_SettingsDialogWrapper.SettingsDialogWrapperSubcomponent.Factory>
            settingsDialogWrapperSubcomponentFactoryProvider;

    private Provider<AndroidBindingModule_EditDropDownConfigFieldDialogWrapper.EditDropDownConfigFieldDialogWrapperSubcomponent.Factory>
            editDropDownConfigFieldDialogWrapperSubcomponentFactoryProvider;

    private Provider<AndroidBindingModule_EditGeoCoordinateConfigFieldDialogWrapper.EditGeoCoordinateConfigFieldDialogWrapperSubcomponent.Factory>
            editGeoCoordinateConfigFieldDialogWrapperSubcomponentFactoryProvider;

    private Provider<AndroidBindingModule_EditTextConfigFieldDialogWrapper.EditTextConfigFieldDialogWrapperSubcomponent.Factory>
            editTextConfigFieldDialogWrapperSubcomponentFactoryProvider;

    private Provider<AndroidBindingModule_EditHyperlinkConfigFieldDialogWrapper.EditHyperlinkConfigFieldDialogWrapperSubcomponent.Factory>
            editHyperlinkConfigFieldDialogWrapperSubcomponentFactoryProvider;

    private Provider<AndroidBindingModule_EditNumberConfigFieldDialogWrapper.EditNumberConfigFieldDialogWrapperSubcomponent.Factory>
            editNumberConfigFieldDialogWrapperSubcomponentFactoryProvider;

    /**
     * Registered in the injector map under EFileContentProvider.class, so a content provider of
     * that class is injected through the same dispatching injector as the activities and services.
     */
    private Provider<AndroidBindingModule_ElectronicFileContentProvider.EFileContentProviderSubcomponent.Factory>
            eFileContentProviderSubcomponentFactoryProvider;
    private Provider<InjectingWorkerFactory> injectingWorkerFactoryProvider;
    private Provider<HttpClientFactory> httpClientFactoryProvider;
    private Provider<OkHttpClient> provideOkHttpClientProvider;
    private Provider<ConnectivityManager> provideConnectivityManagerProvider;
    private Provider<CheckOfflineInterceptor> checkOfflineInterceptorProvider;
    private Provider<ProgressListenerPool> provideProgressListenerPoolProvider;
    private Provider<AuthInterceptor> authInterceptorProvider;
    private Provider<UserAgentInterceptor> userAgentInterceptorProvider;
    private Provider<CheckUnauthorizedOrAppOutdatedInterceptor> checkUnauthorizedOrAppOutdatedInterceptorProvider;
    private Provider<Moshi> provideMoshiProvider;
    private Provider<MoshiSpeaker> provideMoshiSpeakerProvider;
    private Provider<CacheFactory> cacheFactoryProvider;
    private Provider<ServerErrorParseInterceptor> serverErrorParseInterceptorProvider;
    private Provider<AppPreferences> appPreferencesProvider;
    private Provider<ApiVersionCompatibilityHelper> apiVersionCompatibilityHelperProvider;
    private Provider<DropDownValsDao> dropDownValsDaoProvider;
    private Provider<DropDownValsFacade> dropDownValsFacadeProvider;
    /**
     * Declared as a raw Provider with no element type, so get() yields Object and any caller has
     * to cast the result itself.
     */
    private Provider dropDownValRelationDaoProvider;
    private Provider<DropDownValRelationFacade> dropDownValRelationFacadeProvider;
    private Provider<FormCfFacade> formCfFacadeProvider;
    private Provider<WfStepHideFieldFacade> wfStepHideFieldFacadeProvider;
    private Provider<WfStepFacade> wfStepFacadeProvider;
    private Provider<WfStepTabFacade> wfStepTabFacadeProvider;
    private Provider<TabFacade> tabFacadeProvider;
    private Provider<StepFacade> stepFacadeProvider;
    private Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;
    private Provider<EFileInfoCacheProvider> provideElectronicFileInfoCacheProvider;
    private Provider<RxCache> provideEFileInfoCacheProviderRxCacheProvider;
    private Provider<RxJavaHelper> rxJavaHelperProvider;
    private Provider<RxEventBus> rxEventBusProvider;
    private Provider<StepHelper> stepHelperProvider;
    private Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider;
    private Provider<WfStepDao> wfStepDaoProvider;
    private Provider<VwSubmitPendingTaskCfDao> vwSubmitPendingTaskCfDaoProvider;
    private Provider<FormCfDao> formCfDaoProvider;
    private Provider<WfStepTabDao> wfStepTabDaoProvider;
    private Provider<SubmitScheduler> submitSchedulerProvider;
    private Provider<MigrationHelper> migrationHelperProvider;
    private Provider<LocaleHelper> localeHelperProvider;
    /**
     * Provides the component itself typed as AppComponent, so dependents receive the interface
     * rather than this class.
     */
    private Provider<AppComponent> appComponentProvider;
    private Provider<ActivityLifecycleCallbacksImpl> activityLifecycleCallbacksImplProvider;
    private Provider<AcraInitializer> acraInitializerProvider;
    private Provider<SubmitSynchronizeHelper> submitSynchronizeHelperProvider;
    private Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider;
    /**
     * Dagger keys bindings by their full generic type, so this binding and
     * provideSelectedItemsCacheProvider are distinct even though both use
     * FixedKeySingleValueDiskCacheProvider. They differ only in the type argument: SelectorData
     * here, List<SelectorItem> there.
     */
    private Provider<FixedKeySingleValueDiskCacheProvider<SelectorData>>
        provideSelectorDataCacheProvider;

    /**
     * Keyed by SingleValueDiskCacheProvider<List<ElectronicFileInfo>>. This is a different binding
     * from the EFileInfoCacheProvider held in provideElectronicFileInfoCacheProvider.
     */
    private Provider<SingleValueDiskCacheProvider<List<ElectronicFileInfo>>> provideEFileInfoCacheProvider;
    private Provider<RxLocationApiFakeLocationImpl> rxLocationApiFakeLocationImplProvider;
    /**
     * Registered under WorkflowListActivity.class, which is the first entry in the injector map.
     */
    private Provider<AndroidBindingModule_WfListActivity.WorkflowListActivitySubcomponent.Factory> workflowListActivitySubcomponentFactoryProvider;

    private Provider<VwCfColorDropDownValsDao> vwCfColorDropDownValsDaoProvider;

    private Provider<AndroidBindingModule_LoginActivity.LoginActivitySubcomponent.Factory> loginActivitySubcomponentFactoryProvider;

    private Provider<AndroidBindingModule_TabStepActivity.TabStepActivitySubcomponent.Factory> tabStepActivitySubcomponentFactoryProvider;
    /**
     * Raw Provider like dropDownValRelationDaoProvider. Its get() returns Object, and the element
     * type is checked only where the value is cast.
     */
    private Provider wfStepHideFieldDaoProvider;
    /**
     * Also raw, so no type check happens when the value is read. A wrong cast would fail only at
     * run time.
     */
    private Provider formCfFileDaoProvider;

    private Provider<AndroidBindingModule_TabListActivity.TabListActivitySubcomponent.Factory> tabListActivitySubcomponentFactoryProvider;

    private Provider<AndroidBindingModule_NewTrackorStepActivity.NewTrackorStepActivitySubcomponent.Factory> newTrackorStepActivitySubcomponentFactoryProvider;

    private Provider<AndroidBindingModule_InstructionStepActivity.InstructionStepActivitySubcomponent.Factory> instructionStepActivitySubcomponentFactoryProvider;

    private Provider<VwCfPendingValDao> vwCfPendingValDaoProvider;

    private Provider<AndroidBindingModule_EditMultilineActivity.EditMultilineActivitySubcomponent.Factory> editMultilineActivitySubcomponentFactoryProvider;

    /**
     * Registered under EditSelectorActivity.class, even though its binding module is named
     * AndroidBindingModule_SelectorActivity.
     */
    private Provider<AndroidBindingModule_SelectorActivity.EditSelectorActivitySubcomponent.Factory> editSelectorActivitySubcomponentFactoryProvider;

    /**
     * Kept apart from provideSelectorDataCacheProvider only by the type argument
     * List<SelectorItem>. Changing either type argument to match the other would make them the
     * same binding.
     */
    private Provider<FixedKeySingleValueDiskCacheProvider<List<SelectorItem>>>
        provideSelectedItemsCacheProvider;

    private Provider<AndroidBindingModule_MapsActivity.MapsActivitySubcomponent.Factory> mapsActivitySubcomponentFactoryProvider;

    /**
     * Private, so instances come only through builder(). The given App is passed straight to
     * initialize(), which runs before the constructor returns.
     */
    private DaggerAppComponent(App app) {
        initialize(app);
    }

    /**
     * This is the only public way to obtain the component. The result is exposed only as the
     * AppComponent.Builder interface.
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Maps each injectable class to the provider of its injector factory. The raw (Provider) casts
     * are needed because each field is typed with its own Factory subtype, and Java generics do
     * not accept Provider<SubFactory> as Provider<AndroidInjector.Factory<?>>.
     * ImmutableMap.Builder.build() throws IllegalArgumentException if a class is put twice, so
     * each class may appear only once. A class with no entry here cannot be injected through the
     * dispatching injector. A new map is built on every call.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builder()
                .put(WorkflowListActivity.class, (Provider) workflowListActivitySubcomponentFactoryProvider)
                .put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider)
                .put(TabStepActivity.class, (Provider) tabStepActivitySubcomponentFactoryProvider)
                .put(TabListActivity.class, (Provider) tabListActivitySubcomponentFactoryProvider)
                .put(NewTrackorStepActivity.class, (Provider) newTrackorStepActivitySubcomponentFactoryProvider)
                .put(InstructionStepActivity.class, (Provider) instructionStepActivitySubcomponentFactoryProvider)
                .put(EditMultilineActivity.class, (Provider) editMultilineActivitySubcomponentFactoryProvider)
                .put(EditSelectorActivity.class, (Provider) editSelectorActivitySubcomponentFactoryProvider)
                .put(MapsActivity.class, (Provider) mapsActivitySubcomponentFactoryProvider)
                .put(SubmitNotificationListenerService.class, (Provider) submitNotificationListenerServiceSubcomponentFactoryProvider)
                .put(DownloadElectronicFileService.class, (Provider) downloadElectronicFileServiceSubcomponentFactoryProvider)
                .put(AboutDialogWrapper.class, (Provider) aboutDialogWrapperSubcomponentFactoryProvider)
                .put(StartWorkflowDialogWrapper.class, (Provider) startWorkflowDialogWrapperSubcomponentFactoryProvider)
                .put(SettingsDialogWrapper.class, (Provider) settingsDialogWrapperSubcomponentFactoryProvider)
                .put(EditDropDownConfigFieldDialogWrapper.class, (Provider) editDropDownConfigFieldDialogWrapperSubcomponentFactoryProvider)
                .put(EditGeoCoordinateConfigFieldDialogWrapper.class, (Provider) editGeoCoordinateConfigFieldDialogWrapperSubcomponentFactoryProvider)
                .put(EditTextConfigFieldDialogWrapper.class, (Provider) editTextConfigFieldDialogWrapperSubcomponentFactoryProvider)
                .put(EditHyperlinkConfigFieldDialogWrapper.class, (Provider) editHyperlinkConfigFieldDialogWrapperSubcomponentFactoryProvider)
                .put(EditNumberConfigFieldDialogWrapper.class, (Provider) editNumberConfigFieldDialogWrapperSubcomponentFactoryProvider)
                .put(EFileContentProvider.class, (Provider) eFileContentProviderSubcomponentFactoryProvider)
                .build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        // The second argument is the string-keyed map, which is always empty here, so every
        // binding comes from the class-keyed map above. Each call returns a new injector over a
        // freshly built map rather than a shared one.
        return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }
}
