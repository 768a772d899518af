package com.sellezo.android.mobile.trackor.di.components;

import android.app.Activity;
import android.view.LayoutInflater;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.RxLocationApiImpl;
import com.sellezo.android.mobile.trackor.RxLocationApiImpl_Factory;
import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade_Factory;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule_ProvideLayoutInflaterFactory;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule_ProvideRxLocationApiFactory;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_InstructionStepActivity;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_LoginActivity;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_MapsActivity;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_NewTrackorStepActivity;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideApiClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideOtherOkHttpClientFactory;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.ProgressDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ProgressDialogHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.StepChangeHelperImpl;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.gui.login.BaseLoginView;
import com.sellezo.android.mobile.trackor.gui.login.HostListAdapter;
import com.sellezo.android.mobile.trackor.gui.login.HostListAdapter_Factory;
import com.sellezo.android.mobile.trackor.gui.login.LoginActivity;
import com.sellezo.android.mobile.trackor.gui.login.LoginActivity_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.login.LoginModel;
import com.sellezo.android.mobile.trackor.gui.login.LoginModel_Factory;
import com.sellezo.android.mobile.trackor.gui.login.LoginPresenter;
import com.sellezo.android.mobile.trackor.gui.login.LoginPresenter_Factory;
import com.sellezo.android.mobile.trackor.gui.map.BaseMapsModel;
import com.sellezo.android.mobile.trackor.gui.map.BaseMapsPresenter;
import com.sellezo.android.mobile.trackor.gui.map.BaseMapsView;
import com.sellezo.android.mobile.trackor.gui.map.MapsActivity;
import com.sellezo.android.mobile.trackor.gui.map.MapsActivity_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.map.MapsModel_Factory;
import com.sellezo.android.mobile.trackor.gui.map.MapsPresenter;
import com.sellezo.android.mobile.trackor.gui.map.MapsPresenter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.StepLabelSource;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.BaseInstructionStepView;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepPresenter;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.ContextHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper_Factory;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Root component. Each supported activity type gets a Factory/Impl pair below. Everything wrapped
 * in DoubleCheck inside an Impl lives only as long as that subcomponent, which is one activity
 * instance. App-wide providers are read through the appComponent field.
 */
public final class DaggerAppComponent implements AppComponent {
    private final DaggerAppComponent appComponent = this;

