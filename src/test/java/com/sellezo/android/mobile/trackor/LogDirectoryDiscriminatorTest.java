/*
 * Checks that a debug-level message logged through SLF4J reaches a file directly inside the app's
 * debug logs directory. A random UUID makes the line unique, so a file left by an earlier run
 * cannot satisfy the search.
 */
package com.sellezo.android.mobile.trackor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.slf4j.LoggerFactory;

@RunWith(RobolectricTestRunner.class)
public class LogDirectoryDiscriminatorTest {

    /**
     * The app initialises WorkManager itself, once per process; every test starts a new app.
     */
    @After
    public void resetWorkManager() {
        AppTestSupport.resetWorkManager();
    }

    @Test
    public void debugLine_isWrittenUnderTheDebugLogsDirectory() throws IOException {
        App app = (App) RuntimeEnvironment.getApplication();
        String line = "debug line " + UUID.randomUUID();

        LoggerFactory.getLogger(getClass()).debug(line);

        // listFiles gives null when the directory is missing; assertNotNull reports that as a
        // failure instead of a NullPointerException.
        File[] files = new File(app.getDebugLogsDirectory()).listFiles();
        assertNotNull(files);
        boolean found = false;
        for (File file : files) {
            found |= FileUtils.readFileToString(file, StandardCharsets.UTF_8).contains(line);
        }
        assertTrue(found);
    }
}
