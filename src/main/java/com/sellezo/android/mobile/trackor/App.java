/*
 * Application class that builds the dependency graph and then, in onCreate, wires app-wide
 * services in a fixed order. It sets up the log directory, crash reporting, utilities and the
 * RxJava error handler, then notification channels and activity callbacks. It then runs data
 * migrations, starts a background cleanup chain and applies the locale. Injected fields are filled
 * during super.onCreate, so nothing may use them before that call.
 */
package com.sellezo.android.mobile.trackor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.annimon.stream.Optional;
import com.sellezo.android.mobile.trackor.di.components.AppComponent;
import com.sellezo.android.mobile.trackor.di.components.DaggerAppComponent;
import com.sellezo.android.mobile.trackor.helper.LocaleHelper;
import com.sellezo.android.mobile.trackor.helper.MigrationHelper;
import com.sellezo.android.mobile.trackor.helper.StepHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;
import com.tspoon.traceur.Traceur;
import com.tspoon.traceur.TraceurConfig;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import io.reactivex.Completable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

import org.acra.ReportField;
import org.acra.annotation.AcraCore;
import org.acra.data.StringFormat;
import org.slf4j.LoggerFactory;

/**
 * Reports are JSON with the listed fields; crashes also go on to Android's own handler, and stored
 * reports are not deleted at startup.
 */
@AcraCore(
        alsoReportToAndroidFramework = true,
        buildConfigClass = BuildConfig.class,
        deleteUnapprovedReportsOnApplicationStart = false,
        deleteOldUnsentReportsOnApplicationStart = false,
        reportFormat = StringFormat.JSON,
        reportContent = {
                ReportField.BRAND,
                ReportField.PHONE_MODEL,
                ReportField.ANDROID_VERSION,
                ReportField.APP_VERSION_NAME,
                ReportField.STACK_TRACE,
                ReportField.STACK_TRACE_HASH,
                ReportField.PRODUCT,
                ReportField.USER_APP_START_DATE,
                ReportField.USER_CRASH_DATE,
                ReportField.IS_SILENT,
                ReportField.CUSTOM_DATA,
        }
)
public class App extends DaggerApplication {
    // Version tags for four caches, each currently 1.
    public static final int SELECTOR_DATA_CACHE_VERSION = 1;
    public static final int SELECTED_ITEMS_CACHE_VERSION = 1;
    public static final int STEP_CACHE_VERSION = 1;
    public static final int ELECTRONIC_FILE_INFO_CACHE_VERSION = 1;
    public static final String EFILE_CONTENT_PROVIDER_AUTHORITY = "com.sellezo.android.mobile.trackor.assets.EFileContentProvider";
    public static final String STORAGE_CONTENT_PROVIDER_AUTHORITY = "com.sellezo.android.mobile.trackor.assets.StorageContentProvider";

    public static final String UNCATEGORIZED_PROVIDER_PATH_NAME = "uncategorized_files";

    // IDs of the two channels made in createNotificationChannels.
    public static final String DATA_SYNC_NOTIFICATION_CHANNEL_ID = "com.sellezo.android.mobile.trackor.datasync";
    public static final String DOWNLOAD_NOTIFICATION_CHANNEL_ID = "com.sellezo.android.mobile.trackor.download";

    @Inject
    MigrationHelper migrationHelper;
    @Inject
    AppComponent appComponent;
    @Inject
    AcraInitializer acraInitializer;
    @Inject
    LocaleHelper localeHelper;
    @Inject
    ActivityLifecycleCallbacksImpl activityLifecycleCallbacks;
    @Inject
    DeploymentEnv deploymentEnv;
    @Inject
    StepHelper stepHelper;
    @Inject
    SubmitScheduler submitScheduler;

