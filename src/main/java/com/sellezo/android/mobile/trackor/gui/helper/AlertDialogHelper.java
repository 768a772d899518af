/*
 * Shows themed alert dialogs through AutonomousDialog, each keyed by a string dialog id, and
 * routes their results back to handlers through one shared PublishSubject. Results enter through
 * the subject returned by getDialogResultSubject. Each subscription keeps only events valid for
 * its id, resets that dialog, wraps the event with the id in a DialogResultEx and hands it to its
 * consumer. The log-off and no-permission flows register their own handler once per id before
 * showing their dialog. The about and settings dialogs are shown without a handler.
 */
package com.sellezo.android.mobile.trackor.gui.helper;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mrhabibi.autonomousdialog.AutonomousDialog;
import com.mrhabibi.autonomousdialog.DialogResult;
import com.mrhabibi.autonomousdialog.wrapper.BasicDialogWrapper;
import com.mrhabibi.autonomousdialog.wrapper.DialogWrapper;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.gui.dialog.AboutDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.dialog.BasicDialogWrapperEx;
import com.sellezo.android.mobile.trackor.gui.dialog.SettingsDialogWrapper;
import com.sellezo.android.mobile.trackor.vo.mobile.DialogResultEx;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class AlertDialogHelper {
    /**
     * Each id is both the AutonomousDialog tag and the filter key that matches results to their
     * handler.
     */
    private static final String DIALOG_ABOUT = "about";
    private static final String DIALOG_LOGOFF_CONFIRM = "logoff_confirm";
    private static final String DIALOG_NO_PERMISSION = "no_permission";
    private static final String DIALOG_SETTINGS = "settings";

    /**
     * Bundle key that noPermissionAlert stores in the dialog params and noPermissionEvent reads
     * back from the result.
     */
    private static final String EXTRA_DIALOG_NO_PERMISSION_OPEN_SETTINGS = "no_permission_extra_open_settings";

    /**
     * One subject carries results for every dialog id; a PublishSubject does not replay, so a
     * result emitted before a handler subscribes never reaches it.
     */
    private final PublishSubject<DialogResult> dialogResultSubject = PublishSubject.create();
    /**
     * Holds every subscription made by subscribeDialogResult so that cancelAllSubscriptions can
     * dispose of them together.
     */
    private final CompositeDisposable dialogResultSubscribers = new CompositeDisposable();
    /**
     * Ids whose internal handler is already subscribed; without this, showing the same dialog
     * twice would add a second handler and run the action twice per result.
     */
    private final List<String> myOwnSubscribedDialogIds = new ArrayList<>();

    @NonNull
    private final Activity activity;
    @NonNull
    private final AppPreferences appPreferences;
    @NonNull
    private final PermissionHelper permissionHelper;

    @Inject
    AlertDialogHelper(@NonNull Activity activity, @NonNull AppPreferences appPreferences, @NonNull PermissionHelper permissionHelper) {
        this.activity = activity;
        this.appPreferences = appPreferences;
        this.permissionHelper = permissionHelper;
    }

    /**
     * Subscribes only on the first call for an id, so calling logOffWithConfirm three times still
     * leaves one log-off handler.
     */
    private void myOwnSubscribeDialogResultIfNeeded(@NonNull String dialogId, @NonNull Consumer<DialogResultEx> consumer) {
        if (!myOwnSubscribedDialogIds.contains(dialogId)) {
            subscribeDialogResult(dialogId, consumer);
            myOwnSubscribedDialogIds.add(dialogId);
        }
    }

    /**
     * Each call adds a new, independent subscription, so two calls with the same id make both
     * consumers run for one result.
     */
    public void subscribeDialogResult(@NonNull String dialogId, @NonNull Consumer<DialogResultEx> consumer) {
        dialogResultSubscribers
                .add(dialogResultSubject
                        // filter correct dialogID
                        .filter(event -> event.isValid(dialogId))
                        // ToFlowable for backPressure
                        .toFlowable(BackpressureStrategy.MISSING)
                        // dismiss the dialog before passing the result on
                        .map(dialogResult -> {
                            // This runs once per matching subscription, so with two handlers on
                            // one id the dialog is reset twice.
                            dismissAlertDialog(dialogId);
                            return new DialogResultEx(dialogResult, dialogId);
                        })
                        .subscribe(consumer));
    }

    /**
     * Ends every subscription added so far, so their consumers receive no further results.
     */
    public void cancelAllSubscriptions() {
        dialogResultSubscribers.dispose();
    }

    public PublishSubject<DialogResult> getDialogResultSubject() {
        return dialogResultSubject;
    }

    /**
     * Shows the dialog with no params bundle.
     */
    public void showCancelableAlertDialog(@NonNull String dialogId, @NonNull DialogWrapper wrapper) {
        showCancelableAlertDialog(dialogId, wrapper, null);
    }

    public void showCancelableAlertDialog(@NonNull String dialogId, @NonNull DialogWrapper wrapper,
                                          @Nullable Bundle params) {
        showAlertDialog(dialogId, true, wrapper, params);
    }

    /**
     * A plain BasicDialogWrapper is rejected, while BasicDialogWrapperEx and wrappers outside the
     * BasicDialogWrapper hierarchy pass the check.
     */
    public void showAlertDialog(@NonNull String dialogId, boolean cancelable, @NonNull DialogWrapper wrapper,
                                @Nullable Bundle params) {
        if (wrapper instanceof BasicDialogWrapper) {
            if (!(wrapper instanceof BasicDialogWrapperEx)) {
                throw new IllegalArgumentException("Use BasicDialogWrapperEx, not regular BasicDialogWrapper");
            }
        }

        // The dialog is registered under this activity and id, which is the same pair
        // dismissAlertDialog later passes to reset.
        AutonomousDialog
                .builder(activity, dialogId)
                .setContent(wrapper)
                .setCancelable(cancelable)
                .setTheme(R.style.Theme_NewGui_Dialog_Alert)
                .setParams(params)
                .show();
    }

    /**
     * Called from the result pipeline before the consumer runs, and callable directly to close a
     * dialog by id.
     */
    public void dismissAlertDialog(@NonNull String dialogId) {
        AutonomousDialog.reset(activity, dialogId);
    }

    public void showAbout() {
        showCancelableAlertDialog(DIALOG_ABOUT, new AboutDialogWrapper());
    }

    public void logOffWithConfirm() {
        // The handler is subscribed before the dialog is shown, so it is already in place when the
        // user answers.
        myOwnSubscribeDialogResultIfNeeded(DIALOG_LOGOFF_CONFIRM, this::logOffConfirmEvent);
        showCancelableAlertDialog(DIALOG_LOGOFF_CONFIRM, BasicDialogWrapperEx
                .newBuilder()
                .message(activity.getString(R.string.confirm_logoff))
                .title(activity.getString(R.string.menu_logoff))
                .positiveText(activity.getString(android.R.string.ok))
                .negativeText(activity.getString(android.R.string.cancel))
                .build());
    }

    /**
     * Only a positive answer acts: it clears the logged-in flag, then finishes the activity when
     * it implements ExtendedLogOff and isFinishAfterLogOff returns true. Other activities stay
     * open, and a negative answer does nothing.
     */
    private void logOffConfirmEvent(@NonNull DialogResultEx result) {
        if (result.isPositive()) {
            appPreferences.setActiveCredentialsLoggedIn(false);
            if (activity instanceof ExtendedLogOff) {
                ExtendedLogOff logOff = (ExtendedLogOff) activity;
                if (logOff.isFinishAfterLogOff()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * messageId is a string resource. With openSettings the dialog offers Cancel and Open settings
     * and sets the flag in params; otherwise it shows a single OK button and an empty bundle.
     */
    public void noPermissionAlert(boolean openSettings, int messageId) {
        myOwnSubscribeDialogResultIfNeeded(DIALOG_NO_PERMISSION, this::noPermissionEvent);

        BasicDialogWrapper.Builder builder = BasicDialogWrapperEx
                .newBuilder()
                .message(activity.getString(messageId));

        Bundle params = new Bundle();

        if (openSettings) {
            builder.negativeText(activity.getString(android.R.string.cancel));
            builder.positiveText(activity.getString(R.string.open_settings));
            params.putBoolean(EXTRA_DIALOG_NO_PERMISSION_OPEN_SETTINGS, true);
        } else {
            builder.positiveText(activity.getString(android.R.string.ok));
        }

        showAlertDialog(DIALOG_NO_PERMISSION, true, builder.build(), params);
    }

    private void noPermissionEvent(@NonNull DialogResultEx result) {
        // A missing key reads as false, which is the single-button OK variant.
        boolean openSettings = result.getParams().getBoolean(EXTRA_DIALOG_NO_PERMISSION_OPEN_SETTINGS, false);

        // Settings open only when the positive button was the Open settings button; OK in the
        // other variant does nothing.
        if (result.isPositive() && openSettings) {
            permissionHelper.openApplicationSettings();
        }
    }

    public void showSettingsDialog() {
        showCancelableAlertDialog(DIALOG_SETTINGS, new SettingsDialogWrapper());
    }

    /**
     * An activity implements this to be finished after a confirmed log-off; overriding the default
     * to return false keeps it open.
     */
    public interface ExtendedLogOff {
        default boolean isFinishAfterLogOff() {
            return true;
        }
    }
}
