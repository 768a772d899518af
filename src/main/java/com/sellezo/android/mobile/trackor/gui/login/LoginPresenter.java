package com.sellezo.android.mobile.trackor.gui.login;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.di.scopes.login.LoginScope;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper;
import com.sellezo.android.mobile.trackor.gui.mvp.BasePresenterImpl;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.vo.VersionCompatibility;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;
import com.sellezo.android.mobile.trackor.vo.mobile.LoginErrorMessage;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.LoginNetworkException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.UnsupportedVersionException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.WrongCredentialsException;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import okhttp3.HttpUrl;

import retrofit2.HttpException;

/**
 * Presenter for LoginActivity. It checks the typed server URL and the server's info, opens the
 * server's web login page, and turns the keys that page (or a login link) hands over into the
 * active, logged-in credentials. After a failed login it can let the user in offline with the
 * stored credentials. The recent host list is mirrored from the model's subject.
 */
@LoginScope
public class LoginPresenter extends BasePresenterImpl<BaseLoginView, BaseLoginModel> implements BaseLoginPresenter {

    /**
     * A URL typed without a scheme is taken as HTTPS.
     */
    private static final String DEFAULT_SCHEME_PREFIX = "https://";
    private static final String SCHEME_SEPARATOR = "://";

    private static final String EXTRA_LOGIN_HOST = "EXTRA_LOGIN_HOST";
    private static final String EXTRA_LOGIN_SECURE_CONNECTION = "EXTRA_LOGIN_SECURE_CONNECTION";
    private static final String EXTRA_LOGIN_ACCESS_KEY = "EXTRA_LOGIN_ACCESS_KEY";
    private static final String EXTRA_LOGIN_SECRET_KEY = "EXTRA_LOGIN_SECRET_KEY";
    private static final String EXTRA_LOGIN_USER_ID = "EXTRA_LOGIN_USER_ID";
    private static final String EXTRA_ERROR_MESSAGE_SHOWN = "EXTRA_ERROR_MESSAGE_SHOWN";

    private final CredentialsManager credentialsManager;
    private final AppPreferences appPreferences;
    private final NetworkHelper networkHelper;
    private final SubmitScheduler submitScheduler;
    private final Activity activity;
    private final ExceptionHelper exceptionHelper;
    private final DeploymentEnv deploymentEnv;
    private final PermissionHelper permissionHelper;

    /**
     * Credentials of the current attempt. Only host and scheme are set until the login page or
     * the link supplies the keys. Kept in the saved state, because the wipe and offline dialogs
     * answer after the activity may have been recreated.
     */
    private Credentials loginCredentials;
    private boolean errorMessageShown;
    private List<String> hostList = Collections.emptyList();

    private Disposable loginDisposable;
    private Disposable hostListDisposable;

    @Inject
    LoginPresenter(BaseLoginView view, CredentialsManager credentialsManager, AppPreferences appPreferences,
                   NetworkHelper networkHelper, BaseLoginModel model, SubmitScheduler submitScheduler,
                   Activity activity, ExceptionHelper exceptionHelper, DeploymentEnv deploymentEnv,
                   PermissionHelper permissionHelper) {
        super(view, model);
        this.credentialsManager = credentialsManager;
        this.appPreferences = appPreferences;
        this.networkHelper = networkHelper;
        this.submitScheduler = submitScheduler;
        this.activity = activity;
        this.exceptionHelper = exceptionHelper;
        this.deploymentEnv = deploymentEnv;
        this.permissionHelper = permissionHelper;
    }

    @Override
    public void onViewCreated() {
        // The subject replays the stored list at once, so the view is filled on subscription.
        Observable<List<String>> hostListSubject = model.getHostListSubject();
        if (hostListSubject != null) {
            hostListDisposable = hostListSubject.subscribe(this::onHostListChanged);
        }

        Credentials activeCredentials = credentialsManager.get();
        if (activeCredentials != Credentials.EMPTY) {
            view.fillServerUrl(formatHostText(activeCredentials.isSecureConnection(), activeCredentials.getHost()));
        }
    }

