package com.sellezo.android.mobile.trackor.di.components;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.RxLocationApiFakeLocationImpl;
import com.sellezo.android.mobile.trackor.RxLocationApiImpl;
import com.sellezo.android.mobile.trackor.RxLocationApiImpl_Factory;
import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
import com.sellezo.android.mobile.trackor.cache.FixedKeySingleValueDiskCacheProvider;
import com.sellezo.android.mobile.trackor.data.ConfigFieldFacade;
import com.sellezo.android.mobile.trackor.data.ConfigFieldFacade_Factory;
import com.sellezo.android.mobile.trackor.data.DropDownValsDao;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade_Factory;
import com.sellezo.android.mobile.trackor.data.FormCfFacade;
import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskDao;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.TabFacade;
import com.sellezo.android.mobile.trackor.data.WfStepDao;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepHideFieldFacade;
import com.sellezo.android.mobile.trackor.data.WfStepTabFacade;
import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule_ProvideLayoutInflaterFactory;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule_ProvideRxLocationApiFactory;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule_ProvideRxLocationResolutionResultListenerFactory;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_TabStepActivity;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideApiClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideCredentialsFactory;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideOtherOkHttpClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabStepModule_ProvideRecycledViewPoolFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabStepModule_ProvideStepNavigationInfoFactory;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.PopupPanelHelper;
import com.sellezo.android.mobile.trackor.gui.helper.PopupPanelHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.StepChangeHelperImpl;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.StepChangeHelperImpl_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.gui.wf.step.StepLabelSource;
import com.sellezo.android.mobile.trackor.gui.wf.step.StepLabelSource_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.BaseTabStepView;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldEditHelper;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldEditHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldManager;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldManager_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabAdapter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepModelBuilder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepModelBuilder_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepModel_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepPresenterBuilder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepPresenterBuilder_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepPresenter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery.EFileGallery;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery.EFileGallery_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery.EFilePreviewAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery.EFilePreviewAdapter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper.LoadStepChangesHelper;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper.LoadStepChangesHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.ContextHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.EFileInfoCacheHelper;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.NotificationHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.network.ApiClientFactory;
import com.sellezo.android.mobile.trackor.network.HttpClientFactory;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.wf.submit.PhotoLocationRetrieverService;
import com.sellezo.android.mobile.trackor.wf.submit.PhotoLocationRetrieverService_Factory;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitSuspendActionRunner;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitSuspendActionRunner_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import io.reactivex.Scheduler;

import java.util.List;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import pl.gumyns.retrofit_progress.ProgressListenerPool;

/**
 * This holds the application-wide providers. Activity graphs read them through appComponent rather
 * than creating their own, so application-scoped objects are shared across screens.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * This self reference lets nested graph code reach the application providers under one name.
   */
  private final DaggerAppComponent appComponent =
this;

  private Provider<App> mobileAppProvider;

  private Provider<DeploymentEnv> provideDeploymentEnvProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<CredentialsManager> credentialsManagerProvider;

  private Provider<ApiClientFactory> apiClientFactoryProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<NetworkHelper> networkHelperProvider;

  private Provider<ProgressListenerPool> provideProgressListenerPoolProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<ExceptionHelper> exceptionHelperProvider;

  private Provider<NotificationHelper> notificationHelperProvider;

  private Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider;

  private Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider;

  private Provider<RxEventBus> rxEventBusProvider;

  private Provider<SubmitScheduler> submitSchedulerProvider;

  private Provider<RxJavaHelper> rxJavaHelperProvider;

  private Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

  private Provider<StepFacade> stepFacadeProvider;

  private Provider<TabFacade> tabFacadeProvider;

  private Provider<WfStepFacade> wfStepFacadeProvider;

  private Provider<FormCfFacade> formCfFacadeProvider;

  private Provider<DropDownValsDao> dropDownValsDaoProvider;

  private Provider<WfStepHideFieldFacade> wfStepHideFieldFacadeProvider;

  private Provider<WfStepTabFacade> wfStepTabFacadeProvider;

  private Provider<FixedKeySingleValueDiskCacheProvider<List<SelectorItem>>>
