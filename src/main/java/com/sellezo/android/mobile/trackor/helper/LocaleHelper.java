/*
 * Picks a locale from the active credentials' language and country codes and applies it in three
 * places: the JVM default, the given context's resource configuration and the application's. The
 * device locale captured at construction is the fallback when no user is logged in or the
 * credentials carry no language code. Both public methods return true in every case, so callers
 * cannot tell whether anything changed.
 */
package com.sellezo.android.mobile.trackor.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocaleHelper {

    private final App app;
    private final ActiveCredentials activeCredentials;
    private final AppPreferences appPreferences;
    /**
     * First locale of the application configuration at the moment this object is built; later
     * updates change the app configuration but not this stored value.
     */
    private final Locale defaultLocale;

    @Inject
    public LocaleHelper(App app, ActiveCredentials activeCredentials, AppPreferences appPreferences) {
        this.app = app;
        this.activeCredentials = activeCredentials;
        this.appPreferences = appPreferences;
        defaultLocale = app.getResources().getConfiguration().getLocales().get(0);
    }

    public boolean updateLocaleFromActiveCredentials(Context context) {
        return updateLocaleFromActiveCredentials(context, context.getResources().getConfiguration());
    }

    public boolean updateLocaleFromActiveCredentials(Context context, Configuration configuration) {
        final Locale locale;
        final Credentials credentials = activeCredentials.get();
        // EMPTY is compared by identity, and a cleared logged-in flag also falls back, so a logout
        // restores the startup locale.
        if (credentials == Credentials.EMPTY || !appPreferences.isActiveCredentialsLoggedIn()) {
            locale = defaultLocale;
        } else {
            final String langCode = credentials.getLangCode();
            final String countryCode = credentials.getCountryCode();
            // Example: "de" with "AT" gives de_AT, "de" alone gives de, and a country code without
            // a language code is ignored.
            if (langCode != null && countryCode != null) {
                locale = new Locale(langCode, countryCode);
            } else if (langCode != null) {
                locale = new Locale(langCode);
            } else {
                locale = defaultLocale;
            }
        }

        if (!locale.equals(Locale.getDefault())) {
            Locale.setDefault(locale);
        }

        updateLocale(context, configuration, locale);
        // Reference comparison: when the application itself is passed, the second update would
        // repeat the first and is skipped.
        if (context != app) {
            // keep the application context in sync as well
            updateLocale(app, app.getResources().getConfiguration(), locale);
        }

        return true;
    }

    private void updateLocale(Context context, Configuration configuration, Locale locale) {
        // Only the primary locale is compared, so a configuration already led by this locale is
        // left as is and resources are not reloaded.
        if (!locale.equals(configuration.getLocales().get(0))) {
            configuration.setLocale(locale);
            final Resources resources = context.getResources();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

}