    private void onHostListChanged(List<String> hostList) {
        this.hostList = hostList;
        view.refreshHostList(!hostList.isEmpty());
    }

    @Override
    public void onViewRestoreState(Bundle state) {
        super.onViewRestoreState(state);
        errorMessageShown = state.getBoolean(EXTRA_ERROR_MESSAGE_SHOWN);
        String host = state.getString(EXTRA_LOGIN_HOST);
        if (host != null) {
            loginCredentials = new Credentials();
            loginCredentials.setHost(host);
            loginCredentials.setSecureConnection(state.getBoolean(EXTRA_LOGIN_SECURE_CONNECTION));
            loginCredentials.setAccessKey(state.getString(EXTRA_LOGIN_ACCESS_KEY));
            loginCredentials.setSecretKey(state.getString(EXTRA_LOGIN_SECRET_KEY));
            loginCredentials.setUserId(state.getString(EXTRA_LOGIN_USER_ID));
        }
    }

    @Override
    public Bundle onViewSaveState() {
        Bundle state = super.onViewSaveState();
        state.putBoolean(EXTRA_ERROR_MESSAGE_SHOWN, errorMessageShown);
        if (loginCredentials != null) {
            state.putString(EXTRA_LOGIN_HOST, loginCredentials.getHost());
            state.putBoolean(EXTRA_LOGIN_SECURE_CONNECTION, loginCredentials.isSecureConnection());
            state.putString(EXTRA_LOGIN_ACCESS_KEY, loginCredentials.getAccessKey());
            state.putString(EXTRA_LOGIN_SECRET_KEY, loginCredentials.getSecretKey());
            state.putString(EXTRA_LOGIN_USER_ID, loginCredentials.getUserId());
        }
        return state;
    }

    @Override
    public void onViewDestroyed() {
        RxJavaUtils.dispose(loginDisposable);
        RxJavaUtils.dispose(hostListDisposable);
    }

