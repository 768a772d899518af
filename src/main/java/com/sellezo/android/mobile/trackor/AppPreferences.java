/*
 * Reads and writes app settings in the private SharedPreferences file app_preferences, each
 * setting under its own key. Getters fall back to fixed defaults when a key is missing, and
 * setters write with apply. Session expiry combines the stored last-use time with the idle limit
 * of the active credentials, which are fetched lazily. The recent host list is stored as one JSON
 * string through a Moshi adapter.
 */
package com.sellezo.android.mobile.trackor;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.collect.ImmutableList;
import com.sellezo.android.mobile.trackor.vo.MapMarkerType;
import com.sellezo.android.mobile.trackor.vo.mobile.WorkflowListSortMode;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import dagger.Lazy;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppPreferences {
    private static final String PREFERENCES_FILE_NAME = "app_preferences";

    private static final String EXTRA_FORCE_OFFLINE = "force_offline";
    private static final String EXTRA_CREDENTIALS_LOGGED_IN = "active_credentials_logged_id";
    private static final String EXTRA_CREDENTIALS = "active_credentials";
    private static final String EXTRA_LAST_APP_USE_TIME = "last_app_use_date";
    private static final String EXTRA_WF_LIST_SORT_MODE = "wf_list_sort_mode";
    private static final String EXTRA_INTERNAL_STORAGE = "internal_storage";
    private static final String EXTRA_RECENT_HOST_LIST_JSON = "extra_recent_host_list_json";
    private static final String EXTRA_MAP_MARKER_TYPE = "extra_map_marker_type";

    private final SharedPreferences preferences;
    /**
     * Resolved at the first get, which only isSessionExpired performs.
     */
    private final Lazy<ActiveCredentials> activeCredentials;
    private final JsonAdapter<List<String>> stringListAdapter;

    @Inject
    AppPreferences(App app, Lazy<ActiveCredentials> activeCredentials, Moshi moshi) {
        this.preferences = app.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        this.activeCredentials = activeCredentials;
        this.stringListAdapter = moshi.adapter(
                Types.newParameterizedType(List.class, String.class));
    }

    /**
     * Force offline mode preference
     */
    public boolean isForceOffline() {
        return preferences.getBoolean(EXTRA_FORCE_OFFLINE, false);
    }

    public void setForceOffline(boolean isForceOffline) {
        SharedPreferences.Editor editor = preferences.edit();
        // apply updates the in-memory values at once and writes to disk asynchronously, so a read
        // right after already sees the new value.
        editor.putBoolean(EXTRA_FORCE_OFFLINE, isForceOffline);
        editor.apply();
    }

    public boolean isInternalStorage() {
        return preferences.getBoolean(EXTRA_INTERNAL_STORAGE, false);
    }

    public void setInternalStorage(boolean internalStorage) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(EXTRA_INTERNAL_STORAGE, internalStorage);
        editor.apply();
    }

    /**
     * Active credentials logged in preference
     */
    public boolean isActiveCredentialsLoggedIn() {
        return preferences.getBoolean(EXTRA_CREDENTIALS_LOGGED_IN, false);
    }

    public void setActiveCredentialsLoggedIn(boolean isLoggedIn) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(EXTRA_CREDENTIALS_LOGGED_IN, isLoggedIn);
        editor.apply();
    }

    /**
     * Active credentials preference, as stored string
     */
    public String getActiveCredentials() {
        // Stored credentials JSON, or an empty string when none was saved.
        return preferences.getString(EXTRA_CREDENTIALS, "");
    }

    /**
     * Package-private, so only classes in this package can replace the stored credentials.
     */
    void setActiveCredentials(String json) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(EXTRA_CREDENTIALS, json);
        editor.apply();
    }

    /**
     * If <code>true</code> means, that the time since the last application use has exceeded the session time
     */
    public boolean isSessionExpired() {
        long lastAppUseTime = getAppLastUseTime();
        long lastTimeUse = System.currentTimeMillis() - lastAppUseTime;
        long lastTimeUseMin = TimeUnit.MILLISECONDS.toMinutes(lastTimeUse);

        // The first get opens the Lazy and the second asks ActiveCredentials for the current
        // credentials.
        Long sessionIdleTime = activeCredentials.get().get().getSessionIdleTime();
        // With idle time 30, a last use 31 minutes ago gives 31 > 30 and expires; 30 min 59 s
        // truncates to 30 and does not. A null or non-positive limit, or no recorded use (0),
        // never expires.
        return sessionIdleTime != null && sessionIdleTime > 0
                && lastAppUseTime != 0 && lastTimeUseMin > sessionIdleTime;
    }

    /**
     * Update last application use time
     */
    public void updateAppLastUseTime() {
        SharedPreferences.Editor editor = preferences.edit();
        // Wall-clock milliseconds; isSessionExpired measures elapsed time from this value.
        editor.putLong(EXTRA_LAST_APP_USE_TIME, System.currentTimeMillis());
        editor.apply();
    }

    private long getAppLastUseTime() {
        return preferences.getLong(EXTRA_LAST_APP_USE_TIME, 0);
    }

    public WorkflowListSortMode getWorkflowListSortMode() {
        // A missing key gives DEFAULT; a stored name matching no constant makes valueOf throw
        // IllegalArgumentException.
        return WorkflowListSortMode.valueOf(preferences.getString(EXTRA_WF_LIST_SORT_MODE,
                WorkflowListSortMode.DEFAULT.name()));
    }

    public void setWorkflowListSortMode(WorkflowListSortMode sortMode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(EXTRA_WF_LIST_SORT_MODE, sortMode.name());
        editor.apply();
    }

    public ImmutableList<String> getHostList() {
        ImmutableList<String> result = ImmutableList.of();

        try {
            // Malformed JSON makes fromJson throw an IOException, caught below, and a JSON null
            // yields null; both leave the empty list.
            String recentHostListJson = preferences.getString(EXTRA_RECENT_HOST_LIST_JSON, "");

            if (recentHostListJson != null) {
                List<String> recentHostList = stringListAdapter.fromJson(recentHostListJson);

                if (recentHostList != null) {
                    result = ImmutableList.copyOf(recentHostList);
                }
            }
        } catch (IOException e) {
            // Do nothing
        }

        return result;
    }

    public void setHostList(List<String> hosts) {
        SharedPreferences.Editor editor = preferences.edit();
        // The whole list is stored as one JSON string, replacing the earlier list.
        editor.putString(EXTRA_RECENT_HOST_LIST_JSON, stringListAdapter.toJson(hosts));
        editor.apply();
    }

    public MapMarkerType getMapMarkerType() {
        // A missing key gives BALLOON_STRING; an unknown stored name makes valueOf throw.
        return MapMarkerType.valueOf(preferences.getString(EXTRA_MAP_MARKER_TYPE, MapMarkerType.BALLOON_STRING.name()));
    }

    public void setMapMarkerType(MapMarkerType mapMarkerType) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(EXTRA_MAP_MARKER_TYPE, mapMarkerType.name());
        editor.apply();
    }
}
