/*
 * Opens the About dialog from the workflow list against a stub server that has no debug-log
 * endpoint. Sending the logs from that dialog must start a chooser around a send of a zip. The
 * test checks that the zip's URI is under the storage provider authority, reports the display name
 * logs_compressed.zip, and opens as a zip whose first entry is a .log file. A server is started
 * and stopped once before the class. Each test then starts a fresh server, logs in to it and
 * reports network, and stops the server afterwards.
 */
package com.sellezo.android.mobile.trackor.assets;

import static com.sellezo.android.mobile.trackor.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListActivity;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The storage provider authority (SupportFileProvider) serving a storage file to another app: the
 * zipped debug logs that About hands to a mail app when the server has no endpoint for them.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageContentProviderTest {
    /**
     * The Robolectric application, fetched when each test instance is created.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @BeforeClass
    public static void trustServer() throws Exception {
        AppTestSupport.stop(AppTestSupport.startServer());
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.logIn(server);
        AppTestSupport.reportNetwork();
    }

    @After
    public void stopServer() {
        AppTestSupport.stop(server);
    }

    @Test
    public void debugLogsZipIsServedToMailAppWhenServerHasNoEndpoint() throws Exception {
        // With no endpoint on the server, the app has to hand the logs to a mail app.
        server.setDebugLogsEndpoint(false);
        WorkflowListActivity list = Robolectric.buildActivity(WorkflowListActivity.class).setup().get();
        RecyclerView menu = list.findViewById(R.id.rvMainMenu);
        // Waits until the drawer has all six rows before one is clicked.
        await(() -> menu.getAdapter().getItemCount() == 6);
        // Drawer row 4: About.
        AppTestSupport.row(menu, 4).findViewById(R.id.rlItemSection).performClick();
        // A one-element array lets the polling lambda hand back the intent it finds.
        Intent[] chooser = new Intent[1];
        AppTestSupport.answerDialog(list, AlertDialog.BUTTON_POSITIVE, dialog -> {
            dialog.findViewById(R.id.tvSendDebugLogs).performClick();
            // Polls the started activities until one is a chooser; any other started activity is
            // taken off the queue and passed over.
            await(() -> (chooser[0] = shadowOf(app).getNextStartedActivity()) != null
                    && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        });

        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The zip URI must belong to the storage authority, not the e-file one.
        assertEquals(App.STORAGE_CONTENT_PROVIDER_AUTHORITY, zip.getAuthority());
        assertEquals("application/zip", send.getType());
        try (Cursor cursor = app.getContentResolver().query(zip, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("logs_compressed.zip", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
        }
        try (InputStream in = app.getContentResolver().openInputStream(zip); ZipInputStream entries = new ZipInputStream(in)) {
            // Only the first entry is checked; the zip must hold at least one entry, and that
            // entry must be a .log file.
            ZipEntry entry = entries.getNextEntry();
            assertNotNull(entry);
            assertTrue(entry.getName(), entry.getName().endsWith(".log"));
        }
    }
}
