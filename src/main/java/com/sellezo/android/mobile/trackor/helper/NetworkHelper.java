/*
 * Works out whether the app may use the network by combining a saved force-offline preference with
 * the OS default-network callbacks into one NetworkStateEnum. It posts a NetworkStateChanged event
 * only when that combined value changes. It also hands out a single ApiClient proxy that never
 * changes, while the real client behind it can be rebound at any time by initApiClient or
 * initApiClientNoException. Until a client is bound, every call through the proxy fails with
 * IOException. The connectivity callback and updateForcedOfflineMode both go through the
 * synchronized updateNetworkState.
 */
package com.sellezo.android.mobile.trackor.helper;

import android.net.ConnectivityManager;
import android.net.Network;

import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.network.ApiClientFactory;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkState;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkStateEnum;
import com.sellezo.android.mobile.trackor.vo.mobile.event.NetworkStateChanged;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;

import dagger.Lazy;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.gumyns.retrofit_progress.ProgressListenerPool;

@Singleton
public class NetworkHelper implements NetworkState {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    private final AppPreferences appPreferences;
    private final RxEventBus eventBus;
    private final CredentialsManager credentialsManager;
    /**
     * OkHttpClient is only obtained on the first get(), inside initApiClient or
     * initApiClientNoException, not while this object is constructed.
     */
    private final Lazy<OkHttpClient> okHttpClient;
    private final ProgressListenerPool progressListenerPool;
    private final SubmitScheduler submitScheduler;
    private final ApiClientFactory apiClientFactory;
    /**
     * Proxy handed to all callers; it is assigned once, so callers may keep it across rebinds of
     * the real client.
     */
    private final ApiClient apiClient;
    /**
     * Real client and its handler are always written together by initApiClientProxy; null in
     * either means no client is bound.
     */
    private ApiClient realApiClient;
    private InvocationHandler realApiClientInvocationHandler;
    private NetworkStateEnum networkState;
    /**
     * Last availability reported by the OS; it starts as UNAVAILABLE until onAvailable arrives.
     */
    private OsNetworkState osNetworkState;

