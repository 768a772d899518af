package com.sellezo.android.mobile.trackor.di.components;

import android.app.Activity;
import android.view.LayoutInflater;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule_ProvideLayoutInflaterFactory;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_EditNumberConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_EditTextConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_InstructionStepActivity;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule_SelectorActivity;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideApiClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideOtherOkHttpClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.EditSelectorModule_ProvideDataSetFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.InstructionStepModule_ProvideStepNavigationInfoFactory;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.StepChangeHelperImpl;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.StepChangeHelperImpl_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.gui.wf.custom.SelectorLoadingItem;
import com.sellezo.android.mobile.trackor.gui.wf.custom.SelectorLoadingItem_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.StepLabelSource;
import com.sellezo.android.mobile.trackor.gui.wf.step.StepLabelSource_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditNumberConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditTextConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.BaseInstructionStepView;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepActivity_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepModel_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepPresenter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.BaseEditSelectorView;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorActivity_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorModel_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorPresenter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.SelectorItemAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.SelectorItemAdapter_Factory;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper_Factory;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("rawtypes")
public final class DaggerAppComponent implements AppComponent {
  private final DaggerAppComponent appComponent = this;

  /**
   * Builds one InstructionStepActivitySubcomponentImpl per activity passed in. The activity must
   * not be null.
   */
  private static final class InstructionStepActivitySubcomponentFactory implements AndroidBindingModule_InstructionStepActivity.InstructionStepActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private InstructionStepActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_InstructionStepActivity.InstructionStepActivitySubcomponent create(
        InstructionStepActivity activity) {
      // A null activity fails here, before any provider is built.
      Preconditions.checkNotNull(activity);
      return new InstructionStepActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * Object graph for one InstructionStepActivity. Every DoubleCheck provider here yields one
   * instance per subcomponent, that is, per activity being injected. Providers read from
   * appComponent come from the application graph instead.
   */
  private static final class InstructionStepActivitySubcomponentImpl implements AndroidBindingModule_InstructionStepActivity.InstructionStepActivitySubcomponent {
    private Provider<AlertDialogHelper> alertDialogHelperProvider;

    private Provider<InstructionStepActivity> arg0Provider;

    private Provider<EventBusHelper> eventBusHelperProvider;

    private Provider<InstructionStepModel> instructionStepModelProvider;

    private Provider<InstructionStepPresenter> instructionStepPresenterProvider;

    private Provider<LoginSessionHelper> loginSessionHelperProvider;

    private Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

    private Provider<PermissionHelper> permissionHelperProvider;

    private Provider<Activity> provideActivityProvider;

    private Provider<BaseInstructionStepView> provideInstructionStepViewProvider;

    private Provider<StepChangeHelper> provideStepChangeHelperProvider;

    private Provider<StepNavigationInfo> provideStepNavigationInfoProvider;

    private Provider<StepChangeHelperImpl> stepChangeHelperImplProvider;

    private Provider<StepLabelSource> stepLabelSourceProvider;

    private Provider<ToastHelper> toastHelperProvider;

    private final DaggerAppComponent appComponent;

    private InstructionStepActivitySubcomponentImpl(DaggerAppComponent appComponent,
        InstructionStepActivity activity) {
      this.appComponent = appComponent;
      initialize(activity);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final InstructionStepActivity activity) {
      this.arg0Provider = InstanceFactory.create(activity);
      // The activity instance is reused as the generic Activity. The raw cast is needed because
      // the provider is typed by the concrete activity class.
      this.provideActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      this.permissionHelperProvider = DoubleCheck.provider(PermissionHelper_Factory.create(provideActivityProvider));
      // Reuses permissionHelperProvider so the alert helper and the rest of this activity share
      // one PermissionHelper.
      this.alertDialogHelperProvider = DoubleCheck.provider(AlertDialogHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, permissionHelperProvider));
      this.toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
      this.networkStateMenuHelperProvider = DoubleCheck.provider(NetworkStateMenuHelper_Factory.create(provideActivityProvider, appComponent.networkHelperProvider));
      // The same activity object also serves as the view the presenter talks to, so the activity
      // must implement BaseInstructionStepView.
      this.provideInstructionStepViewProvider = DoubleCheck.provider((Provider) arg0Provider);
      // Navigation info is derived from the activity and cached, so the model, the presenter and
      // the activity field all see one StepNavigationInfo.
      this.provideStepNavigationInfoProvider = DoubleCheck.provider(InstructionStepModule_ProvideStepNavigationInfoFactory.create((Provider) arg0Provider));
      this.instructionStepModelProvider = DoubleCheck.provider(InstructionStepModel_Factory.create(appComponent.stepFacadeProvider, appComponent.wfStepFacadeProvider, provideStepNavigationInfoProvider));
      // One EventBusHelper per activity, shared by the presenter and the login session helper.
      this.eventBusHelperProvider = DoubleCheck.provider(EventBusHelper_Factory.create(appComponent.rxEventBusProvider));
      // The presenter and the step change helper depend on each other, so the presenter is bound late.
      this.instructionStepPresenterProvider = new DelegateFactory<>();
      // This helper is given the presenter's provider rather than a presenter, so it can be
      // created before the presenter exists. It is left unscoped here, and single-instance
      // behaviour comes only from the wrapper on the next line.
      this.stepChangeHelperImplProvider = StepChangeHelperImpl_Factory.create(appComponent.submitPendingTaskFacadeProvider, appComponent.submitSchedulerProvider, appComponent.rxJavaHelperProvider, (Provider) instructionStepPresenterProvider);
      // Exposes the implementation as the StepChangeHelper interface. It is cached so the
      // presenter and any later user in this activity share one helper; going through
      // stepChangeHelperImplProvider directly would build a new one each time.
      this.provideStepChangeHelperProvider = DoubleCheck.provider((Provider) stepChangeHelperImplProvider);
      // Binds the presenter into the placeholder created above. It must run exactly once, and
      // before anything calls get() on instructionStepPresenterProvider. The presenter is built
      // from provideStepChangeHelperProvider, whose helper holds the same placeholder, so both
      // resolve to one pair of instances.
      DelegateFactory.setDelegate((Provider) instructionStepPresenterProvider, DoubleCheck.provider(InstructionStepPresenter_Factory.create(provideInstructionStepViewProvider, (Provider) instructionStepModelProvider, eventBusHelperProvider, (Provider) appComponent.networkHelperProvider, provideStepNavigationInfoProvider, appComponent.rxJavaHelperProvider, appComponent.notificationHelperProvider, provideStepChangeHelperProvider)));
      this.loginSessionHelperProvider = DoubleCheck.provider(LoginSessionHelper_Factory.create(appComponent.appPreferencesProvider, provideActivityProvider, eventBusHelperProvider));
      this.stepLabelSourceProvider = DoubleCheck.provider(StepLabelSource_Factory.create((Provider) provideActivityProvider, (Provider) instructionStepModelProvider));
    }

    @Override
    public void inject(InstructionStepActivity activity) {
      injectInstructionStepActivity(activity);
    }

    /**
     * Fields are set in this order. Each first get() creates and caches its instance, so the
     * presenter is built during the injectPresenter call.
     */
    private InstructionStepActivity injectInstructionStepActivity(
        InstructionStepActivity instance) {
      // The activity's own AndroidInjector comes from the application graph, so objects it injects
      // later are resolved there.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      InstructionStepActivity_MembersInjector.injectAppPreferences(instance, appComponent.appPreferencesProvider.get());
      InstructionStepActivity_MembersInjector.injectNetworkState(instance, appComponent.networkHelperProvider.get());
      InstructionStepActivity_MembersInjector.injectExceptionHelper(instance, appComponent.exceptionHelperProvider.get());
      InstructionStepActivity_MembersInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      InstructionStepActivity_MembersInjector.injectToastHelper(instance, toastHelperProvider.get());
      InstructionStepActivity_MembersInjector.injectNetworkStateMenuHelper(instance, networkStateMenuHelperProvider.get());
      InstructionStepActivity_MembersInjector.injectPresenter(instance, instructionStepPresenterProvider.get());
      InstructionStepActivity_MembersInjector.injectLoginSessionHelper(instance, loginSessionHelperProvider.get());
      InstructionStepActivity_MembersInjector.injectNavigationInfo(instance, provideStepNavigationInfoProvider.get());
      // Same object as the one injected as presenter above, because the provider is cached for
      // this subcomponent. The activity receives it once as its presenter and once as its step
      // changer.
      InstructionStepActivity_MembersInjector.injectStepChangerPresenter(instance, instructionStepPresenterProvider.get());
      InstructionStepActivity_MembersInjector.injectStepLabelSource(instance, stepLabelSourceProvider.get());
      return instance;
    }
  }

