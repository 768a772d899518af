/*
 * Runs TabStepActivity for workflow 501's current CONFIG_FIELD step against a StubServer. A
 * logged-in server starts before each test, and the test waits until all 30 field rows are bound.
 * Each test edits fields the way a user would: dialogs are answered through answerDialog,
 * activities started for result are answered with receiveResult, and the context menu and snackbar
 * are tapped directly. The test then waits until the server reports the new value for the field's
 * cfid. The row and value helpers scroll before reading, so rows far down the list are bound.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import static com.sellezo.android.mobile.trackor.AppTestSupport.answerDialog;
import static com.sellezo.android.mobile.trackor.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.gui.wf.step.multiline.EditMultilineActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListActivity;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;
import com.sellezo.android.mobile.trackor.wf.StepUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The CONFIG_FIELD step "Site details" of workflow 501 on the server stand-in, opened as the
 * workflow list opens it, by a user logged in to the stand-in. Each change is saved locally and
 * reaches the server through the background submit.
 */
@RunWith(RobolectricTestRunner.class)
public class TabStepTest {
    private static final long WF_ID = 501;

    private StubServer server;
    private ActivityController<TabStepActivity> controller;
    private TabStepActivity activity;
    private RecyclerView rvFields;

    /**
     * The app builds its HTTPS client when it starts, before each test, so the stand-in's
     * certificate must be trusted before the first test.
     */
    @BeforeClass
    public static void trustServer() throws Exception {
        AppTestSupport.stop(AppTestSupport.startServer());
    }

    @Before
    public void openStep() throws Exception {
        server = AppTestSupport.startLoggedIn();

        Intent intent = StepUtils.createStepIntent(RuntimeEnvironment.getApplication(), WF_ID,
                server.currentStepId(WF_ID), WfStepType.CONFIG_FIELD.getWfStepTypeId());
        // setup() takes the activity through create, start and resume, so the fields start loading
        // at once.
        controller = Robolectric.buildActivity(TabStepActivity.class, intent).setup();
        activity = controller.get();
        await(() -> (rvFields = activity.findViewById(R.id.rvFields)) != null
                && rvFields.getAdapter() != null && rvFields.getAdapter().getItemCount() == 30);
    }

    @After
    public void stopServer() {
        AppTestSupport.stop(server);
    }

    @Test
    public void fieldsShownByTypeAndEditsReachServer() throws Exception {
        // These are the values the server holds at the start: row 3 is a checked box, and row 14
        // shows a count of its files.
        assertEquals("Tower 17", value(0));
        assertEquals("42.5", value(1));
        assertTrue(row(3).findViewById(R.id.ivCheckbox).isSelected());
        assertEquals("North", value(4));
        assertEquals("North Hills", value(5));
        assertEquals("Generator, Antenna", value(22));
        assertEquals("2 files", ((TextView) row(14).findViewById(R.id.tvCount)).getText().toString());

        row(0).performClick();
        // The text dialog's etVal is filled before the positive button saves it; the new value
        // must reach cfid 1001.
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE, dialog -> ((EditText) dialog.findViewById(R.id.etVal)).setText("Tower 17B"));
        awaitServer("1001", "Tower 17B");
        assertEquals("Tower 17B", value(0));

