/*
 * Opens the editors and viewers for a tab step's configuration fields and sends their results back
 * to the step presenter. Simple values (text, password, number, drop-down, geo-coordinate and
 * hyperlink) are edited in tagged dialogs shown through AlertDialogHelper. The constructor
 * subscribes to each tag, so a positive result hands the value and display value to the presenter,
 * and a negative one tells the presenter the edit request is done. Multiline text, selectors, file
 * picks, camera capture and markup editing instead start activities for a result with the caller's
 * request code, so those results come back through the activity, as do date and time picks through
 * its listeners. File downloads and file opening return Completables that do nothing until
 * subscribed.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mrhabibi.autonomousdialog.wrapper.DialogWrapper;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.di.qualifiers.WorkerScheduler;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabStepScope;
import com.sellezo.android.mobile.trackor.gui.dialog.BasicDialogWrapperEx;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.PopupPanelHelper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.ConfigFieldInfoDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditDropDownConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditGeoCoordinateConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditHyperlinkConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditNumberConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditTextConfigFieldDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.step.multiline.EditMultilineActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper.BaseConfigFieldEditHelper;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;
import com.sellezo.android.mobile.trackor.vo.mobile.DialogResultEx;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.wf.download.DownloadElectronicFileService;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import dagger.Lazy;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.Calendar;

import javax.inject.Inject;

@TabStepScope
public class ConfigFieldEditHelper implements BaseConfigFieldEditHelper {
    /**
     * Each tag is used both to show a dialog and to subscribe to its result, so renaming it on one
     * side alone disconnects the result handler.
     */
    private static final String DIALOG_CONFIGFIELD_INFO_DISPLAY_VALUE = "configfield_info_display_value";
    private static final String DIALOG_CONFIGFIELD_EDIT_TEXT = "configfield_edit_text";
    private static final String DIALOG_CONFIGFIELD_EDIT_PASSWORD = "configfield_edit_password";
    private static final String DIALOG_CONFIGFIELD_EDIT_NUMBER = "configfield_edit_number";
    private static final String DIALOG_CONFIGFIELD_EDIT_DROPDOWN = "configfield_edit_dropdown";
    private static final String DIALOG_CONFIGFIELD_EDIT_GEOCOORDINATE = "configfield_edit_geocoordinate";
    private static final String DIALOG_CONFIGFIELD_EDIT_HYPERLINK = "configfield_edit_hyperlink";

    /**
     * These fallbacks only set the picker's year range when the credentials give no limit; they
     * never set a minimum or maximum date.
     */
    private static final int DEFAULT_CALENDAR_MAX_YEAR = 2100;
    private static final int DEFAULT_CALENDAR_MIN_YEAR = 1900;

    private final AlertDialogHelper alertDialogHelper;
    private final TabStepActivity activity;
    private final ContextHelper contextHelper;
    private final Credentials credentials;
    /**
     * Resolved on first use through getPresenter rather than at construction.
     */
    private final Lazy<BaseTabStepPresenter> presenter;
    private final Scheduler workerScheduler;
    private final StepNavigationInfo navigationInfo;
    private final DeploymentEnv deploymentEnv;
    private final PopupPanelHelper popupPanelHelper;

    @Inject
    ConfigFieldEditHelper(TabStepActivity activity, Credentials credentials, Lazy<BaseTabStepPresenter> presenter,
                          AlertDialogHelper alertDialogHelper, ContextHelper contextHelper,
                          @WorkerScheduler Scheduler workerScheduler, StepNavigationInfo navigationInfo,
                          DeploymentEnv deploymentEnv, PopupPanelHelper popupPanelHelper) {
        this.activity = activity;
        this.credentials = credentials;
        this.presenter = presenter;
        this.alertDialogHelper = alertDialogHelper;
        this.contextHelper = contextHelper;
        this.workerScheduler = workerScheduler;
        this.navigationInfo = navigationInfo;
        this.deploymentEnv = deploymentEnv;
        this.popupPanelHelper = popupPanelHelper;

        // Subscribing during construction puts the handlers in place before any show method can
        // open a tagged dialog.
        subscribeDialogResults();
    }

    private BaseTabStepPresenter getPresenter() {
        return presenter.get();
    }

    private void subscribeDialogResults() {
        // Every tag except the drop-down goes to configFieldEditEvent; the drop-down has its own
        // handler that also ends the request on cancel.
        alertDialogHelper.subscribeDialogResult(DIALOG_CONFIGFIELD_EDIT_TEXT, this::configFieldEditEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_CONFIGFIELD_EDIT_PASSWORD, this::configFieldEditEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_CONFIGFIELD_EDIT_NUMBER, this::configFieldEditEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_CONFIGFIELD_EDIT_DROPDOWN, this::configFieldEditDropDownEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_CONFIGFIELD_EDIT_GEOCOORDINATE, this::configFieldEditEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_CONFIGFIELD_EDIT_HYPERLINK, this::configFieldEditEvent);
    }

    /**
     * A positive result forwards the entered values and a negative one ends the edit request
     * without a value; any other outcome, such as a cancel, gets no handling here.
     */
    private void configFieldEditEvent(DialogResultEx dialogResult) {
        if (dialogResult.isPositive()) {
            passConfigFieldEditResultToPresenter(dialogResult);
        } else if (dialogResult.isNegative()) {
            getPresenter().configFieldEditRequestComplete();
        }
    }

    /**
     * Same as configFieldEditEvent, except that a cancelled drop-down dialog also ends the edit
     * request.
     */
    private void configFieldEditDropDownEvent(DialogResultEx dialogResult) {
        if (dialogResult.isPositive()) {
            passConfigFieldEditResultToPresenter(dialogResult);
        } else if (dialogResult.isNegative() || dialogResult.isCancelled()) {
            getPresenter().configFieldEditRequestComplete();
        }
    }

    /**
     * Reads the raw value and the text to display from the dialog result extras and passes them to
     * the presenter in that order.
     */
    private void passConfigFieldEditResultToPresenter(DialogResultEx dialogResult) {
        getPresenter().handleConfigFieldEditResult(
                ConfigFieldInfoDialogWrapper.getValueExtra(dialogResult),
                ConfigFieldInfoDialogWrapper.getDisplayValueExtra(dialogResult));
    }

    @Override
    public Completable downloadElectronicFile(long fileId, String path, String displayValue, Uri parentUri) {
        // fromAction defers the service call until subscription and subscribeOn runs it on the
        // worker scheduler; the Completable completes when the start call returns.
        return Completable.fromAction(() -> DownloadElectronicFileService.startDownloadFromNetworkAction(activity, fileId, path, displayValue, parentUri))
                .subscribeOn(workerScheduler);
    }

    @Override
    public Completable downloadElectronicFile(String url, String filename, Uri parentUri) {
        // Same pattern as the id-based overload, but the source is a URL and file name instead of
        // a server file id.
        return Completable.fromAction(() -> DownloadElectronicFileService.startDownloadFromInternalDataAction(activity, url, filename, parentUri))
                .subscribeOn(workerScheduler);
    }

    @Override
    public Completable downloadToCacheAndOpenToPreviewElectronicFile(long fileId, String path, Uri uri) {
        // Passes null for the display value, so only the file id, path and target uri reach the
        // service.
        return Completable.fromAction(() -> DownloadElectronicFileService.startDownloadFromNetworkAndOpenAction(activity, fileId, null, path, uri))
                .subscribeOn(workerScheduler);
    }

    @Override
    public Completable openElectronicFile(File file, String mimeType) {
        // The view intent is built on the worker scheduler, then startActivity runs on the main
        // thread because the inner Completable subscribes there; if building the intent fails the
        // Completable errors and no activity starts.
        return Single.fromCallable(() -> contextHelper.createActionViewIntent(file, mimeType))
                .subscribeOn(workerScheduler)
                .flatMapCompletable(intent ->
                        Completable.fromAction(() -> activity.startActivity(intent))
                                .subscribeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public void showConfigFieldDisplayValue(String displayValue, String tooltip) {
        // A cancelable info dialog with the display value as title and the tooltip as body; no
        // handler is subscribed for its tag, so closing it reports nothing to the presenter.
        alertDialogHelper.showCancelableAlertDialog(DIALOG_CONFIGFIELD_INFO_DISPLAY_VALUE, BasicDialogWrapperEx.newBuilder()
                .message(tooltip)
                .title(displayValue)
                .positiveText(activity.getString(android.R.string.ok))
                .build());
    }

    @Override
    public void showConfigFieldEditText(ConfigFieldInfo configField) throws Exception {
        // The false argument makes the dialog non-cancelable, so its result comes back as positive
        // or negative through the subscription made in the constructor.
        alertDialogHelper.showAlertDialog(DIALOG_CONFIGFIELD_EDIT_TEXT, false,
                ConfigFieldInfoDialogWrapper.create(configField, EditTextConfigFieldDialogWrapper.class), null);
    }

    @Override
    public void showConfigFieldEditHyperlink(ConfigFieldInfo configField) throws Exception {
        alertDialogHelper.showAlertDialog(DIALOG_CONFIGFIELD_EDIT_HYPERLINK, false,
                ConfigFieldInfoDialogWrapper.create(configField, EditHyperlinkConfigFieldDialogWrapper.class), null);
    }

    @Override
    public void showConfigFieldEditPassword(ConfigFieldInfo configField) throws Exception {
        // Uses the same text dialog wrapper as showConfigFieldEditText; only the tag differs.
        alertDialogHelper.showAlertDialog(DIALOG_CONFIGFIELD_EDIT_PASSWORD, false,
                ConfigFieldInfoDialogWrapper.create(configField, EditTextConfigFieldDialogWrapper.class), null);
    }

    @Override
    public void showConfigFieldEditNumber(ConfigFieldInfo configField) throws Exception {
        alertDialogHelper.showAlertDialog(DIALOG_CONFIGFIELD_EDIT_NUMBER, false,
                ConfigFieldInfoDialogWrapper.create(configField, EditNumberConfigFieldDialogWrapper.class), null);
    }

    @Override
    public void showConfigFieldEditDropDown(ConfigFieldInfo configField) throws Exception {
        DialogWrapper dialogWrapper = ConfigFieldInfoDialogWrapper.create(configField, EditDropDownConfigFieldDialogWrapper.class);
        // The step's server id is added to the wrapper's arguments after creation, under the key
        // "server_step_id", before the dialog is shown.
        dialogWrapper.getArguments().putLong("server_step_id", navigationInfo.getServerStepId());
        alertDialogHelper.showAlertDialog(DIALOG_CONFIGFIELD_EDIT_DROPDOWN, false, dialogWrapper, null);
    }

    @Override
    public void showConfigFieldEditGeoCoordinate(ConfigFieldInfo configField) throws Exception {
        alertDialogHelper.showAlertDialog(DIALOG_CONFIGFIELD_EDIT_GEOCOORDINATE, false,
                ConfigFieldInfoDialogWrapper.create(configField, EditGeoCoordinateConfigFieldDialogWrapper.class), null);
    }

    @Override
    public void showConfigFieldEditMultilineText(int requestCode, ConfigFieldInfo configField) {
        // The field goes into a nested Bundle under EXTRA_CONFIG_FIELD_INFO, which is itself
        // stored on the intent, so both keys must be unpacked; the result returns to the activity
        // under requestCode.
        Intent intent = new Intent(activity, EditMultilineActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_CONFIG_FIELD_INFO", configField);
        intent.putExtra("EXTRA_CONFIG_FIELD_INFO_BUNDLE", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showConfigFieldBarcodeScanner(int requestCode) {
        // Routed through the permissions dispatcher so the activity's camera method runs via its
        // permission check; requestCode is passed through for the result.
        TabStepActivityPermissionsDispatcher.startCameraForBarcodeScanWithPermissionCheck(activity, requestCode);
    }

    @Override
    public void showConfigFieldEditSelector(int requestCode, ConfigFieldInfo configField) {
        Intent intent = new Intent(activity, EditSelectorActivity.class);
        // The selector gets the step's server id as a plain extra and configField.toNoValue()
        // inside a nested bundle, whereas the multiline editor gets the field itself.
        intent.putExtra("EXTRA_SERVER_STEP_ID", navigationInfo.getServerStepId());
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_CONFIG_FIELD_NO_VALUE_INFO", configField.toNoValue());
        intent.putExtra("EXTRA_CONFIG_FIELD_NO_VALUE_INFO_BUNDLE", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showConfigFieldEditDate(int year, int month, int day, String fieldName) {
        // A picked date goes to the activity's onDateSetListener, and a dismiss goes to the same
        // dismiss listener the time picker uses.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(activity.onDateSetListener, year, month, day);
        datePickerDialog.setTitle(fieldName);
        datePickerDialog.setOnDismissListener(activity.onEditConfigFieldDialogDismissListener);
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);
        datePickerDialog.vibrate(false);

        // A configured minimum sets both the earliest date, 1 January of that year, and the start
        // of the year range; with none, only the range start falls back to 1900. Example: a
        // minimum of 1950 and no maximum gives a minimum date of 1 January 1950 and years 1950 to
        // 2100.
        int calendarMinYear;
        if (credentials.getCalendarMinYear() != null) {
            calendarMinYear = credentials.getCalendarMinYear();
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, calendarMinYear);
            c.set(Calendar.MONTH, Calendar.JANUARY);
            c.set(Calendar.DAY_OF_MONTH, 1);
            datePickerDialog.setMinDate(c);
        } else {
            calendarMinYear = DEFAULT_CALENDAR_MIN_YEAR;
        }

        // Mirrors the minimum: a configured maximum sets 31 December of that year as the latest
        // selectable date as well as the end of the year range.
        int calendarMaxYear;
        if (credentials.getCalendarMaxYear() != null) {
            calendarMaxYear = credentials.getCalendarMaxYear();
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, calendarMaxYear);
            c.set(Calendar.MONTH, Calendar.DECEMBER);
            c.set(Calendar.DAY_OF_MONTH, 31);
            datePickerDialog.setMaxDate(c);
        } else {
            calendarMaxYear = DEFAULT_CALENDAR_MAX_YEAR;
        }

        datePickerDialog.setYearRange(calendarMinYear, calendarMaxYear);
        // Shown under a fixed fragment tag in the activity's support fragment manager.
        datePickerDialog.show(activity.getSupportFragmentManager(), TabStepActivity.FRAGMENT_TAG_DATE_PICKER);
    }

    @Override
    public void showConfigFieldEditTime(int hourOfDay, int minute, int second, boolean showSeconds, String fieldName) {
        // The clock format follows the user's credentials, and the picked time reaches the
        // activity's onTimeSetListener.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(activity.onTimeSetListener,
                hourOfDay, minute, second, credentials.is24TimeFormat());
        timePickerDialog.setTitle(fieldName);
        timePickerDialog.vibrate(false);
        timePickerDialog.setOnDismissListener(activity.onEditConfigFieldDialogDismissListener);
        // Seconds appear only when the caller asks for them.
        timePickerDialog.enableSeconds(showSeconds);
        timePickerDialog.setVersion(TimePickerDialog.Version.VERSION_1);
        timePickerDialog.show(activity.getSupportFragmentManager(), TabStepActivity.FRAGMENT_TAG_TIME_PICKER);
    }

    @Override
    public void showConfigFieldOpenHyperlink(String webLink) {
        // Uri.parse does not validate the link, and startActivity throws ActivityNotFoundException
        // if no app handles the view intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webLink));
        activity.startActivity(intent);
    }

    @Override
    public void showConfigFieldElectronicFileCapture(int requestCode, File outputFile) {
        // The camera writes to outputFile; like the markup editor below, this goes through the
        // permissions dispatcher with requestCode passed along.
        TabStepActivityPermissionsDispatcher.startCameraForCaptureWithPermissionCheck(activity, requestCode, outputFile);
    }

    @Override
    public void showConfigFieldElectronicFileMarkupEditor(int requestCode, File file) {
        TabStepActivityPermissionsDispatcher.startMarkUpPhotoEditorWithPermissionCheck(activity, requestCode, file);
    }

    @Override
    public void showConfigFieldElectronicFilePick(int requestCode, String fieldTitle) {
        Intent intent = new Intent();
        // Any MIME type, limited to openable content and wrapped in a chooser titled with the
        // field name; the pick comes back to the activity under requestCode.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setAction(Intent.ACTION_GET_CONTENT);

        intent = Intent.createChooser(intent, activity.getString(R.string.select_file_for, fieldTitle));

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showPopupPanel(String anchorTo, String config) {
        popupPanelHelper.showPopupPanel(anchorTo, config);
    }

    @Override
    public boolean handleOnBackPressed() {
       // Returns the popup panel helper's answer unchanged.
       return popupPanelHelper.handleOnBackPressed();
    }

    /**
     * A package-private holder of fixed int arrays for the markup editor, reached through the
     * class name.
     */
    static class Constants {
        // markup editor tool ids that are hidden in the editor
        static final int[] TOOLS_TO_HIDE = {0, 1, 2, 4, 5, 8, 9, 10, 11};
        static final int[] CUSTOM_STICKERS = {R.drawable.markup_icon_checkbox,
                R.drawable.markup_icon_warning,
                R.drawable.markup_icon_arrow,
                R.drawable.markup_icon_close,
                R.drawable.markup_icon_arrow2,
                R.drawable.markup_icon_rotate,
                R.drawable.markup_icon_ok
        };
    }
}
