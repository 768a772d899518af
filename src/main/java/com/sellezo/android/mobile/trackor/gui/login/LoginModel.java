/*
 * Runs the login flow. It stores the credentials being tried, builds an authenticated API client,
 * loads the user settings and validates them, wipes local data when the host, scheme or user
 * changed, and then records the credentials as active. It can also fetch server info over an
 * unauthenticated client. It keeps the recently used host list in preferences and pushes every
 * change to an observable subject. The authenticated HTTP client reads credentials from a shared
 * reference when each request is made, so logIn's chain sets that reference before any request
 * goes out.
 */
package com.sellezo.android.mobile.trackor.gui.login;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.google.common.collect.ImmutableList;
import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.cache.StepCache;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.di.scopes.login.LoginScope;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.EFileInfoCacheHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.network.ApiClientFactory;
import com.sellezo.android.mobile.trackor.network.AuthInterceptor;
import com.sellezo.android.mobile.trackor.network.HttpClientFactory;
import com.sellezo.android.mobile.trackor.vo.ServerInfo;
import com.sellezo.android.mobile.trackor.vo.UserSettings;
import com.sellezo.android.mobile.trackor.vo.VersionCompatibility;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.LoginNetworkException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.UnableLoadUserSettingsException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.UnsupportedVersionException;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import pl.gumyns.retrofit_progress.ProgressListenerPool;

import retrofit2.HttpException;

@LoginScope
public class LoginModel implements BaseLoginModel {

    private final ContextHelper contextHelper;
    private final WfStepFacade wfStepFacade;
    private final CredentialsManager credentialsManager;
    private final ProgressListenerPool progressListenerPool;
    private final ApiClientFactory apiClientFactory;
    private final OkHttpClient httpClient;
    private final OkHttpClient publicHttpClient;
    private final EFileInfoCacheHelper eFileInfoCacheHelper;
    private final AppPreferences appPreferences;

    /**
     * Shared between logIn, which writes it on an io thread, and the auth interceptor and API
     * client, which read it when requests run.
     */
    private final AtomicReference<Credentials> activeCredentials = new AtomicReference<>();

    /**
     * Replays the latest list to each new subscriber; it is seeded in the constructor, so a
     * subscriber always gets the stored list at once.
     */
    private final BehaviorSubject<List<String>> hostListSubject = BehaviorSubject.create();

    @Inject
    LoginModel(ContextHelper contextHelper, WfStepFacade wfStepFacade, CredentialsManager credentialsManager,
               ProgressListenerPool progressListenerPool, EFileInfoCacheHelper eFileInfoCacheHelper,
               HttpClientFactory httpClientFactory, ApiClientFactory apiClientFactory, AppPreferences appPreferences) {
        this.contextHelper = contextHelper;
        this.wfStepFacade = wfStepFacade;
        this.credentialsManager = credentialsManager;
        this.progressListenerPool = progressListenerPool;
        this.apiClientFactory = apiClientFactory;
        // A method reference rather than a snapshot, so the interceptor sees whatever credentials
        // logIn sets later.
        ActiveCredentials activeCredentials = this.activeCredentials::get;
        // The authenticated client is built once per model with auth, progress reporting and
        // server-error parsing layered on one builder.
        OkHttpClient.Builder authHttpClientBuilder = httpClientFactory.createBuilder(new AuthInterceptor(activeCredentials));
        authHttpClientBuilder = httpClientFactory.withProgressListener(authHttpClientBuilder, progressListenerPool);
        authHttpClientBuilder = httpClientFactory.withServerErrorParseInterceptor(authHttpClientBuilder);
        httpClient = authHttpClientBuilder.build();
        // Has no auth interceptor; used only by getServerInfo, which runs before any credentials
        // exist.
        publicHttpClient = httpClientFactory.createBuilder().build();
        this.eFileInfoCacheHelper = eFileInfoCacheHelper;
        this.appPreferences = appPreferences;
        hostListSubject.onNext(appPreferences.getHostList());
    }

