/*
 * Gathers Context-bound helpers for workflow steps: it resolves names and extensions of picked
 * URIs, finds and deletes per-step directories and database rows, and removes cached pending files
 * for a field. It also formats coordinates as degrees-minutes-seconds, builds view, send and
 * chooser intents, and zips and uploads debug logs. Step cleanup goes through WfStepDao and
 * SubmitPendingTaskDao before it deletes directories on disk. Pending-file cleanup first asks
 * SubmitPendingTaskFacade for active tasks, then deletes the cached file, its info entry and its
 * thumbnail. The file, zip and network work sits inside fromCallable blocks, so it runs only when
 * a caller subscribes.
 */
package com.sellezo.android.mobile.trackor.helper;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.annimon.stream.Optional;
import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.assets.SupportFileProvider;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskDao;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.WfStepDao;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.network.ApiClientFactory;
import com.sellezo.android.mobile.trackor.network.HttpClientFactory;
import com.sellezo.android.mobile.trackor.vo.cf.FieldDataType;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.StepDirectoryType;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.DeleteFileException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoFileFoundException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.StorageNotPresentException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.UnableCleanDataDirectoryException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.UnsupportedMimeTypeException;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import dagger.Lazy;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.HttpException;

@ContextScope
public class ContextHelper {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final Context context;
    /**
     * Wrapped in Lazy, so the facade is obtained only when a pending-file callable first runs, not
     * when this helper is built.
     */
    private final Lazy<ElectronicFileFacade> electronicFileFacade;
    private final SubmitPendingTaskDao submitPendingTaskDao;
    private final WfStepDao wfStepDao;
    private final EFileInfoCacheHelper eFileInfoCacheHelper;
    /**
     * Consulted by cleanPendingFiles to find which active pending tasks exist for a field.
     */
    private final SubmitPendingTaskFacade submitPendingTaskFacade;
    private final HttpClientFactory httpClientFactory;
    private final ActiveCredentials activeCredentials;
    private final ApiClientFactory apiClientFactory;

    @Inject
    ContextHelper(Context context, Lazy<ElectronicFileFacade> electronicFileFacade, SubmitPendingTaskDao submitPendingTaskDao,
                  WfStepDao wfStepDao, EFileInfoCacheHelper eFileInfoCacheHelper, SubmitPendingTaskFacade submitPendingTaskFacade,
                  HttpClientFactory httpClientFactory, ActiveCredentials activeCredentials, ApiClientFactory apiClientFactory) {
        this.context = context;
        this.electronicFileFacade = electronicFileFacade;
        this.submitPendingTaskDao = submitPendingTaskDao;
        this.wfStepDao = wfStepDao;
        this.eFileInfoCacheHelper = eFileInfoCacheHelper;
        this.submitPendingTaskFacade = submitPendingTaskFacade;
        this.httpClientFactory = httpClientFactory;
        this.activeCredentials = activeCredentials;
        this.apiClientFactory = apiClientFactory;
    }

