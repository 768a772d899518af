/*
 * Holds one global mutable flag, AVAILABLE, which starts out false.
 */
package com.sellezo.android.mobile.trackor.cache;

public class StepCache {
    public static boolean AVAILABLE = false;
}
