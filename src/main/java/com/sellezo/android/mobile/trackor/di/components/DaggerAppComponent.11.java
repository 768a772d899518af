package com.sellezo.android.mobile.trackor.di.components;

import android.app.Activity;
import android.content.Context;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.RxLocationApiImpl;
import com.sellezo.android.mobile.trackor.RxLocationApiImpl_Factory;
import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
import com.sellezo.android.mobile.trackor.assets.EFileContentProvider;
import com.sellezo.android.mobile.trackor.assets.EFileContentProvider_MembersInjector;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade_Factory;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule_ProvideRxLocationApiFactory;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule_ProvideRxLocationResolutionResultListenerFactory;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_DownloadElectronicFileService;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_EditDropDownConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_EditGeoCoordinateConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_EditHyperlinkConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_EditMultilineActivity;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_EditNumberConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_ElectronicFileContentProvider;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideApiClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideOtherOkHttpClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.dialog.EditGeoCoordinateConfigFieldDialogModule;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.dialog.EditGeoCoordinateConfigFieldDialogModule_ProvideActivityFactory;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditDropDownConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditDropDownConfigFieldDialogWrapper_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditGeoCoordinateConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditGeoCoordinateConfigFieldDialogWrapper_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditHyperlinkConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditNumberConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.multiline.EditMultilineActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.multiline.EditMultilineActivity_MembersInjector;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.ContextHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper_Factory;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.wf.download.DownloadElectronicFileService;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Root component. Each Android type bound in AndroidBindingModule gets a factory and impl pair
 * below. The factory rejects a null instance and builds a subcomponent. The impl wires
 * per-instance providers and sets the instance's fields in inject().
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The nested classes are static, so they get this reference passed in explicitly to reach the
   * app-wide providers.
   */
  private final DaggerAppComponent appComponent = this;

  private static final class EditNumberConfigFieldDialogWrapperSubcomponentFactory
      implements AndroidBindingModule_EditNumberConfigFieldDialogWrapper
          .EditNumberConfigFieldDialogWrapperSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private EditNumberConfigFieldDialogWrapperSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_EditNumberConfigFieldDialogWrapper.EditNumberConfigFieldDialogWrapperSubcomponent
        create(EditNumberConfigFieldDialogWrapper instance) {
      // Throws NullPointerException on a null instance before any subcomponent state exists.
      Preconditions.checkNotNull(instance);
      return new EditNumberConfigFieldDialogWrapperSubcomponentImpl(appComponent, instance);
    }
  }

  /**
   * All providers here are DoubleCheck wrapped, so one subcomponent builds at most one Activity
   * binding, PermissionHelper and AlertDialogHelper.
   */
  private static final class EditMultilineActivitySubcomponentImpl implements AndroidBindingModule_EditMultilineActivity.EditMultilineActivitySubcomponent {
    private Provider<EditMultilineActivity> arg0Provider;

    private Provider<AlertDialogHelper> alertDialogHelperProvider;

    private Provider<PermissionHelper> permissionHelperProvider;

    private Provider<Activity> provideActivityProvider;

    private final EditMultilineActivitySubcomponentImpl editMultilineActivitySubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private EditMultilineActivitySubcomponentImpl(DaggerAppComponent appComponent,
        EditMultilineActivity activity) {
      this.appComponent = appComponent;

      initialize(activity);

    }

    private void initialize(final EditMultilineActivity activity) {
      // InstanceFactory always returns the activity passed in, so the Activity binding is that
      // same object.
      this.arg0Provider = InstanceFactory.create(activity);
      // The inner assignment sets provideActivityProvider as a side effect. The next line reads
      // that field, so swapping the two lines would build AlertDialogHelper from a null provider.
      this.permissionHelperProvider = DoubleCheck.provider(PermissionHelper_Factory.create(provideActivityProvider = DoubleCheck.provider(arg0Provider)));
      this.alertDialogHelperProvider = DoubleCheck.provider(AlertDialogHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, permissionHelperProvider));
    }

    @Override
    public void inject(EditMultilineActivity activity) {
      injectEditMultilineActivity(activity);
    }

    private EditMultilineActivity injectEditMultilineActivity(
        EditMultilineActivity instance) {
      // The base class's Android injector is set before the activity's own field, so superclass
      // members are filled first.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      // Repeated inject calls on this subcomponent hand back the same memoized AlertDialogHelper.
      EditMultilineActivity_MembersInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      return instance;
    }
  }

  private static final class EditMultilineActivitySubcomponentFactory implements AndroidBindingModule_EditMultilineActivity.EditMultilineActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private EditMultilineActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_EditMultilineActivity.EditMultilineActivitySubcomponent create(
        EditMultilineActivity instance) {
      // Throws NullPointerException on a null instance before any subcomponent state exists.
      Preconditions.checkNotNull(instance);
      return new EditMultilineActivitySubcomponentImpl(appComponent, instance);
    }
  }

  private static final class EditHyperlinkConfigFieldDialogWrapperSubcomponentImpl implements AndroidBindingModule_EditHyperlinkConfigFieldDialogWrapper.EditHyperlinkConfigFieldDialogWrapperSubcomponent {
    private final EditHyperlinkConfigFieldDialogWrapperSubcomponentImpl editHyperlinkConfigFieldDialogWrapperSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private EditHyperlinkConfigFieldDialogWrapperSubcomponentImpl(DaggerAppComponent appComponent,
        EditHyperlinkConfigFieldDialogWrapper wrapper) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(EditHyperlinkConfigFieldDialogWrapper editHyperlinkConfigFieldDialogWrapper) {
    }
  }

  private static final class EditHyperlinkConfigFieldDialogWrapperSubcomponentFactory implements AndroidBindingModule_EditHyperlinkConfigFieldDialogWrapper.EditHyperlinkConfigFieldDialogWrapperSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private EditHyperlinkConfigFieldDialogWrapperSubcomponentFactory(
        DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_EditHyperlinkConfigFieldDialogWrapper.EditHyperlinkConfigFieldDialogWrapperSubcomponent create(
        EditHyperlinkConfigFieldDialogWrapper instance) {
      Preconditions.checkNotNull(instance);
      return new EditHyperlinkConfigFieldDialogWrapperSubcomponentImpl(appComponent, instance);
    }
  }

  /**
   * Every provider is memoized per subcomponent. The location, permission and toast helpers for
   * one wrapper therefore all see the same Activity from the module.
   */
  private static final class EditGeoCoordinateConfigFieldDialogWrapperSubcomponentImpl implements AndroidBindingModule_EditGeoCoordinateConfigFieldDialogWrapper.EditGeoCoordinateConfigFieldDialogWrapperSubcomponent {
    private Provider<EditGeoCoordinateConfigFieldDialogWrapper> arg0Provider;

    private Provider<RxLocationApiImpl> rxLocationApiImplProvider;

    private Provider<Activity> provideActivityProvider;

    private Provider<RxLocationApi> provideRxLocationApiProvider;

    private Provider<LocationHelper> locationHelperProvider;

    private Provider<PermissionHelper> permissionHelperProvider;

    private Provider<ToastHelper> toastHelperProvider;

    private Provider<RxLocationResolutionResultListener> provideRxLocationResolutionResultListenerProvider;

    private final EditGeoCoordinateConfigFieldDialogWrapperSubcomponentImpl editGeoCoordinateConfigFieldDialogWrapperSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private EditGeoCoordinateConfigFieldDialogWrapperSubcomponentImpl(DaggerAppComponent appComponent,
        EditGeoCoordinateConfigFieldDialogModule editGeoCoordinateConfigFieldDialogModule,
        EditGeoCoordinateConfigFieldDialogWrapper wrapper) {
      this.appComponent = appComponent;

      initialize(editGeoCoordinateConfigFieldDialogModule, wrapper);

    }

    private void initialize(final EditGeoCoordinateConfigFieldDialogModule editGeoCoordinateConfigFieldDialogModule,
        final EditGeoCoordinateConfigFieldDialogWrapper wrapper) {
      this.arg0Provider = InstanceFactory.create(wrapper);
      // provideActivityProvider is assigned inside this call, and the permission and toast helpers
      // below read it, so this line has to stay ahead of them.
      this.rxLocationApiImplProvider = DoubleCheck.provider(RxLocationApiImpl_Factory.create(provideActivityProvider = DoubleCheck.provider(EditGeoCoordinateConfigFieldDialogModule_ProvideActivityFactory.create(editGeoCoordinateConfigFieldDialogModule, arg0Provider))));
      // Receives both the real and the fake-location implementation together with the deployment
      // environment, and the module method picks between them. It shares the memoized
      // rxLocationApiImplProvider with the listener below, so both see the same RxLocationApiImpl
      // for one wrapper.
      this.provideRxLocationApiProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationApiFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
      this.locationHelperProvider = DoubleCheck.provider(LocationHelper_Factory.create(appComponent.mobileAppProvider, provideRxLocationApiProvider));
      this.permissionHelperProvider = DoubleCheck.provider(PermissionHelper_Factory.create(provideActivityProvider));
      this.toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
      // Built from the same three inputs as provideRxLocationApiProvider, including the same
      // memoized RxLocationApiImpl instance.
      this.provideRxLocationResolutionResultListenerProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationResolutionResultListenerFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
    }

    @Override
    public void inject(
        EditGeoCoordinateConfigFieldDialogWrapper editGeoCoordinateConfigFieldDialogWrapper) {
      injectEditGeoCoordinateConfigFieldDialogWrapper(editGeoCoordinateConfigFieldDialogWrapper);
    }

    private EditGeoCoordinateConfigFieldDialogWrapper injectEditGeoCoordinateConfigFieldDialogWrapper(
        EditGeoCoordinateConfigFieldDialogWrapper instance) {
      EditGeoCoordinateConfigFieldDialogWrapper_MembersInjector.injectLocationHelper(instance, locationHelperProvider.get());
      EditGeoCoordinateConfigFieldDialogWrapper_MembersInjector.injectRxLocation(instance, provideRxLocationApiProvider.get());
      EditGeoCoordinateConfigFieldDialogWrapper_MembersInjector.injectPermissionHelper(instance, permissionHelperProvider.get());
      EditGeoCoordinateConfigFieldDialogWrapper_MembersInjector.injectToastHelper(instance, toastHelperProvider.get());
      // Taken from the root component's provider rather than built per dialog wrapper.
      EditGeoCoordinateConfigFieldDialogWrapper_MembersInjector.injectExceptionHelper(instance, appComponent.exceptionHelperProvider.get());
      EditGeoCoordinateConfigFieldDialogWrapper_MembersInjector.injectRxLocationResolutionResultListener(instance, provideRxLocationResolutionResultListenerProvider.get());
      return instance;
    }
  }

  private static final class EditGeoCoordinateConfigFieldDialogWrapperSubcomponentFactory implements AndroidBindingModule_EditGeoCoordinateConfigFieldDialogWrapper.EditGeoCoordinateConfigFieldDialogWrapperSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private EditGeoCoordinateConfigFieldDialogWrapperSubcomponentFactory(
        DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_EditGeoCoordinateConfigFieldDialogWrapper.EditGeoCoordinateConfigFieldDialogWrapperSubcomponent create(
        EditGeoCoordinateConfigFieldDialogWrapper instance) {
      // Throws NullPointerException on a null instance, before the module or subcomponent is
      // created.
      Preconditions.checkNotNull(instance);
      // A fresh module object per wrapper, so nothing held by the module is shared between
      // dialogs.
      return new EditGeoCoordinateConfigFieldDialogWrapperSubcomponentImpl(appComponent, new EditGeoCoordinateConfigFieldDialogModule(), instance);
    }
  }

  private static final class EditDropDownConfigFieldDialogWrapperSubcomponentImpl implements AndroidBindingModule_EditDropDownConfigFieldDialogWrapper.EditDropDownConfigFieldDialogWrapperSubcomponent {
    private final EditDropDownConfigFieldDialogWrapperSubcomponentImpl editDropDownConfigFieldDialogWrapperSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    /**
     * Everything this wrapper needs comes from the root component, which is why there is no
     * initialize step.
     */
    private EditDropDownConfigFieldDialogWrapperSubcomponentImpl(DaggerAppComponent appComponent,
        EditDropDownConfigFieldDialogWrapper wrapper) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(EditDropDownConfigFieldDialogWrapper editDropDownConfigFieldDialogWrapper) {
      injectEditDropDownConfigFieldDialogWrapper(editDropDownConfigFieldDialogWrapper);
    }

    private EditDropDownConfigFieldDialogWrapper injectEditDropDownConfigFieldDialogWrapper(
        EditDropDownConfigFieldDialogWrapper instance) {
      // Both facades are read from the root component's providers on each inject call.
      EditDropDownConfigFieldDialogWrapper_MembersInjector.injectDropDownValsFacade(instance, appComponent.dropDownValsFacadeProvider.get());
      EditDropDownConfigFieldDialogWrapper_MembersInjector.injectWfStepFacade(instance, appComponent.wfStepFacadeProvider.get());
      EditDropDownConfigFieldDialogWrapper_MembersInjector.injectExceptionHelper(instance, appComponent.exceptionHelperProvider.get());
      return instance;
    }
  }

  private static final class EditDropDownConfigFieldDialogWrapperSubcomponentFactory implements AndroidBindingModule_EditDropDownConfigFieldDialogWrapper.EditDropDownConfigFieldDialogWrapperSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private EditDropDownConfigFieldDialogWrapperSubcomponentFactory(
        DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_EditDropDownConfigFieldDialogWrapper.EditDropDownConfigFieldDialogWrapperSubcomponent create(
        EditDropDownConfigFieldDialogWrapper instance) {
      Preconditions.checkNotNull(instance);
      return new EditDropDownConfigFieldDialogWrapperSubcomponentImpl(appComponent, instance);
    }
  }

  private static final class EFileContentProviderSubcomponentImpl implements AndroidBindingModule_ElectronicFileContentProvider.EFileContentProviderSubcomponent {
    private final EFileContentProviderSubcomponentImpl eFileContentProviderSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private EFileContentProviderSubcomponentImpl(DaggerAppComponent appComponent,
        EFileContentProvider provider) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(EFileContentProvider eFileContentProvider) {
      injectEFileContentProvider(eFileContentProvider);
    }

    private EFileContentProvider injectEFileContentProvider(EFileContentProvider instance) {
      EFileContentProvider_MembersInjector.injectEFileInfoCacheHelper(instance, appComponent.eFileInfoCacheHelperProvider.get());
      return instance;
    }
  }

  private static final class EFileContentProviderSubcomponentFactory implements AndroidBindingModule_ElectronicFileContentProvider.EFileContentProviderSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private EFileContentProviderSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_ElectronicFileContentProvider.EFileContentProviderSubcomponent create(
        EFileContentProvider instance) {
      Preconditions.checkNotNull(instance);
      return new EFileContentProviderSubcomponentImpl(appComponent, instance);
    }
  }

  /**
   * Each service gets its own graph with its own OkHttp client, ApiClient, Context, helper and
   * facade. The root component supplies the remaining dependencies.
   */
  private static final class DownloadElectronicFileServiceSubcomponentImpl implements AndroidBindingModule_DownloadElectronicFileService.DownloadElectronicFileServiceSubcomponent {
    private Provider<OkHttpClient> provideOtherOkHttpClientProvider;

    private Provider<ApiClient> provideApiClientProvider;

    private Provider<DownloadElectronicFileService> arg0Provider;

    private Provider<Context> provideContextProvider;

    private Provider<ContextHelper> contextHelperProvider;

    private Provider<ElectronicFileFacade> electronicFileFacadeProvider;

    private final DownloadElectronicFileServiceSubcomponentImpl downloadElectronicFileServiceSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private DownloadElectronicFileServiceSubcomponentImpl(DaggerAppComponent appComponent,
        ContextModule contextModule, DownloadElectronicFileService service) {
      this.appComponent = appComponent;

      initialize(contextModule, service);

    }

    private void initialize(final ContextModule contextModule,
        final DownloadElectronicFileService service) {
      // The alternate OkHttp client is memoized per service. The ApiClient on the next line takes
      // this provider, so the client must be assigned first.
      this.provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(contextModule, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
      this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModule, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
      // InstanceFactory always returns the service passed in, so the Context below is that same
      // object.
      this.arg0Provider = InstanceFactory.create(service);
      // The service object itself serves as the Context for everything in this subcomponent, so
      // helpers built here are tied to this service.
      this.provideContextProvider = DoubleCheck.provider(arg0Provider);
      // ContextHelper and ElectronicFileFacade depend on each other, so the helper is bound through a delegate
      this.contextHelperProvider = new DelegateFactory<ContextHelper>();
      // Only the provider chain is wired here. No facade is built until something calls get(), and
      // by then the delegate below is set.
      this.electronicFileFacadeProvider = DoubleCheck.provider(ElectronicFileFacade_Factory.create(provideApiClientProvider, appComponent.mobileAppProvider, appComponent.provideResourcesProvider, contextHelperProvider));
      // Installing the real helper closes the cycle. Until this line runs, asking
      // contextHelperProvider for a value fails, and Dagger's DelegateFactory rejects a second
      // setDelegate. This must stay the last step of initialize and run once per subcomponent.
      DelegateFactory.setDelegate(contextHelperProvider, DoubleCheck.provider(ContextHelper_Factory.create(provideContextProvider, electronicFileFacadeProvider, appComponent.submitPendingTaskDaoProvider, appComponent.wfStepDaoProvider, appComponent.eFileInfoCacheHelperProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.httpClientFactoryProvider, (Provider) appComponent.credentialsManagerProvider, appComponent.apiClientFactoryProvider)));
    }

    @Override
    public void inject(DownloadElectronicFileService downloadElectronicFileService) {
      injectDownloadElectronicFileService(downloadElectronicFileService);
    }

  }
}
