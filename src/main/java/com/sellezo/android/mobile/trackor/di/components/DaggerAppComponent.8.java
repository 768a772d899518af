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
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_NewTrackorStepActivity;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideApiClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideCredentialsFactory;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideOtherOkHttpClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.NewTrackorStepModule_ProvideRecycledViewPoolFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.NewTrackorStepModule_ProvideStepNavigationInfoFactory;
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
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorConfigFieldManager;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorConfigFieldManager_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorStepModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorStepModel_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabAdapter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepModelBuilder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepModelBuilder_Factory;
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
 * Root component. App-wide bindings live in the fields below. Each NewTrackorStepActivity gets its
 * own subcomponent, which reads these fields through appComponent.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<ApiClientFactory> apiClientFactoryProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<CredentialsManager> credentialsManagerProvider;

  private Provider<DropDownValsDao> dropDownValsDaoProvider;

  private Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider;

  private Provider<ExceptionHelper> exceptionHelperProvider;

  private Provider<FormCfFacade> formCfFacadeProvider;

  private Provider<HttpClientFactory> httpClientFactoryProvider;

  private Provider<App> mobileAppProvider;

  private Provider<NetworkHelper> networkHelperProvider;

  private Provider<NotificationHelper> notificationHelperProvider;

  private Provider<DeploymentEnv> provideDeploymentEnvProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<ProgressListenerPool> provideProgressListenerPoolProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<FixedKeySingleValueDiskCacheProvider<List<SelectorItem>>> provideSelectedItemsCacheProvider;

  private Provider<Scheduler> provideWorkerSchedulerProvider;

  private Provider<RxEventBus> rxEventBusProvider;

  private Provider<RxJavaHelper> rxJavaHelperProvider;

  private Provider<RxLocationApiFakeLocationImpl> rxLocationApiFakeLocationImplProvider;

  private Provider<StepFacade> stepFacadeProvider;

  private Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider;

  private Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

  private Provider<SubmitScheduler> submitSchedulerProvider;

  private Provider<TabFacade> tabFacadeProvider;

  private Provider<WfStepDao> wfStepDaoProvider;

  private Provider<WfStepFacade> wfStepFacadeProvider;

  private Provider<WfStepHideFieldFacade> wfStepHideFieldFacadeProvider;

  private Provider<WfStepTabFacade> wfStepTabFacadeProvider;

  /**
   * Lets nested subcomponent classes reach the parent's provider fields through an explicit
   * reference.
   */
  private final DaggerAppComponent appComponent = this;

  /**
   * Per-activity subcomponent. Every DoubleCheck provider here caches one instance for the life of
   * this object, so those instances are shared within one activity and not across activities.
   */
  private static final class NewTrackorStepActivitySubcomponentImpl implements AndroidBindingModule_NewTrackorStepActivity.NewTrackorStepActivitySubcomponent {
    private Provider<AlertDialogHelper> alertDialogHelperProvider;

    private Provider<NewTrackorStepActivity> arg0Provider;

    private Provider<Activity> provideActivityProvider;

    private Provider<ApiClient> provideApiClientProvider;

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

    /**
     * Parent whose app-wide providers must already be initialized before initialize() runs, since
     * their current values are captured by the factories below.
     */
    private final DaggerAppComponent appComponent;

    /**
     * Builds every binding for one NewTrackorStepActivity. Order matters: each factory stores the
     * Provider references it is given at create time. Passing a field before it is assigned hands
     * that factory null, and the failure only shows up later, on get(). Cyclic bindings are the
     * exception; they go through DelegateFactory instead.
     */
    private void initialize(final ContextModule contextModuleParam,
        final NewTrackorStepActivity newTrackorStepActivityParam) {
      // InstanceFactory rejects a null instance, so a null activity fails here instead of at first
      // use.
      this.arg0Provider = InstanceFactory.create(newTrackorStepActivityParam);
      // The activity instance also serves as the tab step view. The raw cast relies on
      // NewTrackorStepActivity implementing BaseTabStepView. DoubleCheck over an InstanceFactory
      // always yields that same activity object.
      this.provideTabStepViewProvider = DoubleCheck.provider((Provider) arg0Provider);
      this.tabStepPresenterProvider = new DelegateFactory<>();
      this.provideActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      // A per-activity OkHttpClient, derived from the app-wide client, the HTTP client factory,
      // the deployment env and the progress listener pool. The ApiClient on the next line is built
      // on this client, not on the app-wide one.
      this.provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(contextModuleParam, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
      this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModuleParam, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
      this.contextHelperProvider = new DelegateFactory<ContextHelper>();
      // Kept in a local as well, so that later calls in this method reuse the same scoped
      // provider.
      Provider<ElectronicFileFacade> electronicFileFacadeProvider = DoubleCheck.provider(ElectronicFileFacade_Factory.create(provideApiClientProvider, appComponent.mobileAppProvider, appComponent.provideResourcesProvider, contextHelperProvider));
      this.electronicFileFacadeProvider = electronicFileFacadeProvider;
      // Completes the ContextHelper cycle. Nothing may call get() on contextHelperProvider or
      // electronicFileFacadeProvider before this line runs.
      DelegateFactory.setDelegate(contextHelperProvider, DoubleCheck.provider(ContextHelper_Factory.create((Provider) provideActivityProvider, electronicFileFacadeProvider, appComponent.submitPendingTaskDaoProvider, appComponent.wfStepDaoProvider, appComponent.eFileInfoCacheHelperProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.httpClientFactoryProvider, (Provider) appComponent.credentialsManagerProvider, appComponent.apiClientFactoryProvider)));
      this.configFieldFacadeProvider = DoubleCheck.provider(ConfigFieldFacade_Factory.create(contextHelperProvider, appComponent.provideResourcesProvider, appComponent.formCfFacadeProvider, appComponent.dropDownValsDaoProvider, appComponent.wfStepHideFieldFacadeProvider));
      // Unscoped: every get() returns a new builder. Each new TabComponent therefore starts from a
      // fresh builder, tied to the app component and to this activity's subcomponent.
      this.tabComponentBuilderProvider = new Provider<TabComponent.Builder>() {
        @Override
        public TabComponent.Builder get() {
          return new coamtdcws2_TabComponentBuilder(appComponent, newTrackorStepActivitySubcomponentImpl);
        }
      };
      this.provideCredentialsProvider = DoubleCheck.provider(ContextModule_ProvideCredentialsFactory.create(contextModuleParam, (Provider) appComponent.credentialsManagerProvider));
      this.eventBusHelperProvider = DoubleCheck.provider(EventBusHelper_Factory.create(appComponent.rxEventBusProvider));
      // Derived from the activity instance itself, then cached for the activity's lifetime.
      this.provideStepNavigationInfoProvider = DoubleCheck.provider(NewTrackorStepModule_ProvideStepNavigationInfoFactory.create(arg0Provider));
      Provider<LoadStepChangesHelper> loadStepChangesHelperProvider = DoubleCheck.provider(LoadStepChangesHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, appComponent.submitSchedulerProvider, provideStepNavigationInfoProvider, appComponent.stepFacadeProvider));
      this.loadStepChangesHelperProvider = loadStepChangesHelperProvider;
      Provider<RxLocationApiImpl> rxLocationApiImplProvider = DoubleCheck.provider(RxLocationApiImpl_Factory.create(provideActivityProvider));
      this.rxLocationApiImplProvider = rxLocationApiImplProvider;
      // Receives both the real and the fake location implementation, plus the deployment env.
      Provider<RxLocationApi> provideRxLocationApiProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationApiFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
      this.provideRxLocationApiProvider = provideRxLocationApiProvider;
      Provider<PhotoLocationRetrieverService> photoLocationRetrieverServiceProvider = DoubleCheck.provider(PhotoLocationRetrieverService_Factory.create(appComponent.submitPendingTaskFacadeProvider, electronicFileFacadeProvider, provideRxLocationApiProvider, (Provider) provideActivityProvider));
      this.photoLocationRetrieverServiceProvider = photoLocationRetrieverServiceProvider;
      Provider<SubmitSuspendActionRunner> submitSuspendActionRunnerProvider = DoubleCheck.provider(SubmitSuspendActionRunner_Factory.create(photoLocationRetrieverServiceProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.submitSchedulerProvider));
      this.submitSuspendActionRunnerProvider = submitSuspendActionRunnerProvider;
      this.tabStepModelBuilderProvider = DoubleCheck.provider(TabStepModelBuilder_Factory.create(appComponent.stepFacadeProvider, appComponent.tabFacadeProvider, appComponent.wfStepFacadeProvider, configFieldFacadeProvider, electronicFileFacadeProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.formCfFacadeProvider, appComponent.mobileAppProvider, contextHelperProvider, tabComponentBuilderProvider, appComponent.submitSchedulerProvider, provideCredentialsProvider, appComponent.networkHelperProvider, appComponent.wfStepTabFacadeProvider, appComponent.eFileInfoCacheHelperProvider, eventBusHelperProvider, provideStepNavigationInfoProvider, appComponent.provideSelectedItemsCacheProvider, loadStepChangesHelperProvider, submitSuspendActionRunnerProvider, appComponent.wfStepHideFieldFacadeProvider, appComponent.rxEventBusProvider));
      this.newTrackorStepModelProvider = DoubleCheck.provider(NewTrackorStepModel_Factory.create((Provider) tabStepPresenterProvider, tabStepModelBuilderProvider));
      this.locationHelperProvider = DoubleCheck.provider(LocationHelper_Factory.create(appComponent.mobileAppProvider, provideRxLocationApiProvider));
      // The same activity again, this time as TabStepActivity, for ConfigFieldEditHelper.
      this.provideTabStepActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      this.permissionHelperProvider = DoubleCheck.provider(PermissionHelper_Factory.create(provideActivityProvider));
      this.alertDialogHelperProvider = DoubleCheck.provider(AlertDialogHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, permissionHelperProvider));
      this.popupPanelHelperProvider = DoubleCheck.provider(PopupPanelHelper_Factory.create(provideActivityProvider));
      this.configFieldEditHelperProvider = DoubleCheck.provider(ConfigFieldEditHelper_Factory.create(provideTabStepActivityProvider, provideCredentialsProvider, (Provider) tabStepPresenterProvider, alertDialogHelperProvider, contextHelperProvider, appComponent.provideWorkerSchedulerProvider, provideStepNavigationInfoProvider, appComponent.provideDeploymentEnvProvider, popupPanelHelperProvider));
      this.newTrackorConfigFieldManagerProvider = DoubleCheck.provider(NewTrackorConfigFieldManager_Factory.create(tabStepPresenterProvider, (Provider) newTrackorStepModelProvider, provideTabStepViewProvider, appComponent.rxJavaHelperProvider, contextHelperProvider, (Provider) provideActivityProvider, appComponent.provideWorkerSchedulerProvider, provideRxLocationApiProvider));
      // This factory is not wrapped in DoubleCheck, so each get() on it builds a new
      // StepChangeHelperImpl. Only the StepChangeHelper binding on the next line is cached per
      // subcomponent.
      this.stepChangeHelperImplProvider = StepChangeHelperImpl_Factory.create(appComponent.submitPendingTaskFacadeProvider, appComponent.submitSchedulerProvider, appComponent.rxJavaHelperProvider, (Provider) tabStepPresenterProvider);
      this.provideStepChangeHelperProvider = DoubleCheck.provider((Provider) stepChangeHelperImplProvider);
      this.eFileGalleryProvider = new DelegateFactory<EFileGallery>();
      this.eFilePreviewAdapterProvider = DoubleCheck.provider(EFilePreviewAdapter_Factory.create(provideActivityProvider, appComponent.provideResourcesProvider, (Provider) eFileGalleryProvider));
      DelegateFactory.setDelegate(eFileGalleryProvider, DoubleCheck.provider(EFileGallery_Factory.create(provideActivityProvider, (Provider) tabStepPresenterProvider, eFilePreviewAdapterProvider)));
      this.tabStepPresenterBuilderProvider = DoubleCheck.provider(TabStepPresenterBuilder_Factory.create((Provider) newTrackorStepModelProvider, locationHelperProvider, provideActivityProvider, eventBusHelperProvider, provideStepNavigationInfoProvider, (Provider) configFieldEditHelperProvider, (Provider) newTrackorConfigFieldManagerProvider, appComponent.rxJavaHelperProvider, appComponent.networkHelperProvider, appComponent.notificationHelperProvider, provideStepChangeHelperProvider, eFileGalleryProvider));
      DelegateFactory.setDelegate(tabStepPresenterProvider, DoubleCheck.provider(TabStepPresenter_Factory.create(provideTabStepViewProvider, tabStepPresenterBuilderProvider)));
      this.toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
      this.networkStateMenuHelperProvider = DoubleCheck.provider(NetworkStateMenuHelper_Factory.create(provideActivityProvider, appComponent.networkHelperProvider));
      this.provideLayoutInflaterProvider = DoubleCheck.provider(ActivityModule_ProvideLayoutInflaterFactory.create(provideActivityProvider));
      // One RecycledViewPool per subcomponent instance, shared by everything injected from it.
      this.provideRecycledViewPoolProvider = DoubleCheck.provider(NewTrackorStepModule_ProvideRecycledViewPoolFactory.create());
      this.tabAdapterProvider = DoubleCheck.provider(TabAdapter_Factory.create(provideLayoutInflaterProvider, provideRecycledViewPoolProvider, (Provider) tabStepPresenterProvider, appComponent.provideResourcesProvider, provideActivityProvider, appComponent.exceptionHelperProvider));
      this.loginSessionHelperProvider = DoubleCheck.provider(LoginSessionHelper_Factory.create(appComponent.appPreferencesProvider, provideActivityProvider, eventBusHelperProvider));
      this.stepLabelSourceProvider = DoubleCheck.provider(StepLabelSource_Factory.create((Provider) provideActivityProvider, (Provider) newTrackorStepModelProvider));
      this.provideRxLocationResolutionResultListenerProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationResolutionResultListenerFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
    }
  }
}
