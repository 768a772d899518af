/*
 * Shows an about dialog with the app and server-side version texts, the licensee from the injected
 * Credentials, a link to the third-party licenses screen, and a link that packages debug logs and
 * sends them. Dagger fills the helper fields in onCreate, onBuildDialog inflates the layout and
 * binds its views, and onStart writes the texts into those views. The send chain zips the logs,
 * asks ContextHelper to deliver the zip to the server, and falls back to a share chooser when the
 * endpoint is reported as not supported. sendDisposable and unbinder are both released in
 * onDestroyView.
 */
package com.sellezo.android.mobile.trackor.gui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mrhabibi.autonomousdialog.DialogBuilder;
import com.mrhabibi.autonomousdialog.wrapper.DialogWrapper;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.gui.about.ThirdPartyLicensesActivity;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;

import javax.inject.Inject;

public class AboutDialogWrapper extends DialogWrapper {
    /**
     * Key passed with both the success and the failure toast of the log send.
     */
    private static final String TOAST_LOGS = "logs";
    @BindView(R.id.tvVersionMobile)
    TextView tvVersionMobile;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvLicenceTo)
    TextView tvLicenseTo;
    @BindView(R.id.tvSendDebugLogs)
    TextView tvSendDebugLogs;
    @BindView(R.id.tvSendDebugLogsInProgress)
    TextView tvSendDebugLogsInProgress;
    @BindView(R.id.pbSendDebugLogs)
    ProgressBar pbSendDebugLogs;
    @Inject
    Credentials credentials;
    @Inject
    ContextHelper contextHelper;
    @Inject
    RxJavaHelper rxJavaHelper;
    @Inject
    ToastHelper toastHelper;
    private Unbinder unbinder;
    /**
     * Holds the running log-send chain so onDestroyView can dispose it; it is replaced on each
     * click of the send link.
     */
    private Disposable sendDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills credentials, contextHelper, rxJavaHelper and toastHelper, which onStart and the
        // click handlers read later.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the texts are set again each time the dialog starts; it relies
        // on the views bound in onBuildDialog.
        setAppVersion();
        setLicenseTo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also cancels any log send still running when the view is torn down, before the views
        // that its doFinally restores are unbound.
        RxJavaUtils.dispose(sendDisposable);
        unbinder.unbind();
    }

    private void setLicenseTo() {
        tvLicenseTo.setText(credentials.getLicenseTo());
    }

    private void setAppVersion() {
        String appName = getString(R.string.app_name);
        // Formats the app name and a fixed version string into the about_version_mobile resource.
        tvVersionMobile.setText(getString(R.string.about_version_mobile, appName, "22.2.1"));
        // This line takes its version from the injected Credentials instead.
        tvVersion.setText(getString(R.string.about_version, credentials.getVersion()));
    }

    @Override
    public void onBuildDialog(DialogBuilder builder) {
        // Inflating through a themed context gives the views the dialog alert styling; no parent
        // is passed because the builder receives the view.
        View v = View.inflate(new ContextThemeWrapper(requireContext(), R.style.Theme_NewGui_Dialog_Alert), R.layout.dialog_about, null);
        // Sets the view fields and the two click handlers; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        builder.setTitle(getString(R.string.about_title));
        builder.setView(v);
        builder.setPositiveButton(getString(android.R.string.ok));
    }

    @OnClick(R.id.tvThirdPartyLicenses)
    void onThirdPartyLicensesClick() {
        startActivity(new Intent(requireContext(), ThirdPartyLicensesActivity.class));
    }

    @OnClick(R.id.tvSendDebugLogs)
    void onSendDebugLogsClick() {
        // Stack traces of all threads are written to the logger before the zip is made.
        Utils.dumpAllThreadStackTracesToLogger();
        // The mutable SendLogsDto carries the zip file and the server result from stage to stage,
        // so the later stages can read both.
        sendDisposable = Single.just(new SendLogsDto())
                .flatMap(dto ->
                        contextHelper.zipDebugLogsToUncategorizedDirectory().flatMap(zipFile -> {
                            dto.zipFile = zipFile;
                            return Single.just(dto);
                        })
                )
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(dto ->
                        contextHelper.deliveryDebugLogsToServer(dto.zipFile)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(disposable -> tvSendDebugLogsInProgress.setText(R.string.log_send_developer_sending))
                                .flatMap(resultDeliveryDeliveryToServer -> {
                                    dto.deliveryToServerResult = resultDeliveryDeliveryToServer;
                                    return Single.just(dto);
                                })
                )
                .flatMap(dto -> {
                    // Only ENDPOINT_IS_NOT_SUPPORTED opens the share chooser, and that path emits
                    // the same dto once the activity has been started; any other result passes the
                    // dto through unchanged.
                    if (dto.deliveryToServerResult == ContextHelper.DebugLogDeliveryResult.ENDPOINT_IS_NOT_SUPPORTED) {
                        return deliveryWithChooserIntent(dto.zipFile)
                                .andThen(Single.just(dto));
                    }

                    return Single.just(dto);
                })
                .doOnSubscribe(disposable -> {
                    // This doOnSubscribe sits at the end of the chain, so it fires first and shows
                    // the prepare text; the inner doOnSubscribe on the delivery step later swaps
                    // in the sending text.
                    tvSendDebugLogs.setVisibility(View.GONE);
                    tvSendDebugLogsInProgress.setVisibility(View.VISIBLE);
                    tvSendDebugLogsInProgress.setText(R.string.log_send_developer_prepare);
                    pbSendDebugLogs.setVisibility(View.VISIBLE);
                })
                .doFinally(() -> {
                    // Restores the send link and hides the progress views after success, after an
                    // error and on disposal alike.
                    tvSendDebugLogs.setVisibility(View.VISIBLE);
                    tvSendDebugLogsInProgress.setVisibility(View.GONE);
                    pbSendDebugLogs.setVisibility(View.GONE);
                })
                .subscribeWith(
                        rxJavaHelper.singleObserver(
                                dto -> {
                                    // Only LOG_SENT_SUCCESSFULLY shows a toast; after the chooser
                                    // fallback or any other result nothing is shown, while an
                                    // error from any stage goes to the second callback with its
                                    // message.
                                    if (dto.deliveryToServerResult == ContextHelper.DebugLogDeliveryResult.LOG_SENT_SUCCESSFULLY) {
                                        toastHelper.showNonOverridableToast(TOAST_LOGS, Toast.LENGTH_LONG, R.string.log_send_developer_success);
                                    }
                                },
                                throwable -> toastHelper.showNonOverridableToast(TOAST_LOGS, Toast.LENGTH_LONG, R.string.log_send_developer_unable_to_send, throwable.getLocalizedMessage()))
                );
    }

    /**
     * Builds a share intent for the zip through ContextHelper, using the given content provider
     * authority and the email, subject, text and title resources, then starts it; subscription
     * happens on the main thread.
     */
    private Completable deliveryWithChooserIntent(File zipFile) {
        return contextHelper.createChooserIntent(zipFile,
                "com.sellezo.android.mobile.trackor.assets.StorageContentProvider",
                R.string.log_send_developer_email,
                R.string.log_send_developer_subject,
                R.string.log_send_developer_text,
                R.string.log_send_developer_title)
                .flatMapCompletable(intent -> Completable.fromAction(() -> startActivity(intent)))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Mutable holder passed along the send chain: zipFile is set after zipping and
     * deliveryToServerResult after the server attempt.
     */
    private static class SendLogsDto {
        private File zipFile;
        private ContextHelper.DebugLogDeliveryResult deliveryToServerResult;
    }
}