        // A scanned code that is not a number is refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        row(1).findViewById(R.id.bScanBarcode).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // The scanner's reply is faked as a SCAN_RESULT extra of "12a", which is not a number for
        // this numeric field.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "12a"));
        // String.valueOf guards against a null when no toast has been shown yet.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(activity.getString(R.string.incompatible_field_datatype)));
        row(1).performClick();
        // Typing 55 by hand is accepted where the scanned "12a" was not.
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE, dialog -> ((EditText) dialog.findViewById(R.id.etVal)).setText("55"));
        awaitServer("1002", "55");

        row(3).performClick();
        // A tap on the checked box clears it, and the server stores "0".
        awaitServer("1004", "0");
        assertTrue(!row(3).findViewById(R.id.ivCheckbox).isSelected());

        // Choosing another region clears the district, which depends on it.
        row(4).performClick();
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE, dialog -> {
            // The options load into the dialog, so the test waits for at least three before
            // checking position 1.
            await(() -> dialog.getListView().getCount() >= 3);
            dialog.getListView().setItemChecked(1, true);
        });
        awaitServer("1005", "2");
        // The cleared district must show as empty both on screen and on the server, where it may
        // be empty or absent.
        await(() -> value(5).isEmpty() && TextUtils.isEmpty(server.value(WF_ID, "1006")));
        assertEquals("South", value(4));
    }

    @Test
    public void memoDateGeoAndPickedFileReachServer() throws Exception {
        row(6).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult memo = shadowOf(activity).getNextStartedActivityForResult();
        // The memo editor is built from the intent the step activity started, and its result is
        // replayed back.
        EditMultilineActivity editor = Robolectric.buildActivity(EditMultilineActivity.class, memo.intent).setup().get();
        ((EditText) editor.findViewById(R.id.etVal)).setText("Fence broken\nGate rusty");
        editor.findViewById(R.id.bOk).performClick();
        shadowOf(activity).receiveResult(memo.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The line break typed in the memo survives to the server.
        awaitServer("1007", "Fence broken\nGate rusty");

        row(2).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(TabStepActivity.FRAGMENT_TAG_DATE_PICKER) != null);
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag(TabStepActivity.FRAGMENT_TAG_DATE_PICKER);
        // The month argument counts from 0, as Calendar does, so 4 is May; that is why 17 May 2024
        // reaches the server as "05/17/2024".
        picker.onDayOfMonthSelected(2024, 4, 17);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        awaitServer("1003", "05/17/2024");

        row(11).performClick();
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE, dialog -> ((EditText) dialog.findViewById(R.id.etDecimal)).setText("46.5"));
        // startsWith accepts any further digits in the stored value.
        await(() -> server.value(WF_ID, "1012").startsWith("46.5"));
        // Minutes typed for a west longitude keep it west.
        row(12).performClick();
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE, dialog -> {
            ((EditText) dialog.findViewById(R.id.etDecimal)).setText("-8.5");
            ((EditText) dialog.findViewById(R.id.etMinutes)).setText("45");
        });
        // The expected -8.75 is -(8 + 45/60): the whole degrees of -8.5 with 45 minutes, kept
        // negative.
        await(() -> server.value(WF_ID, "1013").startsWith("-8.75"));

        // The photo field has a file: a tap shows its buttons; a file picked replaces it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picked file is a small text file in the app cache, so its bytes can be compared
        // after upload.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fence.txt");
        Files.write(picked.toPath(), "fence".getBytes(StandardCharsets.UTF_8));
        row(13).performClick();
        // The choose-file button is only shown after the tap, so the test waits for it.
        await(() -> row(13).findViewById(R.id.bChooseFile).isShown());
        row(13).findViewById(R.id.bChooseFile).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker's reply is faked as a file URI in the result intent's data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> !"9001".equals(server.value(WF_ID, "1014")));
        // The field's new value is read as a blob id, and server.blob must return exactly the
        // picked file's bytes.
        assertEquals("fence", new String(server.blob(Long.parseLong(server.value(WF_ID, "1014"))), StandardCharsets.UTF_8));
    }

    @Test
    public void valueDeletedAndRestoredFromContextMenu() throws Exception {
        row(1).performLongClick();
        // The context menu is a framework android.app.AlertDialog, not the appcompat one the other
        // dialogs use.
        ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(activity.getString(R.string.tab_step_delete_value), menu.getItemAtPosition(0).toString());
        // Item 0 is the delete entry checked above; clicking it clears the value on the server.
        menu.performItemClick(null, 0, 0);
        await(() -> TextUtils.isEmpty(server.value(WF_ID, "1002")));
        assertEquals("", value(1));

        // The snackbar's action undoes the delete, and the old value 42.5 is sent back to the
        // server.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        awaitServer("1002", "42.5");
        assertEquals("42.5", value(1));
    }

    @Test
    public void completedStepOpensNextStep() throws Exception {
        long stepId = server.currentStepId(WF_ID);
        activity.findViewById(R.id.bCompleteStep).performClick();
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE);
        // The activity finishes once the completion is accepted; only then is the started activity
        // read.
        await(activity::isFinishing);
        assertNotEquals(stepId, server.currentStepId(WF_ID));
        assertEquals(TabListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private View row(int position) {
        // A RecyclerView binds only rows near the visible window, so the row is scrolled into view
        // first.
        rvFields.scrollToPosition(position);
        return AppTestSupport.row(rvFields, position);
    }

    private String value(int position) {
        return ((TextView) row(position).findViewById(R.id.tvVal)).getText().toString();
    }

    private void awaitServer(String cfid, String value) throws InterruptedException {
        // The expected value is the receiver of equals, so a null from server.value just fails the
        // check and the wait goes on.
        await(() -> value.equals(server.value(WF_ID, cfid)));
    }
}
