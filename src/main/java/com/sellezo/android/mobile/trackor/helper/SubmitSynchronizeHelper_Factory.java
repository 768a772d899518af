/*
 * Dagger factory for SubmitSynchronizeHelper, which needs no dependencies; create returns one
 * shared factory held lazily in InstanceHolder, while get() builds a new helper on each call.
 */
package com.sellezo.android.mobile.trackor.helper;

import dagger.internal.Factory;

public final class SubmitSynchronizeHelper_Factory implements Factory<SubmitSynchronizeHelper> {
  @Override
  public SubmitSynchronizeHelper get() {
    return newInstance();
  }

  public static SubmitSynchronizeHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SubmitSynchronizeHelper newInstance() {
    return new SubmitSynchronizeHelper();
  }

  private static final class InstanceHolder {
    private static final SubmitSynchronizeHelper_Factory INSTANCE = new SubmitSynchronizeHelper_Factory();
  }
}
