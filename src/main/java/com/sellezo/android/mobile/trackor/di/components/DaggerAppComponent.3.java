package com.sellezo.android.mobile.trackor.di.components;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import com.sellezo.android.mobile.trackor.AcraInitializer;
import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.ActivityLifecycleCallbacksImpl;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.App_MembersInjector;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.MainThreadList;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.RxLocationApiImpl;
import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_WfListActivity;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabModule;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabModule_ProvideConfigFieldsAnyThreadFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabModule_ProvideConfigFieldsFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabModule_ProvideTabPositionFactory;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.wf.list.BaseWorkflowListView;
import com.sellezo.android.mobile.trackor.gui.wf.list.StepAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListActivity;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListDataSetProcessor;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListModel;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.list.menu.MenuAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldAdapter_Factory;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.LocaleHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.helper.MigrationHelper;
import com.sellezo.android.mobile.trackor.helper.StepHelper;
import com.sellezo.android.mobile.trackor.helper.StepOfflineHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Application-wide component that builds the dependency graph and hands out the nested builders
 * and subcomponents below.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Resources> provideResourcesProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<CredentialsManager> credentialsManagerProvider;

  private Provider<AcraInitializer> acraInitializerProvider;

  private Provider<DeploymentEnv> provideDeploymentEnvProvider;

  private Provider<MigrationHelper> migrationHelperProvider;

  private Provider<StepHelper> stepHelperProvider;

  private Provider<SubmitScheduler> submitSchedulerProvider;

  private Provider<ActivityLifecycleCallbacksImpl> activityLifecycleCallbacksImplProvider;

  private Provider<LocaleHelper> localeHelperProvider;

  /**
   * Self reference that the nested builders receive, so every subcomponent reads its shared
   * providers from this one instance.
   */
  private final DaggerAppComponent appComponent = this;

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public ContextComponent.Builder contextComponent() {
    // Each call returns a fresh builder, so each build() on it produces a separate
    // ContextComponent.
    return new ContextComponentBuilder(appComponent);
  }

  @Override
  public AppPreferences appPreferences() {
    return appPreferencesProvider.get();
  }

  @Override
  public ActiveCredentials activeCredentials() {
    // ActiveCredentials is served by the CredentialsManager provider, so both names resolve
    // through the same provider.
    return credentialsManagerProvider.get();
  }

  /**
   * Sets every injectable member of App in one pass; each provider's get() runs here, at injection
   * time.
   */
  private App injectApp(App instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    App_MembersInjector.injectAcraInitializer(instance, acraInitializerProvider.get());
    // App receives this component itself rather than a provider for it.
    App_MembersInjector.injectAppComponent(instance, this);
    App_MembersInjector.injectMigrationHelper(instance, migrationHelperProvider.get());
    App_MembersInjector.injectStepHelper(instance, stepHelperProvider.get());
    App_MembersInjector.injectSubmitScheduler(instance, submitSchedulerProvider.get());
    App_MembersInjector.injectActivityLifecycleCallbacks(instance, activityLifecycleCallbacksImplProvider.get());
    App_MembersInjector.injectLocaleHelper(instance, localeHelperProvider.get());
    App_MembersInjector.injectDeploymentEnv(instance, provideDeploymentEnvProvider.get());
    return instance;
  }

  /**
   * Builder for a TabComponent hosted by a TabStepActivitySubcomponentImpl; tabModule must be set
   * before build().
   */
  private static final class coamtdcws_TabComponentBuilder implements TabComponent.Builder {
    private final DaggerAppComponent appComponent;

    private final TabStepActivitySubcomponentImpl tabStepActivitySubcomponentImpl;

    private TabModule tabModule;

    private coamtdcws_TabComponentBuilder(DaggerAppComponent appComponent,
        TabStepActivitySubcomponentImpl tabStepActivitySubcomponentImpl) {
      this.appComponent = appComponent;
      this.tabStepActivitySubcomponentImpl = tabStepActivitySubcomponentImpl;
    }

    @Override
    public coamtdcws_TabComponentBuilder tabModule(TabModule tabModule) {
      // Rejects null at once with a NullPointerException instead of failing later inside build().
      this.tabModule = Preconditions.checkNotNull(tabModule);
      return this;
    }

    @Override
    public TabComponent build() {
      // Throws IllegalStateException when tabModule() was never called on this builder.
      Preconditions.checkBuilderRequirement(tabModule, TabModule.class);
      return new coamtdcws_TabComponentImpl(appComponent, tabStepActivitySubcomponentImpl, tabModule);
    }
  }

  /**
   * Per-tab component: its values are created once per instance, and the adapter's inflater, view
   * pool and presenter come from the host activity subcomponent.
   */
  private static final class coamtdcws_TabComponentImpl implements TabComponent {
    private final DaggerAppComponent appComponent;

    private final TabStepActivitySubcomponentImpl tabStepActivitySubcomponentImpl;

    /**
     * Self reference wrapped by InstanceFactory in initialize(), so the adapter can be given this
     * component.
     */
    private final coamtdcws_TabComponentImpl coamtdcws_TabComponentImpl = this;

    private Provider<List<ConfigField>> provideConfigFieldsAnyThreadProvider;

    private Provider<TabComponent> tabComponentProvider;

    private Provider<ConfigFieldAdapter> configFieldAdapterProvider;

    private Provider<MainThreadList<ConfigField>> provideConfigFieldsProvider;

    private Provider<Integer> provideTabPositionProvider;

    private coamtdcws_TabComponentImpl(DaggerAppComponent appComponent,
        TabStepActivitySubcomponentImpl tabStepActivitySubcomponentImpl, TabModule tabModule) {
      this.appComponent = appComponent;
      this.tabStepActivitySubcomponentImpl = tabStepActivitySubcomponentImpl;
      // Both fields must be assigned before initialize(), which reads
      // appComponent.provideResourcesProvider and the host's providers.
      initialize(tabModule);

    }

    /**
     * Order matters: the config-fields and component providers must exist before the adapter
     * factory is created. A later assignment would pass null into
     * ConfigFieldAdapter_Factory.create.
     */
    private void initialize(final TabModule tabModule) {
      // DoubleCheck memoizes the result, so repeated calls on one component return the same list.
      this.provideConfigFieldsAnyThreadProvider = DoubleCheck.provider(TabModule_ProvideConfigFieldsAnyThreadFactory.create(tabModule));
      // Supplies this component as a fixed instance, with no new object per get().
      this.tabComponentProvider = InstanceFactory.create(coamtdcws_TabComponentImpl);
      // The presenter provider is cast to a raw Provider to match the factory's parameter type.
      // The adapter is memoized, so configFieldAdapter() yields one adapter per tab component.
      this.configFieldAdapterProvider = DoubleCheck.provider(ConfigFieldAdapter_Factory.create(tabStepActivitySubcomponentImpl.provideLayoutInflaterProvider, provideConfigFieldsAnyThreadProvider, tabStepActivitySubcomponentImpl.provideRecycledViewPoolProvider, (Provider) tabStepActivitySubcomponentImpl.tabStepPresenterProvider, appComponent.provideResourcesProvider, tabComponentProvider));
      // Separate memoized provider from the any-thread list above, so configFields() and
      // configFieldsAnyThread() each come from their own TabModule factory.
      this.provideConfigFieldsProvider = DoubleCheck.provider(TabModule_ProvideConfigFieldsFactory.create(tabModule));
      this.provideTabPositionProvider = DoubleCheck.provider(TabModule_ProvideTabPositionFactory.create(tabModule));
    }

    @Override
    public ConfigFieldAdapter configFieldAdapter() {
      return configFieldAdapterProvider.get();
    }

    /**
     * The activity comes from the host subcomponent, not from TabModule.
     */
    @Override
    public Activity activity() {
      return tabStepActivitySubcomponentImpl.provideActivityProvider.get();
    }

    @Override
    public MainThreadList<ConfigField> configFields() {
      return provideConfigFieldsProvider.get();
    }

    @Override
    public List<ConfigField> configFieldsAnyThread() {
      return provideConfigFieldsAnyThreadProvider.get();
    }

    /**
     * Unboxes the provided Integer; a null value from TabModule would throw NullPointerException
     * here.
     */
    @Override
    public int tabPosition() {
      return provideTabPositionProvider.get();
    }
  }

  /**
   * Same contract as coamtdcws_TabComponentBuilder, but the host is a
   * NewTrackorStepActivitySubcomponentImpl.
   */
  private static final class coamtdcws2_TabComponentBuilder implements TabComponent.Builder {
    private final DaggerAppComponent appComponent;

    private final NewTrackorStepActivitySubcomponentImpl newTrackorStepActivitySubcomponentImpl;

    private TabModule tabModule;

    private coamtdcws2_TabComponentBuilder(DaggerAppComponent appComponent,
        NewTrackorStepActivitySubcomponentImpl newTrackorStepActivitySubcomponentImpl) {
      this.appComponent = appComponent;
      this.newTrackorStepActivitySubcomponentImpl = newTrackorStepActivitySubcomponentImpl;
    }

    @Override
    public coamtdcws2_TabComponentBuilder tabModule(TabModule tabModule) {
      this.tabModule = Preconditions.checkNotNull(tabModule);
      return this;
    }

    @Override
    public TabComponent build() {
      Preconditions.checkBuilderRequirement(tabModule, TabModule.class);
      return new coamtdcws2_TabComponentImpl(appComponent, newTrackorStepActivitySubcomponentImpl, tabModule);
    }
  }

  /**
   * Same wiring as coamtdcws_TabComponentImpl, with the inflater, view pool, presenter and
   * activity taken from the NewTrackorStepActivitySubcomponentImpl host.
   */
  private static final class coamtdcws2_TabComponentImpl implements TabComponent {
    private final DaggerAppComponent appComponent;

    private final NewTrackorStepActivitySubcomponentImpl newTrackorStepActivitySubcomponentImpl;

    private final coamtdcws2_TabComponentImpl coamtdcws2_TabComponentImpl = this;

    private Provider<List<ConfigField>> provideConfigFieldsAnyThreadProvider;

    private Provider<TabComponent> tabComponentProvider;

    private Provider<ConfigFieldAdapter> configFieldAdapterProvider;

    private Provider<MainThreadList<ConfigField>> provideConfigFieldsProvider;

    private Provider<Integer> provideTabPositionProvider;

    private coamtdcws2_TabComponentImpl(DaggerAppComponent appComponent,
        NewTrackorStepActivitySubcomponentImpl newTrackorStepActivitySubcomponentImpl,
        TabModule tabModule) {
      this.appComponent = appComponent;
      this.newTrackorStepActivitySubcomponentImpl = newTrackorStepActivitySubcomponentImpl;
      // Fields are assigned before initialize(), which reads appComponent and the host's
      // providers.
      initialize(tabModule);

    }

    /**
     * Same ordering rule: the any-thread list and component providers must be assigned before the
     * adapter factory captures them.
     */
    private void initialize(final TabModule tabModule) {
      this.provideConfigFieldsAnyThreadProvider = DoubleCheck.provider(TabModule_ProvideConfigFieldsAnyThreadFactory.create(tabModule));
      this.tabComponentProvider = InstanceFactory.create(coamtdcws2_TabComponentImpl);
      this.configFieldAdapterProvider = DoubleCheck.provider(ConfigFieldAdapter_Factory.create(newTrackorStepActivitySubcomponentImpl.provideLayoutInflaterProvider, provideConfigFieldsAnyThreadProvider, newTrackorStepActivitySubcomponentImpl.provideRecycledViewPoolProvider, (Provider) newTrackorStepActivitySubcomponentImpl.tabStepPresenterProvider, appComponent.provideResourcesProvider, tabComponentProvider));
      this.provideConfigFieldsProvider = DoubleCheck.provider(TabModule_ProvideConfigFieldsFactory.create(tabModule));
      this.provideTabPositionProvider = DoubleCheck.provider(TabModule_ProvideTabPositionFactory.create(tabModule));
    }

    @Override
    public ConfigFieldAdapter configFieldAdapter() {
      return configFieldAdapterProvider.get();
    }

    @Override
    public Activity activity() {
      // Activity is taken from the NewTrackorStepActivitySubcomponentImpl host.
      return newTrackorStepActivitySubcomponentImpl.provideActivityProvider.get();
    }

    @Override
    public MainThreadList<ConfigField> configFields() {
      return provideConfigFieldsProvider.get();
    }

    @Override
    public List<ConfigField> configFieldsAnyThread() {
      return provideConfigFieldsAnyThreadProvider.get();
    }

    @Override
    public int tabPosition() {
      return provideTabPositionProvider.get();
    }
  }

  /**
   * Subcomponent for one WorkflowListActivity. It holds providers for the list model, presenter,
   * adapters, location, permission and network helpers used by that activity.
   */
  private static final class WorkflowListActivitySubcomponentImpl implements AndroidBindingModule_WfListActivity.WorkflowListActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final WorkflowListActivitySubcomponentImpl workflowListActivitySubcomponentImpl = this;

    private Provider<WorkflowListActivity> arg0Provider;

    private Provider<Activity> provideActivityProvider;

    private Provider<OkHttpClient> provideOtherOkHttpClientProvider;

    private Provider<ApiClient> provideApiClientProvider;

    private Provider<EventBusHelper> eventBusHelperProvider;

    private Provider<ContextHelper> contextHelperProvider;

    private Provider<WorkflowListDataSetProcessor> provideDataSetProcessorProvider;

    private Provider<WorkflowListModel> workflowListModelProvider;

    private Provider<LoginSessionHelper> loginSessionHelperProvider;

    private Provider<LocationHelper> locationHelperProvider;

    private Provider<WorkflowListPresenter> workflowListPresenterProvider;

    private Provider<RecyclerView.RecycledViewPool> provideRecycledViewPoolProvider;

    private Provider<StepOfflineHelper> stepOfflineHelperProvider;

    private Provider<LayoutInflater> provideLayoutInflaterProvider;

    private Provider<StepAdapter> stepAdapterProvider;

    private Provider<MenuAdapter> menuAdapterProvider;

    private Provider<BaseWorkflowListView> provideWorkflowListViewProvider;

    private Provider<AlertDialogHelper> alertDialogHelperProvider;

    private Provider<RxLocationApiImpl> rxLocationApiImplProvider;

    private Provider<RxLocationApi> provideRxLocationApiProvider;

    private Provider<RxLocationResolutionResultListener> provideRxLocationResolutionResultListenerProvider;

    private Provider<PermissionHelper> permissionHelperProvider;

    private Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

    private Provider<ToastHelper> toastHelperProvider;

    private Provider<ElectronicFileFacade> electronicFileFacadeProvider;

    private WorkflowListActivitySubcomponentImpl(DaggerAppComponent appComponent,
        ContextModule contextModuleParam, WorkflowListActivity workflowListActivityParam) {
      this.appComponent = appComponent;
      // appComponent is assigned first so that initialize() can reach the application-level
      // providers.
      initialize(contextModuleParam, workflowListActivityParam);

    }

  }
}
