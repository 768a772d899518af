/*
 * Lists the Android types that receive members injection through dagger.android. Each
 * @ContributesAndroidInjector method stands for a subcomponent that is created each time an
 * instance of its return type is injected. The scope annotations on the method become that
 * subcomponent's scopes, and the modules named in the annotation are installed only there. The
 * AndroidBindingModule_* classes show this expansion: a subcomponent plus its Factory, bound into
 * a map keyed by class that the dispatching injector uses to find the factory for an object.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.assets.EFileContentProvider;
import com.sellezo.android.mobile.trackor.di.modules.dialog.AboutDialogModule;
import com.sellezo.android.mobile.trackor.di.modules.login.LoginModule;
import com.sellezo.android.mobile.trackor.di.modules.wf.download.DownloadElectronicFileServiceModule;
import com.sellezo.android.mobile.trackor.di.modules.wf.list.MapsModule;
import com.sellezo.android.mobile.trackor.di.modules.wf.list.WorkflowListModule;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.EditMultilineModule;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.EditSelectorModule;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.InstructionStepModule;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.NewTrackorStepModule;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabListModule;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabStepModule;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.dialog.EditGeoCoordinateConfigFieldDialogModule;
import com.sellezo.android.mobile.trackor.di.modules.wf.submit.SubmitNotificationListenerServiceModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.di.scopes.login.LoginScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.list.WorkflowListScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.EditSelectorScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.InstructionStepScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.NewTrackorStepScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.StepScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabListScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabStepScope;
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
import com.sellezo.android.mobile.trackor.wf.download.DownloadElectronicFileService;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitNotificationListenerService;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class AndroidBindingModule {

    /**
     * Without modules or scopes, this subcomponent can only use its parent's bindings and unscoped
     * ones. The same holds for the drop-down, text and hyperlink dialog wrappers and the content
     * provider below.
     */
    @ContributesAndroidInjector
    abstract EditNumberConfigFieldDialogWrapper editNumberConfigFieldDialogWrapper();

    @ContributesAndroidInjector
    abstract EditDropDownConfigFieldDialogWrapper editDropDownConfigFieldDialogWrapper();

    @ContributesAndroidInjector
    abstract EditTextConfigFieldDialogWrapper editTextConfigFieldDialogWrapper();

    /**
     * Has ActivityScope and its own module but no ContextModule, so an ActivityScope binding
     * resolved here lives once per injected dialog wrapper.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = EditGeoCoordinateConfigFieldDialogModule.class)
    abstract EditGeoCoordinateConfigFieldDialogWrapper editGeoCoordinateConfigFieldDialogWrapper();

    @ContributesAndroidInjector
    abstract EditHyperlinkConfigFieldDialogWrapper editHyperlinkConfigFieldDialogWrapper();

    @ContributesAndroidInjector
    abstract EFileContentProvider electronicFileContentProvider();

    /**
     * A subcomponent may carry several scopes. A binding annotated with any of them is cached once
     * per subcomponent, which here means once per injected InstructionStepActivity.
     */
    @ActivityScope
    @ContextScope
    @InstructionStepScope
    @StepScope
    @ContributesAndroidInjector(modules = {InstructionStepModule.class, ContextModule.class})
    abstract InstructionStepActivity instructionStepActivity();

    /**
     * No StepScope here, unlike the other step activities, so StepScope bindings cannot be
     * resolved for the selector.
     */
    @ActivityScope
    @ContextScope
    @EditSelectorScope
    @ContributesAndroidInjector(modules = {EditSelectorModule.class, ContextModule.class})
    abstract EditSelectorActivity selectorActivity();

    /**
     * Only ActivityScope is declared. A new dependency whose binding uses ContextScope, StepScope
     * or another scope missing from this method will not resolve for this activity.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = {EditMultilineModule.class, ContextModule.class})
    abstract EditMultilineActivity editMultilineActivity();

    /**
     * The list screen carries WorkflowListScope in place of any step scope.
     */
    @ActivityScope
    @ContextScope
    @WorkflowListScope
    @ContributesAndroidInjector(modules = {WorkflowListModule.class, ContextModule.class})
    abstract WorkflowListActivity wfListActivity();

    /**
     * StepScope and TabListScope together let this activity use both shared step bindings and
     * tab-list bindings, each held for one activity instance.
     */
    @ActivityScope
    @ContextScope
    @StepScope
    @TabListScope
    @ContributesAndroidInjector(modules = {TabListModule.class, ContextModule.class})
    abstract TabListActivity tabListActivity();

    /**
     * Carries the same scope set that NewTrackorStepActivity extends below.
     */
    @ActivityScope
    @ContextScope
    @StepScope
    @TabStepScope
    @ContributesAndroidInjector(modules = {TabStepModule.class, ContextModule.class})
    abstract TabStepActivity tabStepActivity();

    /**
     * Adds NewTrackorStepScope to the tab-step scopes, but installs NewTrackorStepModule rather
     * than TabStepModule, so only TabStepScope bindings reachable through this module or the
     * parent are available.
     */
    @ActivityScope
    @ContextScope
    @StepScope
    @TabStepScope
    @NewTrackorStepScope
    @ContributesAndroidInjector(modules = {NewTrackorStepModule.class, ContextModule.class})
    abstract NewTrackorStepActivity newTrackorStepActivity();

    /**
     * Only ContextScope, so ActivityScope bindings such as those in ActivityModule cannot be
     * resolved for this dialog.
     */
    @ContextScope
    @ContributesAndroidInjector(modules = ContextModule.class)
    abstract StartWorkflowDialogWrapper startWorkflowDialogWrapper();

    /**
     * Unlike the other dialog wrappers, this one carries both ActivityScope and ContextScope.
     */
    @ActivityScope
    @ContextScope
    @ContributesAndroidInjector(modules = {AboutDialogModule.class, ContextModule.class})
    abstract AboutDialogWrapper aboutFragment();

    @ContextScope
    @ContributesAndroidInjector(modules = ContextModule.class)
    abstract SettingsDialogWrapper settingsDialogWrapper();

    /**
     * LoginScope bindings from LoginModule are held for the life of one injected LoginActivity.
     */
    @ActivityScope
    @ContextScope
    @LoginScope
    @ContributesAndroidInjector(modules = {LoginModule.class, ContextModule.class})
    abstract LoginActivity loginActivity();

    /**
     * Both services below get ContextScope and ContextModule but no ActivityScope.
     */
    @ContextScope
    @ContributesAndroidInjector(modules = {SubmitNotificationListenerServiceModule.class, ContextModule.class})
    abstract SubmitNotificationListenerService submitNotificationListenerService();

    @ContextScope
    @ContributesAndroidInjector(modules = {DownloadElectronicFileServiceModule.class, ContextModule.class})
    abstract DownloadElectronicFileService downloadElectronicFileService();

    /**
     * Like EditMultilineActivity, this has ActivityScope only, alongside ContextModule.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = {MapsModule.class, ContextModule.class})
    abstract MapsActivity mapsActivity();
}
