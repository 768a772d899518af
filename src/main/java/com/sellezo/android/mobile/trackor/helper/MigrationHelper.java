/*
 * Runs four data migrations: from an old job database to WorkManager scheduling, from an RxCache
 * entry to a disk cache, from external to internal file storage, and from parcel-encoded
 * credentials to JSON. Each public method is independent and handles its own precondition. Only
 * the storage migration records completion, in AppPreferences. That migration groups pending
 * submit tasks by step and renames each electronic file and its thumbnail to paths chosen by
 * ElectronicFileFacade, then reschedules submit tasks.
 */
package com.sellezo.android.mobile.trackor.helper;

import android.os.Parcel;
import android.util.Base64;

import androidx.work.WorkManager;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.cache.EFileInfoCacheProvider;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.di.components.AppComponent;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldId;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.MigrationException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoRxCachePresentException;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;
import com.squareup.moshi.Moshi;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BlockingMultiObserver;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.FileUtils;

@Singleton
public class MigrationHelper {

    private final App app;
    private final AppComponent appComponent;
    private final SubmitScheduler submitScheduler;
    private final EFileInfoCacheProvider eFileInfoCacheProvider;
    private final EFileInfoCacheHelper eFileInfoCacheHelper;
    private final SubmitPendingTaskFacade submitPendingTaskFacade;
    private final AppPreferences appPreferences;
    private final WorkManager workManager;
    private final CredentialsManager credentialsManager;
    private final Moshi moshi;

    @Inject
    public MigrationHelper(App app, AppComponent appComponent, SubmitScheduler submitScheduler,
                    EFileInfoCacheProvider eFileInfoCacheProvider, EFileInfoCacheHelper eFileInfoCacheHelper,
                    SubmitPendingTaskFacade submitPendingTaskFacade, AppPreferences appPreferences,
                    WorkManager workManager, CredentialsManager credentialsManager, Moshi moshi) {
        this.app = app;
        this.appComponent = appComponent;
        this.submitScheduler = submitScheduler;
        this.eFileInfoCacheProvider = eFileInfoCacheProvider;
        this.eFileInfoCacheHelper = eFileInfoCacheHelper;
        this.submitPendingTaskFacade = submitPendingTaskFacade;
        this.appPreferences = appPreferences;
        this.workManager = workManager;
        this.credentialsManager = credentialsManager;
        this.moshi = moshi;
    }

    /**
     * deleteDatabase returns false when nothing was deleted, including when the file is absent, so
     * rescheduling and preference cleanup happen only on the run that removed it.
     */
    public boolean completeMigrationToWorkManager() {
        if (!app.deleteDatabase("evernote_jobs.db")) {
            return false;
        }

        // reschedule submit tasks
        submitScheduler.rescheduleSubmitDataTasks()
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe();

        // Removed whatever the result, since the method has already committed to reporting
        // success.
        app.deleteSharedPreferences("evernote_jobs");
        return true;
    }

    /**
     * Reads the old entry, writes it to the new cache, then evicts the old entry; the whole chain
     * runs asynchronously and this method returns at once.
     */
    public void completeRxCacheMigrationToDiskLruCache() {
        // Move files info to DiskLruCache
        final DynamicKey uuid = new DynamicKey("step_files");
        // The loader is a Single that fails with NoRxCachePresentException, so a missing old entry
        // surfaces as that error instead of a loaded value; EvictProvider(false) keeps the entry
        // while reading.
        eFileInfoCacheProvider.getFilesInfo(Single.error(new NoRxCachePresentException()), uuid, new EvictProvider(false))
                .flatMapCompletable(filesInfo -> eFileInfoCacheHelper.put("step_files", filesInfo))
                // evict the old cache
                .andThen(eFileInfoCacheProvider.getFilesInfo(Single.just(Collections.emptyList()), uuid,
                                new EvictProvider(true)).ignoreElement())
                // Handle possible CacheException (it might be thrown by rx_cache library (wrapper to origin cause))
                .onErrorResumeNext(RxJavaUtils.resumeWhenNoCacheOrUnwrapCacheExceptionCompletable())
                .subscribe();
    }

