package com.sellezo.android.mobile.trackor.gui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.mrhabibi.autonomousdialog.AutonomousDialogActivity;
import com.mrhabibi.autonomousdialog.DialogResult;
import com.sellezo.android.mobile.trackor.gui.dialog.WipeDataConfirmDialogWrapper;
import com.sellezo.android.mobile.trackor.vo.mobile.DialogResultEx;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A dialog shown through the helper opens the dialog host for request code 8800; the host's result,
 * pushed into the helper's subject as the activities do in onActivityResult, reaches the consumer
 * subscribed for the dialog's id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertDialogHelperTest {

    @Test
    public void wipeDataConfirmedAfterCountdownReachesSubscriber() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialogHelper helper = new AlertDialogHelper(caller, null, new PermissionHelper(caller));
        List<DialogResultEx> results = new ArrayList<>();
        helper.subscribeDialogResult("wipe_data", results::add);

        helper.showCancelableAlertDialog("wipe_data", new WipeDataConfirmDialogWrapper());

        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(8800, request.requestCode);
        Activity host = Robolectric.buildActivity(AutonomousDialogActivity.class, request.intent).setup().get();
        Button ok = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        assertFalse(ok.isEnabled());
        // RxJava times the periodic countdown by the wall clock, which stands still here, so the
        // three ticks take longer than three seconds of the looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(ok.isEnabled());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(host.isFinishing());
        helper.getDialogResultSubject().onNext(
                new DialogResult(shadowOf(host).getResultCode(), shadowOf(host).getResultIntent()));
        assertEquals(1, results.size());
        assertTrue(results.get(0).isPositive());
    }
}
