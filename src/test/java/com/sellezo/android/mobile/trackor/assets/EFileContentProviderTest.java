/*
 * Writes a file under the app's remote e-file root and gets a content URI for it from
 * SupportFileProvider with the e-file authority. It then stores a display name for that file in
 * the provider's info cache and checks the URI's scheme and path. It also checks the name and size
 * that the provider's query reports and the bytes it opens. WorkManager is reset after each test.
 */
package com.sellezo.android.mobile.trackor.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.vo.mobile.StepDirectoryType;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EFileContentProviderTest {

    /**
     * The app initialises WorkManager itself, once per process; every test starts a new app.
     */
    @After
    public void resetWorkManager() {
        AppTestSupport.resetWorkManager();
    }

    @Test
    public void stepFile_getsContentUri_isNamedFromInfoCacheAndOpens() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The 42/efile_r/0001.tmp path is kept relative to the root; writeStringToFile creates the
        // missing parent directories.
        File file = new File(StepDirectoryType.EFILE_REMOTE.getRoot(app), "42/efile_r/0001.tmp");
        FileUtils.writeStringToFile(file, "file content", StandardCharsets.UTF_8);

        Uri uri = SupportFileProvider.getUriForFile(app, App.EFILE_CONTENT_PROVIDER_AUTHORITY, file);
        ContentResolver resolver = app.getContentResolver();
        // The client reaches the provider instance inside the process, so its cache can be seeded;
        // try-with-resources releases the client.
        try (ContentProviderClient client = resolver.acquireContentProviderClient(uri)) {
            ((EFileContentProvider) client.getLocalContentProvider()).eFileInfoCacheHelper
                    .putInfo(file, "Report.PDF").blockingAwait();
        }

        assertEquals("content", uri.getScheme());
        // The URI path ends with the file's path relative to the root.
        assertTrue(uri.getPath(), uri.getPath().endsWith("/42/efile_r/0001.tmp"));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The display name comes from the cache entry, not from the file name 0001.tmp.
            assertEquals("Report.PDF", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            // The size is 12 because that is the UTF-8 byte length of "file content".
            assertEquals(12, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            assertEquals("file content", IOUtils.toString(in, StandardCharsets.UTF_8));
        }
    }
}
