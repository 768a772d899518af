/*
 * Runs the login screen: a server URL field, a list of recent hosts and an embedded web page for
 * browser-based sign-in. The injected presenter decides what happens next and calls back through
 * the BaseLoginView methods here to show progress, errors, confirmation dialogs or the web view.
 * Each dialog is shown under a tag through the alert dialog helper, and its result comes back to
 * the handler subscribed for that tag in onCreate, which passes the user's choice to the
 * presenter. A VIEW intent carrying url, token and uid starts a login directly. The web page can
 * also hand credentials back through a JavaScript bridge, which forwards them only while the
 * current page's scheme, host and port match the URL the web view was opened with.
 */
package com.sellezo.android.mobile.trackor.gui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Optional;
import com.mrhabibi.autonomousdialog.DialogResult;
import com.mrhabibi.autonomousdialog.wrapper.BasicDialogWrapper;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.gui.dialog.BasicDialogWrapperEx;
import com.sellezo.android.mobile.trackor.gui.dialog.WipeDataConfirmDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ProgressDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.DialogResultEx;
import com.sellezo.android.mobile.trackor.vo.mobile.LoginErrorMessage;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import dagger.android.support.DaggerAppCompatActivity;

import javax.inject.Inject;

import okhttp3.HttpUrl;

public class LoginActivity extends DaggerAppCompatActivity implements BaseLoginView {

    /**
     * Key under which the presenter's own saved-state Bundle is nested inside the activity's
     * instance state.
     */
    private static final String EXTRA_PRESENTER_STATE = "EXTRA_PRESENTER_STATE";
    /**
     * Intent extra holding a serializable LoginErrorMessage; it is read only on a fresh create,
     * never after a state restore.
     */
    public static final String EXTRA_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE";

    private static final String DIALOG_OFFLINE_MODE_CONFIRM = "offline_mode_confirm";
    private static final String DIALOG_WIPE_DATA_CONFIRM = "wipe_data_confirm";
    private static final String DIALOG_UNABLE_LOGIN = "unable_login";
    private static final String DIALOG_UNABLE_LOGIN_APP_OUTDATED = "unable_login_app_outdated";

    /**
     * Flags stored in the unable-login dialog's params bundle, so unableLoginEvent can tell which
     * action the neutral button stood for.
     */
    private static final String EXTRA_DIALOG_UNABLE_LOGIN_ENABLE_OFFLINE_BUTTON = "unable_login_enable_offline_button";
    private static final String EXTRA_DIALOG_UNABLE_LOGIN_OPEN_SETTINGS_BUTTON = "unable_login_open_settings_button";

    /**
     * Toast tags; the three URL input errors share one tag.
     */
    private static final String TOAST_INPUT_DATA_ERROR = "input_data_error";
    private static final String TOAST_UNSUPPORTED_SERVER = "unsupported_server";
    private static final String TOAST_NO_PLAY_MARKET = "no_player_market";

    @Inject
    BaseLoginPresenter presenter;
    @Inject
    AlertDialogHelper alertDialogHelper;
    @Inject
    ToastHelper toastHelper;
    @Inject
    ProgressDialogHelper progressDialogHelper;
    @Inject
    HostListAdapter hostListAdapter;

