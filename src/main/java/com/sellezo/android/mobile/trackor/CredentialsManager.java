/*
 * Keeps the active login credentials in memory. On first access it loads them from preferences as
 * Moshi JSON, and when they are replaced it saves them back. Both a first load and a replacement
 * re-initialise the API client. Only a replacement also re-initialises crash reporting.
 */
package com.sellezo.android.mobile.trackor;

import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.Lazy;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CredentialsManager implements ActiveCredentials {

    private final AppPreferences appPreferences;
    private final Lazy<NetworkHelper> networkHelper;
    private final Lazy<AcraInitializer> acraInitializer;
    private final JsonAdapter<Credentials> jsonAdapter;
    private Credentials activeCredentials;

    @Inject
    public CredentialsManager(
            AppPreferences appPreferences,
            Lazy<NetworkHelper> networkHelper,
            Lazy<AcraInitializer> acraInitializer,
            Moshi moshi) {
        this.appPreferences = appPreferences;
        this.networkHelper = networkHelper;
        this.acraInitializer = acraInitializer;
        this.jsonAdapter = moshi.adapter(Credentials.class);
    }

    @Override
    public Credentials get() {
        // Loads lazily. Only a get() that finds the field null reads preferences and rebuilds the
        // API client, and later calls return the cached object.
        if (activeCredentials == null) {
            loadCredentials();
            networkHelper.get().initApiClient();
        }
        return activeCredentials;
    }

    /**
     * The new credentials are cached and persisted before the crash reporter and the API client
     * are re-initialised, so they are already in place when those two calls run.
     */
    public void updateActiveCredentials(Credentials credentials) {
        activeCredentials = credentials;
        persistCredentials();
        acraInitializer.get().init();
        networkHelper.get().initApiClient();
    }

    private void loadCredentials() {
        try {
            String credentialsJson = appPreferences.getActiveCredentials();
            activeCredentials = jsonAdapter.fromJson(credentialsJson);
        } catch (IOException e) {
            // If reading or parsing fails, the field falls back to Credentials.EMPTY. The error is
            // reported, not thrown to the caller of get().
            activeCredentials = Credentials.EMPTY;
            Utils.handleError(e);
        }
    }

    private void persistCredentials() {
        String credentialsJson = jsonAdapter.toJson(activeCredentials);
        appPreferences.setActiveCredentials(credentialsJson);
        // Every save also refreshes the app's last-use time.
        appPreferences.updateAppLastUseTime();
    }
}
