/*
 * Checked exception with no message or cause, identified only by its type.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

public class NoCachedTabPresentException extends Exception {
}
