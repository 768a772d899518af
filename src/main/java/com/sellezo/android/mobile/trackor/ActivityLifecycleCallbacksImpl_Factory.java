/*
 * Creates ActivityLifecycleCallbacksImpl from a LocaleHelper provider and a SubmitScheduler
 * provider: get draws one value from each and hands them to newInstance, and create builds the
 * factory from the two providers.
 */
package com.sellezo.android.mobile.trackor;

import com.sellezo.android.mobile.trackor.helper.LocaleHelper;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityLifecycleCallbacksImpl_Factory
    implements Factory<ActivityLifecycleCallbacksImpl> {
  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<SubmitScheduler> submitSchedulerProvider;

  public ActivityLifecycleCallbacksImpl_Factory(
      Provider<LocaleHelper> localeHelperProvider,
      Provider<SubmitScheduler> submitSchedulerProvider) {
    this.localeHelperProvider = localeHelperProvider;
    this.submitSchedulerProvider = submitSchedulerProvider;
  }

  @Override
  public ActivityLifecycleCallbacksImpl get() {
    // Both providers are queried on every call, so each get returns a new instance built from what
    // they supply then.
    return newInstance(localeHelperProvider.get(), submitSchedulerProvider.get());
  }

  public static ActivityLifecycleCallbacksImpl_Factory create(
      Provider<LocaleHelper> localeHelperProvider,
      Provider<SubmitScheduler> submitSchedulerProvider) {
    return new ActivityLifecycleCallbacksImpl_Factory(
        localeHelperProvider, submitSchedulerProvider);
  }

  /**
   * Usable directly when both dependencies are already at hand.
   */
  public static ActivityLifecycleCallbacksImpl newInstance(
      LocaleHelper localeHelper, SubmitScheduler submitScheduler) {
    return new ActivityLifecycleCallbacksImpl(localeHelper, submitScheduler);
  }
}
