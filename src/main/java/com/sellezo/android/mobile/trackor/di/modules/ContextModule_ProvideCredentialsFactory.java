/*
 * Dagger factory for the Credentials binding: get() resolves ActiveCredentials and hands it,
 * together with the module, to ContextModule.provideCredentials, which prefers the module's
 * override.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContextModule_ProvideCredentialsFactory implements Factory<Credentials> {
  private final ContextModule module;

  private final Provider<ActiveCredentials> activeCredentialsProvider;

  public ContextModule_ProvideCredentialsFactory(ContextModule module,
      Provider<ActiveCredentials> activeCredentialsProvider) {
    this.module = module;
    this.activeCredentialsProvider = activeCredentialsProvider;
  }

  @Override
  public Credentials get() {
    // The provider is resolved on every call, even when the module has an override, because
    // provideCredentials always takes it as an argument.
    return provideCredentials(module, activeCredentialsProvider.get());
  }

  public static ContextModule_ProvideCredentialsFactory create(ContextModule module,
      Provider<ActiveCredentials> activeCredentialsProvider) {
    return new ContextModule_ProvideCredentialsFactory(module, activeCredentialsProvider);
  }

  public static Credentials provideCredentials(ContextModule instance,
      ActiveCredentials activeCredentials) {
    // A null Credentials from either source makes this throw rather than reach an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideCredentials(activeCredentials));
  }
}
