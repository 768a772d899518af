/*
 * Three-valued negation that flips a non-null Boolean and returns null unchanged.
 */
package com.sellezo.android.mobile.trackor;

public class BooleanUtils {
    public static Boolean negate(Boolean b) {
        if (b != null) {
            return !b;
        } else {
            return null;
        }
    }
}
