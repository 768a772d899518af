/*
 * IOException subtype with no message or cause; only its type carries meaning.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

import java.io.IOException;

public class DecodeBitmapNoFilenameException extends IOException {
}
