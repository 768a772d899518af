/*
 * IOException whose message is the directory's absolute path, with the cause attached; a null
 * directory throws NullPointerException.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

import java.io.File;
import java.io.IOException;

public class CreateStepDirectoryException extends IOException {
    public CreateStepDirectoryException(File stepDir, Throwable throwable) {
        super(stepDir.getAbsolutePath(), throwable);
    }
}
