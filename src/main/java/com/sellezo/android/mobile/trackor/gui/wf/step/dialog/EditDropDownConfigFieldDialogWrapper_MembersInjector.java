/*
 * Fills the three @Inject fields of EditDropDownConfigFieldDialogWrapper from providers.
 * injectMembers fetches one object from each provider per call and assigns it straight to the
 * dialog's package-visible fields, which is why those fields are not private. The static inject
 * methods set a single field each and are what injectMembers delegates to, so a caller can also
 * set one dependency without holding providers.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.dialog;

import com.sellezo.android.mobile.trackor.data.DropDownValsFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditDropDownConfigFieldDialogWrapper_MembersInjector implements MembersInjector<EditDropDownConfigFieldDialogWrapper> {
  private final Provider<DropDownValsFacade> dropDownValsFacadeProvider;

  private final Provider<WfStepFacade> wfStepFacadeProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  public EditDropDownConfigFieldDialogWrapper_MembersInjector(
      Provider<DropDownValsFacade> dropDownValsFacadeProvider,
      Provider<WfStepFacade> wfStepFacadeProvider, Provider<ExceptionHelper> exceptionHelperProvider) {
    this.dropDownValsFacadeProvider = dropDownValsFacadeProvider;
    this.wfStepFacadeProvider = wfStepFacadeProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
  }

  public static MembersInjector<EditDropDownConfigFieldDialogWrapper> create(
      Provider<DropDownValsFacade> dropDownValsFacadeProvider,
      Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<ExceptionHelper> exceptionHelperProvider) {
    return new EditDropDownConfigFieldDialogWrapper_MembersInjector(dropDownValsFacadeProvider, wfStepFacadeProvider, exceptionHelperProvider);
  }

  @Override
  public void injectMembers(EditDropDownConfigFieldDialogWrapper instance) {
    // The provider order here is the order of assignment. The dialog reads none of these fields
    // until after injection returns.
    injectDropDownValsFacade(instance, dropDownValsFacadeProvider.get());
    injectWfStepFacade(instance, wfStepFacadeProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null argument leaves the field null.
   */
  public static void injectDropDownValsFacade(EditDropDownConfigFieldDialogWrapper instance,
      DropDownValsFacade dropDownValsFacade) {
    instance.dropDownValsFacade = dropDownValsFacade;
  }

  public static void injectWfStepFacade(EditDropDownConfigFieldDialogWrapper instance,
      WfStepFacade wfStepFacade) {
    instance.wfStepFacade = wfStepFacade;
  }

  public static void injectExceptionHelper(EditDropDownConfigFieldDialogWrapper instance,
      ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }
}