    @Override
    public void onCreate() {
        super.onCreate();

        // The discriminator may be absent; when present, it asks getDebugLogsDirectory for its
        // directory on demand.
        Optional.ofNullable(LogDirectoryDiscriminator.getInstance())
                .ifPresent(directoryDiscriminator ->
                        directoryDiscriminator.setValueSupplier(this::getDebugLogsDirectory));

        LoggerFactory.getLogger(getClass()).info("onCreate");

        // Runs before the remaining setup and blocks until ACRA is ready or three attempts have
        // failed.
        acraInitializer.init();

        Utils.init(this);
        // Undeliverable RxJava errors, such as from the subscribe below with no error callback,
        // reach Utils.handleError.
        RxJavaPlugins.setErrorHandler(throwable -> Utils.handleError(throwable, true));

        Traceur.enableLogging(new TraceurConfig(true, Traceur.LogLevel.SHOW_ALL));

        // NotificationChannel exists only from Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels();
        }

        // Activity lifecycle callbacks
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        migrationHelper.completeMigrationToInternalStorage();
        boolean isWorkManagerMigrationCompleted = migrationHelper.completeMigrationToWorkManager();
        migrationHelper.completeRxCacheMigrationToDiskLruCache();
        // Runs on an io thread without onCreate waiting; each step is wrapped so that a failing
        // cleanup is reported and the next step still runs.
        handleErrorAndComplete(stepHelper.cleanupPendingElectronicFiles())
            .andThen(handleErrorAndComplete(stepHelper.moveSuspendedPendingTasksBackToPending()))
            .to(completable -> {
                // Rescheduling is added only when completeMigrationToWorkManager returned false;
                // its errors are not swallowed and reach the global RxJava handler.
                if (!isWorkManagerMigrationCompleted) {
                    completable = completable.andThen(submitScheduler.rescheduleIfHaveFailedTasks());
                }
                return completable;
            })
            .subscribeOn(Schedulers.io())
            .subscribe();

        localeHelper.updateLocaleFromActiveCredentials(this);

        migrationHelper.completeMigrationToJsonCredentials();
    }

    private Completable handleErrorAndComplete(Completable completable) {
        // Passes the error to Utils.handleError and then completes normally.
        return completable.onErrorResumeNext(throwable -> {
            Utils.handleError(throwable);
            return Completable.complete();
        });
    }

    @Override
    protected AndroidInjector<App> applicationInjector() {
        // DaggerApplication calls this during super.onCreate; the computation scheduler is set up
        // before the component is built.
        RxJavaUtils.initComputationSchedulerWithRunTimeWatchDog();

        return DaggerAppComponent.builder()
                .mobileApp(this)
                .build();
    }

    private void createNotificationChannels() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (notificationManager == null) {
            return;
        }

        // Removes the channel with ID MOBILE_TRACKOR before the two current channels are created.
        notificationManager.deleteNotificationChannel("MOBILE_TRACKOR");

        // Create channel for sync data service
        {
            // Low importance, no lights or vibration and hidden on the lock screen; the download
            // channel below uses the same settings.
            NotificationChannel channel = new NotificationChannel(
                    App.DATA_SYNC_NOTIFICATION_CHANNEL_ID, getString(R.string.app_notifchannel_data_sync),
                    NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(getString(R.string.app_notifchannel_data_sync_desc));
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationManager.createNotificationChannel(channel);
        }

        //Create channel for download service
        {
            NotificationChannel channel = new NotificationChannel(
                    App.DOWNLOAD_NOTIFICATION_CHANNEL_ID, getString(R.string.app_notifchannel_download),
                    NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(getString(R.string.app_notifchannel_download_desc));
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationManager.createNotificationChannel(channel);
        }
    }

    // With external files dir D the result is the absolute path of D/uncategorized_files/logs, not
    // created here; when getExternalFilesDir returns null, the discriminator's default is used.
    public String getDebugLogsDirectory() {
        return Optional.ofNullable(getExternalFilesDir(null))
                .map(dir -> new File(dir, App.UNCATEGORIZED_PROVIDER_PATH_NAME + File.separator + "logs"))
                .map(File::getAbsolutePath)
                .orElseGet(() -> LogDirectoryDiscriminator.getInstance().getDefaultValue());
    }

    public boolean isUnitTestEnvironment() {
        // Always false in this class; a subclass may override it.
        return false;
    }

    public ExceptionUtils createExceptionUtils() {
        // Empty anonymous subclass, so only ExceptionUtils' own behaviour applies.
        return new ExceptionUtils() {
        };
    }

}
