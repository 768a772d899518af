/*
 * Wires the application's object graph with Dagger. The root component only links memoizing
 * providers in its constructor; objects are created on the first get() and then reused as app-wide
 * singletons. Delegate providers close the cycles among credentials, networking, the database and
 * the submit classes, and each is bound later in the same pass. Nested subcomponents add
 * per-activity, per-service, per-dialog and per-worker graphs on top of those singletons. Android
 * objects reach their subcomponent through a dispatching injector keyed by class. The context
 * component, reached through contextComponent(), serves background work and builds submit-worker
 * components that share its helpers.
 */
package com.sellezo.android.mobile.trackor.di.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.google.common.collect.ImmutableMap;
import com.sellezo.android.mobile.trackor.AcraInitializer;
import com.sellezo.android.mobile.trackor.AcraInitializer_Factory;
import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.ActivityLifecycleCallbacksImpl;
import com.sellezo.android.mobile.trackor.ActivityLifecycleCallbacksImpl_Factory;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.AppPreferences_Factory;
import com.sellezo.android.mobile.trackor.App_MembersInjector;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.CredentialsManager_Factory;
import com.sellezo.android.mobile.trackor.InjectingWorkerFactory;
import com.sellezo.android.mobile.trackor.InjectingWorkerFactory_Factory;
import com.sellezo.android.mobile.trackor.MainThreadList;
import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.RxEventBus_Factory;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.RxLocationApiFakeLocationImpl;
import com.sellezo.android.mobile.trackor.RxLocationApiFakeLocationImpl_Factory;
import com.sellezo.android.mobile.trackor.RxLocationApiImpl;
import com.sellezo.android.mobile.trackor.RxLocationApiImpl_Factory;
import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
import com.sellezo.android.mobile.trackor.assets.EFileContentProvider;
import com.sellezo.android.mobile.trackor.assets.EFileContentProvider_MembersInjector;
import com.sellezo.android.mobile.trackor.cache.CacheFactory;
import com.sellezo.android.mobile.trackor.cache.CacheFactory_Factory;
import com.sellezo.android.mobile.trackor.cache.EFileInfoCacheProvider;
import com.sellezo.android.mobile.trackor.cache.FixedKeySingleValueDiskCacheProvider;
import com.sellezo.android.mobile.trackor.cache.SingleValueDiskCacheProvider;
import com.sellezo.android.mobile.trackor.data.ConfigFieldFacade;
import com.sellezo.android.mobile.trackor.data.ConfigFieldFacade_Factory;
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
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade_Factory;
import com.sellezo.android.mobile.trackor.data.FormCfDao;
import com.sellezo.android.mobile.trackor.data.FormCfDao_Factory;
import com.sellezo.android.mobile.trackor.data.FormCfFacade;
import com.sellezo.android.mobile.trackor.data.FormCfFacade_Factory;
import com.sellezo.android.mobile.trackor.data.FormCfFileDao_Factory;
import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.data.StepFacade_Factory;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskDao;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskDao_Factory;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade_Factory;
import com.sellezo.android.mobile.trackor.data.TabFacade;
import com.sellezo.android.mobile.trackor.data.TabFacade_Factory;
import com.sellezo.android.mobile.trackor.data.VwCfColorDropDownValsDao;
import com.sellezo.android.mobile.trackor.data.VwCfColorDropDownValsDao_Factory;
import com.sellezo.android.mobile.trackor.data.VwCfPendingValDao;
import com.sellezo.android.mobile.trackor.data.VwCfPendingValDao_Factory;
import com.sellezo.android.mobile.trackor.data.VwSubmitPendingTaskCfDao;
import com.sellezo.android.mobile.trackor.data.VwSubmitPendingTaskCfDao_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepDao;
import com.sellezo.android.mobile.trackor.data.WfStepDao_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepHideFieldDao_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepHideFieldFacade;
import com.sellezo.android.mobile.trackor.data.WfStepHideFieldFacade_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepTabDao;
import com.sellezo.android.mobile.trackor.data.WfStepTabDao_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepTabFacade;
import com.sellezo.android.mobile.trackor.data.WfStepTabFacade_Factory;
import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.di.components.wf.submit.SubmitWorkerComponent;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule_ProvideLayoutInflaterFactory;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule_ProvideRxLocationApiFactory;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule_ProvideRxLocationResolutionResultListenerFactory;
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
import com.sellezo.android.mobile.trackor.di.modules.ContextModule;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideApiClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideCredentialsFactory;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule_ProvideOtherOkHttpClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.dialog.AboutDialogModule;
import com.sellezo.android.mobile.trackor.di.modules.dialog.AboutDialogModule_ProvideActivityFactory;
import com.sellezo.android.mobile.trackor.di.modules.dialog.AboutDialogModule_ProvideContextFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.list.WorkflowListModule_ProvideDataSetProcessorFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.list.WorkflowListModule_ProvideRecycledViewPoolFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.EditSelectorModule_ProvideDataSetFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.InstructionStepModule_ProvideStepNavigationInfoFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.NewTrackorStepModule_ProvideRecycledViewPoolFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.NewTrackorStepModule_ProvideStepNavigationInfoFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabListModule_ProvideStepNavigationInfoFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabModule;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabModule_ProvideConfigFieldsAnyThreadFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabModule_ProvideConfigFieldsFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabModule_ProvideTabPositionFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabStepModule_ProvideRecycledViewPoolFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabStepModule_ProvideStepNavigationInfoFactory;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.dialog.EditGeoCoordinateConfigFieldDialogModule;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.dialog.EditGeoCoordinateConfigFieldDialogModule_ProvideActivityFactory;
import com.sellezo.android.mobile.trackor.gui.dialog.AboutDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.dialog.AboutDialogWrapper_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.dialog.SettingsDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.dialog.SettingsDialogWrapper_MembersInjector;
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
import com.sellezo.android.mobile.trackor.gui.helper.ProgressDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ProgressDialogHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.StepChangeHelperImpl;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.StepChangeHelperImpl_Factory;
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
import com.sellezo.android.mobile.trackor.gui.wf.custom.SelectorLoadingItem;
import com.sellezo.android.mobile.trackor.gui.wf.custom.SelectorLoadingItem_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.list.BaseWorkflowListView;
import com.sellezo.android.mobile.trackor.gui.wf.list.StepAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.list.StepAdapter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListActivity;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListActivity_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListDataSetProcessor;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListModel;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListModel_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListPresenter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.list.dialog.StartWorkflowDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.list.dialog.StartWorkflowDialogWrapper_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.wf.list.menu.MenuAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.list.menu.MenuAdapter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.StepLabelSource;
import com.sellezo.android.mobile.trackor.gui.wf.step.StepLabelSource_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditDropDownConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditDropDownConfigFieldDialogWrapper_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditGeoCoordinateConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditGeoCoordinateConfigFieldDialogWrapper_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditHyperlinkConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditNumberConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditTextConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.BaseInstructionStepView;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepActivity_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepModel_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepPresenter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.multiline.EditMultilineActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.multiline.EditMultilineActivity_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.BaseEditSelectorView;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorActivity_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorModel_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorPresenter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.SelectorItemAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.SelectorItemAdapter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.BaseTabStepView;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldAdapter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldEditHelper;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldEditHelper_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldManager;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldManager_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorConfigFieldManager;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorConfigFieldManager_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorStepModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorStepModel_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabAdapter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity_MembersInjector;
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
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.BaseTabListView;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListActivity_MembersInjector;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListAdapter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListAdapter_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListModelBuilder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListModelBuilder_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListModel_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListPresenterBuilder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListPresenterBuilder_Factory;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListPresenter_Factory;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.ContextHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.EFileInfoCacheHelper;
import com.sellezo.android.mobile.trackor.helper.EFileInfoCacheHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.LocaleHelper;
import com.sellezo.android.mobile.trackor.helper.LocaleHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.MigrationHelper;
import com.sellezo.android.mobile.trackor.helper.MigrationHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.NotificationHelper;
import com.sellezo.android.mobile.trackor.helper.NotificationHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.StepHelper;
import com.sellezo.android.mobile.trackor.helper.StepHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.StepOfflineHelper;
import com.sellezo.android.mobile.trackor.helper.StepOfflineHelper_Factory;
import com.sellezo.android.mobile.trackor.helper.SubmitSynchronizeHelper;
import com.sellezo.android.mobile.trackor.helper.SubmitSynchronizeHelper_Factory;
import com.sellezo.android.mobile.trackor.network.ApiClient;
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
import com.sellezo.android.mobile.trackor.network.ServerErrorParseInterceptor;
import com.sellezo.android.mobile.trackor.network.ServerErrorParseInterceptor_Factory;
import com.sellezo.android.mobile.trackor.network.UserAgentInterceptor;
import com.sellezo.android.mobile.trackor.network.UserAgentInterceptor_Factory;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;
import com.sellezo.android.mobile.trackor.vo.mobile.ElectronicFileInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.vo.wf.SelectorData;
import com.sellezo.android.mobile.trackor.wf.ApiVersionCompatibilityHelper;
import com.sellezo.android.mobile.trackor.wf.ApiVersionCompatibilityHelper_Factory;
import com.sellezo.android.mobile.trackor.wf.download.DownloadElectronicFileService;
import com.sellezo.android.mobile.trackor.wf.download.DownloadElectronicFileService_MembersInjector;
import com.sellezo.android.mobile.trackor.wf.submit.PhotoLocationRetrieverService;
import com.sellezo.android.mobile.trackor.wf.submit.PhotoLocationRetrieverService_Factory;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitNotificationListenerService;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitNotificationListenerService_MembersInjector;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler_Factory;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitSuspendActionRunner;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitSuspendActionRunner_Factory;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorker;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorkerFieldsHelper;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorkerFieldsHelper_Factory;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorkerFieldsSubmitter_Factory;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorkerNotificationHelper;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorkerNotificationHelper_Factory;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorkerStepChangeHelper;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorkerStepChangeHelper_Factory;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorker_MembersInjector;
import com.squareup.moshi.Moshi;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent implements AppComponent {
    // Self-reference handed to every nested factory, builder and subcomponent so they can read
    // this component's provider fields. The nested classes are static, so they have no outer
    // instance and must receive this explicitly.
    private final DaggerAppComponent appComponent = this;
    // Holds a DelegateFactory at first, so the DAOs that need DbManager can be wired before
    // DbManager exists. It is pointed at the memoizing DbManager provider only after those DAOs
    // are created. A get() on it before that binding throws IllegalStateException from
    // DelegateFactory.
    private Provider<DbManager> dbManagerProvider;
    private Provider<DeploymentEnv> provideDeploymentEnvProvider;
    private Provider<ApiClientFactory> apiClientFactoryProvider;
    // Wraps the App passed to the builder. Every get() returns that same object, and app-level
    // factories use it wherever they need a Context.
    private Provider<App> mobileAppProvider;
    private Provider<DbMigrationHelper> dbMigrationHelperProvider;
    // Starts as a DelegateFactory so preferences, interceptors and helpers can depend on
    // credentials before CredentialsManager's own inputs exist. Those inputs are preferences, the
    // network helper, the crash-report initializer and Moshi. It is bound near the end of
    // initialize, and from then on every earlier consumer resolves to one memoized
    // CredentialsManager.
    private Provider<CredentialsManager> credentialsManagerProvider;
    private Provider<Resources> provideResourcesProvider;
    private Provider<Scheduler> provideWorkerSchedulerProvider;
    private Provider<WorkManager> provideWorkManagerProvider;
    private Provider<ExceptionHelper> exceptionHelperProvider;
    private Provider<NotificationHelper> notificationHelperProvider;
    // Also a delegate, because the offline-check interceptor inside the HTTP stack needs
    // NetworkHelper. NetworkHelper in turn needs the OkHttp client built from that same stack.
    private Provider<NetworkHelper> networkHelperProvider;
    // The subcomponent factory providers declared from here on are anonymous providers without
    // memoization. Each get() yields a new factory, and each factory creates a new subcomponent.
    // The state of each injected object's graph therefore lives in its own subcomponent, not in
    // these fields.
    private Provider<AndroidBindingModule_SubmitNotificationListenerService.SubmitNotificationListenerServiceSubcomponent.Factory>
        submitNotificationListenerServiceSubcomponentFactoryProvider;

    private Provider<AndroidBindingModule_DownloadElectronicFileService.DownloadElectronicFileServiceSubcomponent.Factory>
            downloadElectronicFileServiceSubcomponentFactoryProvider;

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

    private Provider<AndroidBindingModule_ElectronicFileContentProvider.EFileContentProviderSubcomponent.Factory>
            eFileContentProviderSubcomponentFactoryProvider;
    // Worker factory built from this component itself. The WorkManager provider receives it as one
    // of its three inputs.
    private Provider<InjectingWorkerFactory> injectingWorkerFactoryProvider;
    private Provider<HttpClientFactory> httpClientFactoryProvider;
    // The single app-wide OkHttp client, built from HttpClientFactory and the progress listener
    // pool. Every subcomponent that builds its own client receives this one as an input, and
    // NetworkHelper holds it too.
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
    private Provider dropDownValRelationDaoProvider;
    private Provider<DropDownValRelationFacade> dropDownValRelationFacadeProvider;
    // Delegate that closes the cycle between FormCfFacade and ApiVersionCompatibilityHelper. It is
    // bound right after the helper is wired.
    private Provider<FormCfFacade> formCfFacadeProvider;
    private Provider<WfStepHideFieldFacade> wfStepHideFieldFacadeProvider;
    private Provider<WfStepFacade> wfStepFacadeProvider;
    private Provider<WfStepTabFacade> wfStepTabFacadeProvider;
    private Provider<TabFacade> tabFacadeProvider;
    private Provider<StepFacade> stepFacadeProvider;
    // Delegate closing the loop in which StepFacade needs SubmitPendingTaskFacade and
    // SubmitPendingTaskFacade needs StepFacade.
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
    // Delegate because StepFacade needs the scheduler, the scheduler needs
    // SubmitPendingTaskFacade, and that facade needs StepFacade. It is bound only after that whole
    // chain is wired.
    private Provider<SubmitScheduler> submitSchedulerProvider;
    private Provider<MigrationHelper> migrationHelperProvider;
    private Provider<LocaleHelper> localeHelperProvider;
    // Exposes this component as an injectable AppComponent. The worker factory, MigrationHelper
    // and StepHelper receive it.
    private Provider<AppComponent> appComponentProvider;
    private Provider<ActivityLifecycleCallbacksImpl> activityLifecycleCallbacksImplProvider;
    // Delegate because CredentialsManager depends on AcraInitializer and AcraInitializer depends
    // back on CredentialsManager.
    private Provider<AcraInitializer> acraInitializerProvider;
    private Provider<SubmitSynchronizeHelper> submitSynchronizeHelperProvider;
    private Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider;
    // Disk-backed single-value cache of SelectorData under a fixed key, produced through
    // CacheFactory. One instance serves the app, and the selector model receives it.
    private Provider<FixedKeySingleValueDiskCacheProvider<SelectorData>>
        provideSelectorDataCacheProvider;

    private Provider<SingleValueDiskCacheProvider<List<ElectronicFileInfo>>> provideEFileInfoCacheProvider;
    // App-wide fake location source. Every subcomponent that builds a location API receives it,
    // together with its own RxLocationApiImpl and the deployment environment.
    private Provider<RxLocationApiFakeLocationImpl> rxLocationApiFakeLocationImplProvider;
    private Provider<AndroidBindingModule_WfListActivity.WorkflowListActivitySubcomponent.Factory> workflowListActivitySubcomponentFactoryProvider;

    private Provider<VwCfColorDropDownValsDao> vwCfColorDropDownValsDaoProvider;

    private Provider<AndroidBindingModule_LoginActivity.LoginActivitySubcomponent.Factory> loginActivitySubcomponentFactoryProvider;

    private Provider<AndroidBindingModule_TabStepActivity.TabStepActivitySubcomponent.Factory> tabStepActivitySubcomponentFactoryProvider;
    private Provider wfStepHideFieldDaoProvider;
    private Provider formCfFileDaoProvider;

    private Provider<AndroidBindingModule_TabListActivity.TabListActivitySubcomponent.Factory> tabListActivitySubcomponentFactoryProvider;

    private Provider<AndroidBindingModule_NewTrackorStepActivity.NewTrackorStepActivitySubcomponent.Factory> newTrackorStepActivitySubcomponentFactoryProvider;

    private Provider<AndroidBindingModule_InstructionStepActivity.InstructionStepActivitySubcomponent.Factory> instructionStepActivitySubcomponentFactoryProvider;

    private Provider<VwCfPendingValDao> vwCfPendingValDaoProvider;

    private Provider<AndroidBindingModule_EditMultilineActivity.EditMultilineActivitySubcomponent.Factory> editMultilineActivitySubcomponentFactoryProvider;

    private Provider<AndroidBindingModule_SelectorActivity.EditSelectorActivitySubcomponent.Factory> editSelectorActivitySubcomponentFactoryProvider;

    // Disk cache of the selected selector items. The same instance is handed to the tab step model
    // builders and to the selector model.
    private Provider<FixedKeySingleValueDiskCacheProvider<List<SelectorItem>>>
        provideSelectedItemsCacheProvider;

    private Provider<AndroidBindingModule_MapsActivity.MapsActivitySubcomponent.Factory> mapsActivitySubcomponentFactoryProvider;

    // Private, so instances come only from builder().build(), which has already rejected a missing
    // App before initialize runs.
    private DaggerAppComponent(App app) {
        initialize(app);
    }

    // Entry point. The caller supplies the App to the builder, and build() links every provider;
    // the objects themselves are created lazily on the first get().
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    // Builds the class-to-factory table for the dispatching injector. It has 20 entries: nine
    // activities, two services, eight dialog wrappers and one content provider. Each value is cast
    // to a raw Provider because the map's value type uses a wildcard AndroidInjector.Factory. A
    // class with no entry here cannot be injected through the dispatching injector.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        // ImmutableMap.Builder.build() throws IllegalArgumentException on a repeated key. Listing
        // a class twice would therefore make the first injection fail instead of silently
        // replacing an entry.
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

    // Rebuilt on every call. Each injected App, activity or service gets a new
    // DispatchingAndroidInjector backed by the same provider fields, at the cost of one map build
    // per injection.
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        // The second, empty map is the string-keyed table the injector also accepts. Every binding
        // here is keyed by Class, so it stays empty.
        return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

  // Links every app-level provider in dependency order without creating any object. DoubleCheck
  // wrappers make each binding a lazily created singleton for the life of this component. Every
  // DelegateFactory opened here gets its target before the method returns, because the first get()
  // on an unbound delegate throws IllegalStateException. The order matters only for delegates: a
  // provider passed on before it is bound must be a delegate.
  private void initialize(final App app) {
    // These anonymous providers do not cache. Each get() returns a new
    // WorkflowListActivitySubcomponentFactory, and that factory builds a new subcomponent for
    // every activity it injects. The same holds for the nineteen providers that follow.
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
    // Binds the App passed to the builder; InstanceFactory returns that one object on every get().
    this.mobileAppProvider = InstanceFactory.create(app);
    // Delegate placeholders break dependency cycles; their targets are set further below.
    this.credentialsManagerProvider = new DelegateFactory<CredentialsManager>();
    // One Moshi instance shared by preferences, server error parsing, the API client factory,
    // credentials, MoshiSpeaker, CacheFactory and MigrationHelper.
    this.provideMoshiProvider = DoubleCheck.provider(AppModule_ProvideMoshiFactory.create());
    // Receives the credentials provider while it is still an unbound delegate. This holds up
    // because the factory only stores providers; nothing asks for credentials until some object is
    // actually created after initialize.
    this.appPreferencesProvider =
        DoubleCheck.provider(
            AppPreferences_Factory.create(
                mobileAppProvider, (Provider) credentialsManagerProvider, provideMoshiProvider));
    this.provideConnectivityManagerProvider =
        DoubleCheck.provider(AppModule_ProvideConnectivityManagerFactory.create(mobileAppProvider));
    this.rxEventBusProvider = DoubleCheck.provider(RxEventBus_Factory.create());
    // Deployment environment derived from the App. The HTTP client factory, the WorkManager
    // provider, the crash-report initializer and every location-API choice in the subcomponents
    // read it.
    this.provideDeploymentEnvProvider =
        DoubleCheck.provider(AppModule_ProvideDeploymentEnvFactory.create(mobileAppProvider));
    // Memoized, so the HTTP client factory, StepFacade, ApiVersionCompatibilityHelper and the
    // fields submitter all share one AuthInterceptor instance.
    this.authInterceptorProvider =
        DoubleCheck.provider(AuthInterceptor_Factory.create((Provider) credentialsManagerProvider));
    this.userAgentInterceptorProvider =
        DoubleCheck.provider(UserAgentInterceptor_Factory.create());
    this.serverErrorParseInterceptorProvider =
        DoubleCheck.provider(ServerErrorParseInterceptor_Factory.create(provideMoshiProvider));
    // Opened early because the offline-check interceptor built next needs NetworkHelper, and
    // NetworkHelper's own inputs do not exist yet.
    this.networkHelperProvider = new DelegateFactory<NetworkHelper>();
    this.checkOfflineInterceptorProvider =
        DoubleCheck.provider(CheckOfflineInterceptor_Factory.create((Provider) networkHelperProvider));
    this.checkUnauthorizedOrAppOutdatedInterceptorProvider =
        DoubleCheck.provider(CheckUnauthorizedOrAppOutdatedInterceptor_Factory.create(rxEventBusProvider));
    // Receives the environment and all five interceptors as providers. These six are its whole
    // input, and the same factory is later handed to context helpers, the login model and every
    // per-context OkHttp client.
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
    // App-wide client assembled from the client factory and the progress listener pool.
    // NetworkHelper holds it, and each per-context client is built with it as an input.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideOkHttpClientFactory.create(
                httpClientFactoryProvider, provideProgressListenerPoolProvider));
    // Makes this component injectable as AppComponent. It must exist before the worker factory,
    // MigrationHelper and StepHelper are wired.
    this.appComponentProvider = InstanceFactory.create(appComponent);
    this.injectingWorkerFactoryProvider =
        DoubleCheck.provider(
            InjectingWorkerFactory_Factory.create(
                appComponentProvider));
    // Combines the App, the injecting worker factory and the deployment environment. Because it is
    // memoized, the object from the first get() is reused by SubmitScheduler and MigrationHelper.
    this.provideWorkManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideWorkManagerFactory.create(
                mobileAppProvider, injectingWorkerFactoryProvider, provideDeploymentEnvProvider));
    this.provideWorkerSchedulerProvider =
        DoubleCheck.provider(AppModule_ProvideWorkerSchedulerFactory.create());
    // Delegate so the view DAOs, which DbManager itself takes, can be wired before DbManager.
    this.dbManagerProvider = new DelegateFactory<DbManager>();
    // FormCfFileDao is a single app-wide instance. The memoized FormCfDao built next also takes
    // it, so both share one file DAO.
    this.formCfFileDaoProvider =
        DoubleCheck.provider(FormCfFileDao_Factory.create(dbManagerProvider));
    this.formCfDaoProvider =
        DoubleCheck.provider(FormCfDao_Factory.create(dbManagerProvider, formCfFileDaoProvider));
    // The three view DAOs are not wrapped in DoubleCheck. Each consumer's get() asks the factory
    // again instead of reusing a cached instance.
    this.vwSubmitPendingTaskCfDaoProvider =
        VwSubmitPendingTaskCfDao_Factory.create(dbManagerProvider, formCfDaoProvider);
    this.vwCfPendingValDaoProvider = VwCfPendingValDao_Factory.create(dbManagerProvider);
    this.vwCfColorDropDownValsDaoProvider =
        VwCfColorDropDownValsDao_Factory.create(dbManagerProvider);
    this.dbMigrationHelperProvider =
        DoubleCheck.provider(DbMigrationHelper_Factory.create());
    // Binding point for the DbManager delegate. From here on, every DAO created above resolves
    // DbManager to one memoized instance. That instance receives the App, the three view DAOs and
    // the migration helper.
    DelegateFactory.setDelegate(
        dbManagerProvider,
        DoubleCheck.provider(
            DbManager_Factory.create(
                mobileAppProvider,
                vwSubmitPendingTaskCfDaoProvider,
                vwCfPendingValDaoProvider,
                vwCfColorDropDownValsDaoProvider,
                dbMigrationHelperProvider)));
    // The task DAO combines the database with the form field DAO and the file DAO, both already
    // memoized.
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
    // WfStepFacade aggregates seven DAOs and no facades, so it can be wired before the facade
    // cycles that follow.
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
    // WfStepTabFacade needs the hide-field facade wired just above, so that facade must come
    // first.
    this.wfStepTabFacadeProvider =
        DoubleCheck.provider(
            WfStepTabFacade_Factory.create(
                wfStepTabDaoProvider,
                formCfDaoProvider,
                submitPendingTaskDaoProvider,
                dropDownValsDaoProvider,
                wfStepHideFieldFacadeProvider));
    // Opened here and bound only after StepFacade exists, because StepFacade takes this provider
    // and SubmitPendingTaskFacade takes StepFacade.
    this.submitPendingTaskFacadeProvider = new DelegateFactory<>();
    // ExceptionHelper and RxJavaHelper both take the still-unbound credentials delegate. Their
    // factories only hold the provider until the first get(), which comes after every delegate is
    // bound.
    this.exceptionHelperProvider =
        DoubleCheck.provider(ExceptionHelper_Factory.create(mobileAppProvider, (Provider) credentialsManagerProvider));
    this.rxJavaHelperProvider =
        DoubleCheck.provider(RxJavaHelper_Factory.create((Provider) credentialsManagerProvider, exceptionHelperProvider));
    // Delegate because ApiVersionCompatibilityHelper, wired next, needs FormCfFacade, while
    // FormCfFacade needs the helper.
    this.formCfFacadeProvider = new DelegateFactory<>();
    this.apiVersionCompatibilityHelperProvider =
        DoubleCheck.provider(ApiVersionCompatibilityHelper_Factory.create(
                (Provider) authInterceptorProvider, formCfFacadeProvider));
    // Closes the FormCfFacade cycle with a facade built on the field DAO, the tab facade,
    // drop-down values and the compatibility helper.
    DelegateFactory.setDelegate(
        formCfFacadeProvider,
        DoubleCheck.provider(
            FormCfFacade_Factory.create(
                formCfDaoProvider,
                wfStepTabFacadeProvider,
                dropDownValsDaoProvider,
                apiVersionCompatibilityHelperProvider)));
    // Scheduler delegate, opened before StepFacade because StepFacade needs it. It is bound after
    // SubmitPendingTaskFacade so the scheduler's own chain is complete.
    this.submitSchedulerProvider = new DelegateFactory<>();
    this.submitSynchronizeHelperProvider =
        DoubleCheck.provider(SubmitSynchronizeHelper_Factory.create());
    // StepFacade takes ten providers. The task facade, network helper, form facade and scheduler
    // are still unbound delegates at this point, and all of them only need to be bound before the
    // first StepFacade is created.
    this.stepFacadeProvider =
        DoubleCheck.provider(
            StepFacade_Factory.create(
                wfStepFacadeProvider,
                submitPendingTaskDaoProvider,
                submitPendingTaskFacadeProvider,
                rxEventBusProvider,
                rxJavaHelperProvider,
                networkHelperProvider,
                (Provider) authInterceptorProvider,
                formCfFacadeProvider,
                submitSchedulerProvider,
                submitSynchronizeHelperProvider));
    this.dropDownValRelationFacadeProvider =
        DoubleCheck.provider(DropDownValRelationFacade_Factory.create(dropDownValRelationDaoProvider));
    // Binds the task facade delegate. The StepFacade it receives holds this same delegate as its
    // task-facade input, so the two resolve to each other's single instance.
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
    // Binds the scheduler to a singleton built from preferences, WorkManager, the worker
    // scheduler, the task facade and credentials.
    DelegateFactory.setDelegate(
        submitSchedulerProvider,
        DoubleCheck.provider(
            SubmitScheduler_Factory.create(
                appPreferencesProvider,
                provideWorkManagerProvider,
                provideWorkerSchedulerProvider,
                submitPendingTaskFacadeProvider,
                (Provider) credentialsManagerProvider)));
    // The API client factory needs only Moshi. It is wired before NetworkHelper, which takes it as
    // its last input.
    this.apiClientFactoryProvider =
        DoubleCheck.provider(ApiClientFactory_Factory.create(provideMoshiProvider));
    // Binds NetworkHelper once the scheduler and the API client factory exist. Its inputs include
    // the OkHttp client, whose offline interceptor depends back on this helper, and the
    // credentials delegate, which is still unbound.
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
    // Opened just before CredentialsManager because the two depend on each other.
    this.acraInitializerProvider = new DelegateFactory<>();
    // Binds the credentials delegate. Every earlier consumer of credentialsManagerProvider, from
    // AppPreferences to the interceptors, now resolves to this one CredentialsManager.
    DelegateFactory.setDelegate(
        credentialsManagerProvider,
        DoubleCheck.provider(
            CredentialsManager_Factory.create(
                appPreferencesProvider,
                networkHelperProvider,
                acraInitializerProvider,
                provideMoshiProvider)));
    // Last cycle closed: AcraInitializer receives credentials, the App and the deployment
    // environment. After this, no delegate in the root component is left unbound.
    DelegateFactory.setDelegate(
        acraInitializerProvider,
        DoubleCheck.provider(
            AcraInitializer_Factory.create(
                (Provider) credentialsManagerProvider, mobileAppProvider, provideDeploymentEnvProvider)));
    // MoshiSpeaker wraps the shared Moshi. The RxCache built next is created from it together with
    // the App.
    this.provideMoshiSpeakerProvider =
        DoubleCheck.provider(AppModule_ProvideMoshiSpeakerFactory.create(provideMoshiProvider));
    this.provideEFileInfoCacheProviderRxCacheProvider =
        DoubleCheck.provider(
            AppModule_ProvideEFileInfoCacheProviderRxCacheFactory.create(
                mobileAppProvider, provideMoshiSpeakerProvider));
    // Electronic-file info cache provider built on that RxCache. In this component only
    // MigrationHelper receives it.
    this.provideElectronicFileInfoCacheProvider =
        DoubleCheck.provider(
            AppModule_ProvideElectronicFileInfoCacheProviderFactory.create(
                provideEFileInfoCacheProviderRxCacheProvider));
    // CacheFactory takes the App and Moshi. The file-info, selected-items and selector-data caches
    // below are all obtained from this one factory.
    this.cacheFactoryProvider =
        DoubleCheck.provider(CacheFactory_Factory.create(mobileAppProvider, provideMoshiProvider));
    this.provideEFileInfoCacheProvider =
        DoubleCheck.provider(AppModule_ProvideEFileInfoCacheFactory.create(cacheFactoryProvider));
    // The file-info cache helper pairs the App with the single-value file-info cache. Context
    // helpers, the login model and the content provider all share this one instance.
    this.eFileInfoCacheHelperProvider =
        DoubleCheck.provider(
            EFileInfoCacheHelper_Factory.create(
                mobileAppProvider, provideEFileInfoCacheProvider));
    // MigrationHelper receives ten providers, including this component and both file-info caches.
    // In this component it is requested only by injectApp.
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
    // StepHelper gets this component, the tab DAO, the task facade and the scheduler. The App and
    // the submit notification service receive it.
    this.stepHelperProvider =
        DoubleCheck.provider(
            StepHelper_Factory.create(
                mobileAppProvider,
                appComponentProvider,
                wfStepTabDaoProvider,
                submitPendingTaskFacadeProvider,
                submitSchedulerProvider));
    // The locale helper depends on credentials and preferences. The lifecycle callbacks built next
    // take it, and several activities receive it directly.
    this.localeHelperProvider =
        DoubleCheck.provider(
            LocaleHelper_Factory.create(
                mobileAppProvider, (Provider) credentialsManagerProvider, appPreferencesProvider));
    this.activityLifecycleCallbacksImplProvider =
        DoubleCheck.provider(
            ActivityLifecycleCallbacksImpl_Factory.create(
                localeHelperProvider, submitSchedulerProvider));
    // The App's Resources, fetched once and reused by every adapter, facade and presenter that
    // asks for them.
    this.provideResourcesProvider = DoubleCheck.provider(AppModule_ProvideResourcesFactory.create(mobileAppProvider));
    this.rxLocationApiFakeLocationImplProvider =
        DoubleCheck.provider(RxLocationApiFakeLocationImpl_Factory.create());
    // TabFacade combines the tab and form facades, so it can only be wired after the form facade
    // cycle is closed.
    this.tabFacadeProvider =
        DoubleCheck.provider(TabFacade_Factory.create(wfStepTabFacadeProvider, formCfFacadeProvider));
    this.provideSelectedItemsCacheProvider =
        DoubleCheck.provider(AppModule_ProvideSelectedItemsCacheFactory.create(cacheFactoryProvider));
    this.notificationHelperProvider =
        DoubleCheck.provider(NotificationHelper_Factory.create(mobileAppProvider));
    this.provideSelectorDataCacheProvider =
        DoubleCheck.provider(AppModule_ProvideSelectorDataCacheFactory.create(cacheFactoryProvider));
    // Only the drop-down dialog wrapper receives this facade. It comes last because it needs three
    // facades from the closed cycles.
    this.dropDownValsFacadeProvider =
        DoubleCheck.provider(
            DropDownValsFacade_Factory.create(
                dropDownValsDaoProvider,
                submitPendingTaskFacadeProvider,
                formCfFacadeProvider,
                dropDownValRelationFacadeProvider));
  }

  // Called to fill the App's fields once the component is built.
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  // Each call returns a new builder. Every ContextComponent built from it owns its context-bound
  // helpers but shares this component's singletons.
  @Override
  public ContextComponent.Builder contextComponent() {
    return new ContextComponentBuilder(appComponent);
  }

  // Accessor for code outside injection; returns the app-wide AppPreferences instance.
  @Override
  public AppPreferences appPreferences() {
    return appPreferencesProvider.get();
  }

  // Returns the CredentialsManager singleton typed as ActiveCredentials. By the time the component
  // is returned from build(), the delegate behind this provider is bound.
  @Override
  public ActiveCredentials activeCredentials() {
    return credentialsManagerProvider.get();
  }

  // Injects the App's fields in a fixed order. The first get() calls here create much of the
  // singleton graph: asking for AcraInitializer alone builds credentials, preferences,
  // NetworkHelper, the OkHttp stack and the submit chain.
  private App injectApp(App instance) {
    // The App's AndroidInjector is a new dispatching injector over the 20 subcomponent factory
    // providers.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    App_MembersInjector.injectAcraInitializer(instance, acraInitializerProvider.get());
    // The component is passed directly rather than through appComponentProvider; both refer to
    // this same object.
    App_MembersInjector.injectAppComponent(instance, this);
    App_MembersInjector.injectMigrationHelper(instance, migrationHelperProvider.get());
    App_MembersInjector.injectStepHelper(instance, stepHelperProvider.get());
    App_MembersInjector.injectSubmitScheduler(instance, submitSchedulerProvider.get());
    App_MembersInjector.injectActivityLifecycleCallbacks(instance, activityLifecycleCallbacksImplProvider.get());
    App_MembersInjector.injectLocaleHelper(instance, localeHelperProvider.get());
    App_MembersInjector.injectDeploymentEnv(instance, provideDeploymentEnvProvider.get());
    return instance;
  }

  // Builder for a TabComponent whose parent is a TabStepActivitySubcomponentImpl. Each get() of
  // the parent's tabComponentBuilderProvider makes a new one, and it needs a TabModule before
  // build().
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
      // Rejects null immediately with NullPointerException, so a missing module shows up at the
      // call site rather than inside build().
      this.tabModule = Preconditions.checkNotNull(tabModule);
      return this;
    }

    @Override
    public TabComponent build() {
      // Throws IllegalStateException if tabModule() was never called on this builder.
      Preconditions.checkBuilderRequirement(tabModule, TabModule.class);
      return new coamtdcws_TabComponentImpl(appComponent, tabStepActivitySubcomponentImpl, tabModule);
    }
  }

  // Tab-level graph. The config-field lists and the tab position come from the TabModule; the
  // inflater, recycled view pool, presenter, Resources and activity are borrowed from the parent
  // step-activity subcomponent.
  private static final class coamtdcws_TabComponentImpl implements TabComponent {
    private final DaggerAppComponent appComponent;

    private final TabStepActivitySubcomponentImpl tabStepActivitySubcomponentImpl;

    /**
     * Self-reference so this component can bind itself as TabComponent for the adapter.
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
      initialize(tabModule);

    }

    /**
     * Each provider is memoized per tab component. One tab gets one ConfigFieldAdapter, and the
     * module's list and position bindings are each computed once.
     */
    private void initialize(final TabModule tabModule) {
      this.provideConfigFieldsAnyThreadProvider = DoubleCheck.provider(TabModule_ProvideConfigFieldsAnyThreadFactory.create(tabModule));
      this.tabComponentProvider = InstanceFactory.create(coamtdcws_TabComponentImpl);
      // The adapter receives the parent's recycled view pool and presenter. Adapters of every tab
      // in one activity therefore share a single pool and report to a single presenter. It also
      // receives this tab component and the any-thread field list.
      this.configFieldAdapterProvider = DoubleCheck.provider(ConfigFieldAdapter_Factory.create(tabStepActivitySubcomponentImpl.provideLayoutInflaterProvider, provideConfigFieldsAnyThreadProvider, tabStepActivitySubcomponentImpl.provideRecycledViewPoolProvider, (Provider) tabStepActivitySubcomponentImpl.tabStepPresenterProvider, appComponent.provideResourcesProvider, tabComponentProvider));
      // The module supplies two field bindings: a MainThreadList here and the plain any-thread
      // list used by the adapter.
      this.provideConfigFieldsProvider = DoubleCheck.provider(TabModule_ProvideConfigFieldsFactory.create(tabModule));
      this.provideTabPositionProvider = DoubleCheck.provider(TabModule_ProvideTabPositionFactory.create(tabModule));
    }

    @Override
    public ConfigFieldAdapter configFieldAdapter() {
      return configFieldAdapterProvider.get();
    }

    /**
     * Delegates to the parent's activity provider, so every tab component in one activity returns
     * the same Activity.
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
     * Auto-unboxes the module's Integer; a null from the module would throw NullPointerException
     * here.
     */
    @Override
    public int tabPosition() {
      return provideTabPositionProvider.get();
    }
  }

  // Same builder shape as coamtdcws_TabComponentBuilder, except that the tab components it builds
  // borrow from a NewTrackorStepActivitySubcomponentImpl.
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

  // Tab component for the new-trackor step screen. Its wiring matches coamtdcws_TabComponentImpl,
  // except that the inflater, view pool, presenter and activity come from the new-trackor
  // subcomponent.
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
      initialize(tabModule);

    }

    private void initialize(final TabModule tabModule) {
      this.provideConfigFieldsAnyThreadProvider = DoubleCheck.provider(TabModule_ProvideConfigFieldsAnyThreadFactory.create(tabModule));
      this.tabComponentProvider = InstanceFactory.create(coamtdcws2_TabComponentImpl);
      // As in the other variant, all tabs share the parent's view pool and presenter.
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

  // Builds a workflow-list subcomponent for each activity it is given.
  private static final class WorkflowListActivitySubcomponentFactory implements AndroidBindingModule_WfListActivity.WorkflowListActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private WorkflowListActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_WfListActivity.WorkflowListActivitySubcomponent create(
        WorkflowListActivity activity) {
      // A null activity fails here with NullPointerException, before any wiring happens.
      Preconditions.checkNotNull(activity);
      // A new ContextModule per activity means the per-context OkHttp client and ApiClient are
      // built separately for each activity.
      return new WorkflowListActivitySubcomponentImpl(appComponent, new ContextModule(), activity);
    }
  }

  // Per-activity graph for the workflow list screen. The presenter, model, adapters and helpers
  // are memoized for one activity instance.
  private static final class WorkflowListActivitySubcomponentImpl implements AndroidBindingModule_WfListActivity.WorkflowListActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final WorkflowListActivitySubcomponentImpl workflowListActivitySubcomponentImpl = this;

    private Provider<WorkflowListActivity> arg0Provider;

    private Provider<BaseWorkflowListView> provideWorkflowListViewProvider;

    private Provider<Activity> provideActivityProvider;

    private Provider<OkHttpClient> provideOtherOkHttpClientProvider;

    private Provider<ApiClient> provideApiClientProvider;

    private Provider<ContextHelper> contextHelperProvider;

    private Provider<ElectronicFileFacade> electronicFileFacadeProvider;

    private Provider<StepOfflineHelper> stepOfflineHelperProvider;

    private Provider<WorkflowListModel> workflowListModelProvider;

    private Provider<EventBusHelper> eventBusHelperProvider;

    private Provider<PermissionHelper> permissionHelperProvider;

    private Provider<AlertDialogHelper> alertDialogHelperProvider;

    private Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

    private Provider<WorkflowListDataSetProcessor> provideDataSetProcessorProvider;

    private Provider<RxLocationApiImpl> rxLocationApiImplProvider;

    private Provider<RxLocationApi> provideRxLocationApiProvider;

    private Provider<LocationHelper> locationHelperProvider;

    private Provider<WorkflowListPresenter> workflowListPresenterProvider;

    private Provider<LayoutInflater> provideLayoutInflaterProvider;

    private Provider<StepAdapter> stepAdapterProvider;

    private Provider<RecyclerView.RecycledViewPool> provideRecycledViewPoolProvider;

    private Provider<LoginSessionHelper> loginSessionHelperProvider;

    private Provider<ToastHelper> toastHelperProvider;

    private Provider<MenuAdapter> menuAdapterProvider;

    private Provider<RxLocationResolutionResultListener> provideRxLocationResolutionResultListenerProvider;

    private WorkflowListActivitySubcomponentImpl(DaggerAppComponent appComponent,
        ContextModule contextModuleParam, WorkflowListActivity workflowListActivityParam) {
      this.appComponent = appComponent;
      initialize(contextModuleParam, workflowListActivityParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ContextModule contextModuleParam,
        final WorkflowListActivity workflowListActivityParam) {
      // The activity is bound three ways: as itself, as BaseWorkflowListView and as Activity. All
      // three return the same object.
      this.arg0Provider = InstanceFactory.create(workflowListActivityParam);
      this.provideWorkflowListViewProvider = DoubleCheck.provider((Provider) arg0Provider);
      this.provideActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      // Per-activity OkHttp client built from the app-wide client, the client factory, the
      // environment and the progress pool, through this subcomponent's ContextModule.
      this.provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(contextModuleParam, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
      // Per-activity ApiClient built on the client above. Memoized, so the file facade and the
      // list model share it.
      this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModuleParam, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
      // The file facade and the context helper depend on each other, so the facade is bound later
      DelegateFactory<ElectronicFileFacade> electronicFileFacadeProvider = new DelegateFactory<ElectronicFileFacade>();
      this.electronicFileFacadeProvider = electronicFileFacadeProvider;
      // The context helper receives the unbound facade delegate. Nothing may ask it for the facade
      // until the next statement binds that delegate.
      this.contextHelperProvider = DoubleCheck.provider((Provider) ContextHelper_Factory.create((Provider) provideActivityProvider, this.electronicFileFacadeProvider, appComponent.submitPendingTaskDaoProvider, appComponent.wfStepDaoProvider, appComponent.eFileInfoCacheHelperProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.httpClientFactoryProvider, (Provider) appComponent.credentialsManagerProvider, appComponent.apiClientFactoryProvider));
      // Binds the facade delegate to a facade built on the ApiClient, the App, Resources and the
      // context helper just created.
      DelegateFactory.setDelegate(electronicFileFacadeProvider, DoubleCheck.provider((Provider) ElectronicFileFacade_Factory.create(this.provideApiClientProvider, appComponent.mobileAppProvider, appComponent.provideResourcesProvider, this.contextHelperProvider)));
      this.stepOfflineHelperProvider = DoubleCheck.provider((Provider) StepOfflineHelper_Factory.create(this.electronicFileFacadeProvider, appComponent.stepFacadeProvider, appComponent.provideResourcesProvider));
      // The list model combines networking, offline step support, the step facades, the context
      // helper, the ApiClient and submit synchronization.
      this.workflowListModelProvider = DoubleCheck.provider((Provider) WorkflowListModel_Factory.create(appComponent.networkHelperProvider, this.stepOfflineHelperProvider, appComponent.stepFacadeProvider, appComponent.wfStepFacadeProvider, this.contextHelperProvider, provideApiClientProvider, appComponent.submitSynchronizeHelperProvider));
      this.eventBusHelperProvider = DoubleCheck.provider((Provider) EventBusHelper_Factory.create(appComponent.rxEventBusProvider));
      this.permissionHelperProvider = DoubleCheck.provider((Provider) PermissionHelper_Factory.create(provideActivityProvider));
      this.alertDialogHelperProvider = DoubleCheck.provider((Provider) AlertDialogHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, permissionHelperProvider));
      this.networkStateMenuHelperProvider = DoubleCheck.provider((Provider) NetworkStateMenuHelper_Factory.create(provideActivityProvider, appComponent.networkHelperProvider));
      // One data-set processor per activity, shared by the presenter and the step adapter.
      this.provideDataSetProcessorProvider = DoubleCheck.provider((Provider) WorkflowListModule_ProvideDataSetProcessorFactory.create());
      this.rxLocationApiImplProvider = DoubleCheck.provider((Provider) RxLocationApiImpl_Factory.create(provideActivityProvider));
      // Receives the activity-bound location API, the app-wide fake one and the deployment
      // environment. The module chooses from these which RxLocationApi this activity receives.
      this.provideRxLocationApiProvider = DoubleCheck.provider((Provider) ActivityModule_ProvideRxLocationApiFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
      this.locationHelperProvider = DoubleCheck.provider((Provider) LocationHelper_Factory.create(appComponent.mobileAppProvider, provideRxLocationApiProvider));
      // The presenter takes fourteen inputs. Its memoized instance is injected into the activity
      // and also handed to the step and menu adapters.
      this.workflowListPresenterProvider = DoubleCheck.provider((Provider) WorkflowListPresenter_Factory.create(provideWorkflowListViewProvider, provideActivityProvider, (Provider) workflowListModelProvider, eventBusHelperProvider, appComponent.rxJavaHelperProvider, appComponent.appPreferencesProvider, appComponent.networkHelperProvider, appComponent.credentialsManagerProvider, alertDialogHelperProvider, networkStateMenuHelperProvider, provideDataSetProcessorProvider, appComponent.localeHelperProvider, provideRxLocationApiProvider, locationHelperProvider));
      this.provideLayoutInflaterProvider = DoubleCheck.provider((Provider) ActivityModule_ProvideLayoutInflaterFactory.create(provideActivityProvider));
      // The step adapter takes the presenter, location helper, Resources and the shared data-set
      // processor.
      this.stepAdapterProvider = DoubleCheck.provider((Provider) StepAdapter_Factory.create(provideLayoutInflaterProvider, (Provider) workflowListPresenterProvider, locationHelperProvider, appComponent.provideResourcesProvider, (Provider) provideDataSetProcessorProvider));
      this.provideRecycledViewPoolProvider = DoubleCheck.provider((Provider) WorkflowListModule_ProvideRecycledViewPoolFactory.create());
      this.loginSessionHelperProvider = DoubleCheck.provider((Provider) LoginSessionHelper_Factory.create(appComponent.appPreferencesProvider, provideActivityProvider, eventBusHelperProvider));
      this.toastHelperProvider = DoubleCheck.provider((Provider) ToastHelper_Factory.create(provideActivityProvider));
      this.menuAdapterProvider = DoubleCheck.provider((Provider) MenuAdapter_Factory.create((Provider) workflowListPresenterProvider, provideLayoutInflaterProvider));
      // Uses the same memoized RxLocationApiImpl as the location API provider, so both bindings
      // start from one object per activity.
      this.provideRxLocationResolutionResultListenerProvider = DoubleCheck.provider((Provider) ActivityModule_ProvideRxLocationResolutionResultListenerFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
    }

    @Override
    public void inject(WorkflowListActivity activity) {
      injectWorkflowListActivity(activity);
    }

    /**
     * Fields are filled in a fixed order, starting with the AndroidInjector. Each get() on a
     * memoized provider builds its object on first use, so this method creates most of the
     * activity's graph.
     */
    private WorkflowListActivity injectWorkflowListActivity(WorkflowListActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      WorkflowListActivity_MembersInjector.injectExceptionHelper(instance, appComponent.exceptionHelperProvider.get());
      WorkflowListActivity_MembersInjector.injectPresenter(instance, workflowListPresenterProvider.get());
      WorkflowListActivity_MembersInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      WorkflowListActivity_MembersInjector.injectNetworkStateMenuHelper(instance, networkStateMenuHelperProvider.get());
      WorkflowListActivity_MembersInjector.injectStepAdapter(instance, stepAdapterProvider.get());
      WorkflowListActivity_MembersInjector.injectRecycledViewPool(instance, provideRecycledViewPoolProvider.get());
      WorkflowListActivity_MembersInjector.injectLoginSessionHelper(instance, loginSessionHelperProvider.get());
      WorkflowListActivity_MembersInjector.injectNetworkState(instance, appComponent.networkHelperProvider.get());
      WorkflowListActivity_MembersInjector.injectToastHelper(instance, toastHelperProvider.get());
      WorkflowListActivity_MembersInjector.injectMenuAdapter(instance, menuAdapterProvider.get());
      WorkflowListActivity_MembersInjector.injectLocaleHelper(instance, appComponent.localeHelperProvider.get());
      WorkflowListActivity_MembersInjector.injectRxLocationResolutionResultListener(instance, provideRxLocationResolutionResultListenerProvider.get());
      return instance;
    }
  }

  // Per-activity graph for the tab step screen. It includes a factory for tab components and three
  // cycles closed through delegates: presenter with model, context helper with file facade, and
  // gallery with preview adapter.
  private static final class TabStepActivitySubcomponentImpl implements AndroidBindingModule_TabStepActivity.TabStepActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final TabStepActivitySubcomponentImpl tabStepActivitySubcomponentImpl = this;

    private Provider<TabStepActivity> arg0Provider;

    /**
     * Provider of tab component builders. It is read by the model builder, which can create as
     * many tab components bound to this activity as it needs.
     */
    private Provider<TabComponent.Builder> tabComponentBuilderProvider;

    private Provider<StepLabelSource> stepLabelSourceProvider;

    private Provider<TabAdapter> tabAdapterProvider;

    private Provider<BaseTabStepView> provideTabStepViewProvider;

    private Provider<StepNavigationInfo> provideStepNavigationInfoProvider;

    private Provider<ConfigFieldFacade> configFieldFacadeProvider;

    private Provider<TabStepModelBuilder> tabStepModelBuilderProvider;

    private Provider<TabStepModel> tabStepModelProvider;

    private Provider<StepChangeHelperImpl> stepChangeHelperImplProvider;

    private Provider<TabStepPresenterBuilder> tabStepPresenterBuilderProvider;

    private Provider<TabStepPresenter> tabStepPresenterProvider;

    private Provider<ConfigFieldEditHelper> configFieldEditHelperProvider;

    private Provider<ConfigFieldManager> configFieldManagerProvider;

    private Provider<Activity> provideActivityProvider;

    private Provider<LayoutInflater> provideLayoutInflaterProvider;

    private Provider<EFileGallery> eFileGalleryProvider;

    private Provider<ElectronicFileFacade> electronicFileFacadeProvider;

    private Provider<LoadStepChangesHelper> loadStepChangesHelperProvider;

    private Provider<Credentials> provideCredentialsProvider;

    private Provider<OkHttpClient> provideOtherOkHttpClientProvider;

    private Provider<ApiClient> provideApiClientProvider;

    private Provider<PermissionHelper> permissionHelperProvider;

    private Provider<AlertDialogHelper> alertDialogHelperProvider;

    private Provider<RecyclerView.RecycledViewPool> provideRecycledViewPoolProvider;

    private Provider<RxLocationApiImpl> rxLocationApiImplProvider;

    private Provider<RxLocationApi> provideRxLocationApiProvider;

    private Provider<LocationHelper> locationHelperProvider;

    private Provider<EFilePreviewAdapter> eFilePreviewAdapterProvider;

    private Provider<ToastHelper> toastHelperProvider;

    private Provider<PopupPanelHelper> popupPanelHelperProvider;

    private Provider<StepChangeHelper> provideStepChangeHelperProvider;

    private Provider<EventBusHelper> eventBusHelperProvider;

    private Provider<LoginSessionHelper> loginSessionHelperProvider;

    private Provider<ContextHelper> contextHelperProvider;

    private Provider<PhotoLocationRetrieverService> photoLocationRetrieverServiceProvider;

    private Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

    private Provider<SubmitSuspendActionRunner> submitSuspendActionRunnerProvider;

    private Provider<RxLocationResolutionResultListener> provideRxLocationResolutionResultListenerProvider;

    private TabStepActivitySubcomponentImpl(DaggerAppComponent appComponent, ContextModule contextModuleParam,
        TabStepActivity tabStepActivityParam) {
      this.appComponent = appComponent;

      initialize(contextModuleParam, tabStepActivityParam);

    }

    // Delegate factories are created first and filled in later to resolve cyclic provider dependencies.
    private void initialize(ContextModule module, TabStepActivity activity) {

      // The assignment inside the argument sets arg0Provider first; the view binding then wraps
      // that same activity provider.
      provideTabStepViewProvider = DoubleCheck.provider((Provider) (arg0Provider = InstanceFactory.create(activity)));
      // Presenter delegate. The model, edit helper, field manager, step-change helper, gallery and
      // adapters all need the presenter, while the presenter is built from the presenter builder
      // that needs them. It is bound after that builder exists.
      tabStepPresenterProvider = new DelegateFactory<>();
      provideActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      // Per-activity OkHttp client, built through this subcomponent's ContextModule from the
      // app-wide client and factory.
      provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(module,
          appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider,
          appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
      provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(module,
          appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider,
          provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
      // Here the cycle with the file facade is broken on the other side: the context helper is the
      // delegate and the facade is built first.
      contextHelperProvider = new DelegateFactory<>();
      // The raw local and the field hold the same memoized provider; the raw alias is what
      // ContextHelper_Factory receives.
      Provider rawElectronicFileFacadeProvider = electronicFileFacadeProvider = DoubleCheck.provider(ElectronicFileFacade_Factory.create(provideApiClientProvider,
          appComponent.mobileAppProvider, appComponent.provideResourcesProvider, contextHelperProvider));
      // Binds the context helper delegate. The facade created just above now resolves its helper
      // to this one instance.
      DelegateFactory.setDelegate(contextHelperProvider,
          DoubleCheck.provider(ContextHelper_Factory.create((Provider) provideActivityProvider, rawElectronicFileFacadeProvider,
              appComponent.submitPendingTaskDaoProvider, appComponent.wfStepDaoProvider,
              appComponent.eFileInfoCacheHelperProvider, appComponent.submitPendingTaskFacadeProvider,
              appComponent.httpClientFactoryProvider, (Provider) appComponent.credentialsManagerProvider,
              appComponent.apiClientFactoryProvider)));
      // The config field facade uses the now-bound context helper, Resources, and form, drop-down
      // and hide-field data.
      configFieldFacadeProvider = DoubleCheck.provider(ConfigFieldFacade_Factory.create(contextHelperProvider,
          appComponent.provideResourcesProvider, appComponent.formCfFacadeProvider,
          appComponent.dropDownValsDaoProvider, appComponent.wfStepHideFieldFacadeProvider));
      // Not memoized: each get() makes a new coamtdcws_TabComponentBuilder tied to this
      // subcomponent, so every tab component shares this activity's providers.
      tabComponentBuilderProvider = new Provider<TabComponent.Builder>() {
        @Override
        public TabComponent.Builder get() {
          return new coamtdcws_TabComponentBuilder(TabStepActivitySubcomponentImpl.this.appComponent,
              TabStepActivitySubcomponentImpl.this.tabStepActivitySubcomponentImpl);
        }
      };
      // Credentials obtained through ContextModule from the credentials manager. Memoized, so
      // later get() calls within this activity return the first value.
      provideCredentialsProvider = DoubleCheck.provider(ContextModule_ProvideCredentialsFactory.create(module,
          (Provider) appComponent.credentialsManagerProvider));
      eventBusHelperProvider = DoubleCheck.provider(EventBusHelper_Factory.create(appComponent.rxEventBusProvider));
      // Navigation info is taken from the activity by TabStepModule and memoized. The model
      // builder, edit helper, step-change loader, presenter builder and the activity itself all
      // receive that one object.
      provideStepNavigationInfoProvider = DoubleCheck.provider(TabStepModule_ProvideStepNavigationInfoFactory.create(arg0Provider));
      // Step-change loader built from the activity, preferences, scheduler, navigation info and
      // StepFacade. It is memoized, and the model builder receives it.
      loadStepChangesHelperProvider = DoubleCheck.provider(LoadStepChangesHelper_Factory.create(provideActivityProvider,
          appComponent.appPreferencesProvider, appComponent.submitSchedulerProvider,
          provideStepNavigationInfoProvider, appComponent.stepFacadeProvider));
      // rxLocationApiImplProvider is assigned inline. The same memoized instance later feeds the
      // resolution-result listener, so both start from one object.
      provideRxLocationApiProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationApiFactory.create(rxLocationApiImplProvider = DoubleCheck.provider(RxLocationApiImpl_Factory.create(provideActivityProvider)),
          appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
      // PhotoLocationRetrieverService is created inline and stored in its field. The
      // suspend-action runner combines it with the task facade and the scheduler.
      submitSuspendActionRunnerProvider = DoubleCheck.provider(SubmitSuspendActionRunner_Factory.create(photoLocationRetrieverServiceProvider = DoubleCheck.provider(PhotoLocationRetrieverService_Factory.create(appComponent.submitPendingTaskFacadeProvider,
              electronicFileFacadeProvider, provideRxLocationApiProvider, (Provider) provideActivityProvider)),
          appComponent.submitPendingTaskFacadeProvider, appComponent.submitSchedulerProvider));
      // TabStepModelBuilder gathers 22 providers, among them the tab component builder provider,
      // the navigation info, the step-change loader and the suspend-action runner. The raw alias
      // is what the model factory takes.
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
      // The model receives the presenter delegate, which is bound further down. No object is
      // created before that binding, so the order holds.
      tabStepModelProvider = DoubleCheck.provider(TabStepModel_Factory.create((Provider) tabStepPresenterProvider,
          rawTabStepModelBuilderProvider));
      locationHelperProvider = DoubleCheck.provider(LocationHelper_Factory.create(appComponent.mobileAppProvider,
          provideRxLocationApiProvider));
      permissionHelperProvider = DoubleCheck.provider(PermissionHelper_Factory.create(provideActivityProvider));
      alertDialogHelperProvider = DoubleCheck.provider(AlertDialogHelper_Factory.create(provideActivityProvider,
          appComponent.appPreferencesProvider, permissionHelperProvider));
      popupPanelHelperProvider = DoubleCheck.provider(PopupPanelHelper_Factory.create(provideActivityProvider));
      // The edit helper receives the activity as TabStepActivity through arg0Provider, plus
      // credentials, the presenter delegate, the dialog and popup helpers, the worker scheduler,
      // navigation info and environment.
      configFieldEditHelperProvider = DoubleCheck.provider(ConfigFieldEditHelper_Factory.create(arg0Provider,
          provideCredentialsProvider, (Provider) tabStepPresenterProvider, alertDialogHelperProvider,
          contextHelperProvider, appComponent.provideWorkerSchedulerProvider,
          provideStepNavigationInfoProvider, appComponent.provideDeploymentEnvProvider,
          popupPanelHelperProvider));
      // ConfigFieldManager works with the presenter, model and view, plus the context helper, the
      // worker scheduler and the location API.
      configFieldManagerProvider = DoubleCheck.provider(ConfigFieldManager_Factory.create(tabStepPresenterProvider,
          (Provider) tabStepModelProvider, provideTabStepViewProvider, appComponent.rxJavaHelperProvider,
          contextHelperProvider, (Provider) provideActivityProvider,
          appComponent.provideWorkerSchedulerProvider, provideRxLocationApiProvider));
      // StepChangeHelperImpl's own factory is not memoized. The wrapper around it is the only
      // provider read, so one helper exists per activity.
      provideStepChangeHelperProvider = DoubleCheck.provider((Provider) (stepChangeHelperImplProvider = StepChangeHelperImpl_Factory.create(appComponent.submitPendingTaskFacadeProvider,
          appComponent.submitSchedulerProvider, appComponent.rxJavaHelperProvider,
          (Provider) tabStepPresenterProvider)));
      // The gallery and the preview adapter depend on each other. The adapter is built with this
      // gallery delegate, which is then bound to a gallery that takes the adapter.
      eFileGalleryProvider = new DelegateFactory<>();
      Provider rawEFilePreviewAdapterProvider = eFilePreviewAdapterProvider = DoubleCheck.provider(EFilePreviewAdapter_Factory.create(provideActivityProvider,
          appComponent.provideResourcesProvider, (Provider) eFileGalleryProvider));
      DelegateFactory.setDelegate(eFileGalleryProvider,
          DoubleCheck.provider(EFileGallery_Factory.create(provideActivityProvider,
              (Provider) tabStepPresenterProvider, rawEFilePreviewAdapterProvider)));
      // The presenter builder collects the model, location, navigation, edit helper, field
      // manager, step-change helper and gallery. Once it exists, the presenter delegate can be
      // bound.
      Provider rawTabStepPresenterBuilderProvider = tabStepPresenterBuilderProvider = DoubleCheck.provider(TabStepPresenterBuilder_Factory.create((Provider) tabStepModelProvider,
          locationHelperProvider, provideActivityProvider, eventBusHelperProvider,
          provideStepNavigationInfoProvider, (Provider) configFieldEditHelperProvider,
          (Provider) configFieldManagerProvider, appComponent.rxJavaHelperProvider,
          appComponent.networkHelperProvider, appComponent.notificationHelperProvider,
          provideStepChangeHelperProvider, eFileGalleryProvider));
      // Binds the presenter delegate. Every consumer that received tabStepPresenterProvider now
      // gets the one presenter built from the view and the presenter builder.
      DelegateFactory.setDelegate(tabStepPresenterProvider,
          DoubleCheck.provider(TabStepPresenter_Factory.create(provideTabStepViewProvider, rawTabStepPresenterBuilderProvider)));
      toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
      networkStateMenuHelperProvider = DoubleCheck.provider(NetworkStateMenuHelper_Factory.create(provideActivityProvider,
          appComponent.networkHelperProvider));
      provideLayoutInflaterProvider = DoubleCheck.provider(ActivityModule_ProvideLayoutInflaterFactory.create(provideActivityProvider));
      // Recycled view pool from TabStepModule. The tab adapter here and every tab's
      // ConfigFieldAdapter share it.
      Provider rawRecycledViewPoolProvider = provideRecycledViewPoolProvider = DoubleCheck.provider(TabStepModule_ProvideRecycledViewPoolFactory.create());
      // The tab adapter also receives the exception helper, the presenter and the activity.
      tabAdapterProvider = DoubleCheck.provider(TabAdapter_Factory.create(provideLayoutInflaterProvider,
          rawRecycledViewPoolProvider, (Provider) tabStepPresenterProvider, appComponent.provideResourcesProvider,
          provideActivityProvider, appComponent.exceptionHelperProvider));
      loginSessionHelperProvider = DoubleCheck.provider(LoginSessionHelper_Factory.create(appComponent.appPreferencesProvider,
          provideActivityProvider, eventBusHelperProvider));
      // The label source reads from the activity and the tab step model.
      stepLabelSourceProvider = DoubleCheck.provider(StepLabelSource_Factory.create((Provider) provideActivityProvider,
          (Provider) tabStepModelProvider));
      // Reuses the RxLocationApiImpl assigned inline above.
      provideRxLocationResolutionResultListenerProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationResolutionResultListenerFactory.create(rxLocationApiImplProvider,
          appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
    }

    @Override
    public void inject(TabStepActivity activity) {
      injectTabStepActivity(activity);
    }

    /**
     * Injects sixteen fields. The presenter and the step-changer presenter are the same memoized
     * object, obtained twice.
     */
    private TabStepActivity injectTabStepActivity(TabStepActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, TabStepActivitySubcomponentImpl.this.appComponent.dispatchingAndroidInjectorOfObject());
      TabStepActivity_MembersInjector.injectAppPreferences(instance, appComponent.appPreferencesProvider.get());
      TabStepActivity_MembersInjector.injectNetworkState(instance, appComponent.networkHelperProvider.get());
      TabStepActivity_MembersInjector.injectExceptionHelper(instance, appComponent.exceptionHelperProvider.get());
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

  // Builds a tab step subcomponent with a new ContextModule for each activity.
  private static final class TabStepActivitySubcomponentFactory implements AndroidBindingModule_TabStepActivity.TabStepActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private TabStepActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_TabStepActivity.TabStepActivitySubcomponent create(TabStepActivity tabStepActivity) {
      Preconditions.checkNotNull(tabStepActivity);
      return new TabStepActivitySubcomponentImpl(appComponent, new ContextModule(), tabStepActivity);
    }
  }

  // Per-activity graph for the tab list screen. Unlike the tab step screen it has no
  // ContextModule, ApiClient or context helper, and its only delegate is the presenter.
  private static final class TabListActivitySubcomponentImpl implements AndroidBindingModule_TabListActivity.TabListActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final TabListActivitySubcomponentImpl tabListActivitySubcomponentImpl = this;

    private Provider<TabListActivity> arg0Provider;

    private Provider<BaseTabListView> provideTabListViewProvider;

    private Provider<TabListPresenter> tabListPresenterProvider;

    private Provider<StepNavigationInfo> provideStepNavigationInfoProvider;

    private Provider<TabListModelBuilder> tabListModelBuilderProvider;

    private Provider<TabListModel> tabListModelProvider;

    private Provider<Activity> provideActivityProvider;

    private Provider<LoadStepChangesHelper> loadStepChangesHelperProvider;

    private Provider<RxLocationApiImpl> rxLocationApiImplProvider;

    private Provider<RxLocationApi> provideRxLocationApiProvider;

    private Provider<LocationHelper> locationHelperProvider;

    private Provider<EventBusHelper> eventBusHelperProvider;

    private Provider<StepChangeHelperImpl> stepChangeHelperImplProvider;

    private Provider<StepChangeHelper> provideStepChangeHelperProvider;

    private Provider<TabListPresenterBuilder> tabListPresenterBuilderProvider;

    private Provider<PermissionHelper> permissionHelperProvider;

    private Provider<AlertDialogHelper> alertDialogHelperProvider;

    private Provider<ToastHelper> toastHelperProvider;

    private Provider<NetworkStateMenuHelper> networkStateMenuHelperProvider;

    private Provider<LoginSessionHelper> loginSessionHelperProvider;

    private Provider<LayoutInflater> provideLayoutInflaterProvider;

    private Provider<TabListAdapter> tabListAdapterProvider;

    private Provider<StepLabelSource> stepLabelSourceProvider;

    private Provider<RxLocationResolutionResultListener> provideRxLocationResolutionResultListenerProvider;

    private TabListActivitySubcomponentImpl(DaggerAppComponent appComponent,
        TabListActivity tabListActivityParam) {
      this.appComponent = appComponent;

      initialize(tabListActivityParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final TabListActivity tabListActivityParam) {
      this.arg0Provider = InstanceFactory.create(tabListActivityParam);
      this.provideTabListViewProvider = DoubleCheck.provider((Provider) arg0Provider);
      // Presenter delegate. The model, step-change helper and list adapter need the presenter,
      // which is built from a presenter builder that needs the model.
      this.tabListPresenterProvider = new DelegateFactory<>();
      // Navigation info from TabListModule, memoized per activity.
      this.provideStepNavigationInfoProvider = DoubleCheck.provider(TabListModule_ProvideStepNavigationInfoFactory.create(arg0Provider));
      this.provideActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      // Step-change loader built on the activity, preferences, scheduler, navigation info and
      // StepFacade.
      this.loadStepChangesHelperProvider = DoubleCheck.provider(LoadStepChangesHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, appComponent.submitSchedulerProvider, provideStepNavigationInfoProvider, appComponent.stepFacadeProvider));
      // Model builder over the step, tab and task facades, the scheduler, networking, navigation
      // info and the step-change loader.
      this.tabListModelBuilderProvider = DoubleCheck.provider(TabListModelBuilder_Factory.create(appComponent.stepFacadeProvider, appComponent.tabFacadeProvider, appComponent.wfStepFacadeProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.submitSchedulerProvider, appComponent.networkHelperProvider, provideStepNavigationInfoProvider, appComponent.wfStepTabFacadeProvider, loadStepChangesHelperProvider));
      this.tabListModelProvider = DoubleCheck.provider(TabListModel_Factory.create((Provider) tabListPresenterProvider, tabListModelBuilderProvider));
      this.rxLocationApiImplProvider = DoubleCheck.provider(RxLocationApiImpl_Factory.create(provideActivityProvider));
      this.provideRxLocationApiProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationApiFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
      this.locationHelperProvider = DoubleCheck.provider(LocationHelper_Factory.create(appComponent.mobileAppProvider, provideRxLocationApiProvider));
      this.eventBusHelperProvider = DoubleCheck.provider(EventBusHelper_Factory.create(appComponent.rxEventBusProvider));
      // Left unmemoized and wrapped on the next statement, so the helper is created once, through
      // the wrapper.
      this.stepChangeHelperImplProvider = StepChangeHelperImpl_Factory.create(appComponent.submitPendingTaskFacadeProvider, appComponent.submitSchedulerProvider, appComponent.rxJavaHelperProvider, (Provider) tabListPresenterProvider);
      this.provideStepChangeHelperProvider = DoubleCheck.provider((Provider) stepChangeHelperImplProvider);
      this.tabListPresenterBuilderProvider = DoubleCheck.provider(TabListPresenterBuilder_Factory.create((Provider) tabListModelProvider, locationHelperProvider, provideActivityProvider, eventBusHelperProvider, provideStepNavigationInfoProvider, appComponent.rxJavaHelperProvider, appComponent.networkHelperProvider, appComponent.notificationHelperProvider, provideStepChangeHelperProvider));
      // Binds the presenter delegate once its builder exists.
      DelegateFactory.setDelegate(tabListPresenterProvider, DoubleCheck.provider(TabListPresenter_Factory.create(provideTabListViewProvider, tabListPresenterBuilderProvider)));
      this.permissionHelperProvider = DoubleCheck.provider(PermissionHelper_Factory.create(provideActivityProvider));
      this.alertDialogHelperProvider = DoubleCheck.provider(AlertDialogHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, permissionHelperProvider));
      this.toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
      this.networkStateMenuHelperProvider = DoubleCheck.provider(NetworkStateMenuHelper_Factory.create(provideActivityProvider, appComponent.networkHelperProvider));
      this.loginSessionHelperProvider = DoubleCheck.provider(LoginSessionHelper_Factory.create(appComponent.appPreferencesProvider, provideActivityProvider, eventBusHelperProvider));
      this.provideLayoutInflaterProvider = DoubleCheck.provider(ActivityModule_ProvideLayoutInflaterFactory.create(provideActivityProvider));
      // The list adapter receives the presenter provider, the inflater and Resources.
      this.tabListAdapterProvider = DoubleCheck.provider(TabListAdapter_Factory.create((Provider) tabListPresenterProvider, provideLayoutInflaterProvider, appComponent.provideResourcesProvider));
      this.stepLabelSourceProvider = DoubleCheck.provider(StepLabelSource_Factory.create((Provider) provideActivityProvider, (Provider) tabListModelProvider));
      this.provideRxLocationResolutionResultListenerProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationResolutionResultListenerFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
    }

    @Override
    public void inject(TabListActivity activity) {
      injectTabListActivity(activity);
    }

    /**
     * The presenter and the step-changer presenter resolve to the same memoized presenter.
     */
    private TabListActivity injectTabListActivity(TabListActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, TabListActivitySubcomponentImpl.this.appComponent.dispatchingAndroidInjectorOfObject());
      TabListActivity_MembersInjector.injectAppPreferences(instance, appComponent.appPreferencesProvider.get());
      TabListActivity_MembersInjector.injectNetworkState(instance, appComponent.networkHelperProvider.get());
      TabListActivity_MembersInjector.injectExceptionHelper(instance, appComponent.exceptionHelperProvider.get());
      TabListActivity_MembersInjector.injectPresenter(instance, tabListPresenterProvider.get());
      TabListActivity_MembersInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      TabListActivity_MembersInjector.injectToastHelper(instance, toastHelperProvider.get());
      TabListActivity_MembersInjector.injectNetworkStateMenuHelper(instance, networkStateMenuHelperProvider.get());
      TabListActivity_MembersInjector.injectLoginSessionHelper(instance, loginSessionHelperProvider.get());
      TabListActivity_MembersInjector.injectAdapter(instance, tabListAdapterProvider.get());
      TabListActivity_MembersInjector.injectNavigationInfo(instance, provideStepNavigationInfoProvider.get());
      TabListActivity_MembersInjector.injectStepChangerPresenter(instance, tabListPresenterProvider.get());
      TabListActivity_MembersInjector.injectStepLabelSource(instance, stepLabelSourceProvider.get());
      TabListActivity_MembersInjector.injectLocaleHelper(instance, appComponent.localeHelperProvider.get());
      TabListActivity_MembersInjector.injectRxLocationResolutionResultListener(instance, provideRxLocationResolutionResultListenerProvider.get());
      return instance;
    }
  }

  // Needs no ContextModule, unlike the tab step factory.
  private static final class TabListActivitySubcomponentFactory implements AndroidBindingModule_TabListActivity.TabListActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private TabListActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_TabListActivity.TabListActivitySubcomponent create(TabListActivity tabListActivity) {
      Preconditions.checkNotNull(tabListActivity);
      return new TabListActivitySubcomponentImpl(appComponent, tabListActivity);
    }
  }

  // Builder for a SubmitWorkerComponent that shares its parent ContextComponentImpl.
  // submitWorker() is mandatory.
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
      this.submitWorker = Preconditions.checkNotNull(worker);
      return this;
    }

    @Override
    public SubmitWorkerComponent build() {
      // Throws IllegalStateException if submitWorker() was not called; a null worker was already
      // rejected by checkNotNull.
      Preconditions.checkBuilderRequirement(submitWorker, SubmitWorker.class);
      return new SubmitWorkerComponentImpl(appComponent, contextComponentImpl, submitWorker);
    }
  }

  // Per-worker graph. It combines app singletons with the parent context component's offline
  // helper, context helper, file facade, ApiClient and credentials. Only the notification helper,
  // step-change helper, fields submitter and fields helper are created here.
  private static final class SubmitWorkerComponentImpl implements SubmitWorkerComponent {
    private final DaggerAppComponent appComponent;

    private final ContextComponentImpl contextComponentImpl;

    private final SubmitWorkerComponentImpl submitWorkerComponentImpl = this;

    private Provider<SubmitWorker> submitWorkerProvider;

    private Provider<SubmitWorkerNotificationHelper> submitWorkerNotificationHelperProvider;

    private Provider<SubmitWorkerStepChangeHelper> submitWorkerStepChangeHelperProvider;

    /**
     * This provider is held as raw Provider because its element type is not referenced by
     * name in this file.
     */
    private Provider submitWorkerFieldsSubmitterProvider;

    private Provider<SubmitWorkerFieldsHelper> submitWorkerFieldsHelperProvider;

    private SubmitWorkerComponentImpl(DaggerAppComponent appComponent,
        ContextComponentImpl contextComponentImpl, SubmitWorker instanceParam) {
      this.appComponent = appComponent;
      this.contextComponentImpl = contextComponentImpl;

      initialize(instanceParam);

    }

    private void initialize(final SubmitWorker instanceParam) {
      // Binds the worker itself so the notification helper can receive it.
      this.submitWorkerProvider = InstanceFactory.create(instanceParam);
      this.submitWorkerNotificationHelperProvider = DoubleCheck.provider(SubmitWorkerNotificationHelper_Factory.create(appComponent.mobileAppProvider, contextComponentImpl.contextProvider, submitWorkerProvider));
      // The step-change helper draws its offline helper, context helper, credentials and ApiClient
      // from the context component, and its task facade, event bus, exception helper and
      // pending-value DAO from the app.
      this.submitWorkerStepChangeHelperProvider = DoubleCheck.provider(SubmitWorkerStepChangeHelper_Factory.create(appComponent.submitPendingTaskFacadeProvider, contextComponentImpl.stepOfflineHelperProvider, contextComponentImpl.contextHelperProvider, appComponent.rxEventBusProvider, contextComponentImpl.provideCredentialsProvider, appComponent.exceptionHelperProvider, contextComponentImpl.provideApiClientProvider, appComponent.vwCfPendingValDaoProvider));
      // The fields submitter uses the context component's file facade and ApiClient, plus app
      // facades, the auth interceptor and the API compatibility helper.
      this.submitWorkerFieldsSubmitterProvider = DoubleCheck.provider(SubmitWorkerFieldsSubmitter_Factory.create(contextComponentImpl.electronicFileFacadeProvider, contextComponentImpl.provideApiClientProvider, appComponent.provideResourcesProvider, appComponent.exceptionHelperProvider, appComponent.wfStepFacadeProvider, appComponent.stepFacadeProvider, appComponent.formCfFacadeProvider, contextComponentImpl.provideCredentialsProvider, (Provider) appComponent.authInterceptorProvider, appComponent.apiVersionCompatibilityHelperProvider));
      // The fields helper combines the submitter above with the notification helper and several
      // facades. That notification helper is the same instance injected into the worker.
      this.submitWorkerFieldsHelperProvider = DoubleCheck.provider(SubmitWorkerFieldsHelper_Factory.create(appComponent.submitPendingTaskFacadeProvider, submitWorkerFieldsSubmitterProvider, appComponent.rxEventBusProvider, appComponent.wfStepFacadeProvider, appComponent.wfStepHideFieldFacadeProvider, contextComponentImpl.contextHelperProvider, appComponent.exceptionHelperProvider, submitWorkerNotificationHelperProvider, appComponent.formCfFacadeProvider, contextComponentImpl.provideCredentialsProvider));
    }

    @Override
    public void inject(SubmitWorker worker) {
      injectSubmitWorker(worker);
    }

    /**
     * Nine fields are injected. The context is the plain Context stored by the parent component,
     * not a provider result.
     */
    private SubmitWorker injectSubmitWorker(SubmitWorker instance) {
      SubmitWorker_MembersInjector.injectWfStepFacade(instance, appComponent.wfStepFacadeProvider.get());
      SubmitWorker_MembersInjector.injectSubmitPendingTaskFacade(instance, appComponent.submitPendingTaskFacadeProvider.get());
      SubmitWorker_MembersInjector.injectEventBus(instance, appComponent.rxEventBusProvider.get());
      SubmitWorker_MembersInjector.injectStepOfflineHelper(instance, contextComponentImpl.stepOfflineHelperProvider.get());
      SubmitWorker_MembersInjector.injectContext(instance, contextComponentImpl.context);
      SubmitWorker_MembersInjector.injectSubmitSynchronizeHelper(instance, appComponent.submitSynchronizeHelperProvider.get());
      SubmitWorker_MembersInjector.injectNotificationHelper(instance, submitWorkerNotificationHelperProvider.get());
      SubmitWorker_MembersInjector.injectStepChangeHelper(instance, submitWorkerStepChangeHelperProvider.get());
      SubmitWorker_MembersInjector.injectFieldsHelper(instance, submitWorkerFieldsHelperProvider.get());
      return instance;
    }
  }

  // Builds a subcomponent with a new ContextModule for each service instance.
  private static final class SubmitNotificationListenerServiceSubcomponentFactory implements AndroidBindingModule_SubmitNotificationListenerService.SubmitNotificationListenerServiceSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SubmitNotificationListenerServiceSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_SubmitNotificationListenerService.SubmitNotificationListenerServiceSubcomponent create(
        SubmitNotificationListenerService service) {
      Preconditions.checkNotNull(service);
      return new SubmitNotificationListenerServiceSubcomponentImpl(appComponent, new ContextModule(), service);
    }
  }

  // Service-level graph in which the service is its own Context. The file facade and context
  // helper cycle is closed here with the facade as the delegate.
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

    @SuppressWarnings("unchecked")
    private void initialize(final ContextModule contextModuleParam,
        final SubmitNotificationListenerService arg0Param) {
      // The client and the ApiClient come first because the facade bound below needs the
      // ApiClient.
      this.provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(contextModuleParam, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
      this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModuleParam, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
      this.arg0Provider = InstanceFactory.create(arg0Param);
      // The service object itself serves as the Context for the context helper.
      this.provideContextProvider = DoubleCheck.provider((Provider) arg0Provider);
      // Facade delegate, bound right after the context helper that needs it.
      this.electronicFileFacadeProvider = new DelegateFactory<>();
      this.contextHelperProvider = DoubleCheck.provider(ContextHelper_Factory.create(provideContextProvider, (Provider) electronicFileFacadeProvider, appComponent.submitPendingTaskDaoProvider, appComponent.wfStepDaoProvider, appComponent.eFileInfoCacheHelperProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.httpClientFactoryProvider, (Provider) appComponent.credentialsManagerProvider, appComponent.apiClientFactoryProvider));
      DelegateFactory.setDelegate(electronicFileFacadeProvider, DoubleCheck.provider(ElectronicFileFacade_Factory.create(provideApiClientProvider, appComponent.mobileAppProvider, appComponent.provideResourcesProvider, contextHelperProvider)));
      // The offline helper takes the now-bound facade, StepFacade and Resources.
      this.stepOfflineHelperProvider = DoubleCheck.provider(StepOfflineHelper_Factory.create(electronicFileFacadeProvider, appComponent.stepFacadeProvider, appComponent.provideResourcesProvider));
      this.provideCredentialsProvider = DoubleCheck.provider(ContextModule_ProvideCredentialsFactory.create(contextModuleParam, (Provider) appComponent.credentialsManagerProvider));
    }

    @Override
    public void inject(SubmitNotificationListenerService service) {
      injectSubmitNotificationListenerService(service);
    }

    /**
     * Six fields: four app singletons plus this service's offline helper and credentials.
     */
    private SubmitNotificationListenerService injectSubmitNotificationListenerService(
        SubmitNotificationListenerService instance) {
      SubmitNotificationListenerService_MembersInjector.injectSubmitPendingTaskFacade(instance, appComponent.submitPendingTaskFacadeProvider.get());
      SubmitNotificationListenerService_MembersInjector.injectSubmitScheduler(instance, appComponent.submitSchedulerProvider.get());
      SubmitNotificationListenerService_MembersInjector.injectStepOfflineHelper(instance, stepOfflineHelperProvider.get());
      SubmitNotificationListenerService_MembersInjector.injectExceptionHelper(instance, appComponent.exceptionHelperProvider.get());
      SubmitNotificationListenerService_MembersInjector.injectCredentials(instance, provideCredentialsProvider.get());
      SubmitNotificationListenerService_MembersInjector.injectStepHelper(instance, appComponent.stepHelperProvider.get());
      return instance;
    }
  }

  // Builds a start-workflow dialog subcomponent with a new ContextModule for each wrapper.
  private static final class StartWorkflowDialogWrapperSubcomponentFactory implements AndroidBindingModule_StartWorkflowDialogWrapper.StartWorkflowDialogWrapperSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private StartWorkflowDialogWrapperSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_StartWorkflowDialogWrapper.StartWorkflowDialogWrapperSubcomponent create(
        StartWorkflowDialogWrapper dialogWrapper) {
      Preconditions.checkNotNull(dialogWrapper);
      return new StartWorkflowDialogWrapperSubcomponentImpl(appComponent, new ContextModule(), dialogWrapper);
    }
  }

  // The smallest context-based graph: only an OkHttp client and an ApiClient are built for each
  // dialog.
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
      this.provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(contextModuleParam, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
      this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModuleParam, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
    }

    @Override
    public void inject(StartWorkflowDialogWrapper dialogWrapper) {
      injectStartWorkflowDialogWrapper(dialogWrapper);
    }

    /**
     * Injects the per-dialog ApiClient and the app-wide RxJavaHelper.
     */
    private StartWorkflowDialogWrapper injectStartWorkflowDialogWrapper(
        StartWorkflowDialogWrapper instance) {
      StartWorkflowDialogWrapper_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
      StartWorkflowDialogWrapper_MembersInjector.injectRxJavaHelper(instance, appComponent.rxJavaHelperProvider.get());
      return instance;
    }
  }

  // The settings dialog subcomponent needs no module.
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

  // Holds no providers of its own; injection reads the app-wide preferences directly.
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
      SettingsDialogWrapper_MembersInjector.injectAppPreferences(instance, appComponent.appPreferencesProvider.get());
      return instance;
    }
  }

  // Per-activity graph for the new-trackor step screen. It mirrors the tab step subcomponent but
  // uses NewTrackorStepModel, NewTrackorConfigFieldManager, the NewTrackorStepModule bindings and
  // coamtdcws2_TabComponentBuilder.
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

    private NewTrackorStepActivitySubcomponentImpl(DaggerAppComponent appComponent,
        ContextModule contextModuleParam, NewTrackorStepActivity activityParam) {
      this.appComponent = appComponent;


      initialize(contextModuleParam, activityParam);

    }

    private void initialize(final ContextModule contextModuleParam,
        final NewTrackorStepActivity newTrackorStepActivityParam) {
      // The activity is bound as itself, as BaseTabStepView, as Activity and later as
      // TabStepActivity, all resolving to the same object.
      this.arg0Provider = InstanceFactory.create(newTrackorStepActivityParam);
      this.provideTabStepViewProvider = DoubleCheck.provider((Provider) arg0Provider);
      // Presenter delegate, bound after the presenter builder near the end of this method.
      this.tabStepPresenterProvider = new DelegateFactory<>();
      this.provideActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      this.provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(contextModuleParam, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
      this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModuleParam, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
      this.contextHelperProvider = new DelegateFactory<ContextHelper>();
      // Locals here hold the same providers stored in the fields, and later wiring in this method
      // uses the locals.
      Provider<ElectronicFileFacade> electronicFileFacadeProvider = DoubleCheck.provider(ElectronicFileFacade_Factory.create(provideApiClientProvider, appComponent.mobileAppProvider, appComponent.provideResourcesProvider, contextHelperProvider));
      this.electronicFileFacadeProvider = electronicFileFacadeProvider;
      // Binds the context helper delegate that the facade above received.
      DelegateFactory.setDelegate(contextHelperProvider, DoubleCheck.provider(ContextHelper_Factory.create((Provider) provideActivityProvider, electronicFileFacadeProvider, appComponent.submitPendingTaskDaoProvider, appComponent.wfStepDaoProvider, appComponent.eFileInfoCacheHelperProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.httpClientFactoryProvider, (Provider) appComponent.credentialsManagerProvider, appComponent.apiClientFactoryProvider)));
      this.configFieldFacadeProvider = DoubleCheck.provider(ConfigFieldFacade_Factory.create(contextHelperProvider, appComponent.provideResourcesProvider, appComponent.formCfFacadeProvider, appComponent.dropDownValsDaoProvider, appComponent.wfStepHideFieldFacadeProvider));
      // A new coamtdcws2_TabComponentBuilder per get(), each tied to this subcomponent, so its tab
      // components borrow this activity's inflater, pool and presenter.
      this.tabComponentBuilderProvider = new Provider<TabComponent.Builder>() {
        @Override
        public TabComponent.Builder get() {
          return new coamtdcws2_TabComponentBuilder(appComponent, newTrackorStepActivitySubcomponentImpl);
        }
      };
      this.provideCredentialsProvider = DoubleCheck.provider(ContextModule_ProvideCredentialsFactory.create(contextModuleParam, (Provider) appComponent.credentialsManagerProvider));
      this.eventBusHelperProvider = DoubleCheck.provider(EventBusHelper_Factory.create(appComponent.rxEventBusProvider));
      // Navigation info comes from NewTrackorStepModule rather than TabStepModule.
      this.provideStepNavigationInfoProvider = DoubleCheck.provider(NewTrackorStepModule_ProvideStepNavigationInfoFactory.create(arg0Provider));
      Provider<LoadStepChangesHelper> loadStepChangesHelperProvider = DoubleCheck.provider(LoadStepChangesHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, appComponent.submitSchedulerProvider, provideStepNavigationInfoProvider, appComponent.stepFacadeProvider));
      this.loadStepChangesHelperProvider = loadStepChangesHelperProvider;
      Provider<RxLocationApiImpl> rxLocationApiImplProvider = DoubleCheck.provider(RxLocationApiImpl_Factory.create(provideActivityProvider));
      this.rxLocationApiImplProvider = rxLocationApiImplProvider;
      Provider<RxLocationApi> provideRxLocationApiProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationApiFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
      this.provideRxLocationApiProvider = provideRxLocationApiProvider;
      Provider<PhotoLocationRetrieverService> photoLocationRetrieverServiceProvider = DoubleCheck.provider(PhotoLocationRetrieverService_Factory.create(appComponent.submitPendingTaskFacadeProvider, electronicFileFacadeProvider, provideRxLocationApiProvider, (Provider) provideActivityProvider));
      this.photoLocationRetrieverServiceProvider = photoLocationRetrieverServiceProvider;
      Provider<SubmitSuspendActionRunner> submitSuspendActionRunnerProvider = DoubleCheck.provider(SubmitSuspendActionRunner_Factory.create(photoLocationRetrieverServiceProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.submitSchedulerProvider));
      this.submitSuspendActionRunnerProvider = submitSuspendActionRunnerProvider;
      // Same 22 inputs as the tab step model builder, fed with this subcomponent's providers.
      this.tabStepModelBuilderProvider = DoubleCheck.provider(TabStepModelBuilder_Factory.create(appComponent.stepFacadeProvider, appComponent.tabFacadeProvider, appComponent.wfStepFacadeProvider, configFieldFacadeProvider, electronicFileFacadeProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.formCfFacadeProvider, appComponent.mobileAppProvider, contextHelperProvider, tabComponentBuilderProvider, appComponent.submitSchedulerProvider, provideCredentialsProvider, appComponent.networkHelperProvider, appComponent.wfStepTabFacadeProvider, appComponent.eFileInfoCacheHelperProvider, eventBusHelperProvider, provideStepNavigationInfoProvider, appComponent.provideSelectedItemsCacheProvider, loadStepChangesHelperProvider, submitSuspendActionRunnerProvider, appComponent.wfStepHideFieldFacadeProvider, appComponent.rxEventBusProvider));
      // NewTrackorStepModel takes the presenter delegate and the builder. It fills the model role
      // that TabStepModel has in the tab step graph.
      this.newTrackorStepModelProvider = DoubleCheck.provider(NewTrackorStepModel_Factory.create((Provider) tabStepPresenterProvider, tabStepModelBuilderProvider));
      this.locationHelperProvider = DoubleCheck.provider(LocationHelper_Factory.create(appComponent.mobileAppProvider, provideRxLocationApiProvider));
      // TabStepActivity binding for the edit helper, cast from the new-trackor activity provider.
      this.provideTabStepActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      this.permissionHelperProvider = DoubleCheck.provider(PermissionHelper_Factory.create(provideActivityProvider));
      this.alertDialogHelperProvider = DoubleCheck.provider(AlertDialogHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, permissionHelperProvider));
      this.popupPanelHelperProvider = DoubleCheck.provider(PopupPanelHelper_Factory.create(provideActivityProvider));
      this.configFieldEditHelperProvider = DoubleCheck.provider(ConfigFieldEditHelper_Factory.create(provideTabStepActivityProvider, provideCredentialsProvider, (Provider) tabStepPresenterProvider, alertDialogHelperProvider, contextHelperProvider, appComponent.provideWorkerSchedulerProvider, provideStepNavigationInfoProvider, appComponent.provideDeploymentEnvProvider, popupPanelHelperProvider));
      // The new-trackor field manager receives the same inputs ConfigFieldManager gets in the tab
      // step graph, with NewTrackorStepModel as the model.
      this.newTrackorConfigFieldManagerProvider = DoubleCheck.provider(NewTrackorConfigFieldManager_Factory.create(tabStepPresenterProvider, (Provider) newTrackorStepModelProvider, provideTabStepViewProvider, appComponent.rxJavaHelperProvider, contextHelperProvider, (Provider) provideActivityProvider, appComponent.provideWorkerSchedulerProvider, provideRxLocationApiProvider));
      // Unmemoized factory, wrapped once by the provider on the next statement.
      this.stepChangeHelperImplProvider = StepChangeHelperImpl_Factory.create(appComponent.submitPendingTaskFacadeProvider, appComponent.submitSchedulerProvider, appComponent.rxJavaHelperProvider, (Provider) tabStepPresenterProvider);
      this.provideStepChangeHelperProvider = DoubleCheck.provider((Provider) stepChangeHelperImplProvider);
      // Gallery delegate, bound once the preview adapter that needs it exists.
      this.eFileGalleryProvider = new DelegateFactory<EFileGallery>();
      this.eFilePreviewAdapterProvider = DoubleCheck.provider(EFilePreviewAdapter_Factory.create(provideActivityProvider, appComponent.provideResourcesProvider, (Provider) eFileGalleryProvider));
      DelegateFactory.setDelegate(eFileGalleryProvider, DoubleCheck.provider(EFileGallery_Factory.create(provideActivityProvider, (Provider) tabStepPresenterProvider, eFilePreviewAdapterProvider)));
      // The presenter builder here takes NewTrackorStepModel and the new-trackor field manager in
      // place of their tab step counterparts.
      this.tabStepPresenterBuilderProvider = DoubleCheck.provider(TabStepPresenterBuilder_Factory.create((Provider) newTrackorStepModelProvider, locationHelperProvider, provideActivityProvider, eventBusHelperProvider, provideStepNavigationInfoProvider, (Provider) configFieldEditHelperProvider, (Provider) newTrackorConfigFieldManagerProvider, appComponent.rxJavaHelperProvider, appComponent.networkHelperProvider, appComponent.notificationHelperProvider, provideStepChangeHelperProvider, eFileGalleryProvider));
      // Closes the presenter cycle for this activity.
      DelegateFactory.setDelegate(tabStepPresenterProvider, DoubleCheck.provider(TabStepPresenter_Factory.create(provideTabStepViewProvider, tabStepPresenterBuilderProvider)));
      this.toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
      this.networkStateMenuHelperProvider = DoubleCheck.provider(NetworkStateMenuHelper_Factory.create(provideActivityProvider, appComponent.networkHelperProvider));
      this.provideLayoutInflaterProvider = DoubleCheck.provider(ActivityModule_ProvideLayoutInflaterFactory.create(provideActivityProvider));
      // View pool from NewTrackorStepModule, shared by the tab adapter and each tab's
      // ConfigFieldAdapter.
      this.provideRecycledViewPoolProvider = DoubleCheck.provider(NewTrackorStepModule_ProvideRecycledViewPoolFactory.create());
      this.tabAdapterProvider = DoubleCheck.provider(TabAdapter_Factory.create(provideLayoutInflaterProvider, provideRecycledViewPoolProvider, (Provider) tabStepPresenterProvider, appComponent.provideResourcesProvider, provideActivityProvider, appComponent.exceptionHelperProvider));
      this.loginSessionHelperProvider = DoubleCheck.provider(LoginSessionHelper_Factory.create(appComponent.appPreferencesProvider, provideActivityProvider, eventBusHelperProvider));
      this.stepLabelSourceProvider = DoubleCheck.provider(StepLabelSource_Factory.create((Provider) provideActivityProvider, (Provider) newTrackorStepModelProvider));
      this.provideRxLocationResolutionResultListenerProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationResolutionResultListenerFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
    }

    @Override
    public void inject(NewTrackorStepActivity instance) {
      injectNewTrackorStepActivity(instance);
    }

    /**
     * Reuses TabStepActivity's member injectors for sixteen fields, in the same order as the tab
     * step screen.
     */
    private NewTrackorStepActivity injectNewTrackorStepActivity(NewTrackorStepActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      TabStepActivity_MembersInjector.injectAppPreferences(instance, appComponent.appPreferencesProvider.get());
      TabStepActivity_MembersInjector.injectNetworkState(instance, appComponent.networkHelperProvider.get());
      TabStepActivity_MembersInjector.injectExceptionHelper(instance, appComponent.exceptionHelperProvider.get());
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

    // Builds the new-trackor subcomponent with a new ContextModule for each activity.
    private static final class NewTrackorStepActivitySubcomponentFactory
            implements AndroidBindingModule_NewTrackorStepActivity.NewTrackorStepActivitySubcomponent.Factory {
        private final DaggerAppComponent appComponent;

        private NewTrackorStepActivitySubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidBindingModule_NewTrackorStepActivity.NewTrackorStepActivitySubcomponent create(NewTrackorStepActivity instance) {
            Preconditions.checkNotNull(instance);
            return new NewTrackorStepActivitySubcomponentImpl(appComponent, new ContextModule(), instance);
        }
    }

    // Map screen graph: view, model and presenter, plus location and toast helpers. It has no
    // ContextModule.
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

        private MapsActivitySubcomponentImpl(DaggerAppComponent appComponent, MapsActivity mapsActivityParam) {
            this.appComponent = appComponent;
            initialize(mapsActivityParam);

        }

        private void initialize(final MapsActivity mapsActivityParam) {
            this.arg0Provider = InstanceFactory.create(mapsActivityParam);
            this.provideMapsViewProvider = DoubleCheck.provider((Provider) arg0Provider);
            // The MapsModel factory takes no inputs; it is memoized so the presenter sees one
            // model.
            this.provideMapsModelProvider = DoubleCheck.provider((Provider) MapsModel_Factory.create());
            this.provideActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
            this.toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
            this.rxLocationApiImplProvider = DoubleCheck.provider(RxLocationApiImpl_Factory.create(provideActivityProvider));
            this.provideRxLocationApiProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationApiFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
            this.locationHelperProvider = DoubleCheck.provider(LocationHelper_Factory.create(appComponent.mobileAppProvider, provideRxLocationApiProvider));
            // The presenter factory is not memoized itself. The provider on the next statement
            // wraps it, and only that wrapper is read.
            this.mapsPresenterProvider = MapsPresenter_Factory.create(provideMapsViewProvider, provideMapsModelProvider, appComponent.mobileAppProvider, appComponent.provideResourcesProvider, toastHelperProvider, locationHelperProvider, provideRxLocationApiProvider, appComponent.appPreferencesProvider);
            this.provideMapsPresenterProvider = DoubleCheck.provider((Provider) mapsPresenterProvider);
        }

        @Override
        public void inject(MapsActivity instance) {
            injectMapsActivity(instance);
        }

        /**
         * Only the presenter is injected besides the AndroidInjector.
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
            Preconditions.checkNotNull(instance);
            return new MapsActivitySubcomponentImpl(appComponent, instance);
        }
    }

    // Login screen graph: presenter, model, host list adapter and dialog helpers, with the context
    // helper and file facade cycle broken on the helper side.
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

        private void initialize(final ContextModule contextModule, final LoginActivity loginActivityParam) {
            this.arg0Provider = InstanceFactory.create(loginActivityParam);
            this.provideLoginViewProvider = DoubleCheck.provider((Provider) arg0Provider);
            this.provideActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
            this.provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(contextModule, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
        this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModule, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
        // Context helper delegate. The facade built next takes it, and then the delegate is bound
        // to a helper that takes the facade.
        this.contextHelperProvider = new DelegateFactory<>();
        this.electronicFileFacadeProvider = DoubleCheck.provider((Provider) ElectronicFileFacade_Factory.create(provideApiClientProvider, appComponent.mobileAppProvider, appComponent.provideResourcesProvider, (Provider) contextHelperProvider));
            DelegateFactory.setDelegate((Provider) contextHelperProvider, (Provider) DoubleCheck.provider((Provider) ContextHelper_Factory.create((Provider) provideActivityProvider, (Provider) electronicFileFacadeProvider, appComponent.submitPendingTaskDaoProvider, appComponent.wfStepDaoProvider, appComponent.eFileInfoCacheHelperProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.httpClientFactoryProvider, (Provider) appComponent.credentialsManagerProvider, appComponent.apiClientFactoryProvider)));
        // LoginModel receives the context helper, workflow step facade, credentials, progress
        // pool, file-info cache helper, client factory, API client factory and preferences.
        this.loginModelProvider = DoubleCheck.provider(LoginModel_Factory.create(contextHelperProvider, appComponent.wfStepFacadeProvider, appComponent.credentialsManagerProvider, appComponent.provideProgressListenerPoolProvider, appComponent.eFileInfoCacheHelperProvider, appComponent.httpClientFactoryProvider, appComponent.apiClientFactoryProvider, appComponent.appPreferencesProvider));
            this.permissionHelperProvider = DoubleCheck.provider(PermissionHelper_Factory.create(provideActivityProvider));
            this.alertDialogHelperProvider = DoubleCheck.provider(AlertDialogHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, permissionHelperProvider));
            this.toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
        // The presenter takes its view, activity, model and permission helper from this activity,
        // and credentials, preferences, networking, scheduler, exception helper and environment
        // from the app.
        this.loginPresenterProvider = DoubleCheck.provider(LoginPresenter_Factory.create(provideLoginViewProvider, appComponent.credentialsManagerProvider, appComponent.appPreferencesProvider, appComponent.networkHelperProvider, (Provider) loginModelProvider, appComponent.submitSchedulerProvider, provideActivityProvider, appComponent.exceptionHelperProvider, appComponent.provideDeploymentEnvProvider, permissionHelperProvider));
            this.progressDialogHelperProvider = DoubleCheck.provider(ProgressDialogHelper_Factory.create(provideActivityProvider));
            this.provideLayoutInflaterProvider = DoubleCheck.provider(ActivityModule_ProvideLayoutInflaterFactory.create(provideActivityProvider));
            // The host list adapter reports to the memoized presenter.
            this.hostListAdapterProvider = DoubleCheck.provider(HostListAdapter_Factory.create(provideLayoutInflaterProvider, (Provider) loginPresenterProvider));
        }

        @Override
        public void inject(LoginActivity instance) {
            injectLoginActivity(instance);
        }

        /**
         * Injects the presenter, the alert and progress dialog helpers, the toast helper and the
         * host list adapter.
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

    // Builds the login subcomponent with a new ContextModule for each activity.
    private static final class LoginActivitySubcomponentFactory
            implements AndroidBindingModule_LoginActivity.LoginActivitySubcomponent.Factory {
        private final DaggerAppComponent appComponent;

        private LoginActivitySubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidBindingModule_LoginActivity.LoginActivitySubcomponent create(LoginActivity instance) {
            Preconditions.checkNotNull(instance);
            return new LoginActivitySubcomponentImpl(appComponent, new ContextModule(), instance);
        }
    }

  // The instruction step screen needs no ContextModule.
  private static final class InstructionStepActivitySubcomponentFactory implements AndroidBindingModule_InstructionStepActivity.InstructionStepActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private InstructionStepActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_InstructionStepActivity.InstructionStepActivitySubcomponent create(
        InstructionStepActivity activity) {
      Preconditions.checkNotNull(activity);
      return new InstructionStepActivitySubcomponentImpl(appComponent, activity);
    }
  }

  // Instruction step graph: model, presenter, step-change helper and dialog helpers. It builds no
  // networking objects of its own.
  private static final class InstructionStepActivitySubcomponentImpl implements AndroidBindingModule_InstructionStepActivity.InstructionStepActivitySubcomponent {
    private final InstructionStepActivitySubcomponentImpl instructionStepActivitySubcomponentImpl = this;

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
      this.provideActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      this.permissionHelperProvider = DoubleCheck.provider(PermissionHelper_Factory.create(provideActivityProvider));
      this.alertDialogHelperProvider = DoubleCheck.provider(AlertDialogHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, permissionHelperProvider));
      this.toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
      this.networkStateMenuHelperProvider = DoubleCheck.provider(NetworkStateMenuHelper_Factory.create(provideActivityProvider, appComponent.networkHelperProvider));
      this.provideInstructionStepViewProvider = DoubleCheck.provider((Provider) arg0Provider);
      // Navigation info from InstructionStepModule, read from the activity and memoized.
      this.provideStepNavigationInfoProvider = DoubleCheck.provider(InstructionStepModule_ProvideStepNavigationInfoFactory.create((Provider) arg0Provider));
      // The model takes the step and workflow step facades with the navigation info.
      this.instructionStepModelProvider = DoubleCheck.provider(InstructionStepModel_Factory.create(appComponent.stepFacadeProvider, appComponent.wfStepFacadeProvider, provideStepNavigationInfoProvider));
      this.eventBusHelperProvider = DoubleCheck.provider(EventBusHelper_Factory.create(appComponent.rxEventBusProvider));
      // The presenter and the step change helper depend on each other, so the presenter is bound late.
      this.instructionStepPresenterProvider = new DelegateFactory<>();
      // Unmemoized; the provider on the next statement wraps it, so one helper exists per
      // activity.
      this.stepChangeHelperImplProvider = StepChangeHelperImpl_Factory.create(appComponent.submitPendingTaskFacadeProvider, appComponent.submitSchedulerProvider, appComponent.rxJavaHelperProvider, (Provider) instructionStepPresenterProvider);
      this.provideStepChangeHelperProvider = DoubleCheck.provider((Provider) stepChangeHelperImplProvider);
      // Binds the presenter delegate. From here on, the presenter and the step-change helper each
      // resolve to the other's single instance.
      DelegateFactory.setDelegate((Provider) instructionStepPresenterProvider, DoubleCheck.provider(InstructionStepPresenter_Factory.create(provideInstructionStepViewProvider, (Provider) instructionStepModelProvider, eventBusHelperProvider, (Provider) appComponent.networkHelperProvider, provideStepNavigationInfoProvider, appComponent.rxJavaHelperProvider, appComponent.notificationHelperProvider, provideStepChangeHelperProvider)));
      this.loginSessionHelperProvider = DoubleCheck.provider(LoginSessionHelper_Factory.create(appComponent.appPreferencesProvider, provideActivityProvider, eventBusHelperProvider));
      this.stepLabelSourceProvider = DoubleCheck.provider(StepLabelSource_Factory.create((Provider) provideActivityProvider, (Provider) instructionStepModelProvider));
    }

    @Override
    public void inject(InstructionStepActivity activity) {
      injectInstructionStepActivity(activity);
    }

    /**
     * The presenter and the step-changer presenter resolve to the same memoized instance.
     */
    private InstructionStepActivity injectInstructionStepActivity(
        InstructionStepActivity instance) {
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
      InstructionStepActivity_MembersInjector.injectStepChangerPresenter(instance, instructionStepPresenterProvider.get());
      InstructionStepActivity_MembersInjector.injectStepLabelSource(instance, stepLabelSourceProvider.get());
      return instance;
    }
  }

  // Factory for the text field dialog; the subcomponent it builds has nothing to inject.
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

  // Holds no providers.
  private static final class EditTextConfigFieldDialogWrapperSubcomponentImpl implements AndroidBindingModule_EditTextConfigFieldDialogWrapper.EditTextConfigFieldDialogWrapperSubcomponent {
    private final EditTextConfigFieldDialogWrapperSubcomponentImpl editTextConfigFieldDialogWrapperSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private EditTextConfigFieldDialogWrapperSubcomponentImpl(DaggerAppComponent appComponent,
        EditTextConfigFieldDialogWrapper wrapper) {
      this.appComponent = appComponent;
    }

    /**
     * Leaves the wrapper untouched. The class still needs its entry in the dispatching map, so
     * injecting it finds a factory instead of failing.
     */
    @Override
    public void inject(EditTextConfigFieldDialogWrapper wrapper) {
    }
  }

  // Factory for the number field dialog, whose subcomponent has nothing to inject.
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

  // Holds no providers.
  private static final class EditNumberConfigFieldDialogWrapperSubcomponentImpl implements AndroidBindingModule_EditNumberConfigFieldDialogWrapper.EditNumberConfigFieldDialogWrapperSubcomponent {
    private final EditNumberConfigFieldDialogWrapperSubcomponentImpl editNumberConfigFieldDialogWrapperSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private EditNumberConfigFieldDialogWrapperSubcomponentImpl(DaggerAppComponent appComponent,
        EditNumberConfigFieldDialogWrapper wrapper) {
      this.appComponent = appComponent;
    }

    /**
     * Empty, as for the text dialog; its map entry is what keeps injection of this class from
     * failing.
     */
    @Override
    public void inject(EditNumberConfigFieldDialogWrapper wrapper) {
    }
  }

  // Builds the selector subcomponent with a new ContextModule for each activity.
  private static final class EditSelectorActivitySubcomponentFactory implements AndroidBindingModule_SelectorActivity.EditSelectorActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private EditSelectorActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_SelectorActivity.EditSelectorActivitySubcomponent create(
        EditSelectorActivity activity) {
      Preconditions.checkNotNull(activity);
      return new EditSelectorActivitySubcomponentImpl(appComponent, new ContextModule(), activity);
    }
  }

  // Selector screen graph: model, presenter, item adapter and one shared data-set list.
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
      this.arg0Provider = InstanceFactory.create(activity);
      this.provideActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      this.networkStateMenuHelperProvider = DoubleCheck.provider(NetworkStateMenuHelper_Factory.create(provideActivityProvider, appComponent.networkHelperProvider));
      this.selectorLoadingItemProvider = DoubleCheck.provider(SelectorLoadingItem_Factory.create(provideActivityProvider));
      this.permissionHelperProvider = DoubleCheck.provider(PermissionHelper_Factory.create(provideActivityProvider));
      this.alertDialogHelperProvider = DoubleCheck.provider(AlertDialogHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, permissionHelperProvider));
      this.provideEditSelectorViewProvider = DoubleCheck.provider((Provider) arg0Provider);
      // One list per activity from EditSelectorModule. The presenter, the item adapter and the
      // activity's injected data set all receive this same list.
      this.provideDataSetProvider = DoubleCheck.provider(EditSelectorModule_ProvideDataSetFactory.create());
      this.provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(contextModuleParam, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
      this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModuleParam, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
      // The model combines the per-activity ApiClient with networking, facades and both app-wide
      // selector caches.
      this.editSelectorModelProvider = DoubleCheck.provider(EditSelectorModel_Factory.create(provideApiClientProvider, appComponent.networkHelperProvider, appComponent.wfStepFacadeProvider, appComponent.rxJavaHelperProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.formCfFacadeProvider, appComponent.provideSelectorDataCacheProvider, appComponent.provideSelectedItemsCacheProvider));
      this.eventBusHelperProvider = DoubleCheck.provider(EventBusHelper_Factory.create(appComponent.rxEventBusProvider));
      // The presenter takes the view, the shared list, the model, the event bus helper,
      // networking, RxJavaHelper and preferences.
      this.editSelectorPresenterProvider = DoubleCheck.provider(EditSelectorPresenter_Factory.create(provideEditSelectorViewProvider, provideDataSetProvider, (Provider) editSelectorModelProvider, eventBusHelperProvider, appComponent.networkHelperProvider, appComponent.rxJavaHelperProvider, appComponent.appPreferencesProvider));
      this.provideLayoutInflaterProvider = DoubleCheck.provider(ActivityModule_ProvideLayoutInflaterFactory.create(provideActivityProvider));
      this.selectorItemAdapterProvider = DoubleCheck.provider(SelectorItemAdapter_Factory.create(provideDataSetProvider, provideLayoutInflaterProvider, (Provider) editSelectorPresenterProvider));
      this.toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
      this.loginSessionHelperProvider = DoubleCheck.provider(LoginSessionHelper_Factory.create(appComponent.appPreferencesProvider, provideActivityProvider, eventBusHelperProvider));
    }

    @Override
    public void inject(EditSelectorActivity activity) {
      injectEditSelectorActivity(activity);
    }

    /**
     * Eleven fields; the adapter and the injected data set share the list the presenter holds.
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

  // Only an AlertDialogHelper and its PermissionHelper are built for each activity.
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
      this.arg0Provider = InstanceFactory.create(activity);
      // provideActivityProvider is assigned inside the argument and reused by the dialog helper.
      this.permissionHelperProvider = DoubleCheck.provider(PermissionHelper_Factory.create(provideActivityProvider = DoubleCheck.provider((Provider) arg0Provider)));
      this.alertDialogHelperProvider = DoubleCheck.provider(AlertDialogHelper_Factory.create(provideActivityProvider, appComponent.appPreferencesProvider, permissionHelperProvider));
    }

    @Override
    public void inject(EditMultilineActivity activity) {
      injectEditMultilineActivity(activity);
    }

    private EditMultilineActivity injectEditMultilineActivity(
        EditMultilineActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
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
      Preconditions.checkNotNull(instance);
      return new EditMultilineActivitySubcomponentImpl(appComponent, instance);
    }
  }

  // Holds no providers; the hyperlink dialog has nothing to inject.
  private static final class EditHyperlinkConfigFieldDialogWrapperSubcomponentImpl implements AndroidBindingModule_EditHyperlinkConfigFieldDialogWrapper.EditHyperlinkConfigFieldDialogWrapperSubcomponent {
    private final EditHyperlinkConfigFieldDialogWrapperSubcomponentImpl editHyperlinkConfigFieldDialogWrapperSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private EditHyperlinkConfigFieldDialogWrapperSubcomponentImpl(DaggerAppComponent appComponent,
        EditHyperlinkConfigFieldDialogWrapper wrapper) {
      this.appComponent = appComponent;


    }

    /**
     * Empty; its map entry is what keeps injection of this class from failing.
     */
    @Override
    public void inject(EditHyperlinkConfigFieldDialogWrapper editHyperlinkConfigFieldDialogWrapper) {
    }
  }

  // Builds the empty hyperlink dialog subcomponent.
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

  // Geo-coordinate dialog graph. The Activity is taken from the wrapper through
  // EditGeoCoordinateConfigFieldDialogModule, and the location, permission and toast helpers are
  // built on it.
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
      // Inline assignment: provideActivityProvider is obtained from the module and the wrapper,
      // then used for the real location API.
      this.rxLocationApiImplProvider = DoubleCheck.provider(RxLocationApiImpl_Factory.create(provideActivityProvider = DoubleCheck.provider(EditGeoCoordinateConfigFieldDialogModule_ProvideActivityFactory.create(editGeoCoordinateConfigFieldDialogModule, arg0Provider))));
      this.provideRxLocationApiProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationApiFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
      this.locationHelperProvider = DoubleCheck.provider(LocationHelper_Factory.create(appComponent.mobileAppProvider, provideRxLocationApiProvider));
      this.permissionHelperProvider = DoubleCheck.provider(PermissionHelper_Factory.create(provideActivityProvider));
      this.toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
      // Shares the same RxLocationApiImpl as the location API above.
      this.provideRxLocationResolutionResultListenerProvider = DoubleCheck.provider(ActivityModule_ProvideRxLocationResolutionResultListenerFactory.create(rxLocationApiImplProvider, appComponent.rxLocationApiFakeLocationImplProvider, appComponent.provideDeploymentEnvProvider));
    }

    @Override
    public void inject(
        EditGeoCoordinateConfigFieldDialogWrapper editGeoCoordinateConfigFieldDialogWrapper) {
      injectEditGeoCoordinateConfigFieldDialogWrapper(editGeoCoordinateConfigFieldDialogWrapper);
    }

    /**
     * Six fields, one of them the app-wide exception helper.
     */
    private EditGeoCoordinateConfigFieldDialogWrapper injectEditGeoCoordinateConfigFieldDialogWrapper(
        EditGeoCoordinateConfigFieldDialogWrapper instance) {
      EditGeoCoordinateConfigFieldDialogWrapper_MembersInjector.injectLocationHelper(instance, locationHelperProvider.get());
      EditGeoCoordinateConfigFieldDialogWrapper_MembersInjector.injectRxLocation(instance, provideRxLocationApiProvider.get());
      EditGeoCoordinateConfigFieldDialogWrapper_MembersInjector.injectPermissionHelper(instance, permissionHelperProvider.get());
      EditGeoCoordinateConfigFieldDialogWrapper_MembersInjector.injectToastHelper(instance, toastHelperProvider.get());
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
      Preconditions.checkNotNull(instance);
      // A new module instance comes with each wrapper.
      return new EditGeoCoordinateConfigFieldDialogWrapperSubcomponentImpl(appComponent, new EditGeoCoordinateConfigFieldDialogModule(), instance);
    }
  }

  // Holds no providers of its own; all three injected objects are app singletons.
  private static final class EditDropDownConfigFieldDialogWrapperSubcomponentImpl implements AndroidBindingModule_EditDropDownConfigFieldDialogWrapper.EditDropDownConfigFieldDialogWrapperSubcomponent {
    private final EditDropDownConfigFieldDialogWrapperSubcomponentImpl editDropDownConfigFieldDialogWrapperSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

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

  // Injects only the file-info cache helper singleton.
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

  // Download service graph: an ApiClient and a context helper bound to the service.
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
      // The per-service OkHttp client factory is not memoized and is passed straight into the
      // memoized ApiClient provider. The client is therefore only built while the single ApiClient
      // is being built.
      this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModuleParam, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, ContextModule_ProvideOtherOkHttpClientFactory.create(contextModuleParam, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider), appComponent.apiClientFactoryProvider));
      // The context helper and the file facade depend on each other, so the helper is bound through a delegate
      this.contextHelperProvider = new DelegateFactory<>();
      // The facade stays a local because only the context helper needs it.
      Provider<ElectronicFileFacade> electronicFileFacadeProvider = DoubleCheck.provider(ElectronicFileFacade_Factory.create(provideApiClientProvider, appComponent.mobileAppProvider, appComponent.provideResourcesProvider, contextHelperProvider));
      // The service itself, wrapped inline, is the Context.
      DelegateFactory.setDelegate(contextHelperProvider, DoubleCheck.provider(ContextHelper_Factory.create(InstanceFactory.create(downloadElectronicFileServiceParam), electronicFileFacadeProvider, appComponent.submitPendingTaskDaoProvider, appComponent.wfStepDaoProvider, appComponent.eFileInfoCacheHelperProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.httpClientFactoryProvider, (Provider) appComponent.credentialsManagerProvider, appComponent.apiClientFactoryProvider)));
    }

    @Override
    public void inject(DownloadElectronicFileService service) {
      injectDownloadElectronicFileService(service);
    }

    private DownloadElectronicFileService injectDownloadElectronicFileService(
        DownloadElectronicFileService instance) {
      // Injects the ApiClient, exception helper, context helper and the credentials manager
      // singleton.
      DownloadElectronicFileService_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
      DownloadElectronicFileService_MembersInjector.injectExceptionHelper(instance, appComponent.exceptionHelperProvider.get());
      DownloadElectronicFileService_MembersInjector.injectContextHelper(instance, contextHelperProvider.get());
      DownloadElectronicFileService_MembersInjector.injectActiveCredentials(instance, appComponent.credentialsManagerProvider.get());
      return instance;
    }
  }

  // Builds the download subcomponent with a new ContextModule for each service.
  private static final class DownloadElectronicFileServiceSubcomponentFactory implements AndroidBindingModule_DownloadElectronicFileService.DownloadElectronicFileServiceSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private DownloadElectronicFileServiceSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_DownloadElectronicFileService.DownloadElectronicFileServiceSubcomponent create(DownloadElectronicFileService service) {
      Preconditions.checkNotNull(service);
      return new DownloadElectronicFileServiceSubcomponentImpl(appComponent, new ContextModule(), service);
    }
  }

  // Graph for a plain Context. It builds the context-bound helpers once and shares them with every
  // SubmitWorkerComponent it creates and with any download service it injects.
  private static final class ContextComponentImpl implements ContextComponent {
    private final ContextComponentImpl contextComponentImpl = this;

    private final DaggerAppComponent appComponent;

    /**
     * Plain Context kept for direct injection into SubmitWorker.
     */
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

    /**
     * Same client, ApiClient, context helper and facade wiring as the service subcomponents, plus
     * an offline helper and credentials.
     */
    private void initialize(final ContextModule contextModuleParam, final Context contextParam) {
      this.provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(contextModuleParam, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
      this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModuleParam, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
      this.contextProvider = InstanceFactory.create(contextParam);
      this.contextHelperProvider = new DelegateFactory<>();
      this.electronicFileFacadeProvider = DoubleCheck.provider(ElectronicFileFacade_Factory.create(provideApiClientProvider, appComponent.mobileAppProvider, appComponent.provideResourcesProvider, contextHelperProvider));
      DelegateFactory.setDelegate(contextHelperProvider, DoubleCheck.provider(ContextHelper_Factory.create(contextProvider, electronicFileFacadeProvider, appComponent.submitPendingTaskDaoProvider, appComponent.wfStepDaoProvider, appComponent.eFileInfoCacheHelperProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.httpClientFactoryProvider, (Provider) appComponent.credentialsManagerProvider, appComponent.apiClientFactoryProvider)));
      this.stepOfflineHelperProvider = DoubleCheck.provider(StepOfflineHelper_Factory.create(electronicFileFacadeProvider, appComponent.stepFacadeProvider, appComponent.provideResourcesProvider));
      this.provideCredentialsProvider = DoubleCheck.provider(ContextModule_ProvideCredentialsFactory.create(contextModuleParam, (Provider) appComponent.credentialsManagerProvider));
    }

    /**
     * A second path for injecting the download service, using this component's objects instead of
     * a dedicated subcomponent.
     */
    @Override
    public void inject(DownloadElectronicFileService service) {
      injectDownloadElectronicFileService(service);
    }

    @Override
    public ElectronicFileFacade electronicFileFacade() {
      return electronicFileFacadeProvider.get();
    }

    @Override
    public SubmitWorkerComponent.Builder submitWorkerComponent() {
      // A new builder per call; every worker component built from it shares this context
      // component.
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

  // Builder for ContextComponent: context is required, the ContextModule is optional.
  private static final class ContextComponentBuilder implements ContextComponent.Builder {
    private final DaggerAppComponent appComponent;

    private ContextModule contextModule;

    private Context context;

    private ContextComponentBuilder(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ContextComponentBuilder context(Context context) {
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
      // Throws IllegalStateException when context() was never called.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // A missing module is replaced with a new ContextModule, so calling context(ctx) and then
      // build() alone yields a component on a default module.
      if (contextModule == null) {
        this.contextModule = new ContextModule();
      }
      return new ContextComponentImpl(appComponent, contextModule, context);
    }
  }

  // Root builder; mobileApp() must be called before build().
  private static final class Builder implements AppComponent.Builder {
    private App mobileApp;

    @Override
    public Builder mobileApp(App mobileApp) {
      this.mobileApp = Preconditions.checkNotNull(mobileApp);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if mobileApp was not set.
      Preconditions.checkBuilderRequirement(mobileApp, App.class);
      return new DaggerAppComponent(mobileApp);
    }
  }

  // About dialog graph: both the context and the activity come from the wrapper through
  // AboutDialogModule.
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
      // Credentials come first, needing only the module and the credentials manager.
      this.provideCredentialsProvider = DoubleCheck.provider(ContextModule_ProvideCredentialsFactory.create(contextModuleParam, (Provider) appComponent.credentialsManagerProvider));
      this.arg0Provider = InstanceFactory.create(wrapperParam);
      // Context from the wrapper via the module; the context helper uses it.
      this.provideContextProvider = DoubleCheck.provider(AboutDialogModule_ProvideContextFactory.create(aboutDialogModuleParam, arg0Provider));
      this.provideOtherOkHttpClientProvider = DoubleCheck.provider(ContextModule_ProvideOtherOkHttpClientFactory.create(contextModuleParam, appComponent.provideOkHttpClientProvider, appComponent.httpClientFactoryProvider, appComponent.provideDeploymentEnvProvider, appComponent.provideProgressListenerPoolProvider));
      this.provideApiClientProvider = DoubleCheck.provider(ContextModule_ProvideApiClientFactory.create(contextModuleParam, appComponent.networkHelperProvider, appComponent.provideProgressListenerPoolProvider, provideOtherOkHttpClientProvider, appComponent.apiClientFactoryProvider));
      this.contextHelperProvider = new DelegateFactory<>();
      this.electronicFileFacadeProvider = DoubleCheck.provider(ElectronicFileFacade_Factory.create(provideApiClientProvider, appComponent.mobileAppProvider, appComponent.provideResourcesProvider, contextHelperProvider));
      DelegateFactory.setDelegate(contextHelperProvider, DoubleCheck.provider(ContextHelper_Factory.create(provideContextProvider, electronicFileFacadeProvider, appComponent.submitPendingTaskDaoProvider, appComponent.wfStepDaoProvider, appComponent.eFileInfoCacheHelperProvider, appComponent.submitPendingTaskFacadeProvider, appComponent.httpClientFactoryProvider, (Provider) appComponent.credentialsManagerProvider, appComponent.apiClientFactoryProvider)));
      // Activity from the wrapper, used only for the toast helper.
      this.provideActivityProvider = DoubleCheck.provider(AboutDialogModule_ProvideActivityFactory.create(aboutDialogModuleParam, arg0Provider));
      this.toastHelperProvider = DoubleCheck.provider(ToastHelper_Factory.create(provideActivityProvider));
    }

    @Override
    public void inject(AboutDialogWrapper wrapper) {
      injectAboutDialogWrapper(wrapper);
    }

    /**
     * Injects the credentials, the context helper, RxJavaHelper and the toast helper.
     */
    private AboutDialogWrapper injectAboutDialogWrapper(AboutDialogWrapper instance) {
      AboutDialogWrapper_MembersInjector.injectCredentials(instance, provideCredentialsProvider.get());
      AboutDialogWrapper_MembersInjector.injectContextHelper(instance, contextHelperProvider.get());
      AboutDialogWrapper_MembersInjector.injectRxJavaHelper(instance, appComponent.rxJavaHelperProvider.get());
      AboutDialogWrapper_MembersInjector.injectToastHelper(instance, toastHelperProvider.get());
      return instance;
    }
  }

  private static final class AboutDialogWrapperSubcomponentFactory implements AndroidBindingModule_AboutFragment.AboutDialogWrapperSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AboutDialogWrapperSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidBindingModule_AboutFragment.AboutDialogWrapperSubcomponent create(AboutDialogWrapper instance) {
      Preconditions.checkNotNull(instance);
      // A new AboutDialogModule and ContextModule for each wrapper.
      return new AboutDialogWrapperSubcomponentImpl(appComponent, new AboutDialogModule(), new ContextModule(), instance);
    }
  }
}
