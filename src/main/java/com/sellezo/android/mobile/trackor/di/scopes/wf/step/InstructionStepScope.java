/*
 * Dagger scope for instruction steps: a component carrying it keeps one instance per annotated
 * binding.
 */
package com.sellezo.android.mobile.trackor.di.scopes.wf.step;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface InstructionStepScope {
}
