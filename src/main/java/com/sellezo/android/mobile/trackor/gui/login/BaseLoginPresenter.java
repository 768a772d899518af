/*
 * Presenter contract for the login screen. It takes user actions from the host list, the login and
 * error dialogs, and the wipe and offline confirmations, as well as login data that arrives from a
 * web page or from outside the screen.
 */
package com.sellezo.android.mobile.trackor.gui.login;

import androidx.annotation.Nullable;

import com.sellezo.android.mobile.trackor.gui.mvp.BasePresenter;
import com.sellezo.android.mobile.trackor.vo.mobile.LoginErrorMessage;

import java.util.List;

public interface BaseLoginPresenter extends BasePresenter {
    void onWebLoginCredentialsReceived(String host, String login, String password);

    void handleHostListItemClick(String host);

    void handleHostListDeleteItemClick(String host);

    void handleHostListDeleteAll();

    void onLogInErrorEnableOffline();

    void onLogInErrorOpenSettings();

    void onLogInCancel();

    void onLogIn(String host);

    void onLogInErrorMessage(LoginErrorMessage errorMessage);

    void onConfirmWipeData(boolean isWipeConfirmed);

    void onConfirmOfflineMode(boolean isConfirmed);

    /**
     * HostListAdapter reads this list on every item count, bind and click.
     */
    List<String> getHostList();

    void handleExternalLogin(@Nullable String host, @Nullable String login, @Nullable String password,
                             @Nullable String sessionId);
}