  /**
   * Creates a subcomponent for one EditTextConfigFieldDialogWrapper. The wrapper must not be null.
   */
  private static final class EditTextConfigFieldDialogWrapperSubcomponentFactory implements AndroidBindingModule_EditTextConfigFieldDialogWrapper.EditTextConfigFieldDialogWrapperSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private EditTextConfigFieldDialogWrapperSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_EditTextConfigFieldDialogWrapper.EditTextConfigFieldDialogWrapperSubcomponent create(
        EditTextConfigFieldDialogWrapper wrapper) {
      Preconditions.checkNotNull(wrapper);
      return new EditTextConfigFieldDialogWrapperSubcomponentImpl(appComponent, wrapper);
    }
  }

  private static final class EditTextConfigFieldDialogWrapperSubcomponentImpl implements AndroidBindingModule_EditTextConfigFieldDialogWrapper.EditTextConfigFieldDialogWrapperSubcomponent {
    private final EditTextConfigFieldDialogWrapperSubcomponentImpl editTextConfigFieldDialogWrapperSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private EditTextConfigFieldDialogWrapperSubcomponentImpl(DaggerAppComponent appComponent,
        EditTextConfigFieldDialogWrapper wrapper) {
      this.appComponent = appComponent;
    }

    /**
     * Sets nothing on the wrapper. The wrapper handed to the constructor is not stored either.
     */
    @Override
    public void inject(EditTextConfigFieldDialogWrapper wrapper) {
    }
  }

  /**
   * Creates a subcomponent for one EditNumberConfigFieldDialogWrapper. The wrapper must not be
   * null.
   */
  private static final class EditNumberConfigFieldDialogWrapperSubcomponentFactory implements AndroidBindingModule_EditNumberConfigFieldDialogWrapper.EditNumberConfigFieldDialogWrapperSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private EditNumberConfigFieldDialogWrapperSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_EditNumberConfigFieldDialogWrapper.EditNumberConfigFieldDialogWrapperSubcomponent create(
        EditNumberConfigFieldDialogWrapper wrapper) {
      Preconditions.checkNotNull(wrapper);
      return new EditNumberConfigFieldDialogWrapperSubcomponentImpl(appComponent, wrapper);
    }
  }

  private static final class EditNumberConfigFieldDialogWrapperSubcomponentImpl implements AndroidBindingModule_EditNumberConfigFieldDialogWrapper.EditNumberConfigFieldDialogWrapperSubcomponent {
    private final EditNumberConfigFieldDialogWrapperSubcomponentImpl editNumberConfigFieldDialogWrapperSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private EditNumberConfigFieldDialogWrapperSubcomponentImpl(DaggerAppComponent appComponent,
        EditNumberConfigFieldDialogWrapper wrapper) {
      this.appComponent = appComponent;
    }

    /**
     * Sets nothing on the wrapper. The wrapper handed to the constructor is not stored either.
     */
    @Override
    public void inject(EditNumberConfigFieldDialogWrapper wrapper) {
    }
  }

  private static final class EditSelectorActivitySubcomponentFactory implements AndroidBindingModule_SelectorActivity.EditSelectorActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private EditSelectorActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_SelectorActivity.EditSelectorActivitySubcomponent create(
        EditSelectorActivity activity) {
      // A null activity fails here. Each activity gets a fresh ContextModule, so the HTTP client
      // and ApiClient below are never shared between activities.
      Preconditions.checkNotNull(activity);
      return new EditSelectorActivitySubcomponentImpl(appComponent, new ContextModule(), activity);
    }
  }

  /**
   * Object graph for one EditSelectorActivity. Cached providers give one instance per activity,
   * and app-wide dependencies come from appComponent.
   */
  private static final class EditSelectorActivitySubcomponentImpl implements AndroidBindingModule_SelectorActivity.EditSelectorActivitySubcomponent {
    private final EditSelectorActivitySubcomponentImpl editSelectorActivitySubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private Provider<EditSelectorModel> editSelectorModelProvider;

    private Provider<EditSelectorActivity> arg0Provider;

    private Provider<Activity> provideActivityProvider;

    private Provider<BaseEditSelectorView> provideEditSelectorViewProvider;

    private Provider<List<SelectorItem>> provideDataSetProvider;

    private Provider<OkHttpClient> provideOtherOkHttpClientProvider;

    private Provider<ApiClient> provideApiClientProvider;

    private Provider<EditSelectorPresenter> editSelectorPresenterProvider;

    private Provider<LayoutInflater> provideLayoutInflaterProvider;

    private Provider<SelectorItemAdapter> selectorItemAdapterProvider;

    private Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

    private Provider<SelectorLoadingItem> selectorLoadingItemProvider;

    private Provider<PermissionHelper> permissionHelperProvider;

    private Provider<AlertDialogHelper> alertDialogHelperProvider;

    private Provider<ToastHelper> toastHelperProvider;

    private Provider<EventBusHelper> eventBusHelperProvider;

    private Provider<LoginSessionHelper> loginSessionHelperProvider;

    private EditSelectorActivitySubcomponentImpl(DaggerAppComponent appComponent,
        ContextModule contextModuleParam, EditSelectorActivity activity) {
      this.appComponent = appComponent;

      initialize(contextModuleParam, activity);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ContextModule contextModuleParam,
        final EditSelectorActivity activity) {
      // Wraps the activity passed to create; it becomes the root of every activity-scoped
      // dependency below.
      this.arg0Provider = InstanceFactory.create(activity);
      this.provideActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      this.networkStateMenuHelperProvider = DoubleCheck.provider(NetworkStateMenuHelper_Factory.create(provideActivityProvider, appComponent.networkHelperProvider));
      // Loading item and helpers below are tied to this activity's context and cached for its
      // lifetime.
      this.selectorLoadingItemProvider = DoubleCheck.provider(SelectorLoadingItem_Factory.create(provideActivityProvider));
      this.permissionHelperProvider = DoubleCheck.provider(PermissionHelper_Factory.create(provideActivityProvider));
      this.alertDialogHelperProvider = DoubleCheck.provider(AlertDialogHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, permissionHelperProvider));
      // The activity is also the view for the presenter, so it must implement
      // BaseEditSelectorView.
      this.provideEditSelectorViewProvider = DoubleCheck.provider((Provider) arg0Provider);
      // One list per activity. The presenter, the adapter and the activity's dataSet field all
      // receive this same instance.
      this.provideDataSetProvider = DoubleCheck.provider(EditSelectorModule_ProvideDataSetFactory.create());
      // A per-activity OkHttpClient built from the application client, client factory, deployment
      // environment and progress listener pool.
      this.provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(contextModuleParam, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
      // The ApiClient is built on the per-activity client above rather than on the application
      // client.
      this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModuleParam, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
      // The model uses the per-activity ApiClient but the application-wide selector and
      // selected-item caches, so cached selections outlive this activity.
      this.editSelectorModelProvider = DoubleCheck.provider(EditSelectorModel_Factory.create(provideApiClientProvider, appComponent.networkHelperProvider, appComponent.wfStepFacadeProvider, appComponent.rxJavaHelperProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.formCfFacadeProvider, appComponent.provideSelectorDataCacheProvider, appComponent.provideSelectedItemsCacheProvider));
      this.eventBusHelperProvider = DoubleCheck.provider(EventBusHelper_Factory.create(appComponent.rxEventBusProvider));
      // The presenter gets the same data set instance as the adapter, so both read the same list.
      this.editSelectorPresenterProvider = DoubleCheck.provider(EditSelectorPresenter_Factory.create(provideEditSelectorViewProvider, provideDataSetProvider, (Provider) editSelectorModelProvider, eventBusHelperProvider, appComponent.networkHelperProvider, appComponent.rxJavaHelperProvider, appComponent.appPreferencesProvider));
      this.provideLayoutInflaterProvider = DoubleCheck.provider(ActivityModule_ProvideLayoutInflaterFactory.create(provideActivityProvider));
      // The adapter is given the cached presenter, which is the same object injected into the
      // activity as presenter.
      this.selectorItemAdapterProvider = DoubleCheck.provider(SelectorItemAdapter_Factory.create(provideDataSetProvider, provideLayoutInflaterProvider, (Provider) editSelectorPresenterProvider));
      this.toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
      this.loginSessionHelperProvider = DoubleCheck.provider(LoginSessionHelper_Factory.create(appComponent.appPreferencesProvider, provideActivityProvider, eventBusHelperProvider));
    }

    @Override
    public void inject(EditSelectorActivity activity) {
      injectEditSelectorActivity(activity);
    }

    /**
     * The presenter is created during injectPresenter, before the adapter that depends on it. The
     * data set is injected last but is already cached by then.
     */
    private EditSelectorActivity injectEditSelectorActivity(EditSelectorActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      EditSelectorActivity_MembersInjector.injectNetworkState(instance, appComponent.networkHelperProvider.get());
      EditSelectorActivity_MembersInjector.injectNetworkStateMenuHelper(instance, networkStateMenuHelperProvider.get());
      EditSelectorActivity_MembersInjector.injectSelectorLoadingItem(instance, selectorLoadingItemProvider.get());
      EditSelectorActivity_MembersInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      EditSelectorActivity_MembersInjector.injectPresenter(instance, editSelectorPresenterProvider.get());
      EditSelectorActivity_MembersInjector.injectAdapter(instance, selectorItemAdapterProvider.get());
      EditSelectorActivity_MembersInjector.injectExceptionHelper(instance, appComponent.exceptionHelperProvider.get());
      EditSelectorActivity_MembersInjector.injectToastHelper(instance, toastHelperProvider.get());
      EditSelectorActivity_MembersInjector.injectLoginSessionHelper(instance, loginSessionHelperProvider.get());
      EditSelectorActivity_MembersInjector.injectDataSet(instance, provideDataSetProvider.get());
      return instance;
    }
  }
}
