/*
 * IOException subtype without message or cause, so catching IOException also catches it.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

import java.io.IOException;

public class DownloadCancelledException extends IOException {
}