    @Inject
    NetworkHelper(ConnectivityManager connectivityManager,
                  AppPreferences appPreferences,
                  RxEventBus eventBus,
                  CredentialsManager credentialsManager,
                  Lazy<OkHttpClient> okHttpClient,
                  ProgressListenerPool progressListenerPool,
                  SubmitScheduler submitScheduler,
                  ApiClientFactory apiClientFactory) {
        this.appPreferences = appPreferences;
        this.eventBus = eventBus;
        this.credentialsManager = credentialsManager;
        this.okHttpClient = okHttpClient;
        this.progressListenerPool = progressListenerPool;
        this.submitScheduler = submitScheduler;
        this.apiClientFactory = apiClientFactory;
        // Stable proxy that forwards calls to the currently bound real client
        this.apiClient = (ApiClient) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ApiClient.class}, (proxy, method, args) -> {
                    // Both fields are copied into locals so that the null checks and the invoke
                    // use the same values, even if a rebind happens meanwhile.
                    InvocationHandler handler = realApiClientInvocationHandler;
                    if (handler != null) {
                        ApiClient client = realApiClient;
                        if (client != null) {
                            // Invoking the real client's handler with the real client as the proxy
                            // argument behaves like calling the method on the real client itself.
                            return handler.invoke(client, method, args);
                        }
                    }
                    // This reaches callers as IOException only where the called ApiClient method
                    // declares it; otherwise the proxy wraps it in UndeclaredThrowableException.
                    throw new IOException("Api client is not bound");
                });

        // The initial state is set without posting any event. With force-offline saved it is
        // FORCED_OFFLINE, otherwise NETWORK_UNAVAILABLE.
        osNetworkState = OsNetworkState.UNAVAILABLE;
        networkState = appPreferences.isForceOffline() ?
                NetworkStateEnum.FORCED_OFFLINE : NetworkStateEnum.NETWORK_UNAVAILABLE;

        // Registration comes last because the callback can fire straight away with the current
        // default network and then reads osNetworkState and networkState.
        connectivityManager.registerDefaultNetworkCallback(new NetworkCallback());
    }

    public NetworkStateEnum getNetworkState() {
        return networkState;
    }

    /**
     * The preference is saved before recomputing, because updateNetworkState reads it back.
     */
    public void updateForcedOfflineMode(boolean forceOffline) {
        appPreferences.setForceOffline(forceOffline);
        updateNetworkState();
    }

    private synchronized void updateNetworkState() {
        // Force-offline overrides the OS state. For example, with the OS AVAILABLE and force on
        // the result is FORCED_OFFLINE, and turning force off gives NETWORK_AVAILABLE.
        NetworkStateEnum newState = appPreferences.isForceOffline() ?
                NetworkStateEnum.FORCED_OFFLINE : osNetworkState.toNetworkStateEnum();

        NetworkStateEnum prevState = networkState;
        networkState = newState;

        // Repeated equal results post nothing, for example onLost followed by onUnavailable.
        if (prevState != newState) {
            notifyNetworkStateChanged(prevState);
        }
    }

    private void notifyNetworkStateChanged(NetworkStateEnum prevState) {
        logger.debug("Network state changed: {} -> {}", prevState, networkState);

        eventBus.post(new NetworkStateChanged(prevState, networkState));
        Utils.putCustomDataForCrashReport("NetworkState", networkState.name());

        // The submit scheduler is only notified when forced-offline mode is entered or left, not
        // on plain OS availability changes.
        if (networkState == NetworkStateEnum.FORCED_OFFLINE || prevState == NetworkStateEnum.FORCED_OFFLINE) {
            submitScheduler.afterForceOfflineModeChanged().subscribe();
        }
    }

    /**
     * Throws IllegalStateException if the factory builds no client, and the previous binding is
     * then left untouched.
     */
    public void initApiClient() {
        initApiClientProxy(
                apiClientFactory.buildApiClient(credentialsManager.get(), okHttpClient.get(), progressListenerPool)
                        .orElseThrow(() -> new IllegalStateException("Api client not created")));
    }

    /**
     * If no client is built, the proxy is unbound, so later calls through it throw IOException.
     */
    public void initApiClientNoException() {
        initApiClientProxy(apiClientFactory
                .buildApiClient(credentialsManager.get(), okHttpClient.get(), progressListenerPool)
                .orElse(null));
    }

    private void initApiClientProxy(ApiClient apiClient) {
        realApiClient = apiClient;
        // Proxy.getInvocationHandler throws IllegalArgumentException unless the client is a
        // java.lang.reflect.Proxy instance.
        realApiClientInvocationHandler = apiClient != null ?
                Proxy.getInvocationHandler(apiClient) : null;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    @Override
    public boolean isConnected() {
        return networkState.isConnected();
    }

    /**
     * Maps OS availability onto the matching NetworkStateEnum used when force-offline is off.
     */
    private enum OsNetworkState {
        AVAILABLE(NetworkStateEnum.NETWORK_AVAILABLE),
        UNAVAILABLE(NetworkStateEnum.NETWORK_UNAVAILABLE);

        private final NetworkStateEnum networkStateEnum;

        OsNetworkState(NetworkStateEnum networkStateEnum) {
            this.networkStateEnum = networkStateEnum;
        }

        NetworkStateEnum toNetworkStateEnum() {
            return networkStateEnum;
        }
    }

    /**
     * Each event records the OS availability and then recomputes the combined state.
     */
    private class NetworkCallback extends ConnectivityManager.NetworkCallback {

        @Override
        public void onAvailable(Network network) {
            osNetworkState = OsNetworkState.AVAILABLE;
            updateNetworkState();
        }

        @Override
        public void onLost(Network network) {
            osNetworkState = OsNetworkState.UNAVAILABLE;
            updateNetworkState();
        }

        @Override
        public void onUnavailable() {
            osNetworkState = OsNetworkState.UNAVAILABLE;
            updateNetworkState();
        }
    }
}
