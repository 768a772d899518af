/*
 * Stands in for RxCache's ProviderKey (io.rx_cache2), which no registry here serves. Written from
 * the app's callers: names the records of a provider method.
 */
package io.rx_cache2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ProviderKey {
    String value();
}
