/*
 * Hands out a new MapsModel on each request; the factory itself is one shared instance, created
 * when create first loads InstanceHolder.
 */
package com.sellezo.android.mobile.trackor.gui.map;

import dagger.internal.Factory;

public final class MapsModel_Factory implements Factory<MapsModel> {
  @Override
  public MapsModel get() {
    return newInstance();
  }

  public static MapsModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapsModel newInstance() {
    return new MapsModel();
  }

  private static final class InstanceHolder {
    private static final MapsModel_Factory INSTANCE = new MapsModel_Factory();
  }
}
