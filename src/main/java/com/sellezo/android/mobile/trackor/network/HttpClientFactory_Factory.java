/*
 * Lets the dependency injection graph build HttpClientFactory. The factory stores one Provider for
 * each constructor argument. get() asks every provider for a value and passes the six results, in
 * constructor order, to newInstance, which calls the HttpClientFactory constructor directly.
 * create builds the factory from providers, and newInstance can also be called with ready objects
 * without going through providers.
 */
package com.sellezo.android.mobile.trackor.network;

import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpClientFactory_Factory implements Factory<HttpClientFactory> {
  /**
   * There are six providers, one for each HttpClientFactory constructor parameter, and the field
   * order matches the argument order used in get().
   */
  private final Provider<DeploymentEnv> deploymentEnvProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<ServerErrorParseInterceptor> serverErrorParseInterceptorProvider;

  private final Provider<CheckOfflineInterceptor> checkOfflineInterceptorProvider;

  private final Provider<CheckUnauthorizedOrAppOutdatedInterceptor> checkUnauthorizedOrAppOutdatedInterceptorProvider;

  public HttpClientFactory_Factory(Provider<DeploymentEnv> deploymentEnvProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<ServerErrorParseInterceptor> serverErrorParseInterceptorProvider,
      Provider<CheckOfflineInterceptor> checkOfflineInterceptorProvider,
      Provider<CheckUnauthorizedOrAppOutdatedInterceptor> checkUnauthorizedOrAppOutdatedInterceptorProvider) {
    this.deploymentEnvProvider = deploymentEnvProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.serverErrorParseInterceptorProvider = serverErrorParseInterceptorProvider;
    this.checkOfflineInterceptorProvider = checkOfflineInterceptorProvider;
    this.checkUnauthorizedOrAppOutdatedInterceptorProvider = checkUnauthorizedOrAppOutdatedInterceptorProvider;
  }

  @Override
  public HttpClientFactory get() {
    // A new HttpClientFactory is built on every call. The providers are resolved left to right, so
    // a provider that fails stops construction before the later ones are asked.
    return newInstance(deploymentEnvProvider.get(), authInterceptorProvider.get(), userAgentInterceptorProvider.get(), serverErrorParseInterceptorProvider.get(), checkOfflineInterceptorProvider.get(), checkUnauthorizedOrAppOutdatedInterceptorProvider.get());
  }

  /**
   * Static creation point that does the same as the constructor; the arguments are stored as
   * given, with no null checks.
   */
  public static HttpClientFactory_Factory create(Provider<DeploymentEnv> deploymentEnvProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<ServerErrorParseInterceptor> serverErrorParseInterceptorProvider,
      Provider<CheckOfflineInterceptor> checkOfflineInterceptorProvider,
      Provider<CheckUnauthorizedOrAppOutdatedInterceptor> checkUnauthorizedOrAppOutdatedInterceptorProvider) {
    return new HttpClientFactory_Factory(deploymentEnvProvider, authInterceptorProvider, userAgentInterceptorProvider, serverErrorParseInterceptorProvider, checkOfflineInterceptorProvider, checkUnauthorizedOrAppOutdatedInterceptorProvider);
  }

  /**
   * Builds directly from resolved dependencies. The argument order must match the
   * HttpClientFactory constructor, where deploymentEnv comes first and the unauthorized/outdated
   * check comes last.
   */
  public static HttpClientFactory newInstance(DeploymentEnv deploymentEnv,
      AuthInterceptor authInterceptor, UserAgentInterceptor userAgentInterceptor,
      ServerErrorParseInterceptor serverErrorParseInterceptor,
      CheckOfflineInterceptor checkOfflineInterceptor,
      CheckUnauthorizedOrAppOutdatedInterceptor checkUnauthorizedOrAppOutdatedInterceptor) {
    return new HttpClientFactory(deploymentEnv, authInterceptor, userAgentInterceptor, serverErrorParseInterceptor, checkOfflineInterceptor, checkUnauthorizedOrAppOutdatedInterceptor);
  }
}
