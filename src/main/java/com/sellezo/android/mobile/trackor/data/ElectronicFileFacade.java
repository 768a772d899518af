/*
 * Manages the on-disk files for a trackor's electronic-file fields, both originals and thumbnails,
 * in per-trackor step directories resolved by ContextHelper. Pending files are named from the
 * field's cfid and pk, plus a UUID for multi-file fields, while remote files and thumbnails are
 * named by file id. Thumbnails are read from the cache first. Remote ones are downloaded through
 * ApiClient, decoded, re-encoded as JPEG and cached, while pending ones are built locally from the
 * captured image. Most operations are lazy Rx types run on the io scheduler, and every writer
 * first creates its parent folder via createStepDirectory.
 */
package com.sellezo.android.mobile.trackor.data;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;

import androidx.core.content.ContextCompat;

import com.annimon.stream.Optional;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.ExifUtils;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldId;
import com.sellezo.android.mobile.trackor.vo.mobile.Dimension;
import com.sellezo.android.mobile.trackor.vo.mobile.EFileThumbnailResult;
import com.sellezo.android.mobile.trackor.vo.mobile.StepDirectoryType;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskSuspendType;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.CreateStepDirectoryException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.DecodeBitmapNoFilenameException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoCachedThumbnailPresentException;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ContextScope
public class ElectronicFileFacade {
    private final ApiClient apiClient;
    private final App app;
    private final Resources resources;
    private final ContextHelper contextHelper;

    /**
     * Pending names are cfid then pk: for example, cfid "F1" with pk 42 gives "F1_42", and the
     * UUID pattern appends the UUID as "F1_42_<uuid>".
     */
    private static final String PENDING_CACHED_FILE_PATTERN = "%1$s_%2$d";
    private static final String PENDING_CACHED_FILE_WITH_UUID_PATTERN = PENDING_CACHED_FILE_PATTERN + "_%3$s";

    /**
     * retry(2) resubscribes up to twice after an error, so a thumbnail download is attempted at
     * most three times.
     */
    private static final int MAX_THUMBNAIL_LOAD_RETRIES = 2;

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Inject
    ElectronicFileFacade(ApiClient apiClient, App app, Resources resources, ContextHelper contextHelper) {
        this.apiClient = apiClient;
        this.app = app;
        this.resources = resources;
        this.contextHelper = contextHelper;
    }

    /**
     * Copies the whole stream into the single-file pending slot, replacing any earlier content at
     * that path. Only the file sinks are closed by the try block.
     */
    public Single<File> saveInputStreamToPendingCache(InputStream inputStream,
            long trackorId, ConfigFieldDef configFieldDef) {
        return Single.fromCallable(() -> {
            File file = getPendingCachedFile(trackorId, configFieldDef);
            createStepDirectory(file.getParentFile());
            try (
                Sink sink = Okio.sink(file);
                BufferedSink bufferedSink = Okio.buffer(sink);
            ) {
                bufferedSink.writeAll(Okio.source(inputStream));
            }

            return file;
        })
        .subscribeOn(Schedulers.io());
    }

    /**
     * Same copy as above but into a UUID-suffixed file, so several files of one multi-file field
     * can coexist.
     */
    public Single<File> saveInputStreamToPendingCacheForMultiEfile(InputStream inputStream,
            long trackorId, ConfigFieldDef configFieldDef, UUID uuid) {
        return Single.fromCallable(() -> {
            File file = getPendingCachedFile(trackorId, configFieldDef, uuid);
            createStepDirectory(file.getParentFile());
            try (
                Sink sink = Okio.sink(file);
                BufferedSink bufferedSink = Okio.buffer(sink);
            ) {
                bufferedSink.writeAll(Okio.source(inputStream));
            }

            return file;
        })
        .subscribeOn(Schedulers.io());
    }

