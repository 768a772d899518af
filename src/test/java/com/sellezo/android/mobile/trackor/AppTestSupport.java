package com.sellezo.android.mobile.trackor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.greedy.GreedyScheduler;

import com.mrhabibi.autonomousdialog.AutonomousDialogActivity;
import com.sellezo.android.mobile.trackor.di.components.AppComponent;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import javax.inject.Provider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubserver.StubServer;

/**
 * What the job tests share: the server stand-in on loopback (HTTPS, trusted through the JVM's
 * trust store settings), a user logged in to it as the login screen leaves one, and the steps a
 * person takes on screen (answering a dialog, waiting for the app's background work).
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static StubServer startServer() throws Exception {
        return startServer(Paths.get("stubs/server/data.json"), 0);
    }

    /**
     * Starts the server with other start data, or on the given port (0: a free one), e.g. again
     * where a stopped one was.
     */
    public static StubServer startServer(Path dataFile, int port) throws Exception {
        StubServer server = new StubServer(dataFile, true);
        server.start(port);
        System.setProperty("javax.net.ssl.trustStore", server.keyStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return server;
    }

    /**
     * Stops the server; the app initialises WorkManager itself once per process, and every test
     * starts a new app.
     */
    public static void stop(StubServer server) {
        server.stop();
        resetWorkManager();
    }

    /**
     * Every Robolectric test starts App, and App initialises WorkManager, which lives on in the
     * test process: each test class calls this in an @After method. WorkManager keeps its first
     * instance as a default besides the delegate and would hand it (with the first App's worker
     * factory) to every later App, so both are dropped.
     */
    public static void resetWorkManager() {
        // Runs what the test left queued on the main looper first; Robolectric drops it otherwise,
        // and ButterKnife's re-enabling of clicks (a static flag) would never come. There is no
        // main looper yet in @BeforeClass.
        if (Looper.getMainLooper() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        WorkManagerImpl.setDelegate(null);
        try {
            Field defaultInstance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The stand-in started, user jdoe logged in to it, a validated network reported and the app's
     * process named, so that the submit job runs: the start of the tests that work on steps.
     */
    public static StubServer startLoggedIn() throws Exception {
        StubServer server = startServer();
        logIn(server);
        nameAppProcess();
        reportNetwork();
        return server;
    }

    public static AppComponent appComponent() throws Exception {
        Field field = App.class.getDeclaredField("appComponent");
        field.setAccessible(true);
        return (AppComponent) field.get(RuntimeEnvironment.getApplication());
    }

    /**
     * The app's single instance of a class, from the provider of that name in DaggerAppComponent.
     */
    @SuppressWarnings("unchecked")
    public static <T> T provided(String providerName) throws Exception {
        AppComponent appComponent = appComponent();
        Field field = appComponent.getClass().getDeclaredField(providerName);
        field.setAccessible(true);
        return ((Provider<T>) field.get(appComponent)).get();
    }

    /**
     * Stores the credentials of user jdoe on the stand-in as the login screen does.
     */
    public static void logIn(StubServer server) throws Exception {
        AppComponent appComponent = appComponent();
        Credentials credentials = new Credentials();
        credentials.setHost(server.host());
        credentials.setSecureConnection(true);
        credentials.setAccessKey("jdoe");
        credentials.setSecretKey("secret");
        credentials.setUserId("jdoe");
        credentials.setJavaDateFormat("MM/dd/yyyy");
        credentials.setJavaDateTimeFormat("MM/dd/yyyy HH:mm:ss");
        credentials.setJavaTimeFormat("HH:mm:ss");
        credentials.setCalendarMinYear(2000);
        credentials.setCalendarMaxYear(2040);
        credentials.setVersion("22.2.0");
        credentials.setLicenseTo("Stand-in Test Company");
        ((CredentialsManager) appComponent.activeCredentials()).updateActiveCredentials(credentials);
        appComponent.appPreferences().setActiveCredentialsLoggedIn(true);
    }

    /**
     * The package manager names the app's process after its package; Robolectric leaves the name
     * out from API 28 on. WorkManager runs work only in that process and checks it on its first
     * request, made while App starts: the name is set and WorkManager checks again.
     */
    public static void nameAppProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        Field inDefaultProcess = GreedyScheduler.class.getDeclaredField("mInDefaultProcess");
        inDefaultProcess.setAccessible(true);
        for (Scheduler scheduler : WorkManagerImpl.getInstance(app).getSchedulers()) {
            if (scheduler instanceof GreedyScheduler) {
                inDefaultProcess.set(scheduler, null);
            }
        }
    }

    /**
     * The system reports its default network, connected and validated, to the callbacks
     * registered for it, as a device does when a network is up.
     */
    public static void reportNetwork() {
        ConnectivityManager connectivityManager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivityManager).setNetworkCapabilities(network, capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivityManager).getNetworkCallbacks()) {
            callback.onAvailable(network);
            callback.onCapabilitiesChanged(network, capabilities);
        }
    }

    /**
     * Runs the dialog host the activity started, clicks the button and hands the host's result
     * back to the activity, as Android does.
     */
    public static void answerDialog(Activity activity, int button) throws Exception {
        answerDialog(activity, button, dialog -> { });
    }

    /**
     * As answerDialog, with the user's input (typing, choosing) made in the dialog before the click.
     * Returns the finished host, which Android destroys next.
     */
    public static ActivityController<AutonomousDialogActivity> answerDialog(Activity activity, int button, DialogInput input)
            throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<AutonomousDialogActivity> controller =
                Robolectric.buildActivity(AutonomousDialogActivity.class, request.intent).setup();
        Activity host = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        input.enter(dialog);
        dialog.getButton(button).performClick();
        // A dialog may stay open until its work is done (starting a workflow).
        await(host::isFinishing);
        shadowOf(activity).receiveResult(request.intent, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
        return controller;
    }

    /**
     * What the user enters in a dialog before answering it.
     */
    public interface DialogInput {
        void enter(AlertDialog dialog) throws Exception;
    }

    /**
     * Lays the list out on a phone-sized screen and returns the row's view.
     */
    public static View row(RecyclerView recyclerView, int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