    /**
     * Checks the typed URL and asks the server for its info. A supported server gets its web
     * login page shown.
     */
    @Override
    public void onLogIn(String host) {
        HttpUrl serverUrl = parseServerUrl(host);
        if (serverUrl == null) {
            return;
        }
        loginCredentials = createCredentials(serverUrl, null, null, null);
        HttpUrl webLoginUrl = createWebLoginUrl(serverUrl);

        RxJavaUtils.dispose(loginDisposable);
        view.showLoading();
        loginDisposable = model.getServerInfo(serverUrl)
                .flatMapCompletable(Utils::checkSupportedServer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    view.hideLoading();
                    view.showWebView(webLoginUrl, formatHostText(serverUrl.isHttps(), Utils.formatUrlHost(serverUrl)));
                }, e -> handleServerInfoError(e, serverUrl));
    }

    /**
     * Returns the server's root URL, or null after showing why the text is not accepted. The PROD
     * deployment accepts HTTPS only.
     */
    private HttpUrl parseServerUrl(String text) {
        if (text == null || TextUtils.isEmpty(text.trim())) {
            view.showErrorUrlEmpty();
            return null;
        }
        String trimmed = text.trim();
        HttpUrl url = HttpUrl.parse(trimmed.contains(SCHEME_SEPARATOR) ? trimmed : DEFAULT_SCHEME_PREFIX + trimmed);
        if (url == null) {
            view.showErrorUrlInvalid();
            return null;
        }
        if (!url.isHttps() && deploymentEnv == DeploymentEnv.PROD) {
            view.showErrorSecureConnectionOnly();
            return null;
        }
        return HttpUrl.parse(Utils.formatServerUrl(url.isHttps(), Utils.formatUrlHost(url)));
    }

    private HttpUrl createWebLoginUrl(HttpUrl serverUrl) {
        return serverUrl.newBuilder()
                .addPathSegments(ApiClient.MOBILE_AUTH_PATH_SEGMENT)
                .addQueryParameter(ApiClient.MOBILE_AUTH_DEVICE_ID_PARAM,
                        Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID))
                .addQueryParameter(ApiClient.MOBILE_AUTH_TS_PARAM, String.valueOf(System.currentTimeMillis()))
                .addQueryParameter(ApiClient.MOBILE_AUTH_DEVICE_NAME_PARAM, Build.BRAND + " " + Build.MODEL)
                .build();
    }

    /**
     * Hosts are shown, listed and filled in as "host[:port]", with the scheme written out only for
     * plain HTTP.
     */
    private String formatHostText(boolean secureConnection, String host) {
        return secureConnection ? host : Utils.HTTP_SCHEME + SCHEME_SEPARATOR + host;
    }

    private Credentials createCredentials(HttpUrl serverUrl, String accessKey, String secretKey, String userId) {
        Credentials credentials = new Credentials();
        credentials.setHost(Utils.formatUrlHost(serverUrl));
        credentials.setSecureConnection(serverUrl.isHttps());
        credentials.setAccessKey(accessKey);
        credentials.setSecretKey(secretKey);
        credentials.setUserId(userId);
        return credentials;
    }

    /**
     * Called by the login page on the web view's JavaScript thread. Host and scheme are taken
     * from the URL the page was opened for (the view accepts calls only from that page), because
     * the auth header is sent only to that exact host[:port]. The login serves as the user id.
     */
    @Override
    public void onWebLoginCredentialsReceived(String host, String login, String password) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            logger.debug("Web login credentials received from {}", host);
            HttpUrl serverUrl = Utils.createServerUrl(loginCredentials);
            onCredentialsReceived(createCredentials(serverUrl, login, password, login));
        });
    }

    /**
     * A link without all four values is ignored.
     */
    @Override
    public void handleExternalLogin(String host, String login, String password, String sessionId) {
        if (host == null || login == null || password == null || sessionId == null) {
            return;
        }
        HttpUrl serverUrl = parseServerUrl(host);
        if (serverUrl == null) {
            return;
        }
        onCredentialsReceived(createCredentials(serverUrl, login, password, sessionId));
    }

    /**
     * Data of another host, scheme or user is wiped by the login, so the user confirms it first.
     */
    private void onCredentialsReceived(Credentials credentials) {
        loginCredentials = credentials;
        if (model.isDataCleanNeeded(credentials.getHost(), credentials.isSecureConnection(), credentials.getUserId())) {
            view.confirmWipeData();
        } else {
            logIn(credentials);
        }
    }

    @Override
    public void onConfirmWipeData(boolean isWipeConfirmed) {
        if (isWipeConfirmed && loginCredentials != null) {
            logIn(loginCredentials);
        }
    }

    /**
     * The model loads the user settings and stores the credentials as the active ones. Only then
     * is the user logged in, the host remembered and the pending data submit scheduled.
     */
    private void logIn(Credentials credentials) {
        RxJavaUtils.dispose(loginDisposable);
        view.showLoading();
        loginDisposable = model.logIn(credentials)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    appPreferences.setActiveCredentialsLoggedIn(true);
                    model.hostListAddItem(formatHostText(credentials.isSecureConnection(), credentials.getHost()));
                    submitScheduler.schedule().subscribe(() -> logger.debug("Data submit scheduled after login"),
                            Utils::handleError);
                    view.hideLoading();
                    view.loginSuccess();
                }, this::handleLogInError);
    }

    /**
     * An unreachable server is a network failure of the login. A server that answers but fails
     * without a version verdict is not a supported server.
     */
    private void handleServerInfoError(Throwable e, HttpUrl serverUrl) {
        if (e instanceof IOException) {
            handleLogInError(e instanceof UnsupportedVersionException ? e : new LoginNetworkException(e));
        } else if (e instanceof HttpException && model.checkVersionCompatible((HttpException) e).isOutdated()) {
            handleLogInError(e);
        } else {
            view.hideLoading();
            view.showUnableConnectError(serverUrl.toString());
        }
    }

    /**
     * Outdated app or server and an unsupported server version get the incompatibility dialog.
     * Network failures offer offline entry when credentials are stored, or else the settings when
     * the device has no network.
     */
    private void handleLogInError(Throwable e) {
        Utils.handleError(e);
        view.hideWebView();
        Throwable cause = e instanceof LoginNetworkException ? e.getCause() : e;
        VersionCompatibility compatibility = cause instanceof HttpException
                ? model.checkVersionCompatible((HttpException) cause) : VersionCompatibility.COMPATIBLE;
        String message = getErrorMessage(cause);

        if (compatibility.isOutdated() || e instanceof UnsupportedVersionException) {
            view.showIncompatibleServerLoginError(message, compatibility.shouldShowUpdateOption());
        } else if (e instanceof LoginNetworkException) {
            view.showLoginError(message, credentialsManager.get() != Credentials.EMPTY, !networkHelper.isConnected());
        } else {
            view.showLoginError(message, false, false);
        }
    }

    /**
     * Connection messages name the host of the attempt, not the stored one.
     */
    private String getErrorMessage(Throwable e) {
        return exceptionHelper.getServerError(e, loginCredentials).getMessage();
    }

    @Override
    public void onLogInCancel() {
        RxJavaUtils.dispose(loginDisposable);
        view.hideLoading();
    }

    @Override
    public void onLogInErrorEnableOffline() {
        view.confirmOfflineMode();
    }

    @Override
    public void onLogInErrorOpenSettings() {
        permissionHelper.openApplicationSettings();
    }

    /**
     * Offline entry uses the stored credentials, so they must be of the host and scheme tried
     * (and of the user, once known). It forces offline mode and counts as a use of the app.
     */
    @Override
    public void onConfirmOfflineMode(boolean isConfirmed) {
        if (!isConfirmed || loginCredentials == null) {
            return;
        }
        Credentials activeCredentials = credentialsManager.get();
        String userId = Optional.ofNullable(loginCredentials.getUserId()).orElse(activeCredentials.getUserId());
        if (activeCredentials == Credentials.EMPTY
                || model.isDataCleanNeeded(loginCredentials.getHost(), loginCredentials.isSecureConnection(), userId)) {
            view.showLoginError(getErrorMessage(new WrongCredentialsException()), false, false);
            return;
        }
        networkHelper.updateForcedOfflineMode(true);
        appPreferences.setActiveCredentialsLoggedIn(true);
        appPreferences.updateAppLastUseTime();
        view.loginSuccess();
    }

    /**
     * The message comes with the intent, so it is shown once, not again after recreation.
     */
    @Override
    public void onLogInErrorMessage(LoginErrorMessage errorMessage) {
        if (errorMessage == null || errorMessageShown) {
            return;
        }
        errorMessageShown = true;
        if (errorMessage.isOutdated()) {
            view.showIncompatibleServerLoginError(errorMessage.getErrorMessage(), errorMessage.shouldShowUpdateOption());
        } else {
            view.showLoginError(errorMessage.getErrorMessage(), false, false);
        }
    }

    @Override
    public List<String> getHostList() {
        return hostList;
    }

    /**
     * Choosing a recent host fills it in and logs in to it.
     */
    @Override
    public void handleHostListItemClick(String host) {
        view.fillServerUrl(host);
        onLogIn(host);
    }

    @Override
    public void handleHostListDeleteItemClick(String host) {
        model.hostListDeleteItem(host);
    }

    @Override
    public void handleHostListDeleteAll() {
        model.hostListDeleteAll();
    }
}