    /**
     * Prefers the provider's DISPLAY_NAME for content URIs. If the scheme is not content, or the
     * query gives no row, it falls back to the last path segment: path /a/b/photo.jpg gives
     * photo.jpg, and a path without a slash is returned whole.
     */
    public String getFilenameFromUri(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            // Try-with-resources closes the cursor even when no row is found.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Content URIs go through the resolver's MIME type to an extension, and other URIs take the
     * extension from their path. The content branch yields null when the MIME type has no known
     * extension, and the path branch yields an empty string when the name has none.
     */
    public String getExtensionFromUri(Uri uri) {
        String result;
        if (uri.getScheme().equals("content")) {
            String mimeType = context.getContentResolver().getType(uri);
            result = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        } else {
            // The path is turned into a file URL first so getFileExtensionFromUrl can parse it,
            // e.g. /x/doc.pdf yields pdf.
            result = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
        }
        return result;
    }

    /**
     * Builds root/serverStepId/directoryName for the type, e.g. step 42 gives
     * <root>/42/<directoryName>; nothing is created on disk here.
     */
    public File getStepDirectoryFile(long serverStepId, StepDirectoryType type) {
        return new File(new File(type.getRoot(context), String.valueOf(serverStepId)), type.getDirectoryName());
    }

    /**
     * Clears the offline flag, pending tasks and directories through deleteStepContent, then
     * deletes the step row itself.
     */
    public void deleteStepAndContent(long serverStepId) {
        deleteStepContent(serverStepId);
        wfStepDao.deleteByServerStepId(serverStepId);
    }

    /**
     * Keeps the step row but clears its offline-editable flag, calls changePrimaryKey, drops its
     * pending submit tasks and deletes every StepDirectoryType directory of the step.
     */
    public void deleteStepContent(long serverStepId) {
        wfStepDao.updateOfflineEditable(serverStepId, false);

        wfStepDao.changePrimaryKey(serverStepId);

        submitPendingTaskDao.deleteByServerStepId(serverStepId);
        // Each directory type is deleted on its own. An IOException goes to Utils.handleError and
        // the loop moves on, so one failed deletion does not leave the other types on disk.
        for (StepDirectoryType type : StepDirectoryType.values()) {
            try {
                FileUtils.deleteDirectory(getStepDirectoryFile(serverStepId, type));
            } catch (IOException e) {
                Utils.handleError(e);
            }
        }
    }

    /**
     * For each active pending task of the field, files are removed only when the task's submitted
     * value is empty; a task whose value is set keeps its files. When there are no active tasks,
     * the files for a null uuid are removed instead.
     */
    public Completable cleanPendingFiles(long serverStepId, ConfigFieldDef fieldDef) {
        return submitPendingTaskFacade
                .findActiveTasks(serverStepId, fieldDef)
                .switchIfEmpty(doCleanPendingFiles(serverStepId, fieldDef, null).andThen(Observable.empty()))
                .flatMapCompletable(activeTask -> {
                    if (!TextUtils.isEmpty(activeTask.getSubmitCf().getVal())) {
                        logger.debug("Pending file cleanup cancelled for active task [{}]", activeTask);
                        return Completable.complete();
                    }
                    return doCleanPendingFiles(serverStepId, fieldDef, activeTask);
                });
    }

    /**
     * Deletes the pending cached file for the uuid, then its info entry, then the pending
     * thumbnail; a null task passes a null uuid to both facade lookups. A failed delete ends the
     * chain with DeleteFileException, and the thumbnail is then left in place.
     */
    private Completable doCleanPendingFiles(long serverStepId, ConfigFieldDef fieldDef, @Nullable SubmitPendingTask task) {
        logger.debug("Cleaning up pending files for [{}], task [{}]", fieldDef, task);
        UUID uuid = Optional.ofNullable(task)
                .map(SubmitPendingTask::getFileUuid)
                .orElse(null);

        // fromCallable defers the facade lookup until subscription, which is also when the Lazy
        // facade is first resolved.
        return Single.fromCallable(() -> electronicFileFacade.get().getPendingCachedFile(serverStepId, fieldDef, uuid))
                .flatMapCompletable(cachedFile -> {
                    if (cachedFile.exists()) {
                        if (!cachedFile.delete()) {
                            return Completable.error(new DeleteFileException(cachedFile.getAbsolutePath()));
                        }
                    }
                    // deleteInfo runs whether or not the cached file existed, so an info entry
                    // without a file is also removed.
                    return eFileInfoCacheHelper.deleteInfo(cachedFile);
                }).andThen(Single.fromCallable(() -> electronicFileFacade.get().getPendingThumbnailCachedFile(serverStepId, fieldDef, uuid)))
                    .flatMapCompletable(cachedFile -> {
                        // A missing thumbnail is not an error; only a failed delete of an existing
                        // one is.
                        if (cachedFile.exists()) {
                            return cachedFile.delete() ? Completable.complete() : Completable.error(new DeleteFileException(cachedFile.getAbsolutePath()));
                        }
                        return Completable.complete();
                    });
    }

    /**
     * Removes the root of every StepDirectoryType. The first IOException stops the loop and is
     * wrapped in UnableCleanDataDirectoryException, which leaves later roots in place.
     */
    public void cleanDataDirectory() throws UnableCleanDataDirectoryException {
        for (StepDirectoryType type : StepDirectoryType.values()) {
            try {
                File dataDir = type.getRoot(context);
                // The exists check is needed because commons-io forceDelete throws when its target
                // is absent.
                if (dataDir.exists()) {
                    FileUtils.forceDelete(dataDir);
                }
            } catch (IOException e) {
                throw new UnableCleanDataDirectoryException(e);
            }
        }
    }

    /**
     * Splits the absolute value into whole degrees, truncated minutes and leftover seconds, which
     * go through StepUtils.round with 3. Example: -73.9857 as LONGITUDE gives degree 73 and
     * fraction 0.9857, so minute is (int) 59.142 = 59. Second is 3548.52 - 3540 = 8.52, and the
     * sign picks the west suffix.
     */
    public String decimalToDms(double coord, FieldDataType cfType) {
        boolean isNeg = coord < 0;
        coord = Math.abs(coord);
        int degree = (int) coord;
        double fraction = coord - degree;
        int minute = (int) (60 * fraction);
        double second = StepUtils.round(fraction * 3600 - minute * 60, 3);

        // Symbols and suffixes come from string resources, and each numeric part is followed by a
        // space.
        String dms = "";
        dms += degree + context.getString(R.string.degree_symbol) + " ";
        dms += minute + context.getString(R.string.minute_symbol) + " ";
        dms += second + context.getString(R.string.second_symbol) + " ";

        // Only LATITUDE and LONGITUDE get a hemisphere suffix; any other type returns the string
        // ending in the space after the seconds.
        if (cfType == FieldDataType.LATITUDE) {
            dms += context.getString(isNeg ? R.string.south_suffix : R.string.north_suffix);
        } else if (cfType == FieldDataType.LONGITUDE) {
            dms += context.getString(isNeg ? R.string.west_suffix : R.string.east_suffix);
        }

        return dms;
    }

    /**
     * Builds a read-only ACTION_VIEW intent for a local file and fails with NoFileFoundException
     * when the path is not a regular file. The MIME type comes from fileName, not targetFile, so
     * the given name's extension decides which apps can open it.
     */
    public Intent createActionViewIntent(File targetFile, String fileName)
            throws NoFileFoundException, UnsupportedMimeTypeException{
        if (!targetFile.isFile()) {
            throw new NoFileFoundException();
        }

        Intent viewIntent = new Intent();
        viewIntent.setAction(Intent.ACTION_VIEW);
        // The EFileContentProvider authority is tried first; the StorageContentProvider authority
        // is used only when the first rejects the file.
        Uri uri = attemptGetUriForFile("com.sellezo.android.mobile.trackor.assets.EFileContentProvider", targetFile);
        if (uri == null) {
            uri = attemptGetUriForFile("com.sellezo.android.mobile.trackor.assets.StorageContentProvider", targetFile);
        }

        String mimeType = findMimeType(fileName);

        viewIntent.setDataAndType(uri, mimeType);
        // The read grant lets the receiving app open the content URI through this app's provider.
        viewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        logger.debug("createActionViewIntent targetFile [{}], fileName [{}], mimeType [{}]", targetFile, fileName, mimeType);
        // resolveActivity returns null when no installed app handles this data and type, and that
        // is reported as UnsupportedMimeTypeException.
        if (viewIntent.resolveActivity(context.getPackageManager()) == null) {
            logger.debug("createActionViewIntent null");
            throw new UnsupportedMimeTypeException();
        }
        logger.debug("createActionViewIntent [{}]", viewIntent);
        return viewIntent;
    }

    /**
     * Works like the file variant but takes a ready URI and sets no explicit type, so resolution
     * relies on the URI alone.
     */
    public Intent createActionViewIntent(Uri uri)
            throws UnsupportedMimeTypeException {
        Intent viewIntent = new Intent();
        viewIntent.setAction(Intent.ACTION_VIEW);
        viewIntent.setData(uri);
        viewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (viewIntent.resolveActivity(context.getPackageManager()) == null) {
            throw new UnsupportedMimeTypeException();
        }

        return viewIntent;
    }

    /**
     * Lowercases the extension before lookup, e.g. Report.PDF becomes pdf. A name with no
     * extension gives an empty string, and the map returns null for an extension it does not know.
     */
    public String findMimeType(String fileName) {
        String extension = FilenameUtils.getExtension(fileName);
        extension = extension.toLowerCase();

        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * Turns the IllegalArgumentException from getUriForFile into null so a caller can try another
     * authority.
     */
    public Uri attemptGetUriForFile(String authority, File file) {
        try {
            return SupportFileProvider.getUriForFile(context, authority, file);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    /**
     * Zips the debug logs directory into uncategorized_files/logs_compressed.zip under the app's
     * external files directory, on a new thread. A null external directory becomes
     * StorageNotPresentException, and any existing archive at that path is deleted quietly before
     * zipping.
     */
    public Single<File> zipDebugLogsToUncategorizedDirectory() {
        return Single.fromCallable(() -> {
            // The application context is cast to App to get the logs directory path.
            App app = (App) context.getApplicationContext();
            File logsDir = new File(app.getDebugLogsDirectory());

            File baseDir = context.getExternalFilesDir(null);
            if (baseDir == null) {
                throw new StorageNotPresentException();
            }

            File zipFile = new File(baseDir, "uncategorized_files" + File.separator + "logs_compressed.zip");
            if (zipFile.exists()) {
                FileUtils.deleteQuietly(zipFile);
            }

            Utils.zipFolder(logsDir, zipFile);
            return zipFile;
        })
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * Builds a fresh client for each delivery, adding the default auth, server-error parsing and
     * unauthorized/app-outdated interceptors onto one builder.
     */
    private OkHttpClient createHttpClientForDebugLogDelivery() {
        OkHttpClient.Builder httpClientBuilder = httpClientFactory.createBuilderWithDefaultAuthInterceptor();
        httpClientBuilder = httpClientFactory.withServerErrorParseInterceptor(httpClientBuilder);
        httpClientBuilder = httpClientFactory.withCheckUnauthorizedOrAppOutdatedInterceptor(httpClientBuilder);

        return httpClientBuilder.build();
    }

    /**
     * Uploads the archive as a multipart part named file with type application/zip, along with the
     * Android release, a fixed version string and a device name, on a new thread. The success
     * result is emitted only after the send Completable completes.
     */
    public Single<DebugLogDeliveryResult> deliveryDebugLogsToServer(File logsArchive) {
        return Single.fromCallable(this::createHttpClientForDebugLogDelivery)
                .map(httpClient -> apiClientFactory.buildApiClientNoException(activeCredentials, httpClient, null))
                .flatMap(apiClient -> {
                            String androidVersion = Build.VERSION.RELEASE;
                            String brandName = Build.BRAND;
                            String modelName = Build.MODEL;
                            String productName = Build.PRODUCT;
                            // For example, brand B, model M1 and product p1 give B M1 (p1).
                            String deviceName = brandName + " " + modelName;
                            // Append the product name unless it matches the model name
                            if (!Objects.equals(modelName, productName)) {
                                deviceName += " (" + productName + ")";
                            }
                            RequestBody requestFile = RequestBody.create(MediaType.parse("application/zip"), logsArchive);
                            MultipartBody.Part archiveToSend = MultipartBody.Part.createFormData(
                                    "file", logsArchive.getName(), requestFile);
                            return apiClient.sendDebugLogs(androidVersion, "22.2.1", deviceName, archiveToSend)
                                    .andThen(Single.just(DebugLogDeliveryResult.LOG_SENT_SUCCESSFULLY));
                        }
                )
                .onErrorResumeNext(throwable -> {
                    // Only an HttpException with status 404 is converted, to
                    // ENDPOINT_IS_NOT_SUPPORTED; a 500 or a network IOException still reaches the
                    // subscriber as an error.
                    if (throwable instanceof HttpException && ((HttpException) throwable).code() == 404) {
                        return Single.just(DebugLogDeliveryResult.ENDPOINT_IS_NOT_SUPPORTED);
                    }

                    return Single.error(throwable);
                })
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * Builds a chooser around ACTION_SEND with the file attached through the given provider
     * authority; recipient, subject, body and chooser title come from string resources. The
     * callable is subscribed on the Android main thread. A null URI or null provider client makes
     * requireNonNull throw, so the Single fails.
     */
    public Single<Intent> createChooserIntent(File filesToAttach,
                                              String providerAuthority,
                                              @StringRes int emailAddressResId,
                                              @StringRes int subjectResId,
                                              @StringRes int textResId,
                                              @StringRes int chooserTitleResId) {
        return Single.fromCallable(() -> {
            Uri fileUri = Objects.requireNonNull(SupportFileProvider.getUriForFile(context, providerAuthority, filesToAttach));
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Determine the mime type via ContentResolver and set it as the intent type
            try (ContentProviderClient contentProviderClient = Objects.requireNonNull(context.getContentResolver().acquireContentProviderClient(fileUri))) {
                intent.setType(contentProviderClient.getType(fileUri));
            } catch (RemoteException ex) {
                // A RemoteException from the provider falls back to the generic binary type
                // instead of failing the intent.
                intent.setType("application/octet-stream");
            }
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(emailAddressResId)});
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(subjectResId));
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(textResId));
            return Intent.createChooser(intent, context.getString(chooserTitleResId));
        })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Holds the two non-error outcomes of deliveryDebugLogsToServer; other failures arrive as
     * Single errors.
     */
    public enum DebugLogDeliveryResult {
        LOG_SENT_SUCCESSFULLY, ENDPOINT_IS_NOT_SUPPORTED
    }
}
