/*
 * Sets up ACRA crash reporting for the active credentials, and sets it up again when they change.
 * init runs the setup action synchronously with retries. The action skips the work if the
 * credentials match the last successful run. Otherwise it disables any existing reporter, saves
 * its custom data and swaps in a stub. It then calls ACRA.init with an HTTP sender aimed at the
 * credentials' server, or, for empty credentials, a sender that always fails. Finally it copies
 * the saved custom data and a BuildFlavour entry onto the new reporter.
 */
package com.sellezo.android.mobile.trackor;

import android.content.Context;
import android.widget.Toast;

import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;

import io.reactivex.Completable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.acra.ACRA;
import org.acra.config.CoreConfiguration;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.config.HttpSenderConfigurationBuilder;
import org.acra.data.CrashReportData;
import org.acra.reporter.ErrorReporterImpl;
import org.acra.sender.HttpSender;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.acra.sender.ReportSenderFactory;
import org.acra.util.StubCreator;

@Singleton
public class AcraInitializer {
    private final ActiveCredentials activeCredentials;
    private final App app;
    private final DeploymentEnv deploymentEnv;
    /**
     * Null until a run finishes; a run that throws leaves it as it was, so the next attempt
     * repeats the whole setup.
     */
    private Credentials lastInitCredentials;

    @Inject
    AcraInitializer(ActiveCredentials activeCredentials, App app, DeploymentEnv deploymentEnv) {
        this.activeCredentials = activeCredentials;
        this.app = app;
        this.deploymentEnv = deploymentEnv;
    }

    public void init() {
        // retry(2) resubscribes after a failure, giving up to three attempts; blockingGet waits on
        // the calling thread and returns the last error, or null on success.
        Throwable throwable = initCompletable().retry(2).blockingGet();
        if (throwable != null) {
            Utils.printStackTrace(throwable, false);
            Toast.makeText(app, R.string.acra_init_failed, Toast.LENGTH_LONG).show();
        }
    }

    private Completable initCompletable() {
        return Completable.fromAction(() -> {
            Credentials credentials = activeCredentials.get();

            // Unchanged credentials mean the installed reporter already fits them.
            if (credentials.equals(lastInitCredentials)) {
                return;
            }

            if (deploymentEnv == DeploymentEnv.DEV) {
                ACRA.DEV_LOGGING = true;
            }

            Map<String, String> customData = null;

            if (ACRA.isInitialised()) {
                ACRA.getErrorReporter().setEnabled(false);

                // Save custom data
                if (ACRA.getErrorReporter() instanceof ErrorReporterImpl) {
                    // customData is a private ErrorReporterImpl field, read by reflection so
                    // entries put by other code carry over; any other reporter type carries
                    // nothing over.
                    Field field = ErrorReporterImpl.class.getDeclaredField("customData");
                    field.setAccessible(true);
                    //noinspection unchecked
                    customData = (Map<String, String>) field.get(ACRA.getErrorReporter());
                }

                // Raw access to field errorReporterSingleton, replacing the reporter with a stub
                Field field = ACRA.class.getDeclaredField("errorReporterSingleton");
                field.setAccessible(true);
                // The static field is set with a null receiver, so the ACRA.init below starts from
                // a stub instead of the disabled reporter.
                field.set(null, StubCreator.createErrorReporterStub());
            }

            CoreConfigurationBuilder builder = new CoreConfigurationBuilder(app)
                    .setEnabled(true);

            // Real credentials: reports are POSTed to the server's MobileExceptionController.do
            // with a bearer Authorization header built from them.
            if (!credentials.equals(Credentials.EMPTY)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", Utils.formatBearerAuthHeader(credentials));

                builder
                        .setSendReportsInDevMode(!BuildConfig.acraDevMode)
                        .getPluginConfigurationBuilder(HttpSenderConfigurationBuilder.class)
                        .setUri(Utils.formatServerUrl(credentials, "/MobileExceptionController.do"))
                        .setHttpMethod(HttpSender.Method.POST)
                        .setHttpHeaders(headers)
                        .setEnabled(true);
            } else {
                // No server is known yet, so the factory below supplies a sender that fails every
                // attempt.
                builder.setReportSenderFactoryClasses(EmptyReportSenderFactory.class);
            }

            ACRA.init(app, builder);

            // Must follow ACRA.init so the entries land on the newly created reporter.
            if (customData != null) {
                Stream.ofNullable(customData).forEach(entry -> ACRA.getErrorReporter()
                        .putCustomData(entry.getKey(), entry.getValue()));
            }

            // Put after the restore, so it overwrites any saved BuildFlavour value.
            ACRA.getErrorReporter().putCustomData("BuildFlavour", deploymentEnv.name());

            // Recorded last, so it is set only when every step above succeeded.
            lastInitCredentials = credentials.clone();
        });
    }

    public static class EmptyReportSenderFactory implements ReportSenderFactory {

        @Override
        public ReportSender create(Context context, CoreConfiguration coreConfiguration) {
            return new ReportSender() {
                @Override
                public void send(Context context, CrashReportData crashReportData)
                        throws ReportSenderException {
                    // Each send fails with ReportSenderException; the message says the report is
                    // meant to go out once the user authorizes.
                    throw new ReportSenderException("Report will send later after user authorize");
                }
            };
        }
    }

}