    /**
     * Resolves the path and makes its folder, so that a download can write the file. Nothing is
     * downloaded, the file's existence is not checked, and no scheduler is set.
     */
    public Single<File> fetchRemoteFile(long trackorId, long fileId) {
        return Single.fromCallable(() -> {
            File file = getRemoteFile(trackorId, fileId);
            createStepDirectory(file.getParentFile());
            return file;
        });
    }

    /**
     * Pure path computation: no folder is created and the file need not exist.
     */
    public File getRemoteFile(long trackorId, long fileId) {
        File stepDirectoryFile = contextHelper.getStepDirectoryFile(
                trackorId, StepDirectoryType.EFILE_REMOTE);
        return new File(stepDirectoryFile, String.valueOf(fileId));
    }

    /**
     * Runs synchronously on the calling thread. A random UUID is drawn only for multi-file fields;
     * for single-file fields uuid is null, so every capture targets the same cfid_pk path.
     */
    public FileWithUUID prepareFileForCapture(long trackorId, ConfigFieldDef configFieldDef, boolean isMultiFile) throws IOException {
        UUID uuid = isMultiFile ? UUID.randomUUID() : null;
        File pendingCachedFile = getPendingCachedFile(trackorId, configFieldDef, uuid);
        createStepDirectory(pendingCachedFile.getParentFile());

        return new FileWithUUID(pendingCachedFile, uuid);
    }

    /**
     * Only resolves the path lazily; it neither creates the folder nor checks that the file
     * exists.
     */
    public Single<File> fetchPendingCachedFile(long trackorId, ConfigFieldDef configFieldDef, UUID uuid) {
        return Single.fromCallable(() -> getPendingCachedFile(trackorId, configFieldDef, uuid));
    }

    public File getPendingCachedFile(long trackorId, ConfigFieldDef configFieldDef) {
        return getPendingCachedFile(trackorId, configFieldDef, null);
    }

    public File getPendingCachedFile(long trackorId, ConfigFieldDef configFieldDef, UUID uuid) {
        File stepDirectoryFile = contextHelper.getStepDirectoryFile(
                trackorId, StepDirectoryType.EFILE_PENDING);
        ConfigFieldId configFieldId = configFieldDef.getConfigFieldId();

        // A null pk maps to 0, so all null-pk entries of one cfid share a name.
        long pk = Optional.ofNullable(configFieldId.getPk()).orElse(0L);
        if (uuid != null) {
            return new File(stepDirectoryFile,
                    String.format(Locale.getDefault(), PENDING_CACHED_FILE_WITH_UUID_PATTERN,
                            configFieldId.getCfid(), pk, uuid));
        }

        return new File(stepDirectoryFile,
                        String.format(Locale.getDefault(), PENDING_CACHED_FILE_PATTERN,
                                configFieldId.getCfid(), pk));
    }

    public Completable loadThumbnailCompletable(long trackorId, long fileId) {
        // isEmpty emits true when no regular thumbnail file is cached, and only then is the
        // thumbnail downloaded and saved; the decoded bitmap is dropped by ignoreElement. An
        // existing file completes at once without a network call.
        return getRemoteThumbailCachedFileMaybe(trackorId, fileId)
                .isEmpty()
                .flatMapCompletable(isNotExists -> {
                    if (isNotExists) {
                        return apiClient.loadEfileThumbnail(fileId)
                                .retry(MAX_THUMBNAIL_LOAD_RETRIES)
                                .map(ResponseBody::source)
                                .flatMapCompletable(
                                        i -> saveThumbnailToCache(trackorId, fileId, i)
                                                .ignoreElement()
                                );
                    }

                    return Completable.complete();
                })
                .subscribeOn(Schedulers.io());
    }