    public void completeMigrationToInternalStorage() {
        // The flag is set only after a successful run, so a failed migration is attempted again on
        // the next call.
        if (appPreferences.isInternalStorage()) {
            return; // already migrated
        }

        // only files which have pending tasks are moved from the old external location
        File externalFilesDir = app.getExternalFilesDir(null);
        // Null when external storage is unavailable; the method returns without setting the flag,
        // so it is tried again later.
        if (externalFilesDir == null) {
            return;
        }

        // The unique submit work is cancelled before any file moves, and the chain below
        // reschedules submit tasks once the moves finish.
        workManager.cancelUniqueWork("SubmitJob");

        // Blocks the calling thread until the moves and the rescheduling end, while the moves
        // themselves run on the io scheduler.
        BlockingMultiObserver multiObserver = new BlockingMultiObserver<>();
        submitPendingTaskFacade.findNonSuccessElectronicFileTasks()
                .flatMapCompletable(submitPendingTasks -> moveFilesToInternalStorage(externalFilesDir, submitPendingTasks))
                .andThen(submitScheduler.rescheduleSubmitDataTasks())
                .subscribe(multiObserver);
        try {
            // blockingGet rethrows a failure as a RuntimeException, so the flag is reached only
            // when the chain completes.
            multiObserver.blockingGet();
            appPreferences.setInternalStorage(true);
        } catch (RuntimeException e) {
            // Prefers the error the observer stored over the rethrown wrapper, and falls back to
            // the caught exception when none is stored.
            Throwable error = Optional.ofNullable(multiObserver.blockingGetError()).orElse(e);
            Utils.handleError(new MigrationException("Unable to complete migration to internal storage", error));
        }
    }