    @BindView(R.id.etServerUrl)
    EditText etServerUrl;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.bBack)
    ImageButton bBack;
    @BindView(R.id.rlWebViewHeader)
    RelativeLayout rlWebViewHeader;
    @BindView(R.id.rlRecentHeader)
    RelativeLayout rlRecentHeader;
    @BindView(R.id.rlInputViews)
    RelativeLayout rlInputViews;
    @BindView(R.id.tvHostNameHeader)
    TextView tvHostNameHeader;
    @BindView(R.id.rvHostNames)
    RecyclerView rvHostNames;
    @BindView(R.id.bDeleteAllRecent)
    Button bDeleteAllRecent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Login URL the web view was opened with, and the last page URL the WebViewClient reported;
     * they are volatile because the JavaScript bridge reads them from the WebView's bridge thread
     * rather than the main thread.
     */
    private volatile HttpUrl webLoginUrl;
    private volatile String webPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Cancelling the progress dialog aborts the login attempt in the presenter.
        progressDialogHelper.setOnCancelListener(dialog -> presenter.onLogInCancel());

        // Presenter state is restored before onViewCreated so the presenter starts from its saved
        // state rather than from scratch.
        if (savedInstanceState != null) {
            Bundle presenterBundle = savedInstanceState.getBundle(EXTRA_PRESENTER_STATE);
            if (presenterBundle != null) {
                presenter.onViewRestoreState(presenterBundle);
            }
        }

        subscribeDialogResults();

        initHostsRecyclerView();

        // The recent-hosts header stays hidden until refreshHostList reports a non-empty list.
        rlRecentHeader.setVisibility(View.INVISIBLE);
        presenter.onViewCreated();

        // Only on first creation, so recreating the activity (for example after rotation) does not
        // replay the error or the external login.
        if (savedInstanceState == null && getIntent().hasExtra(EXTRA_ERROR_MESSAGE)) {
            LoginErrorMessage loginErrorMessage = (LoginErrorMessage) getIntent().getSerializableExtra(EXTRA_ERROR_MESSAGE);
            presenter.onLogInErrorMessage(loginErrorMessage);
        }

        if (savedInstanceState == null) {
            checkExternalLoginAttempt();
        }
    }

    private void initHostsRecyclerView() {
        rvHostNames.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvHostNames.setAdapter(hostListAdapter);
    }

    private void checkExternalLoginAttempt() {
        Uri uri = getIntent().getData();

        if (!Intent.ACTION_VIEW.equals(getIntent().getAction()) || uri == null) {
            return;
        }

        String url = uri.getQueryParameter("url");
        String token = uri.getQueryParameter("token");
        String uid = uri.getQueryParameter("uid");

        String login = null;
        String password = null;

        // token is expected as two parts separated by ':'
        if (token != null) {
            String[] tokenSplit = token.split(":", 2);
            if (tokenSplit.length == 2) {
                login = tokenSplit[0];
                password = tokenSplit[1];
            }
        }

        // If any part is missing, or the token has no colon, the intent is ignored without any
        // message.
        if (url == null || uid == null || login == null || password == null) {
            return;
        }

        etServerUrl.setText(url);
        presenter.handleExternalLogin(url, login, password, uid);
    }

    /**
     * The order of steps matters: settings and clearing come first, then the expected URL is
     * recorded, and webPageUrl is reset to null so the bridge rejects calls until the first
     * onPageStarted.
     */
    private void initWebView(final HttpUrl url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        initPrivateBrowsing();

        webLoginUrl = url;
        webPageUrl = null;

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                webPageUrl = url;
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webPageUrl = url;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });

        webView.addJavascriptInterface(new JavaScriptInterface(), "WebViewLogin");
        // While about:blank is current, webPageUrl does not parse as an HttpUrl, so bridge calls
        // are rejected until the login page starts.
        webView.loadUrl("about:blank");
        webView.loadUrl(url.url().toString());
    }

    /**
     * Cookies stay accepted, but cache, history and form data are cleared, and passwords and form
     * data are not saved.
     */
    private void initPrivateBrowsing() {
        CookieManager.getInstance().setAcceptCookie(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearHistory();
        webView.clearCache(true);

        webView.clearFormData();

        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
    }

    /**
     * Each tag must match the tag passed to showCancelableAlertDialog for the same dialog, or its
     * result never reaches a handler.
     */
    private void subscribeDialogResults() {
        alertDialogHelper.subscribeDialogResult(DIALOG_OFFLINE_MODE_CONFIRM, this::offlineConfirmEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_WIPE_DATA_CONFIRM, this::wipeDataConfirmEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_UNABLE_LOGIN, this::unableLoginEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_UNABLE_LOGIN_APP_OUTDATED, this::unableLoginAppOutdatedEvent);
    }

    /**
     * Cancelling the dialog returns to the URL input; otherwise the presenter gets true for
     * positive and false for any other button.
     */
    private void offlineConfirmEvent(DialogResultEx dialogResultEx) {
        if (dialogResultEx.isCancelled()) {
            hideWebView();
            return;
        }

        presenter.onConfirmOfflineMode(dialogResultEx.isPositive());
    }

    private void wipeDataConfirmEvent(DialogResultEx dialogResultEx) {
        // skip negative, user should see login dialog
        if (dialogResultEx.isCancelled() || dialogResultEx.isNegative()) {
            hideWebView();
            return;
        }

        // Only results that are neither cancelled nor negative reach this point.
        presenter.onConfirmWipeData(dialogResultEx.isPositive());
    }

    /**
     * Only the neutral button acts here. Which action it means comes from the flag that
     * showLoginError put into the params; if the dialog was dismissed or OK was pressed, nothing
     * happens.
     */
    private void unableLoginEvent(DialogResultEx dialogResultEx) {
        if (dialogResultEx.isNeutral()) {
            if (dialogResultEx.getParams().getBoolean(EXTRA_DIALOG_UNABLE_LOGIN_ENABLE_OFFLINE_BUTTON, false)) {
                presenter.onLogInErrorEnableOffline();
            } else if (dialogResultEx.getParams().getBoolean(EXTRA_DIALOG_UNABLE_LOGIN_OPEN_SETTINGS_BUTTON, false)) {
                presenter.onLogInErrorOpenSettings();
            }
        }
    }

    /**
     * A positive result is possible only when showIncompatibleServerLoginError added the update
     * button.
     */
    private void unableLoginAppOutdatedEvent(DialogResultEx dialogResultEx) {
        if (dialogResultEx.isPositive()) {
            openPlayMarketForCurrentApp();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's bundle is nested under its own key and read back in onCreate.
        outState.putBundle(EXTRA_PRESENTER_STATE, presenter.onViewSaveState());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialog subscriptions and pending toasts are dropped before the presenter is told the
        // view is gone.
        alertDialogHelper.cancelAllSubscriptions();
        toastHelper.cancelAllToasts();
        presenter.onViewDestroyed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for request code 8800 are pushed into the helper's dialog result subject, which
        // delivers them to the subscribed handlers.
        if (requestCode == 8800) {
            alertDialogHelper.getDialogResultSubject().onNext(new DialogResult(resultCode, data));
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history only while the web view is visible and focused. A visible
        // web view without history is closed. Otherwise the task is moved to the background
        // instead of the activity finishing.
        if (webView.getVisibility() == View.VISIBLE && webView.isFocused() && webView.canGoBack()) {
            webView.goBack();
        } else if (webView.getVisibility() == View.VISIBLE) {
            hideWebView();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher re-runs the login if the permission was granted, or shows a denial dialog
        // if not.
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void toggleElements(boolean enabled) {
        etServerUrl.setEnabled(enabled);
        // The login button is looked up by id rather than bound; if the layout has no such view,
        // only the URL field is toggled.
        Button bLogin = findViewById(R.id.bLogin);
        if (bLogin != null) {
            bLogin.setEnabled(enabled);
        }
    }

    /**
     * The click first goes through the permission check; onLoginClick runs only once the
     * permission is held.
     */
    @OnClick(R.id.bLogin)
    void onLoginClickWithoutPermissions() {
        LoginActivityPermissionsDispatcher.onLoginClickWithPermissionCheck(this);
    }

    @OnClick(R.id.bDeleteAllRecent)
    void onDeleteAllRecentHosts() {
        presenter.handleHostListDeleteAll();
    }

    @OnClick(R.id.bBack)
    void onWebViewHeaderBackPressed() {
        hideWebView();
    }

    /**
     * An empty field gives "" rather than null; the presenter receives the raw text unchanged.
     */
    void onLoginClick() {
        final String url = Optional.ofNullable(etServerUrl.getText())
                .map(CharSequence::toString)
                .orElse(null);

        presenter.onLogIn(url);
    }

    void showBootCompletedNeverAskPermissionsDialog() {
        alertDialogHelper.noPermissionAlert(true, R.string.ask_boot_completed_permission);
    }

    void showBootCompletedDeniedPermissionsDialog() {
        alertDialogHelper.noPermissionAlert(false, R.string.ask_boot_completed_permission);
    }

    @Override
    public void showLoading() {
        toggleElements(false);
        progressDialogHelper.showProgressDialog(R.string.logging_in, true);
    }

    @Override
    public void hideLoading() {
        toggleElements(true);
        progressDialogHelper.dismissProgressDialog();
    }

    @Override
    public void showLoginError(String message, boolean canEnableOffline, boolean canOpenSettings) {
        hideLoading();

        final BasicDialogWrapper.Builder builder = BasicDialogWrapperEx.newBuilder()
                .message(message)
                .title(getString(R.string.login_failed));

        // At most one neutral button is added, with offline mode taking precedence over settings,
        // and its meaning travels with the dialog in this bundle.
        Bundle bundle = new Bundle();
        builder.positiveText(getString(android.R.string.ok));
        if (canEnableOffline) {
            builder.neutralText(getString(R.string.enable_offline));
            bundle.putBoolean(EXTRA_DIALOG_UNABLE_LOGIN_ENABLE_OFFLINE_BUTTON, true);
        } else if (canOpenSettings) {
            builder.neutralText(getString(R.string.open_settings));
            bundle.putBoolean(EXTRA_DIALOG_UNABLE_LOGIN_OPEN_SETTINGS_BUTTON, true);
        }

        alertDialogHelper.showCancelableAlertDialog(DIALOG_UNABLE_LOGIN, builder.build(), bundle);
    }

    @Override
    public void showIncompatibleServerLoginError(String message, boolean isAppProhibited) {
        hideLoading();

        final BasicDialogWrapper.Builder builder = BasicDialogWrapperEx.newBuilder()
                .message(message)
                .title(getString(R.string.login_failed));

        // Without the prohibited flag the dialog offers only Cancel, so no store link can be
        // opened from it.
        if (isAppProhibited) {
            builder.positiveText(getString(R.string.login_app_update));
        }
        builder.negativeText(getString(android.R.string.cancel));

        alertDialogHelper.showCancelableAlertDialog(DIALOG_UNABLE_LOGIN_APP_OUTDATED, builder.build());
    }

    @Override
    public void showErrorUrlEmpty() {
        toastHelper.showNonOverridableToast(TOAST_INPUT_DATA_ERROR, Toast.LENGTH_LONG, R.string.login_url_empty);
    }

    @Override
    public void showErrorUrlInvalid() {
        toastHelper.showNonOverridableToast(TOAST_INPUT_DATA_ERROR, Toast.LENGTH_LONG, R.string.login_url_invalid);
    }

    @Override
    public void showErrorSecureConnectionOnly() {
        toastHelper.showNonOverridableToast(TOAST_INPUT_DATA_ERROR, Toast.LENGTH_LONG, R.string.login_secure_only);
    }

    @Override
    public void fillServerUrl(String lastHostName) {
        etServerUrl.setText(lastHostName);
    }

    @Override
    public void confirmWipeData() {
        alertDialogHelper.showCancelableAlertDialog(DIALOG_WIPE_DATA_CONFIRM, new WipeDataConfirmDialogWrapper());
    }

    @Override
    public void confirmOfflineMode() {
        final BasicDialogWrapper.Builder builder = BasicDialogWrapperEx.newBuilder()
                .message(getString(R.string.login_offline_message))
                .title(getString(R.string.login_offline_title));
        builder.positiveText(getString(android.R.string.ok));
        builder.negativeText(getString(android.R.string.cancel));

        alertDialogHelper.showCancelableAlertDialog(DIALOG_OFFLINE_MODE_CONFIRM, builder.build());
    }

    @Override
    public void loginSuccess() {
        // RESULT_OK is set before navigating, so any caller waiting on this activity sees success.
        setResult(RESULT_OK);
        StepUtils.navigateToMainScreen(this);
    }

    @Override
    public void showWebView(HttpUrl url, String hostName) {
        webView.setVisibility(View.VISIBLE);
        rlWebViewHeader.setVisibility(View.VISIBLE);
        tvHostNameHeader.setText(hostName);
        // The web view is made visible before initWebView loads the URL, and the input views are
        // hidden afterwards.
        initWebView(url);
        rlInputViews.setVisibility(View.GONE);
    }

    @Override
    public void hideWebView() {
        webView.setVisibility(View.GONE);
        rlWebViewHeader.setVisibility(View.GONE);
        // Stopping the load keeps a hidden page from continuing and reporting more page URLs.
        webView.stopLoading();
        rlInputViews.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUnableConnectError(final String resolvedStepApiUrl) {
        toastHelper.showNonOverridableToast(TOAST_UNSUPPORTED_SERVER, Toast.LENGTH_LONG, R.string.login_unable_connect_server, resolvedStepApiUrl);
    }

    @Override
    public void refreshHostList(boolean notEmpty) {
        hostListAdapter.notifyDataSetChanged();
        // INVISIBLE rather than GONE keeps the header's space in the layout.
        rlRecentHeader.setVisibility(notEmpty ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The intent is pinned to the store package. If no activity resolves it, a toast is shown
     * instead, which avoids the exception startActivity would throw.
     */
    private void openPlayMarketForCurrentApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.app_google_play_url, getPackageName())));
        intent.setPackage("com.android.vending");
        if (intent.resolveActivity(getPackageManager()) == null) {
            toastHelper.showNonOverridableToast(TOAST_NO_PLAY_MARKET, Toast.LENGTH_LONG, R.string.login_no_play_market);
            return;
        }
        startActivity(intent);
    }

    private boolean isWebLoginPage(String pageUrl) {
        HttpUrl expected = webLoginUrl;
        HttpUrl page = pageUrl == null ? null : HttpUrl.parse(pageUrl);
        return expected != null && page != null
                && page.scheme().equals(expected.scheme())
                && page.host().equalsIgnoreCase(expected.host())
                && page.port() == expected.port();
    }

    /**
     * Exposed to page script as WebViewLogin. onTokenGenerated runs on the WebView's bridge thread
     * and checks the most recent page URL before passing the credentials to the presenter.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void onTokenGenerated(String hostName, String login, String token) {
            if (!isWebLoginPage(webPageUrl)) {
                return;
            }
            presenter.onWebLoginCredentialsReceived(hostName, login, token);
        }
    }
}
