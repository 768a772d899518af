/*
 * Wraps the shared Moshi in a MoshiSpeaker on demand: get() fetches Moshi and delegates to
 * AppModule.provideMoshiSpeaker, failing on a null result.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.victoralbertos.jolyglot.MoshiSpeaker;

import javax.inject.Provider;

public final class AppModule_ProvideMoshiSpeakerFactory implements Factory<MoshiSpeaker> {
  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideMoshiSpeakerFactory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public MoshiSpeaker get() {
    return provideMoshiSpeaker(moshiProvider.get());
  }

  public static AppModule_ProvideMoshiSpeakerFactory create(Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideMoshiSpeakerFactory(moshiProvider);
  }

  /**
   * Called by get(), and usable directly when a Moshi is already at hand.
   */
  public static MoshiSpeaker provideMoshiSpeaker(Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideMoshiSpeaker(moshi));
  }
}