    private static final class NewTrackorStepActivitySubcomponentImpl
            implements AndroidBindingModule_NewTrackorStepActivity.NewTrackorStepActivitySubcomponent {
        private final DaggerAppComponent appComponent;

        private Provider<AlertDialogHelper> alertDialogHelperProvider;

        private Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

        private Provider<RxLocationResolutionResultListener> provideRxLocationResolutionResultListenerProvider;

        private Provider<PermissionHelper> permissionHelperProvider;

        private Provider<StepLabelSource> stepLabelSourceProvider;

        private Provider<TabAdapter> tabAdapterProvider;

        private Provider<TabStepPresenter> tabStepPresenterProvider;

        private Provider<LoginSessionHelper> loginSessionHelperProvider;

        private Provider<ToastHelper> toastHelperProvider;

        private Provider<StepNavigationInfo> provideStepNavigationInfoProvider;

        /**
         * The module and activity arguments are accepted to match the factory call.
         */
        private NewTrackorStepActivitySubcomponentImpl(DaggerAppComponent appComponent, ContextModule contextModule,
                NewTrackorStepActivity newTrackorStepActivityParam) {
            this.appComponent = appComponent;

        }

        @Override
        public void inject(NewTrackorStepActivity instance) {
            injectNewTrackorStepActivity(instance);
        }

        /**
         * The Android injector goes in first so that fragments hosted by the activity can resolve
         * their own subcomponents. The remaining fields come either from app-wide providers
         * (appComponent.*) or from this subcomponent's own providers.
         */
        private NewTrackorStepActivity injectNewTrackorStepActivity(NewTrackorStepActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
            TabStepActivity_MembersInjector.injectAppPreferences(instance, appComponent.appPreferencesProvider.get());
            TabStepActivity_MembersInjector.injectNetworkState(instance, appComponent.networkHelperProvider.get());
            TabStepActivity_MembersInjector.injectExceptionHelper(instance, appComponent.exceptionHelperProvider.get());
            // The presenter is requested here and again for injectStepChangerPresenter. The two
            // fields hold one object only if tabStepPresenterProvider memoizes.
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

    private static final class NewTrackorStepActivitySubcomponentFactory
            implements AndroidBindingModule_NewTrackorStepActivity.NewTrackorStepActivitySubcomponent.Factory {
        private final DaggerAppComponent appComponent;

        private NewTrackorStepActivitySubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidBindingModule_NewTrackorStepActivity.NewTrackorStepActivitySubcomponent create(NewTrackorStepActivity instance) {
            // Fails fast with NullPointerException on a null activity, before any subcomponent
            // state is built.
            Preconditions.checkNotNull(instance);
            // A new ContextModule is made per activity, so no module state is shared between two
            // activities of this type.
            return new NewTrackorStepActivitySubcomponentImpl(appComponent, new ContextModule(), instance);
        }
    }

    private static final class MapsActivitySubcomponentImpl
            implements AndroidBindingModule_MapsActivity.MapsActivitySubcomponent {
        private final MapsActivitySubcomponentImpl mapsActivitySubcomponentImpl = this;

        private final DaggerAppComponent appComponent;

        private Provider<MapsActivity> arg0Provider;

        private Provider<Activity> provideActivityProvider;

        private Provider<ToastHelper> toastHelperProvider;

        private Provider<BaseMapsModel> provideMapsModelProvider;

        private Provider<BaseMapsView> provideMapsViewProvider;

        private Provider<MapsPresenter> mapsPresenterProvider;

        private Provider<BaseMapsPresenter> provideMapsPresenterProvider;

        private Provider<RxLocationApiImpl> rxLocationApiImplProvider;

        private Provider<RxLocationApi> provideRxLocationApiProvider;

        private Provider<LocationHelper> locationHelperProvider;

        /**
         * All providers are wired once, eagerly, in the constructor. inject() then only reads
         * them.
         */
        private MapsActivitySubcomponentImpl(DaggerAppComponent appComponent, MapsActivity mapsActivityParam) {
            this.appComponent = appComponent;
            initialize(mapsActivityParam);

        }

        /**
         * The order matters. Each factory captures the provider references it is given at create()
         * time, so every provider must be assigned before a later line passes it on. Passing a
         * still-unassigned field would capture null.
         */
        private void initialize(final MapsActivity mapsActivityParam) {
            // InstanceFactory wraps the already-built activity. get() always returns this same
            // object and never creates a new one.
            this.arg0Provider = InstanceFactory.create(mapsActivityParam);
            // The raw cast reuses the activity as the map view. This holds only while MapsActivity
            // implements BaseMapsView; otherwise the failure surfaces as a ClassCastException at
            // the use site, not here.
            this.provideMapsViewProvider = DoubleCheck.provider((Provider) arg0Provider);
            this.provideMapsModelProvider = DoubleCheck.provider((Provider) MapsModel_Factory.create());
            // The same activity is exposed again under the plain Activity type for the helpers
            // below.
            this.provideActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
            this.toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
            this.rxLocationApiImplProvider = DoubleCheck.provider(RxLocationApiImpl_Factory.create(provideActivityProvider));
            // Both the activity-bound implementation and the app-wide fake-location one are handed
            // over together with the deployment environment. The choice among them is not made in
            // this component.
            this.provideRxLocationApiProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationApiFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
            this.locationHelperProvider = DoubleCheck.provider(LocationHelper_Factory.create(appComponent.mobileAppProvider, provideRxLocationApiProvider));
            // This is the unscoped factory, which builds a new presenter on each get(). Only the
            // DoubleCheck wrapper on the next line is used for injection, so the activity sees a
            // single presenter.
            this.mapsPresenterProvider = MapsPresenter_Factory.create(provideMapsViewProvider, provideMapsModelProvider, appComponent.mobileAppProvider, appComponent.provideResourcesProvider, toastHelperProvider, locationHelperProvider, provideRxLocationApiProvider, appComponent.appPreferencesProvider);
            this.provideMapsPresenterProvider = DoubleCheck.provider((Provider) mapsPresenterProvider);
        }

        @Override
        public void inject(MapsActivity instance) {
            injectMapsActivity(instance);
        }

        /**
         * Field injection happens after construction of the activity. Presenter creation is
         * deferred to this call, and with it everything the presenter depends on.
         */
        private MapsActivity injectMapsActivity(MapsActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
            MapsActivity_MembersInjector.injectPresenter(instance, provideMapsPresenterProvider.get());
            return instance;
        }
    }

    private static final class MapsActivitySubcomponentFactory
            implements AndroidBindingModule_MapsActivity.MapsActivitySubcomponent.Factory {
        private final DaggerAppComponent appComponent;

        private MapsActivitySubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidBindingModule_MapsActivity.MapsActivitySubcomponent create(MapsActivity instance) {
            // A null activity is rejected before the subcomponent is built.
            Preconditions.checkNotNull(instance);
            return new MapsActivitySubcomponentImpl(appComponent, instance);
        }
    }

    private static final class LoginActivitySubcomponentImpl
            implements AndroidBindingModule_LoginActivity.LoginActivitySubcomponent {
        private final LoginActivitySubcomponentImpl loginActivitySubcomponentImpl = this;

        private final DaggerAppComponent appComponent;

        private Provider<LoginActivity> arg0Provider;

        private Provider<Activity> provideActivityProvider;

        private Provider<LayoutInflater> provideLayoutInflaterProvider;

        private Provider<BaseLoginView> provideLoginViewProvider;

        private Provider<ApiClient> provideApiClientProvider;

        private Provider<OkHttpClient> provideOtherOkHttpClientProvider;

        private Provider<ContextHelper> contextHelperProvider;

        private Provider<ElectronicFileFacade> electronicFileFacadeProvider;

        private Provider<LoginModel> loginModelProvider;

        private Provider<AlertDialogHelper> alertDialogHelperProvider;

        private Provider<ToastHelper> toastHelperProvider;

        private Provider<PermissionHelper> permissionHelperProvider;

        private Provider<LoginPresenter> loginPresenterProvider;

        private Provider<ProgressDialogHelper> progressDialogHelperProvider;

        private Provider<HostListAdapter> hostListAdapterProvider;

        private LoginActivitySubcomponentImpl(DaggerAppComponent appComponent, ContextModule contextModule,
                LoginActivity loginActivityParam) {
            this.appComponent = appComponent;
            initialize(contextModule, loginActivityParam);

        }

        /**
         * As in the maps subcomponent, providers must be assigned before being passed on. The
         * non-obvious exception is contextHelperProvider, which is handed out before it has a real
         * source.
         */
        private void initialize(final ContextModule contextModule, final LoginActivity loginActivityParam) {
            this.arg0Provider = InstanceFactory.create(loginActivityParam);
            // One LoginActivity instance serves as both the login view and the Activity. The raw
            // casts assume it implements BaseLoginView.
            this.provideLoginViewProvider = DoubleCheck.provider((Provider) arg0Provider);
            this.provideActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
            // This per-activity HTTP client is derived from the app-wide one. It must exist before
            // the API client on the next line captures it.
            this.provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(contextModule, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
        this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModule, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
        // ContextHelper and ElectronicFileFacade depend on each other. A DelegateFactory
        // placeholder is created first so the facade can be built against it.
        this.contextHelperProvider = new DelegateFactory<>();
        this.electronicFileFacadeProvider = DoubleCheck.provider((Provider) ElectronicFileFacade_Factory.create(provideApiClientProvider, appComponent.mobileAppProvider, appComponent.provideResourcesProvider, (Provider) contextHelperProvider));
            // The real source is installed once, right after the facade is created.
            // DelegateFactory allows only one setDelegate call, and any get() made before this
            // line would fail. So nothing may request contextHelperProvider between these lines.
            DelegateFactory.setDelegate((Provider) contextHelperProvider, (Provider) DoubleCheck.<ContextHelper>provider((Provider) ContextHelper_Factory.create((Provider) provideActivityProvider, (Provider) electronicFileFacadeProvider, appComponent.submitPendingTaskDaoProvider, appComponent.wfStepDaoProvider, appComponent.eFileInfoCacheHelperProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.httpClientFactoryProvider, (Provider) appComponent.credentialsManagerProvider, appComponent.apiClientFactoryProvider)));
        // This receives the delegate, not the inner DoubleCheck, and that works only because the
        // delegate was filled on the line above.
        this.loginModelProvider = DoubleCheck.provider(LoginModel_Factory.create(contextHelperProvider, appComponent.wfStepFacadeProvider, appComponent.credentialsManagerProvider, appComponent.provideProgressListenerPoolProvider, appComponent.eFileInfoCacheHelperProvider, appComponent.httpClientFactoryProvider, appComponent.apiClientFactoryProvider, appComponent.appPreferencesProvider));
            this.permissionHelperProvider = DoubleCheck.provider(PermissionHelper_Factory.create(provideActivityProvider));
            // The alert dialog helper takes the permission helper, so the permission helper is
            // assigned first.
            this.alertDialogHelperProvider = DoubleCheck.provider(AlertDialogHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, permissionHelperProvider));
            this.toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
        // A DoubleCheck wrap means one presenter per login activity. The activity field and the
        // host list adapter therefore share it.
        this.loginPresenterProvider = DoubleCheck.provider(LoginPresenter_Factory.create(provideLoginViewProvider, appComponent.credentialsManagerProvider, appComponent.appPreferencesProvider, appComponent.networkHelperProvider, (Provider) loginModelProvider, appComponent.submitSchedulerProvider, provideActivityProvider, appComponent.exceptionHelperProvider, appComponent.provideDeploymentEnvProvider, permissionHelperProvider));
            this.progressDialogHelperProvider = DoubleCheck.provider(ProgressDialogHelper_Factory.create(provideActivityProvider));
            this.provideLayoutInflaterProvider = DoubleCheck.provider(ActivityModule_ProvideLayoutInflaterFactory.create(provideActivityProvider));
            // Both the inflater and the presenter must already be assigned. The adapter receives
            // the presenter provider, not an instance.
            this.hostListAdapterProvider = DoubleCheck.provider(HostListAdapter_Factory.create(provideLayoutInflaterProvider, (Provider) loginPresenterProvider));
        }

        @Override
        public void inject(LoginActivity instance) {
            injectLoginActivity(instance);
        }

        /**
         * Every get() here hits a DoubleCheck provider, so repeated injection of the same
         * subcomponent returns the same helper objects.
         */
        private LoginActivity injectLoginActivity(LoginActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
            LoginActivity_MembersInjector.injectPresenter(instance, loginPresenterProvider.get());
            LoginActivity_MembersInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
            LoginActivity_MembersInjector.injectToastHelper(instance, toastHelperProvider.get());
            LoginActivity_MembersInjector.injectProgressDialogHelper(instance, progressDialogHelperProvider.get());
            LoginActivity_MembersInjector.injectHostListAdapter(instance, hostListAdapterProvider.get());
            return instance;
        }
    }

    private static final class LoginActivitySubcomponentFactory
            implements AndroidBindingModule_LoginActivity.LoginActivitySubcomponent.Factory {
        private final DaggerAppComponent appComponent;

        private LoginActivitySubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidBindingModule_LoginActivity.LoginActivitySubcomponent create(LoginActivity instance) {
            Preconditions.checkNotNull(instance);
            // Each login activity gets its own ContextModule. The OkHttp and ApiClient providers
            // built from it are therefore per activity.
            return new LoginActivitySubcomponentImpl(appComponent, new ContextModule(), instance);
        }
    }

    private static final class InstructionStepActivitySubcomponentImpl
            implements AndroidBindingModule_InstructionStepActivity.InstructionStepActivitySubcomponent {
        private final InstructionStepActivitySubcomponentImpl instructionStepActivitySubcomponentImpl = this;

        private final DaggerAppComponent appComponent;

        private Provider<InstructionStepActivity> arg0Provider;

        private Provider<Activity> provideActivityProvider;

        private Provider<AlertDialogHelper> alertDialogHelperProvider;

        private Provider<EventBusHelper> eventBusHelperProvider;

        private Provider<BaseInstructionStepView> provideInstructionStepViewProvider;

        private Provider<InstructionStepModel> instructionStepModelProvider;

        private Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

        private Provider<PermissionHelper> permissionHelperProvider;

        private Provider<StepLabelSource> stepLabelSourceProvider;

        private Provider<StepChangeHelperImpl> stepChangeHelperImplProvider;

        private Provider<StepChangeHelper> provideStepChangeHelperProvider;

        private Provider<InstructionStepPresenter> instructionStepPresenterProvider;

        private Provider<LoginSessionHelper> loginSessionHelperProvider;

        private Provider<ToastHelper> toastHelperProvider;

        private Provider<StepNavigationInfo> provideStepNavigationInfoProvider;

        /**
         * The instruction step subcomponent follows the same pattern: the constructor wires the
         * providers before any inject() call.
         */
        private InstructionStepActivitySubcomponentImpl(DaggerAppComponent appComponent,
                InstructionStepActivity instructionStepActivityParam) {
            this.appComponent = appComponent;
            initialize(instructionStepActivityParam);

        }
    }
}