    @Override
    public Completable logIn(Credentials credentials) {
        // Errors from building the client or loading settings are wrapped in
        // LoginNetworkException; errors from the settings check come after onErrorResumeNext and
        // reach the subscriber unwrapped.
        return setActiveCredentials(credentials)
                .andThen(buildApiClient().flatMap(ApiClient::loadUserSettings)
                        .onErrorResumeNext(this::getNetworkExceptionSingle))
                .flatMapCompletable(userSettings -> checkAndUpdateUserSettings(credentials, userSettings))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Generic so it can stand in for a Single of any type in onErrorResumeNext.
     */
    private <T> Single<T> getNetworkExceptionSingle(Throwable e) {
        return Single.error(new LoginNetworkException(e));
    }

    private Single<ApiClient> buildApiClient() {
        // fromCallable delays building the client until subscription, so it runs on logIn's io
        // scheduler after the credentials are set.
        return Single.fromCallable(() -> apiClientFactory.buildApiClientNoException(activeCredentials::get, httpClient,
                progressListenerPool));
    }

    private Single<ApiClient> buildPublicApiClient(HttpUrl serverUrl) {
        // A throwaway Credentials holding only the scheme and host; for an https URL,
        // secureConnection becomes true. No progress pool is passed.
        Credentials credentials = new Credentials();
        credentials.setSecureConnection(serverUrl.isHttps());
        credentials.setHost(Utils.formatUrlHost(serverUrl));
        return Single.fromCallable(() -> apiClientFactory.buildApiClientNoException(() -> credentials, publicHttpClient,
                null));
    }

    private Completable setActiveCredentials(Credentials credentials) {
        return Completable.fromAction(() -> activeCredentials.set(credentials));
    }

    /**
     * The three Java date and time formats must all be non-empty, or the login fails. copyFrom
     * runs before the version check, so the passed credentials are already changed even when
     * UnsupportedVersionException is thrown.
     */
    private Completable checkAndUpdateUserSettings(Credentials credentials, UserSettings userSettings) {
        return Completable.fromAction(() -> {
            if (TextUtils.isEmpty(userSettings.getJavaDateFormat()) ||
                    TextUtils.isEmpty(userSettings.getJavaDateTimeFormat()) ||
                    TextUtils.isEmpty(userSettings.getJavaTimeFormat())) {
                throw new UnableLoadUserSettingsException();
            }
            credentials.copyFrom(userSettings);
            if (userSettings.getVersion() == null) {
                throw new UnsupportedVersionException();
            }
        }).andThen(cleanDataIfNeeded(credentials))
        .andThen(updateActiveCredentials(credentials));
    }

    private Completable updateActiveCredentials(Credentials credentials) {
        return Completable.fromAction(() -> credentialsManager.updateActiveCredentials(credentials));
    }

    @Override
    public boolean isDataCleanNeeded(String host, boolean secureConnection, String userId) {
        // Credentials.EMPTY is compared by identity; with no prior login nothing needs cleaning.
        Credentials oldCredentials = credentialsManager.get();
        if (oldCredentials == Credentials.EMPTY) {
            return false;
        }
        // Host matches case-insensitively, and a null stored host counts as a change. For example,
        // stored "Host.com", secure, user "7" against "host.com", secure, "7" gives false.
        return !safeEqualsIgnoreCase(oldCredentials.getHost(), host) ||
                !Objects.equals(oldCredentials.isSecureConnection(), secureConnection) ||
                !Objects.equals(oldCredentials.getUserId(), userId);
    }

    @Override
    public VersionCompatibility checkVersionCompatible(HttpException exception) {
        // Delegates to the shared helper with the raw OkHttp response behind the Retrofit error.
        return Utils.checkVersionCompatible(exception.response().raw());
    }

    @Override
    public Single<ServerInfo> getServerInfo(HttpUrl serverUrl) {
        // subscribeOn puts both the client build and the loadServerInfo subscription on the io
        // scheduler.
        return buildPublicApiClient(serverUrl)
                .subscribeOn(Schedulers.io())
                .flatMap(ApiClient::loadServerInfo);
    }

    @Override
    public Observable<List<String>> getHostListSubject() {
        return hostListSubject;
    }

    @Override
    public void hostListDeleteAll() {
        // Preferences and subject are updated together so subscribers match what is stored.
        List<String> emptyList = Collections.emptyList();
        appPreferences.setHostList(emptyList);
        hostListSubject.onNext(emptyList);
    }

    @Override
    public void hostListDeleteItem(String host) {
        // Drops every entry exactly equal to host (case-sensitive), so duplicates are all removed.
        List<String> updatedList = Stream.of(appPreferences.getHostList())
                .filter(storedHost -> !storedHost.equals(host))
                .toList();
        appPreferences.setHostList(updatedList);
        hostListSubject.onNext(updatedList);
    }

    @Override
    public void hostListAddItem(String host) {
        ImmutableList<String> hostList = appPreferences.getHostList();
        // A host already present is left where it is and nothing is emitted; a new one is put
        // first, so [b, c] plus a gives [a, b, c].
        if (!hostList.contains(host)) {
            List<String> listCopy = Stream.concat(Stream.of(host), Stream.of(hostList)).toList();
            appPreferences.setHostList(listCopy);
            hostListSubject.onNext(listCopy);
        }
    }

    private boolean safeEqualsIgnoreCase(String currentHost, String newHost) {
        // False when the stored host is null; equalsIgnoreCase also returns false for a null
        // newHost.
        return currentHost != null && currentHost.equalsIgnoreCase(newHost);
    }

    private Completable cleanDataIfNeeded(Credentials credentials) {
        return Single.fromCallable(() -> isDataCleanNeeded(credentials.getHost(), credentials.isSecureConnection(),
                        credentials.getUserId()))
                .flatMapCompletable(needClean -> {
                    // On a change, the data directory is cleared synchronously, then steps are
                    // deleted, StepCache is marked unavailable and the e-file cache is
                    // invalidated, in that order.
                    if (needClean) {
                        contextHelper.cleanDataDirectory();
                        return wfStepFacade.deleteAll()
                                .andThen(Completable.fromAction(() -> StepCache.AVAILABLE = false))
                                .andThen(eFileInfoCacheHelper.invalidateCache());
                    }
                    return Completable.complete();
                })
                .subscribeOn(Schedulers.computation());
    }
}
