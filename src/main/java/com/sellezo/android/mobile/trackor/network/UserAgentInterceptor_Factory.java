/*
 * Supplies UserAgentInterceptor, which needs no dependencies. create returns one shared factory
 * held in a lazily loaded holder class, while get() still builds a new interceptor on each call.
 */
package com.sellezo.android.mobile.trackor.network;

import dagger.internal.Factory;

public final class UserAgentInterceptor_Factory implements Factory<UserAgentInterceptor> {
  @Override
  public UserAgentInterceptor get() {
    return newInstance();
  }

  public static UserAgentInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserAgentInterceptor newInstance() {
    return new UserAgentInterceptor();
  }

  private static final class InstanceHolder {
    private static final UserAgentInterceptor_Factory INSTANCE = new UserAgentInterceptor_Factory();
  }
}
