/*
 * Checked exception with no message or cause; callers must declare or catch it.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

public class NoFileFoundException extends Exception {
}
