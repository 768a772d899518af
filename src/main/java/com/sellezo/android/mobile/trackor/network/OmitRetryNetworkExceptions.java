/*
 * Marks service methods to leave out of automatic network-error retries; RUNTIME retention lets
 * the call adapter factory find it through reflection.
 */
package com.sellezo.android.mobile.trackor.network;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OmitRetryNetworkExceptions {
}
