/*
 * IOException whose message is fixed text followed by the path; a null path appears as the text
 * null.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

import java.io.IOException;

public class DeleteFileException extends IOException {
    public DeleteFileException(String filePath) {
        super("Delete failed at " + filePath);
    }
}
