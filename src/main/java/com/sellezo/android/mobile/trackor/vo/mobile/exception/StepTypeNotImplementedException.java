/*
 * Checked exception with no message or cause; only its type carries meaning.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

public class StepTypeNotImplementedException extends Exception {
}