    public Single<EFileThumbnailResult> loadThumbnail(long trackorId, String efileName, long fileId) {
        // Any cache failure, whether the file is missing or fails to decode, switches to the
        // download path, which also writes the cache. onErrorReturn then turns every remaining
        // error into an EFileThumbnailResult carrying the error, so load problems do not fail this
        // Single.
        return loadCachedRemoteThumbnail(trackorId, fileId)
                .onErrorResumeNext(
                        apiClient.loadEfileThumbnail(fileId)
                                .retry(MAX_THUMBNAIL_LOAD_RETRIES)
                                .map(ResponseBody::source)
                                .flatMap(i -> saveThumbnailToCache(trackorId, fileId, i))
                )
                .map(bitmap -> new EFileThumbnailResult(efileName, new BitmapDrawable(resources, bitmap)))
                .onErrorReturn(error -> new EFileThumbnailResult(efileName, error))
                .subscribeOn(Schedulers.io());
    }

    public Single<EFileThumbnailResult> loadThumbnail(long trackorId, String efileName,
                                                      ConfigFieldDef configFieldDef,
                                                      String uuidString) {
        // Pending thumbnails come only from the local cache with no network fallback; a missing
        // file arrives as a NoCachedThumbnailPresentException inside the result.
        return loadCachedPendingThumbnail(trackorId, configFieldDef, uuidString)
                .map(bitmap -> new EFileThumbnailResult(efileName, new BitmapDrawable(resources, bitmap)))
                .onErrorReturn(error -> new EFileThumbnailResult(efileName, error))
                .subscribeOn(Schedulers.io());
    }

    public Completable createThumbnailFromPendingCache(long trackorId, ConfigFieldDef configFieldDef,
                                                       UUID fileUuid) {
        // The pending file is expected to exist already; createThumbnail fails if it cannot be
        // decoded.
        return Single.fromCallable(() -> getPendingCachedFile(trackorId, configFieldDef, fileUuid))
                .flatMapCompletable(file -> createThumbnail(trackorId, configFieldDef, file, fileUuid));
    }

