/*
 * Dagger qualifier for scheduler bindings: a binding marked with it satisfies only injection
 * points marked the same way.
 */
package com.sellezo.android.mobile.trackor.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface WorkerScheduler {
}
