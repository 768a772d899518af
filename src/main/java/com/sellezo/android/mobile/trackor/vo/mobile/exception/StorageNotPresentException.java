/*
 * IOException subtype without message or cause, caught by any IOException handler.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

import java.io.IOException;

public class StorageNotPresentException extends IOException {
}