    public Completable createThumbnail(long trackorId, ConfigFieldDef configFieldDef,
                                       File file, UUID fileUuid) {
        return Single.fromCallable(() -> {
            // The thumbnail takes the same name as its source file but lives in the
            // THUMBNAIL_PENDING directory.
            File localThumbnailFile = getPendingThumbnailCachedFile(trackorId, configFieldDef, fileUuid);
            createStepDirectory(localThumbnailFile.getParentFile());

            BitmapFactory.Options optionsOriginal = new BitmapFactory.Options();
            optionsOriginal.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Decodes the full image into memory at four bytes per pixel before scaling;
            // decodeFile returns null for missing or undecodable files, hence the check below.
            Bitmap originalBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), optionsOriginal);
            if (originalBitmap == null) {
                throw new DecodeBitmapNoFilenameException();
            }

            // This bound goes to Utils.calcOptimalBitmapDimension, which derives the actual
            // thumbnail size from the original's width and height.
            Dimension dimension = new Dimension(300, 300);

            Dimension optimalDimension = Utils.calcOptimalBitmapDimension(
                    originalBitmap.getWidth(), originalBitmap.getHeight(), dimension);

            // extractThumbnail scales and centre-crops the original to exactly the computed size.
            Bitmap bitmap = ThumbnailUtils.extractThumbnail(originalBitmap,
                    optimalDimension.getWidth(),
                    optimalDimension.getHeight());

            // Bundling the bitmap with its destination lets the next stage write the JPEG through
            // the sink helper.
            return new Thumbnail(bitmap, localThumbnailFile);
        })
        .flatMapCompletable(thumbnail -> RxJavaUtils.autoCloseableBufferedSinkCompletable(
                thumbnail.thumbnailPath, bufferedSink -> compressBitmap(thumbnail.bitmap, bufferedSink)
        ))
        .subscribeOn(Schedulers.io());
    }

    private Single<Bitmap> loadCachedPendingThumbnail(long trackorId, ConfigFieldDef configFieldDef,
                                                      String uuidString) {
        // When parseUuid yields no UUID, the name without a UUID suffix is tried instead.
        return Utils.parseUuid(uuidString)
                .flatMapSingleElement(uuid -> loadCachedThumbnail(() ->
                                getPendingThumbnailCachedFile(trackorId, configFieldDef, uuid))
                )
                .switchIfEmpty(
                        loadCachedThumbnail(() ->
                                getPendingThumbnailCachedFile(trackorId, configFieldDef, null)
                        )
                )
                .onErrorResumeNext(error -> {
                    // Only an exact FileNotFoundException, not a subclass, becomes
                    // NoCachedThumbnailPresentException, marking that no cached thumbnail exists;
                    // all other errors pass through unchanged.
                    if (error.getClass() == FileNotFoundException.class) {
                        return Single.error(new NoCachedThumbnailPresentException(error));
                    }
                    return Single.error(error);
                });
    }

    private Single<Bitmap> loadCachedRemoteThumbnail(long trackorId, long fileId) {
        return loadCachedThumbnail(() -> getRemoteThumbailCachedFile(trackorId, fileId));
    }

    private Single<Bitmap> loadCachedThumbnail(Callable<File> resolveFileCallable) {
        // The path is computed inside fromCallable, so failures while resolving it arrive as
        // Single errors rather than being thrown at call time.
        return Single.fromCallable(resolveFileCallable)
                .flatMap(file -> RxJavaUtils.autoCloseableBufferedSourceSingle(file, this::bitmapFromSource));
    }

    private Single<Bitmap> saveThumbnailToCache(long trackorId, long fileId,
                                                BufferedSource bufferedSource) {
        // Decodes first, then creates the folder and writes the JPEG, then emits the same bitmap
        // so the caller can show it without reading the file back.
        return convertRemoteSourceToThumbnail(bufferedSource)
                .flatMap(bitmap -> {
                    File localThumbnailFile = getRemoteThumbailCachedFile(trackorId, fileId);
                    createStepDirectory(localThumbnailFile.getParentFile());

                    return RxJavaUtils.autoCloseableBufferedSinkCompletable(localThumbnailFile,
                            bufferedSink -> compressBitmap(bitmap, bufferedSink))
                            .andThen(Single.just(bitmap));
                });
    }

    /**
     * Re-encodes as JPEG at quality 80 into the sink's stream, and writes only when the
     * Completable is subscribed.
     */
    private Completable compressBitmap(Bitmap bitmap, BufferedSink bufferedSink) {
        return Completable.fromAction(() ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bufferedSink.outputStream())
        );
    }

    private Single<Bitmap> bitmapFromSource(BufferedSource bufferedSource) {
        // Maybe.fromCallable treats a null decode result as empty, which switchIfEmpty turns into
        // DecodeBitmapNoFilenameException.
        return Maybe.fromCallable(() -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeStream(bufferedSource.inputStream(), null, options);
        }).switchIfEmpty(Single.error(new DecodeBitmapNoFilenameException()));
    }

    private Single<Bitmap> convertRemoteSourceToThumbnail(BufferedSource bufferedSource) {
        return Single.fromCallable(() -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel and has no alpha, half the memory of ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            return BitmapFactory.decodeStream(bufferedSource.inputStream(), null, options);
        });
    }

    private Maybe<File> getRemoteThumbailCachedFileMaybe(long trackorId, long fileId) {
        return Maybe.fromCallable(() -> {
            File stepDirectoryFile = contextHelper.getStepDirectoryFile(
                    trackorId, StepDirectoryType.THUMBNAIL_REMOTE);
            File thumbnailFile = new File(stepDirectoryFile, String.valueOf(fileId));
            // A missing path and a directory both count as absent, giving an empty Maybe.
            if (!thumbnailFile.isFile()) {
                return null;
            }
            return thumbnailFile;
        });
    }

    private File getRemoteThumbailCachedFile(long trackorId, long fileId) {
        File stepDirectoryFile = contextHelper.getStepDirectoryFile(
                trackorId, StepDirectoryType.THUMBNAIL_REMOTE);

        return new File(stepDirectoryFile, String.valueOf(fileId));
    }

    /**
     * Mirrors getPendingCachedFile's naming, including the null-pk-to-0 rule, but in the
     * THUMBNAIL_PENDING directory, so each pending file's thumbnail shares its name.
     */
    public File getPendingThumbnailCachedFile(long trackorId, ConfigFieldDef configFieldDef, UUID uuid) {
        File stepDirectoryFile = contextHelper.getStepDirectoryFile(
                trackorId, StepDirectoryType.THUMBNAIL_PENDING);
        ConfigFieldId configFieldId = configFieldDef.getConfigFieldId();
        long pk = Optional.ofNullable(configFieldId.getPk()).orElse(0L);
        if (uuid != null) {
            return new File(stepDirectoryFile,
                    String.format(Locale.getDefault(), PENDING_CACHED_FILE_WITH_UUID_PATTERN,
                            configFieldId.getCfid(), pk, uuid)
            );
        }

        return new File(stepDirectoryFile,
                String.format(Locale.getDefault(), PENDING_CACHED_FILE_PATTERN,
                        configFieldId.getCfid(), pk)
        );
    }

    public File getPendingThumbnailCachedFile(long trackorId, ConfigFieldDef configFieldDef) {
        return getPendingThumbnailCachedFile(trackorId, configFieldDef, null);
    }

    private void createStepDirectory(File stepDirectory) throws CreateStepDirectoryException {
        // A non-directory sitting at the folder's path is deleted first, since forceMkdir cannot
        // create a folder over an existing file.
        if (stepDirectory.exists() && !stepDirectory.isDirectory()) {
            try {
                FileUtils.forceDelete(stepDirectory);
            } catch (IOException error) {
                throw new CreateStepDirectoryException(stepDirectory, error);
            }
        }

        try {
            // forceMkdir also creates missing parents and does nothing when the folder already
            // exists; failures are wrapped together with the path.
            FileUtils.forceMkdir(stepDirectory);
        } catch (IOException error) {
            throw new CreateStepDirectoryException(stepDirectory, error);
        }
    }

    public Single<List<SubmitPendingTaskSuspendType>> getPendingTaskSuspendTypesForEfile(File image, boolean isGeoTagRequired) {
        return Single.fromCallable(() -> {
            List<SubmitPendingTaskSuspendType> suspendTypes = new ArrayList<>();

            // The && chain short-circuits, so the file's EXIF is read only when both location
            // permissions are granted and a geotag is required. PHOTO_RETRIEVE_LOCATION is the
            // only type added, so the list holds zero or one element.
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                        isGeoTagRequired && ExifUtils.isGeoTagAbsent(image.getAbsolutePath()))
                suspendTypes.add(SubmitPendingTaskSuspendType.PHOTO_RETRIEVE_LOCATION);

            logger.trace("Will suspend with types [{}] for file [{}]", suspendTypes,
                    image.getAbsolutePath());
            return Collections.unmodifiableList(suspendTypes);
        })
        .subscribeOn(Schedulers.io());
    }

    /**
     * Pairs a prepared capture path with the UUID used in its name; uuid is null for single-file
     * fields.
     */
    public static class FileWithUUID {
        private final File file;
        private final UUID uuid;

        private FileWithUUID(File file, UUID uuid) {
            this.file = file;
            this.uuid = uuid;
        }

        public File getFile() {
            return file;
        }

        public UUID getUuid() {
            return uuid;
        }
    }

    /**
     * Carries the scaled bitmap and its target file from the decode stage to the write stage of
     * createThumbnail.
     */
    private static class Thumbnail {
        private final Bitmap bitmap;
        private final File thumbnailPath;

        private Thumbnail(Bitmap bitmap, File thumbnailPath) {
            this.bitmap = bitmap;
            this.thumbnailPath = thumbnailPath;
        }
    }
}