provideSelectedItemsCacheProvider;

  private Provider<WfStepDao> wfStepDaoProvider;

  private Provider<Scheduler> provideWorkerSchedulerProvider;

  private Provider<RxLocationApiFakeLocationImpl> rxLocationApiFakeLocationImplProvider;

  private Provider<HttpClientFactory> httpClientFactoryProvider;

  /**
   * This holds the object graph for one TabStepActivity. Every binding wrapped in DoubleCheck is
   * created at most once per instance of this class and lives as long as it does. App-level
   * bindings come from the enclosing component through appComponent.
   */
  private static final class TabStepActivitySubcomponentImpl
      implements AndroidBindingModule_TabStepActivity.TabStepActivitySubcomponent {

    private Provider<AlertDialogHelper> alertDialogHelperProvider;

    private Provider<TabStepActivity> arg0Provider;

    private Provider<ConfigFieldEditHelper> configFieldEditHelperProvider;

    private Provider<ConfigFieldFacade> configFieldFacadeProvider;

    private Provider<ConfigFieldManager> configFieldManagerProvider;

    private Provider<ContextHelper> contextHelperProvider;

    private Provider<EFileGallery> eFileGalleryProvider;

    private Provider<EFilePreviewAdapter> eFilePreviewAdapterProvider;

    private Provider<ElectronicFileFacade> electronicFileFacadeProvider;

    private Provider<EventBusHelper> eventBusHelperProvider;

    private Provider<LoadStepChangesHelper> loadStepChangesHelperProvider;

    private Provider<LocationHelper> locationHelperProvider;

    private Provider<LoginSessionHelper> loginSessionHelperProvider;

    private Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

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

    private Provider<BaseTabStepView> provideTabStepViewProvider;

    private Provider<RxLocationApiImpl> rxLocationApiImplProvider;

    private Provider<StepChangeHelperImpl> stepChangeHelperImplProvider;

    private Provider<StepLabelSource> stepLabelSourceProvider;

    private Provider<SubmitSuspendActionRunner> submitSuspendActionRunnerProvider;

    private Provider<TabAdapter> tabAdapterProvider;

    private Provider<TabComponent.Builder> tabComponentBuilderProvider;

    private Provider<TabStepModelBuilder> tabStepModelBuilderProvider;

    private Provider<TabStepModel> tabStepModelProvider;

    private Provider<TabStepPresenterBuilder> tabStepPresenterBuilderProvider;

    private Provider<TabStepPresenter> tabStepPresenterProvider;

    // Delegate factories are created first and filled in later to resolve cyclic provider dependencies.
    private void initialize(ContextModule module, TabStepActivity activity) {

      provideTabStepViewProvider = DoubleCheck.provider(arg0Provider = InstanceFactory.create(activity));
      tabStepPresenterProvider = new DelegateFactory<>();
      provideActivityProvider = DoubleCheck.provider(arg0Provider);
      // The activity-level OkHttpClient is built from the application client, the HTTP client
      // factory, the deployment environment and the progress listener pool. DoubleCheck keeps it
      // to one client per activity graph.
      provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(module,
          appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider,
          appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
      provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(module,
          appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider,
          provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
      contextHelperProvider = new DelegateFactory<>();
      Provider rawElectronicFileFacadeProvider = electronicFileFacadeProvider = DoubleCheck.provider(ElectronicFileFacade_Factory.create(provideApiClientProvider,
          appComponent.mobileAppProvider, appComponent.provideResourcesProvider, contextHelperProvider));
      // This has to run before any code calls contextHelperProvider.get(). The raw facade provider
      // passed here is the same scoped instance the facade receives the helper through, so the
      // pair share one object each.
      DelegateFactory.setDelegate(contextHelperProvider,
          DoubleCheck.provider(ContextHelper_Factory.create((Provider) provideActivityProvider, rawElectronicFileFacadeProvider,
              appComponent.submitPendingTaskDaoProvider, appComponent.wfStepDaoProvider,
              appComponent.eFileInfoCacheHelperProvider, appComponent.submitPendingTaskFacadeProvider,
              appComponent.httpClientFactoryProvider, (Provider) appComponent.credentialsManagerProvider,
              appComponent.apiClientFactoryProvider)));
      configFieldFacadeProvider = DoubleCheck.provider(ConfigFieldFacade_Factory.create(contextHelperProvider,
          appComponent.provideResourcesProvider, appComponent.formCfFacadeProvider,
          appComponent.dropDownValsDaoProvider, appComponent.wfStepHideFieldFacadeProvider));
      // This provider is not scoped, so each get() returns a new TabComponent builder. Callers
      // must not expect builders to be shared.
      tabComponentBuilderProvider = new Provider<TabComponent.Builder>() {
        @Override
        public TabComponent.Builder get() {
          return new coamtdcws_TabComponentBuilder(TabStepActivitySubcomponentImpl.this.appComponent,
              TabStepActivitySubcomponentImpl.this.tabStepActivitySubcomponentImpl);
        }
      };
      // DoubleCheck stores the first Credentials value obtained through the credentials manager.
      // Every later injection within this activity receives that same object.
      provideCredentialsProvider = DoubleCheck.provider(ContextModule_ProvideCredentialsFactory.create(module,
          (Provider) appComponent.credentialsManagerProvider));
      eventBusHelperProvider = DoubleCheck.provider(EventBusHelper_Factory.create(appComponent.rxEventBusProvider));
      // Step navigation info is derived from the activity instance and is fixed for the lifetime
      // of this graph.
      provideStepNavigationInfoProvider = DoubleCheck.provider(TabStepModule_ProvideStepNavigationInfoFactory.create(arg0Provider));
      loadStepChangesHelperProvider = DoubleCheck.provider(LoadStepChangesHelper_Factory.create(provideActivityProvider,
          appComponent.appPreferencesProvider, appComponent.submitSchedulerProvider,
          provideStepNavigationInfoProvider, appComponent.stepFacadeProvider));
      provideRxLocationApiProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationApiFactory.create(rxLocationApiImplProvider = DoubleCheck.provider(RxLocationApiImpl_Factory.create(provideActivityProvider)),
          appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
      submitSuspendActionRunnerProvider = DoubleCheck.provider(SubmitSuspendActionRunner_Factory.create(photoLocationRetrieverServiceProvider = DoubleCheck.provider(PhotoLocationRetrieverService_Factory.create(appComponent.submitPendingTaskFacadeProvider,
              electronicFileFacadeProvider, provideRxLocationApiProvider, (Provider) provideActivityProvider)),
          appComponent.submitPendingTaskFacadeProvider, appComponent.submitSchedulerProvider));
      // Raw Provider types let scoped providers be passed to factory parameters whose declared
      // generic types differ. Type checks on these calls are unchecked.
      Provider rawTabStepModelBuilderProvider = tabStepModelBuilderProvider = DoubleCheck.provider(TabStepModelBuilder_Factory.create(appComponent.stepFacadeProvider,
          appComponent.tabFacadeProvider, appComponent.wfStepFacadeProvider, configFieldFacadeProvider,
          electronicFileFacadeProvider, appComponent.submitPendingTaskFacadeProvider,
          appComponent.formCfFacadeProvider, appComponent.mobileAppProvider, contextHelperProvider,
          tabComponentBuilderProvider, appComponent.submitSchedulerProvider, provideCredentialsProvider,
          appComponent.networkHelperProvider, appComponent.wfStepTabFacadeProvider,
          appComponent.eFileInfoCacheHelperProvider, eventBusHelperProvider,
          provideStepNavigationInfoProvider, appComponent.provideSelectedItemsCacheProvider,
          loadStepChangesHelperProvider, submitSuspendActionRunnerProvider,
          appComponent.wfStepHideFieldFacadeProvider, appComponent.rxEventBusProvider));
      tabStepModelProvider = DoubleCheck.provider(TabStepModel_Factory.create((Provider) tabStepPresenterProvider,
          rawTabStepModelBuilderProvider));
      locationHelperProvider = DoubleCheck.provider(LocationHelper_Factory.create(appComponent.mobileAppProvider,
          provideRxLocationApiProvider));
      permissionHelperProvider = DoubleCheck.provider(PermissionHelper_Factory.create(provideActivityProvider));
      alertDialogHelperProvider = DoubleCheck.provider(AlertDialogHelper_Factory.create(provideActivityProvider,
          appComponent.appPreferencesProvider, permissionHelperProvider));
      popupPanelHelperProvider = DoubleCheck.provider(PopupPanelHelper_Factory.create(provideActivityProvider));
      configFieldEditHelperProvider = DoubleCheck.provider(ConfigFieldEditHelper_Factory.create(arg0Provider,
          provideCredentialsProvider, (Provider) tabStepPresenterProvider, alertDialogHelperProvider,
          contextHelperProvider, appComponent.provideWorkerSchedulerProvider,
          provideStepNavigationInfoProvider, appComponent.provideDeploymentEnvProvider,
          popupPanelHelperProvider));
      configFieldManagerProvider = DoubleCheck.provider(ConfigFieldManager_Factory.create(tabStepPresenterProvider,
          (Provider) tabStepModelProvider, provideTabStepViewProvider, appComponent.rxJavaHelperProvider,
          contextHelperProvider, (Provider) provideActivityProvider,
          appComponent.provideWorkerSchedulerProvider, provideRxLocationApiProvider));
      // Only the StepChangeHelper binding is wrapped in DoubleCheck. stepChangeHelperImplProvider
      // itself is unscoped and would create a new instance on every get().
      provideStepChangeHelperProvider = DoubleCheck.provider(stepChangeHelperImplProvider = StepChangeHelperImpl_Factory.create(appComponent.submitPendingTaskFacadeProvider,
          appComponent.submitSchedulerProvider, appComponent.rxJavaHelperProvider,
          (Provider) tabStepPresenterProvider));
      eFileGalleryProvider = new DelegateFactory<>();
      Provider rawEFilePreviewAdapterProvider = eFilePreviewAdapterProvider = DoubleCheck.provider(EFilePreviewAdapter_Factory.create(provideActivityProvider,
          appComponent.provideResourcesProvider, (Provider) eFileGalleryProvider));
      DelegateFactory.setDelegate(eFileGalleryProvider,
          DoubleCheck.provider(EFileGallery_Factory.create(provideActivityProvider,
              (Provider) tabStepPresenterProvider, rawEFilePreviewAdapterProvider)));
      // The presenter builder pulls in the model, edit helper, field manager, step change helper
      // and gallery. That is why it is created after all of them and just before the presenter
      // delegate is set.
      Provider rawTabStepPresenterBuilderProvider = tabStepPresenterBuilderProvider = DoubleCheck.provider(TabStepPresenterBuilder_Factory.create((Provider) tabStepModelProvider,
          locationHelperProvider, provideActivityProvider, eventBusHelperProvider,
          provideStepNavigationInfoProvider, (Provider) configFieldEditHelperProvider,
          (Provider) configFieldManagerProvider, appComponent.rxJavaHelperProvider,
          appComponent.networkHelperProvider, appComponent.notificationHelperProvider,
          provideStepChangeHelperProvider, eFileGalleryProvider));
      DelegateFactory.setDelegate(tabStepPresenterProvider,
          DoubleCheck.provider(TabStepPresenter_Factory.create(provideTabStepViewProvider, rawTabStepPresenterBuilderProvider)));
      toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
      networkStateMenuHelperProvider = DoubleCheck.provider(NetworkStateMenuHelper_Factory.create(provideActivityProvider,
          appComponent.networkHelperProvider));
      provideLayoutInflaterProvider = DoubleCheck.provider(ActivityModule_ProvideLayoutInflaterFactory.create(provideActivityProvider));
      // There is one RecycledViewPool per activity graph. Adapters that inject it share the pool.
      Provider rawRecycledViewPoolProvider = provideRecycledViewPoolProvider = DoubleCheck.provider(TabStepModule_ProvideRecycledViewPoolFactory.create());
      tabAdapterProvider = DoubleCheck.provider(TabAdapter_Factory.create(provideLayoutInflaterProvider,
          rawRecycledViewPoolProvider, (Provider) tabStepPresenterProvider, appComponent.provideResourcesProvider,
          provideActivityProvider, appComponent.exceptionHelperProvider));
      loginSessionHelperProvider = DoubleCheck.provider(LoginSessionHelper_Factory.create(appComponent.appPreferencesProvider,
          provideActivityProvider, eventBusHelperProvider));
      stepLabelSourceProvider = DoubleCheck.provider(StepLabelSource_Factory.create((Provider) provideActivityProvider,
          (Provider) tabStepModelProvider));
      provideRxLocationResolutionResultListenerProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationResolutionResultListenerFactory.create(rxLocationApiImplProvider,
          appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
    }
  }

}
