/*
 * Dagger factory for RxLocationApiFakeLocationImpl: create always returns the single lazily
 * created factory from InstanceHolder, while get and newInstance run the package-private
 * constructor, so each call builds a new instance.
 */
package com.sellezo.android.mobile.trackor;

import dagger.internal.Factory;

public final class RxLocationApiFakeLocationImpl_Factory implements Factory<RxLocationApiFakeLocationImpl> {
  @Override
  public RxLocationApiFakeLocationImpl get() {
    return newInstance();
  }

  public static RxLocationApiFakeLocationImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RxLocationApiFakeLocationImpl newInstance() {
    return new RxLocationApiFakeLocationImpl();
  }

  private static final class InstanceHolder {
    private static final RxLocationApiFakeLocationImpl_Factory INSTANCE = new RxLocationApiFakeLocationImpl_Factory();
  }
}
