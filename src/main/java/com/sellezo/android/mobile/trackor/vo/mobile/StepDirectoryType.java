/*
 * Names four places for step files, each pairing an app storage root with a subdirectory name. The
 * pending kinds are rooted in the app's files directory and the remote kinds in its cache
 * directory.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.function.Function;

public enum StepDirectoryType {
    THUMBNAIL_PENDING(context -> context.getFilesDir(), "thumb_p"),
    THUMBNAIL_REMOTE(context -> context.getCacheDir(), "thumb_r"),
    EFILE_PENDING(context -> context.getFilesDir(), "efile_p"),
    EFILE_REMOTE(context -> context.getCacheDir(), "efile_r");

    private static final String CHILD_DIRECTORY_NAME = "step-files";
    private final Function<Context, File> rootFunction;
    private final String directoryName;

    StepDirectoryType(Function<Context, File> rootFunction, String directoryName) {
        this.rootFunction = rootFunction;
        this.directoryName = directoryName;
    }

    /**
     * Returns the canonical form of root/step-files and does not append directoryName.
     * Canonicalizing can touch the file system, and any IOException it raises is rethrown as an
     * unchecked exception.
     */
    public File getRoot(Context applicationContext) {
        try {
            return new File(rootFunction.apply(applicationContext), CHILD_DIRECTORY_NAME).getCanonicalFile();
        } catch (IOException e) {
            throw new RuntimeException("Unable to get canonical path", e);
        }
    }

    public String getDirectoryName() {
        return directoryName;
    }
}