    private Completable moveFilesToInternalStorage(File externalFilesDir, List<SubmitPendingTask> pendingElectronicFilesTasks) {
        return Completable.fromAction(() -> {
            // A context-scoped component is built to obtain the ElectronicFileFacade that supplies
            // the new internal paths.
            ElectronicFileFacade electronicFileFacade = appComponent.contextComponent().context(app)
                    .contextModule(new ContextModule()).build().electronicFileFacade();

            // Grouping by server step id means each step directory is checked once, however many
            // tasks it holds.
            for (Map.Entry<Long, List<SubmitPendingTask>> entry : Stream.of(pendingElectronicFilesTasks)
                    .collect(Collectors.groupingBy(SubmitPendingTask::getServerStepId)).entrySet()) {
                long serverStepId = entry.getKey();
                // the old step directory may be missing
                File oldStepDir = new File(externalFilesDir, "data_" + serverStepId);
                if (!oldStepDir.isDirectory()) {
                    Utils.handleError(new MigrationException("Step directory not found, but pending tasks exists. "
                            + "Directory: " + oldStepDir.getAbsolutePath()));
                    // A missing step directory is reported and its tasks skipped, so one step does
                    // not stop the others.
                    continue;
                }

                File oldThumbDir = new File(oldStepDir, "thumb_p");
                File oldEFileDir = new File(oldStepDir, "efile_p");

                for (SubmitPendingTask submitPendingTask : entry.getValue()) {
                    File oldEFileFile = createPendingFilename(oldEFileDir, submitPendingTask.getSubmitCf());
                    File newEFileFile = electronicFileFacade.getPendingCachedFile(submitPendingTask.getServerStepId(),
                            submitPendingTask.getSubmitCf());
                    // A MigrationException thrown here aborts the whole Completable with earlier
                    // files already moved; on the next run those old files are missing, so they
                    // are only reported and skipped.
                    movePendingFile(oldEFileFile, newEFileFile);

                    File oldThumbFile = createPendingFilename(oldThumbDir, submitPendingTask.getSubmitCf());
                    File newThumbFile = electronicFileFacade.getPendingThumbnailCachedFile(submitPendingTask.getServerStepId(),
                            submitPendingTask.getSubmitCf());
                    movePendingFile(oldThumbFile, newThumbFile);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Three outcomes: a missing old file is reported and skipped; an existing target is reported
     * and the old copy deleted; otherwise the parent directories are created and the file renamed,
     * throwing on failure.
     */
    private void movePendingFile(File oldEFileFile, File newEFileFile) throws MigrationException {
        if (!oldEFileFile.exists()) {
            Utils.handleError(new MigrationException("Old pending file not exists, but pending tasks exists: "
                    + oldEFileFile.getAbsolutePath()));
            return;
        }

        // The file already in the new place is kept, so a rerun after a partial migration does not
        // overwrite data that was moved before.
        if (newEFileFile.exists()) {
            Utils.handleError(new MigrationException("New pending file already exists: " + newEFileFile.getAbsolutePath()));

            if (!oldEFileFile.delete()) {
                Utils.handleError(new MigrationException("Can't delete old pending file because new already exists: "
                        + oldEFileFile.getAbsolutePath()));
            }
        } else {
            try {
                FileUtils.forceMkdirParent(newEFileFile);
            } catch (IOException e) {
                throw new MigrationException("Unable to create directories for: " + newEFileFile.getAbsolutePath(), e);
            }

            // renameTo signals failure only by returning false, so it is turned into an exception
            // that aborts the migration and leaves the flag unset.
            if (!oldEFileFile.renameTo(newEFileFile)) {
                throw new MigrationException(
                        "Pending file can't be renamed: " + oldEFileFile.getAbsolutePath()
                                + " to " + newEFileFile.getAbsolutePath());
            }
        }
    }

    /**
     * Builds "<cfid>_<pk>", with a null pk read as 0: cfid 7 with no pk gives "7_0". The old files
     * are looked up under this name.
     */
    private File createPendingFilename(File directory, ConfigFieldDef configFieldDef) {
        ConfigFieldId configFieldId = configFieldDef.getConfigFieldId();
        long pk = Optional.ofNullable(configFieldId.getPk()).orElse(0L);
        return new File(directory, String.format(Locale.getDefault(), "%1$s_%2$s", configFieldId.getCfid(), pk));
    }

    /**
     * A stored value Moshi can parse as Credentials is left as it is; only an IOException from
     * parsing leads to the parcel path.
     */
    public void completeMigrationToJsonCredentials() {
        final String activeCredentials = appPreferences.getActiveCredentials();
        try {
            // try to read json
            moshi.adapter(Credentials.class).fromJson(activeCredentials);
        } catch (IOException parsingException) {
            // migrate from parcel
            byte[] data = activeCredentials.getBytes();
            // An empty stored string has nothing to decode and is left as it is.
            if (data.length != 0) {
                // The stored string is Base64 without line wrapping; the decoded bytes are a
                // marshalled Parcel.
                data = Base64.decode(data, Base64.NO_WRAP);
                final Parcel parcel = Parcel.obtain();
                parcel.unmarshall(data, 0, data.length);
                // unmarshall leaves the position at the end of the data, so it is reset before the
                // fields are read.
                parcel.setDataPosition(0);
                final Credentials credentials = fillCredentialsFromOldParcel(parcel);
                parcel.recycle();
                // The rebuilt credentials become the active credentials through
                // CredentialsManager.
                credentialsManager.updateActiveCredentials(credentials);
            }
        }
    }

    /**
     * Fields are read in the exact order they were written; reordering or dropping a read shifts
     * every field after it.
     */
    private Credentials fillCredentialsFromOldParcel(Parcel parcel) {
        final Credentials credentials = new Credentials();
        credentials.setHost(parcel.readString());
        credentials.setAccessKey(parcel.readString());
        credentials.setSecretKey(parcel.readString());

        credentials.setJavaDateFormat(parcel.readString());
        credentials.setJavaDateTimeFormat(parcel.readString());
        credentials.setJavaTimeFormat(parcel.readString());

        credentials.setVersion(parcel.readString());
        credentials.setLicenseTo(parcel.readString());
        credentials.setCalendarMinYear((Integer) parcel.readValue(Integer.class.getClassLoader()));
        credentials.setCalendarMaxYear((Integer) parcel.readValue(Integer.class.getClassLoader()));
        credentials.setSecureConnection(parcel.readByte() != 0);
        // Each later field is read only if bytes remain, so a shorter parcel still decodes and the
        // missing fields keep their Credentials defaults.
        if (parcel.dataAvail() != 0) {
            credentials.setSessionIdleTime((Long) parcel.readValue(Long.class.getClassLoader()));
        }
        if (parcel.dataAvail() != 0) {
            credentials.setUserPicture(parcel.readString());
        }
        if (parcel.dataAvail() != 0) {
            // skip unused flag
            parcel.readByte();
        }
        if (parcel.dataAvail() != 0) {
            credentials.setUserId(parcel.readString());
        }
        if (parcel.dataAvail() != 0) {
            credentials.setLangCode(parcel.readString());
        }
        return credentials;
    }
}
