/*
 * InterruptedException subtype, so handlers for thread interruption also catch it.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

public class TimeoutExceededException extends InterruptedException {
}
