/*
 * Copies the about dialog's four dependencies into its package-visible fields. injectMembers asks
 * each Provider for a value once per call and writes the result straight into the matching field.
 * The static inject methods do the assignment on their own, so a caller can set a single field
 * without a Provider, and create only wraps the constructor. Nothing else runs here: there are no
 * checks and no lifecycle calls.
 */
package com.sellezo.android.mobile.trackor.gui.dialog;

import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutDialogWrapper_MembersInjector implements MembersInjector<AboutDialogWrapper> {
  private final Provider<Credentials> credentialsProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<RxJavaHelper> rxJavaHelperProvider;

  private final Provider<ToastHelper> toastHelperProvider;

  public AboutDialogWrapper_MembersInjector(Provider<Credentials> credentialsProvider,
      Provider<ContextHelper> contextHelperProvider, Provider<RxJavaHelper> rxJavaHelperProvider,
      Provider<ToastHelper> toastHelperProvider) {
    this.credentialsProvider = credentialsProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.rxJavaHelperProvider = rxJavaHelperProvider;
    this.toastHelperProvider = toastHelperProvider;
  }

  public static MembersInjector<AboutDialogWrapper> create(
      Provider<Credentials> credentialsProvider, Provider<ContextHelper> contextHelperProvider,
      Provider<RxJavaHelper> rxJavaHelperProvider, Provider<ToastHelper> toastHelperProvider) {
    return new AboutDialogWrapper_MembersInjector(credentialsProvider, contextHelperProvider, rxJavaHelperProvider, toastHelperProvider);
  }

  @Override
  public void injectMembers(AboutDialogWrapper instance) {
    // get is called on every injection, so whether a fresh or a shared instance arrives depends on
    // the Provider, not on this class.
    injectCredentials(instance, credentialsProvider.get());
    injectContextHelper(instance, contextHelperProvider.get());
    injectRxJavaHelper(instance, rxJavaHelperProvider.get());
    injectToastHelper(instance, toastHelperProvider.get());
  }

  public static void injectCredentials(AboutDialogWrapper instance, Credentials credentials) {
    instance.credentials = credentials;
  }

  public static void injectContextHelper(AboutDialogWrapper instance, ContextHelper contextHelper) {
    instance.contextHelper = contextHelper;
  }

  public static void injectRxJavaHelper(AboutDialogWrapper instance, RxJavaHelper rxJavaHelper) {
    instance.rxJavaHelper = rxJavaHelper;
  }

  public static void injectToastHelper(AboutDialogWrapper instance, ToastHelper toastHelper) {
    instance.toastHelper = toastHelper;
  }
}
