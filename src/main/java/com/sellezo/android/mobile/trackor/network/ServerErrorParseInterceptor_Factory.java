/*
 * Supplies ServerErrorParseInterceptor for dependency injection from a Moshi provider. get()
 * resolves Moshi and builds a new interceptor on each call, so the ServerError adapter lookup in
 * the interceptor's constructor runs again each time.
 */
package com.sellezo.android.mobile.trackor.network;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerErrorParseInterceptor_Factory implements Factory<ServerErrorParseInterceptor> {
  private final Provider<Moshi> moshiProvider;

  public ServerErrorParseInterceptor_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ServerErrorParseInterceptor get() {
    return newInstance(moshiProvider.get());
  }

  public static ServerErrorParseInterceptor_Factory create(Provider<Moshi> moshiProvider) {
    return new ServerErrorParseInterceptor_Factory(moshiProvider);
  }

  public static ServerErrorParseInterceptor newInstance(Moshi moshi) {
    return new ServerErrorParseInterceptor(moshi);
  }
}
