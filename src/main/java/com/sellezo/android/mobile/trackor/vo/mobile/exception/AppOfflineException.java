/*
 * IOException subtype without message or cause, so IOException handlers also catch it.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

import java.io.IOException;

public class AppOfflineException extends IOException {
}
