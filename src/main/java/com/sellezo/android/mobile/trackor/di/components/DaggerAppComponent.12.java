package com.sellezo.android.mobile.trackor.di.components;

import android.app.Activity;
import android.content.Context;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade_Factory;
import com.sellezo.android.mobile.trackor.di.components.wf.submit.SubmitWorkerComponent;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_AboutFragment;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_DownloadElectronicFileService;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideApiClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideCredentialsFactory;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideOtherOkHttpClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.dialog.AboutDialogModule;
import com.sellezo.android.mobile.trackor.di.modules.dialog.AboutDialogModule_ProvideActivityFactory;
import com.sellezo.android.mobile.trackor.di.modules.dialog.AboutDialogModule_ProvideContextFactory;
import com.sellezo.android.mobile.trackor.gui.dialog.AboutDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.dialog.AboutDialogWrapper_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.ContextHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.StepOfflineHelper;
import com.sellezo.android.mobile.trackor.helper.StepOfflineHelper_Factory;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.wf.download.DownloadElectronicFileService;
import com.sellezo.android.mobile.trackor.wf.download.DownloadElectronicFileService_MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  private final DaggerAppComponent appComponent = this;

  /**
   * Per-service graph for one DownloadElectronicFileService. Every DoubleCheck provider here is
   * memoized per instance of this class, so two services never share the API client, facade or
   * context helper built here.
   */
  private static final class DownloadElectronicFileServiceSubcomponentImpl implements AndroidBindingModule_DownloadElectronicFileService.DownloadElectronicFileServiceSubcomponent {
    private final DaggerAppComponent appComponent;

    private Provider<ApiClient> provideApiClientProvider;

    private Provider<ContextHelper> contextHelperProvider;

    private DownloadElectronicFileServiceSubcomponentImpl(DaggerAppComponent appComponent,
        ContextModule contextModuleParam, DownloadElectronicFileService downloadElectronicFileServiceParam) {
      this.appComponent = appComponent;

      initialize(contextModuleParam, downloadElectronicFileServiceParam);

    }

    private void initialize(final ContextModule contextModuleParam,
        final DownloadElectronicFileService downloadElectronicFileServiceParam) {
      // The OkHttp client factory is not memoized by itself, but it is only read when the memoized
      // API client is first built, so each graph creates one client.
      this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModuleParam, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, ContextModule_ProvideOtherOkHttpClientFactory.create(contextModuleParam, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider), appComponent.apiClientFactoryProvider));
      // The context helper and the file facade depend on each other, so the helper is bound through a delegate
      this.contextHelperProvider = new DelegateFactory<>();
      // The facade takes the delegate provider while it is still empty; this is fine only because
      // nothing calls get() until setDelegate below has run.
      Provider<ElectronicFileFacade> electronicFileFacadeProvider = DoubleCheck.provider(ElectronicFileFacade_Factory.create(provideApiClientProvider, appComponent.mobileAppProvider, appComponent.provideResourcesProvider, contextHelperProvider));
      // The service itself is the Context for the helper. A DelegateFactory may be given its
      // delegate only once, and get() on it throws IllegalStateException if the delegate was never
      // set.
      DelegateFactory.setDelegate(contextHelperProvider, DoubleCheck.provider(ContextHelper_Factory.create(InstanceFactory.create(downloadElectronicFileServiceParam), electronicFileFacadeProvider, appComponent.submitPendingTaskDaoProvider, appComponent.wfStepDaoProvider, appComponent.eFileInfoCacheHelperProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.httpClientFactoryProvider, (Provider) appComponent.credentialsManagerProvider, appComponent.apiClientFactoryProvider)));
    }

    @Override
    public void inject(DownloadElectronicFileService service) {
      injectDownloadElectronicFileService(service);
    }

    private DownloadElectronicFileService injectDownloadElectronicFileService(
        DownloadElectronicFileService instance) {
      // Requesting the helper afterwards builds the facade from this same memoized API client, so
      // the service and the facade share one instance.
      DownloadElectronicFileService_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
      DownloadElectronicFileService_MembersInjector.injectExceptionHelper(instance, appComponent.exceptionHelperProvider.get());
      DownloadElectronicFileService_MembersInjector.injectContextHelper(instance, contextHelperProvider.get());
      DownloadElectronicFileService_MembersInjector.injectActiveCredentials(instance, appComponent.credentialsManagerProvider.get());
      return instance;
    }
  }

  /**
   * Each create() gives the service its own ContextModule and a new graph, so no state carries
   * over between services.
   */
  private static final class DownloadElectronicFileServiceSubcomponentFactory implements AndroidBindingModule_DownloadElectronicFileService.DownloadElectronicFileServiceSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private DownloadElectronicFileServiceSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_DownloadElectronicFileService.DownloadElectronicFileServiceSubcomponent create(DownloadElectronicFileService service) {
      // Rejects a null service before any graph is built.
      Preconditions.checkNotNull(service);
      return new DownloadElectronicFileServiceSubcomponentImpl(appComponent, new ContextModule(), service);
    }
  }

  /**
   * Graph tied to a caller-supplied Context. The facade, helper and clients are memoized for the
   * life of this component instance.
   */
  private static final class ContextComponentImpl implements ContextComponent {
    /**
     * Passed to the submit-worker builder so that graph can reach this component's bindings.
     */
    private final ContextComponentImpl contextComponentImpl = this;

    private final DaggerAppComponent appComponent;

    private final Context context;

    private Provider<Context> contextProvider;

    private Provider<ElectronicFileFacade> electronicFileFacadeProvider;

    private Provider<ApiClient> provideApiClientProvider;

    private Provider<OkHttpClient> provideOtherOkHttpClientProvider;

    private Provider<StepOfflineHelper> stepOfflineHelperProvider;

    private Provider<ContextHelper> contextHelperProvider;

    private Provider<Credentials> provideCredentialsProvider;

    private ContextComponentImpl(DaggerAppComponent appComponent, ContextModule contextModuleParam,
        Context contextParam) {
      this.appComponent = appComponent;
      this.context = contextParam;
      initialize(contextModuleParam, contextParam);

    }

    private void initialize(final ContextModule contextModuleParam, final Context contextParam) {
      // Must be assigned before the API client provider, which takes it as an argument.
      this.provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(contextModuleParam, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
      this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModuleParam, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
      // The Context given to the builder becomes the helper's Context binding.
      this.contextProvider = InstanceFactory.create(contextParam);
      // Same helper/facade cycle as in the download service graph; the delegate is filled two
      // lines below.
      this.contextHelperProvider = new DelegateFactory<>();
      this.electronicFileFacadeProvider = DoubleCheck.provider(ElectronicFileFacade_Factory.create(provideApiClientProvider, appComponent.mobileAppProvider, appComponent.provideResourcesProvider, contextHelperProvider));
      DelegateFactory.setDelegate(contextHelperProvider, DoubleCheck.provider(ContextHelper_Factory.create(contextProvider, electronicFileFacadeProvider, appComponent.submitPendingTaskDaoProvider, appComponent.wfStepDaoProvider, appComponent.eFileInfoCacheHelperProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.httpClientFactoryProvider, (Provider) appComponent.credentialsManagerProvider, appComponent.apiClientFactoryProvider)));
      // Shares the memoized facade, so electronicFileFacade() and the offline helper see the same
      // instance.
      this.stepOfflineHelperProvider = DoubleCheck.provider(StepOfflineHelper_Factory.create(electronicFileFacadeProvider, appComponent.stepFacadeProvider, appComponent.provideResourcesProvider));
      this.provideCredentialsProvider = DoubleCheck.provider(ContextModule_ProvideCredentialsFactory.create(contextModuleParam, (Provider) appComponent.credentialsManagerProvider));
    }

    @Override
    public void inject(DownloadElectronicFileService service) {
      injectDownloadElectronicFileService(service);
    }

    @Override
    public ElectronicFileFacade electronicFileFacade() {
      // Returns the same instance on every call within this component.
      return electronicFileFacadeProvider.get();
    }

    @Override
    public SubmitWorkerComponent.Builder submitWorkerComponent() {
      // Returns a new builder on each call, all tied to this component.
      return new SubmitWorkerComponentBuilder(appComponent, contextComponentImpl);
    }

    private DownloadElectronicFileService injectDownloadElectronicFileService(
        DownloadElectronicFileService instance) {
      DownloadElectronicFileService_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
      DownloadElectronicFileService_MembersInjector.injectExceptionHelper(instance, appComponent.exceptionHelperProvider.get());
      DownloadElectronicFileService_MembersInjector.injectContextHelper(instance, contextHelperProvider.get());
      DownloadElectronicFileService_MembersInjector.injectActiveCredentials(instance, appComponent.credentialsManagerProvider.get());
      return instance;
    }
  }

  /**
   * Collects inputs for a ContextComponent. The context is required; the module is optional.
   */
  private static final class ContextComponentBuilder implements ContextComponent.Builder {
    private final DaggerAppComponent appComponent;

    private ContextModule contextModule;

    private Context context;

    private ContextComponentBuilder(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ContextComponentBuilder context(Context context) {
      // A null argument fails here with NullPointerException, not later in build().
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public ContextComponentBuilder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    @Override
    public ContextComponent build() {
      // Throws IllegalStateException if context(...) was never called.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // Falls back to a fresh default module when the caller gave none.
      if (contextModule == null) {
        this.contextModule = new ContextModule();
      }
      return new ContextComponentImpl(appComponent, contextModule, context);
    }
  }

  /**
   * Root builder; the App instance is the only required input.
   */
  private static final class Builder implements AppComponent.Builder {
    private App mobileApp;

    @Override
    public Builder mobileApp(App mobileApp) {
      this.mobileApp = Preconditions.checkNotNull(mobileApp);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if mobileApp(...) was never called.
      Preconditions.checkBuilderRequirement(mobileApp, App.class);
      return new DaggerAppComponent(mobileApp);
    }
  }

  /**
   * Per-dialog graph. The Context and Activity both come from the wrapper instance, so the toast
   * helper is bound to that dialog's activity.
   */
  private static final class AboutDialogWrapperSubcomponentImpl implements AndroidBindingModule_AboutFragment.AboutDialogWrapperSubcomponent {
    private final AboutDialogWrapperSubcomponentImpl aboutDialogWrapperSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private Provider<AboutDialogWrapper> arg0Provider;

    private Provider<Credentials> provideCredentialsProvider;

    private Provider<Context> provideContextProvider;

    private Provider<OkHttpClient> provideOtherOkHttpClientProvider;

    private Provider<ApiClient> provideApiClientProvider;

    private Provider<ContextHelper> contextHelperProvider;

    private Provider<ElectronicFileFacade> electronicFileFacadeProvider;

    private Provider<Activity> provideActivityProvider;

    private Provider<ToastHelper> toastHelperProvider;

    private AboutDialogWrapperSubcomponentImpl(DaggerAppComponent appComponent,
        AboutDialogModule aboutDialogModuleParam, ContextModule contextModuleParam,
        AboutDialogWrapper wrapperParam) {
      this.appComponent = appComponent;

      initialize(aboutDialogModuleParam, contextModuleParam, wrapperParam);

    }

    private void initialize(final AboutDialogModule aboutDialogModuleParam,
        final ContextModule contextModuleParam, final AboutDialogWrapper wrapperParam) {
      this.provideCredentialsProvider = DoubleCheck.provider(ContextModule_ProvideCredentialsFactory.create(contextModuleParam, (Provider) appComponent.credentialsManagerProvider));
      // The wrapper is bound as an instance so the dialog module can derive Context and Activity
      // from it.
      this.arg0Provider = InstanceFactory.create(wrapperParam);
      this.provideContextProvider = DoubleCheck.provider(AboutDialogModule_ProvideContextFactory.create(aboutDialogModuleParam, arg0Provider));
      this.provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(contextModuleParam, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
      this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModuleParam, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
      // The helper and facade need each other; the facade receives this delegate before it is
      // filled below.
      this.contextHelperProvider = new DelegateFactory<>();
      this.electronicFileFacadeProvider = DoubleCheck.provider(ElectronicFileFacade_Factory.create(provideApiClientProvider, appComponent.mobileAppProvider, appComponent.provideResourcesProvider, contextHelperProvider));
      DelegateFactory.setDelegate(contextHelperProvider, DoubleCheck.provider(ContextHelper_Factory.create(provideContextProvider, electronicFileFacadeProvider, appComponent.submitPendingTaskDaoProvider, appComponent.wfStepDaoProvider, appComponent.eFileInfoCacheHelperProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.httpClientFactoryProvider, (Provider) appComponent.credentialsManagerProvider, appComponent.apiClientFactoryProvider)));
      // Assigned before the toast helper provider, which depends on it.
      this.provideActivityProvider = DoubleCheck.provider(AboutDialogModule_ProvideActivityFactory.create(aboutDialogModuleParam, arg0Provider));
      this.toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
    }

    @Override
    public void inject(AboutDialogWrapper wrapper) {
      injectAboutDialogWrapper(wrapper);
    }

    private AboutDialogWrapper injectAboutDialogWrapper(AboutDialogWrapper instance) {
      // The first get() on the context helper also builds the facade, the API client and its
      // OkHttp client.
      AboutDialogWrapper_MembersInjector.injectCredentials(instance, provideCredentialsProvider.get());
      AboutDialogWrapper_MembersInjector.injectContextHelper(instance, contextHelperProvider.get());
      AboutDialogWrapper_MembersInjector.injectRxJavaHelper(instance, appComponent.rxJavaHelperProvider.get());
      AboutDialogWrapper_MembersInjector.injectToastHelper(instance, toastHelperProvider.get());
      return instance;
    }
  }

  /**
   * Gives each dialog fresh AboutDialogModule and ContextModule instances, so nothing memoized is
   * shared between dialogs.
   */
  private static final class AboutDialogWrapperSubcomponentFactory implements AndroidBindingModule_AboutFragment.AboutDialogWrapperSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AboutDialogWrapperSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_AboutFragment.AboutDialogWrapperSubcomponent create(AboutDialogWrapper instance) {
      // Rejects a null wrapper before any graph is built.
      Preconditions.checkNotNull(instance);
      return new AboutDialogWrapperSubcomponentImpl(appComponent, new AboutDialogModule(), new ContextModule(), instance);
    }
  }
}
