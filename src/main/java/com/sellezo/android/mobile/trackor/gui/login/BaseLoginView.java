/*
 * Screen-side contract that the login presenter drives: URL errors, loading state, login outcomes
 * and errors, wipe and offline confirmations, host list refresh, filling the URL field, and
 * showing or hiding a web login view.
 */
package com.sellezo.android.mobile.trackor.gui.login;

import okhttp3.HttpUrl;

public interface BaseLoginView {
    void refreshHostList(boolean scrollToTop);

    void showErrorUrlEmpty();

    void showErrorUrlInvalid();

    void showErrorSecureConnectionOnly();

    void showUnableConnectError(String hostUrl);

    void showLoading();

    void hideLoading();

    void loginSuccess();

    void showLoginError(String hostUrl, boolean offlineAvailable, boolean goToSettings);

    void showIncompatibleServerLoginError(String hostUrl, boolean goToSettings);

    void confirmWipeData();

    void confirmOfflineMode();

    void fillServerUrl(String url);

    void showWebView(HttpUrl httpUrl, String hostUrl);

    void hideWebView();
}
