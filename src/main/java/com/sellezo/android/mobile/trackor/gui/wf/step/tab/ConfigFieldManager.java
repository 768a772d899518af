/*
 * Turns user actions on a tab step's configuration fields into model calls and view updates. A
 * click opens an editor, picker, scanner or capture screen, and the result is written back through
 * the model. The changed field is then reloaded for all tabs and redrawn. Most work runs as RxJava
 * streams registered with the presenter as pending operations, with loading and block
 * notifications sent to the view around them. Several pieces of state live on the presenter: the
 * current edit request, the external requests keyed by request code, and the thumbnail observables
 * and disposables keyed by field id. An edit request or external request must be stored before its
 * screen opens, because the result handlers read it back later.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.android.gms.location.LocationRequest;
import com.sellezo.android.mobile.trackor.ExifUtils;
import com.sellezo.android.mobile.trackor.LocationUtils;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.SparseArrayIterable;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.assets.SupportFileProvider;
import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.di.qualifiers.WorkerScheduler;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabStepScope;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.BaseTabStepView.BlockType;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.BaseTabStepView.LoadingType;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.CheckboxConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldClickType;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldId;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldPosition;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldState;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldValue;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldValueBuilders;
import com.sellezo.android.mobile.trackor.vo.mobile.DateTimeConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.DropDownExpandedConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.DropDownValue;
import com.sellezo.android.mobile.trackor.vo.mobile.EFileConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.EFilePanelExpandable;
import com.sellezo.android.mobile.trackor.vo.mobile.EFileThumbnail;
import com.sellezo.android.mobile.trackor.vo.mobile.EFileThumbnailResult;
import com.sellezo.android.mobile.trackor.vo.mobile.EFileThumbnailsHolder;
import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;
import com.sellezo.android.mobile.trackor.vo.mobile.ExternalRequest;
import com.sellezo.android.mobile.trackor.vo.mobile.MultiEFileConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.MultiEFileFieldPiece;
import com.sellezo.android.mobile.trackor.vo.mobile.Request;
import com.sellezo.android.mobile.trackor.vo.mobile.Tab;
import com.sellezo.android.mobile.trackor.vo.mobile.TabStepLoadInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.TrackorSelectorRefConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.AppOfflineException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.BadUrlException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.DeleteFileException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.DeveloperException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoCachedThumbnailPresentException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoFileFoundException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoValuePresentException;

import dagger.Lazy;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.observers.BlockingMultiObserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance per tab step scope. It holds a single piece of state of its own, the current
 * open-file subscription; everything else is shared through the presenter.
 */
@TabStepScope
public class ConfigFieldManager implements BaseConfigFieldManager {
    /**
     * Two seconds is both the maximum wait on the photo location request and the timeout on its
     * update stream. If no fix arrives within that time, the photo is saved without a geotag.
     */
    private static final long PHOTO_LOCATION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(2);
    /**
     * Authority used to build a temporary content URI for a cached copy of a stored file before it
     * is downloaded and previewed.
     */
    private static final String EFILE_CONTENT_PROVIDER_AUTHORITY = "com.sellezo.android.mobile.trackor.assets.EFileContentProvider";
    /**
     * Authority used before Android Q to expose the chosen file in the public Downloads directory
     * as a content URI.
     */
    private static final String STORAGE_CONTENT_PROVIDER_AUTHORITY = "com.sellezo.android.mobile.trackor.assets.StorageContentProvider";
    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Resolved only when getPresenter is first called, so building this manager does not require
     * the presenter to exist yet.
     */
    private final Lazy<TabStepPresenter> presenter;
    private final BaseTabStepModel model;
    private final BaseTabStepView view;
    private final RxJavaHelper rxJavaHelper;
    private final ContextHelper contextHelper;
    private final Context context;
    private final Scheduler workerScheduler;
    private final RxLocationApi rxLocation;
    /**
     * Built once per instance and used twice: for the settings resolution check and for the update
     * stream in fillUpExifMetadata. It asks for high-accuracy fixes every 500 ms, waits for an
     * accurate location, and caps the wait at PHOTO_LOCATION_TIMEOUT_MS.
     */
    private final LocationRequest locationRequestOnPhoto = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(500)
            .setMaxWaitTime(PHOTO_LOCATION_TIMEOUT_MS)
            .setWaitForAccurateLocation(true);

    /**
     * Subscription of the most recent open-file request; each new request disposes it first, so
     * only one file open runs at a time.
     */
    private Disposable handleEFileShowClickDisposable;

    @Inject
    ConfigFieldManager(Lazy<TabStepPresenter> presenter,
                       BaseTabStepModel model,
                       BaseTabStepView view,
                       RxJavaHelper rxJavaHelper,
                       ContextHelper contextHelper,
                       Context context,
                       @WorkerScheduler Scheduler workerScheduler,
                       RxLocationApi rxLocation) {
        this.presenter = presenter;
        this.model = model;
        this.view = view;
        this.rxJavaHelper = rxJavaHelper;
        this.contextHelper = contextHelper;
        this.context = context;
        this.workerScheduler = workerScheduler;
        this.rxLocation = rxLocation;
    }

    /**
     * Every presenter access goes through here, so shared state such as configFieldEditRequest is
     * always read from the same lazily resolved presenter.
     */
    protected TabStepPresenter getPresenter() {
        return presenter.get();
    }

    /**
     * Redraws the row, then hands the field now stored at that position to the presenter. The list
     * is read after any replacement, so the presenter sees the new field object.
     */
    private void notifyConfigFieldChanged(TabComponent tabComponent, int position) {
        view.notifyConfigFieldChanged(tabComponent, position);
        ConfigField configField = tabComponent.configFields().get(position);
        getPresenter().notifyConfigFieldChanged(configField);
    }

    /**
     * First binding of a row loads thumbnails without forcing a redraw or a reload; fields that
     * hold no thumbnails return at once.
     */
    @Override
    public void onInitConfigField(TabComponent tabComponent, ConfigField configField, int position) {
        loadElectronicFileThumbnail(tabComponent, configField, position, false, false);
    }

    /**
     * Fetches a fresh copy of the field before handling it as a modify click, so a checkbox is not
     * toggled by this path. The view shows loading and blocks input until the fetch ends.
     */
    @Override
    public void handleClickDefaultType(ConfigFieldDef cf) {
        Single<ConfigField> fetchSingle = model.fetchConfigField(cf);

        getPresenter().startPendingOperation(fetchSingle
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    view.notifyLoadingStarted(LoadingType.HANDLE_CLICK);
                    view.notifyBlockStarted(BlockType.HANDLE_CLICK);
                })
                .doAfterTerminate(() -> {
                    view.notifyLoadingCompleted(LoadingType.HANDLE_CLICK);
                    view.notifyBlockCompleted(BlockType.HANDLE_CLICK);
                }).subscribeWith(rxJavaHelper.singleObserver(configField -> handleDefaultClickType(configField, true),
                        e -> view.showError(ErrorType.UNABLE_EDIT_CONFIG_FIELD, e))));
    }

    /**
     * Loads thumbnails through one observable per field key stored in the presenter, so the same
     * field bound in several places can reuse a single load. Each result is matched to its
     * thumbnail by key, and the row is redrawn.
     */
    @Override
    public void loadElectronicFileThumbnail(TabComponent tabComponent, ConfigField configField, int position, boolean forceNotify, boolean thumbnailForceReload) {
        if (!(configField instanceof EFileThumbnailsHolder)) {
            return;
        }
        EFileThumbnailsHolder thumbnailHolder = (EFileThumbnailsHolder) configField;

        // Skips the load when every thumbnail already has a drawable, is loading, has failed, or
        // failed offline while the app is still offline. allMatch is true for an empty list, so a
        // holder with no thumbnails also returns here.
        if (Stream.of(thumbnailHolder.getThumbnails())
                .allMatch(thumbnail -> thumbnail.getThumbnailDrawable() != null
                        || thumbnail.isThumbnailLoading()
                        || thumbnail.isThumbnailLoadErrored()
                        || (thumbnail.isThumbnailLoadErroredOffline() && !getPresenter().online))) {
            return;
        }

        // One-shot reload flag on the holder; it is cleared here so the forced reload happens only
        // once.
        if (thumbnailHolder.isThumbnailForceReload()) {
            thumbnailHolder.setThumbnailForceReload(false);
            thumbnailForceReload = true;
        }

        // A thumbnail that failed while offline is retried once the app is online again, with a
        // fresh observable instead of the cached failed one.
        if (Stream.of(thumbnailHolder.getThumbnails())
                .anyMatch(EFileThumbnail::isThumbnailLoadErroredOffline)
                && getPresenter().online) {
            thumbnailForceReload = true;
        }

        // Marking every thumbnail as loading first means a repeated call for the same field stops
        // at the early check above while this load is running.
        Stream.of(thumbnailHolder.getThumbnails())
                .forEach(thumbnail -> thumbnail.setThumbnailLoading(true));
        // With forceNotify the row is redrawn straight away, so the loading state appears before
        // any result arrives.
        if (forceNotify) {
            notifyConfigFieldChanged(tabComponent, position);
        }

        // The key has no tab position in it, so every tab showing this field shares one thumbnail
        // observable.
        String subjectKey = createSubjectKey(configField);

        // Dropping the cached observable makes the lookup below build a new one, which starts the
        // loads again.
        if (thumbnailForceReload) {
            getPresenter().thumbnailObservableMap.remove(subjectKey);
        }
        // Without a value there is no file to load a thumbnail for.
        if (!configField.isValuePresent()) return;

        // The request list is built every time, but it is used only when no cached observable
        // exists for the key.
        List<FileThumbnailLoadRequestDTO> imageBlobRequests = findImageBlobDataIdForField(configField);

        // In DEFAULT state filePathSuffix carries the stored blob id in decimal, so the thumbnail
        // is loaded by id; otherwise it is loaded by field definition, key and local path. For
        // example, a single-file field with blob id 42 yields the key "42" and the call
        // loadThumbnail(42, "42").
        Observable<EFileThumbnailResult> loadThumbnailObservable = (Observable<EFileThumbnailResult>)
                Optional.ofNullable(getPresenter().thumbnailObservableMap.get(subjectKey))
                        .orElseGet(() -> createThumbnailSubject(
                                imageBlobRequests,
                                subjectKey,
                                dto -> {
                                    if (dto.state == ConfigFieldState.DEFAULT) {
                                        // A suffix that is not a decimal number makes parseLong
                                        // throw, and the error ends this load stream.
                                        long blobDataId = Long.parseLong(dto.filePathSuffix);
                                        return model.loadThumbnail(blobDataId, dto.key);
                                    }
                                    return model.loadThumbnail(dto.cfDef, dto.key, dto.filePathSuffix);
                                }));

        Disposable saveDisposable = loadThumbnailObservable
                .subscribeWith(rxJavaHelper.observer(result -> {
                    // A result whose key no longer matches a thumbnail, for example after the
                    // field was replaced, is dropped without a redraw.
                    EFileThumbnail thumbnail = thumbnailHolder.getThumbnailByKey(result.key);

                    if (thumbnail == null) {
                        return;
                    }

                    if (result.error == null) {
                        thumbnail.setThumbnailLoading(false);
                        thumbnail.setThumbnailDrawable(result.bitmapDrawable);
                    } else {
                        Throwable loadError = result.error;
                        thumbnail.setThumbnailLoading(false);

                        // The exact class of the root cause is compared, so only
                        // AppOfflineException itself counts as offline. An offline failure sets
                        // just the offline flag, so a later call retries it once online. Any other
                        // failure sets the errored flag, which stays until
                        // handleRetryLoadThumbnail clears it.
                        boolean isOfflineError = Utils.getOriginalThrowable(loadError).getClass() == AppOfflineException.class;
                        thumbnail.setThumbnailLoadErroredOffline(isOfflineError);
                        if (!isOfflineError) {
                            thumbnail.setThumbnailLoadErrored(true);
                        }
                    }

                    // The row is redrawn after each single result, so thumbnails appear one by one
                    // as they finish.
                    notifyConfigFieldChanged(tabComponent, position);
                }, e -> {}, () -> {}));
        // The subscription is stored under a key that includes the tab position, so the same field
        // in two tabs keeps two subscriptions. The one it replaces for the same tab is returned by
        // put and disposed.
        RxJavaUtils.dispose(getPresenter().updateFieldThumbnailDisposables.put(
                createSubjectKey(configField, tabComponent.tabPosition()),
                saveDisposable
        ));
    }

    /**
     * Joins the field's cfid and pk with an underscore; for example, cfid 12 and pk 345 give
     * "12_345".
     */
    String createSubjectKey(ConfigFieldDef configField) {
        ConfigFieldId configFieldId = configField.getConfigFieldId();
        return configFieldId.getCfid() + "_" + configFieldId.getPk();
    }

    /**
     * Appends the given position to the field key; with tab position 2 the example above becomes
     * "12_345_2".
     */
    String createSubjectKey(ConfigFieldDef configField, int position) {
        return createSubjectKey(configField)
                + "_" + position;
    }

    /**
     * Builds the load stream for one field: the requests run one after another in list order, and
     * each emits one result. The stream is cached in the presenter under thumbnailKey and also
     * subscribed here to report errors. The observable is cold, so this subscription and each
     * subscriber in loadElectronicFileThumbnail each run the chain.
     */
    private Observable<EFileThumbnailResult> createThumbnailSubject(
            List<FileThumbnailLoadRequestDTO> options,
            String thumbnailKey,
            Function<FileThumbnailLoadRequestDTO, Single<EFileThumbnailResult>> creator) {
        // Disposes the error-reporting subscription of any earlier stream under this key before a
        // new one replaces it.
        RxJavaUtils.dispose(getPresenter().loadThumbnailDisposables.get(thumbnailKey));

        Observable<EFileThumbnailResult> thumbnailSubject;
        try {
            thumbnailSubject = Observable.fromIterable(options)
                    .concatMapSingle(creator)
                    .observeOn(AndroidSchedulers.mainThread());

            // Stored before the subscription below, so a later load for the same key finds and
            // reuses it.
            getPresenter().thumbnailObservableMap.put(thumbnailKey, thumbnailSubject);

            // Only termination matters here: the disposable is kept so the next stream for this
            // key can dispose it, and the elements are ignored.
            thumbnailSubject
                    .doOnSubscribe(d -> getPresenter().loadThumbnailDisposables.put(thumbnailKey, d))
                    .ignoreElements()
                    .subscribe(rxJavaHelper.completableNetworkObserver(
                            () -> {},
                            (error) -> {
                                // Offline failures and a missing cached thumbnail pass silently;
                                // any other root cause is shown as a thumbnail load error.
                                Throwable originalError = Utils.getOriginalThrowable(error);
                                if (originalError.getClass() != AppOfflineException.class &&
                                        originalError.getClass() != NoCachedThumbnailPresentException.class) {
                                    view.showError(ErrorType.UNABLE_LOAD_THUMBNAIL, error);
                                }
                            }
                    ));
        } catch (Exception e) {
            // A failure while building the stream is reported and shown, then rethrown as
            // IllegalStateException. loadElectronicFileThumbnail does not catch it, so it reaches
            // that method's caller.
            Utils.handleError(e);

            view.showError(ErrorType.UNABLE_CREATE_THUMBNAIL_SUBJECT, e);

            throw new IllegalStateException("Unable create thumbnail subject", e);
        }

        return thumbnailSubject;
    }

    /**
     * Returns one request for a single-file field holding an image, one per image piece for a
     * multi-file field, and the result for the referenced field for a selector reference. Any
     * other case gives an empty list, including a single file that is not an image.
     */
    private List<FileThumbnailLoadRequestDTO> findImageBlobDataIdForField(ConfigField configField) {
        List<FileThumbnailLoadRequestDTO> result = new ArrayList<>();

        if (!configField.isValuePresent()) {
            return result;
        }

        if (configField instanceof EFileConfigField) {
            EFileConfigField eFileConfigField = (EFileConfigField) configField;
            if (eFileConfigField.isImage()) {
                // The blob id string serves both as the thumbnail key and as the suffix that the
                // DEFAULT-state loader parses back into a number.
                result.add(new FileThumbnailLoadRequestDTO(eFileConfigField.getState(),
                        String.valueOf(eFileConfigField.getBlobDataId()),
                        eFileConfigField,
                        String.valueOf(eFileConfigField.getBlobDataId())));
            }
        } else if (configField instanceof MultiEFileConfigField) {
            // The field is wrapped in a one-element stream so its image pieces can be flat-mapped
            // into requests, each keyed by the piece's own key.
            Stream.of(configField)
                    .map(MultiEFileConfigField.class::cast)
                    .flatMap(MultiEFileConfigField::getImageFilesStream)
                    .map(multiEFileFieldPiece -> FileThumbnailLoadRequestDTO.from(multiEFileFieldPiece, configField))
                    .forEach(result::add);
        } else if (configField instanceof TrackorSelectorRefConfigField) {
            TrackorSelectorRefConfigField trackorSelectorRefConfigField = (TrackorSelectorRefConfigField) configField;

            // Recursing means the referenced field's own value check and type rules decide which
            // thumbnails load.
            return findImageBlobDataIdForField(trackorSelectorRefConfigField.getRefConfigField());
        }

        return result;
    }

    @Override
    public void handleChangeSelectorValue(ExternalRequest request) {
        // Selector results use the default error type for external changes.
        handleConfigFieldValueChangeExternal(
                request,
                () -> model.handleChangeSelectorValue(request)
        );
    }

    @Override
    public void handleChangeExternalFieldResult(ExternalRequest request, String value) {
        // The returned text is bound to the field identified by the stored external request.
        ConfigFieldValue configFieldValue = ConfigFieldValueBuilders.forValue(request, value);
        handleConfigFieldValueChangeExternal(
                request,
                () -> model.handleChangeFieldValue(configFieldValue)
        );
    }

    /**
     * For markup, the captured request is stored under code 7 and the markup editor opens on the
     * same media path. The edited image comes back through handleEfileImageMarkupResult. Without
     * markup, the captured image is applied directly.
     */
    @Override
    public void handleChangeEfileImageCaptureResult(ExternalRequest externalRequest, boolean drawing) {
        if (drawing) {
            handleExternalRequest(7, externalRequest);
            getPresenter().configFieldHelper.showConfigFieldElectronicFileMarkupEditor(
                    7,
                    externalRequest.getMediaPath()
            );
        } else {
            handleEFileImageResult(externalRequest);
        }
    }

    private void handleEFileImageResult(ExternalRequest externalRequest) {
        handleEFileImageResult(externalRequest, Completable.complete());
    }

    /**
     * postUpdateCompletable runs before the model reads the file, so EXIF stamping after markup
     * finishes before the image is taken into the field.
     */
    private void handleEFileImageResult(ExternalRequest externalRequest, Completable postUpdateCompletable) {
        handleConfigFieldValueChangeExternal(externalRequest,
                () -> postUpdateCompletable.andThen(
                        model.handleChangeEfileImageCaptureResult(externalRequest)),
                ErrorType.UNABLE_HANDLE_CAPTURE_ELECTRONIC_FILE
        );
    }

    @Override
    public void handleChangeEfileVideoCaptureResult(ExternalRequest request) {
        handleConfigFieldValueChangeExternal(
                request,
                () -> model.handleChangeEfileVideoCaptureResult(request),
                ErrorType.UNABLE_HANDLE_CAPTURE_ELECTRONIC_FILE
        );
    }

    @Override
    public void handleChangeEfileFieldPickResult(ExternalRequest request, Uri data) {
        // The picked content URI is passed to the model together with the stored request, and pick
        // failures get their own error type.
        handleConfigFieldValueChangeExternal(
                request,
                () -> model.handleChangeEfileFieldPickResult(request, data),
                ErrorType.UNABLE_HANDLE_PICK_ELECTRONIC_FILE
        );
    }

    @Override
    public void handleClick(TabComponent tabComponent, ConfigFieldClickType configFieldClickType, int position) {
        // Public entry for row clicks: once the presenter is idle, the click is routed by type
        // through handleClickInternal.
        handleClick(tabComponent, configFieldClickType, position, (configField) -> handleClickInternal(tabComponent, configField, configFieldClickType, position));
    }

    /**
     * Routes a click only when the position is valid and no edit request is open. It waits for
     * pending operations and field updates to finish first. Only the latest waiting click
     * survives, because the earlier wait is disposed, and errors while waiting drop the click
     * silently.
     */
    private void handleClick(TabComponent tabComponent, ConfigFieldClickType configFieldClickType, int position, Consumer<ConfigField> onReadyToHandleClick) {
        if (position == -1) {
            return;
        }

        // Deny clicks while a previous edit request is still being processed
        if (getPresenter().configFieldEditRequest != null) {
            logger.debug("Config field edit request not empty! Click denied");
            return;
        }

        // Cancel the previous wait and handle the click once pending operations and field updates are complete
        RxJavaUtils.dispose(getPresenter().waitPendingOperationsBeforeClickDisposable);
        getPresenter().waitPendingOperationsBeforeClickDisposable = getPresenter().waitForPendingOperationsComplete()
                .andThen(getPresenter().waitForConfigFieldsUpdateComplete())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(rxJavaHelper.completableObserver(() -> {
                    // Re-read the field, the list may have changed during the waiting
                    ConfigField configField = tabComponent.configFields().get(position);
                    onReadyToHandleClick.accept(configField);
                }, (e) -> {}));
    }

    @Override
    public void handleFileGalleryAddAction(ConfigField configField, ConfigFieldClickType clickType) {
        switch (clickType) {
            case EFILE_CHOOSE_FILE:
                // The file picker starts only after read-storage permission is granted. Its
                // request is built synchronously and stored under code 3 before the picker opens.
                view.requireReadExtStoragePermission(
                        () -> handleClickInternalForExternalResultBlocking(
                                3,
                                (externalRequestCode) -> model.pickElectronicFile(configField),
                                (externalRequestCode, externalRequest) -> getPresenter().configFieldHelper.showConfigFieldElectronicFilePick(externalRequestCode, configField.getLabel()),
                                ErrorType.UNABLE_PICK_ELECTRONIC_FILE));
                break;
            case EFILE_CAPTURE_IMAGE:
                handleEFileCaptureClickEvent(configField, 2);
                break;
            case EFILE_CAPTURE_VIDEO:
                handleEFileCaptureClickEvent(configField, 6);
                break;
            case EFILE_CAPTURE_IMAGE_MARKUP:
                handleEFileCaptureClickEvent(configField, 9);
                break;
        }
    }

    /**
     * Dispatches a click type once the gate in handleClick has let it through; types missing from
     * this switch do nothing.
     */
    private void handleClickInternal(TabComponent tabComponent, ConfigField configField, ConfigFieldClickType configFieldClickType, int position) {
        switch (configFieldClickType) {
            case DATE:
                handleDateClickType(configField);
                break;
            case TIME:
                handleTimeClickType(configField);
                break;
            case DEFAULT:
                handleDefaultClickType(configField, false);
                break;
            case DEFAULT_MODIFY:
                handleDefaultClickType(configField, true);
                break;
            case HYPERLINK:
                // An invalid URL shows an error and opens nothing.
                try {
                    String hyperlink = model.createUrlFromHyperlinkConfigField(configField);
                    getPresenter().configFieldHelper.showConfigFieldOpenHyperlink(hyperlink);
                } catch (BadUrlException e) {
                    view.showError(ErrorType.UNABLE_OPEN_HYPERLINK, e);
                }
                break;
            case BARCODE_SCAN:
                // Field info and the external request are built together. The request is stored
                // under code 8 before the scanner opens, so the scan result can be matched to this
                // field.
                handleClickInternalForExternalResultWithInfo(
                        8,
                        (externalRequestCode) -> model.createConfigFieldInfo(configField)
                                .zipWith(model.createExternalRequest(configField), RequestWithConfigFieldInfo::new),
                        (externalRequestCode, requestWithConfigFieldInfo) -> getPresenter().configFieldHelper.showConfigFieldBarcodeScanner(externalRequestCode));
                break;
            case EFILE_CAPTURE_IMAGE:
                handleEFileCaptureClickEvent(configField, 2);
                break;
            case EFILE_CAPTURE_IMAGE_MARKUP:
                handleEFileCaptureClickEvent(configField, 9);
                break;
            case EFILE_CAPTURE_VIDEO:
                handleEFileCaptureClickEvent(configField, 6);
                break;
            case EFILE_CHOOSE_FILE:
                view.requireReadExtStoragePermission(
                        () -> handleClickInternalForExternalResultBlocking(
                                3,
                                (externalRequestCode) -> model.pickElectronicFile(configField),
                                (externalRequestCode, externalRequest) -> getPresenter().configFieldHelper.showConfigFieldElectronicFilePick(externalRequestCode, configField.getLabel()),
                                ErrorType.UNABLE_PICK_ELECTRONIC_FILE));
                break;
            // Expanding the action panel only changes local view state and redraws the row; the
            // model is not called.
            case EFILE_TOGGLE_ACTION_PANEL:
                if (configField instanceof EFilePanelExpandable) {
                    ((EFilePanelExpandable) configField).toggleExpanded();
                    notifyConfigFieldChanged(tabComponent, position);
                }
                break;
            case EXPANDED_DROP_DOWN_TOGGLE_VALUES_PANEL:
                // Same as above for the list of values in an expanded drop-down.
                if (configField instanceof DropDownExpandedConfigField) {
                    ((DropDownExpandedConfigField) configField).toggleExpanded();
                    notifyConfigFieldChanged(tabComponent, position);
                }
                break;
            case EFILE_SHOW:
                handleEFileShowClickEvent(tabComponent, position);
                break;
            case SHOW_DESCRIPTION:
                getPresenter().configFieldHelper.showPopupPanel(configField.getLabel(), configField.getDescription());
                break;
            case SHOW_MULTI_EFILE_GALLERY:
                getPresenter().showConfigFieldMultiEFileGallery(configField);
                break;
        }

    }

    /**
     * The field is read when the Maybe is subscribed, on the main thread, so it is the current
     * field at that position. Any field that is not a single-file field fails with
     * UnsupportedOperationException, which is shown as an open error. The key is the blob id in
     * decimal.
     */
    private void handleEFileShowClickEvent(TabComponent tabComponent, int position) {
        handleEFileShowClickEvent(
                Maybe.fromCallable(() -> {
                    ConfigField configField = tabComponent.configFields().get(position);
                    if (!(configField instanceof EFileConfigField)) {
                        throw new UnsupportedOperationException("Unable to show config field");
                    }
                    EFileConfigField eFileConfigField = (EFileConfigField) configField;
                    return new EFileAttributesDto(
                            String.valueOf(eFileConfigField.getBlobDataId()),
                            eFileConfigField.getDisplayValue(),
                            configField
                    );
                }).subscribeOn(AndroidSchedulers.mainThread())
        );
    }

    /**
     * Fetches a fresh copy of the multi-file field, so the key and file name are resolved against
     * current data.
     */
    @Override
    public void showEFile(MultiEFileConfigField multiEFileConfigField, String oldKey, int position) {
        handleEFileShowClickEvent(
                model.fetchConfigField(multiEFileConfigField)
                        .cast(MultiEFileConfigField.class)
                        .toMaybe()
                        .flatMap(field -> createEFileAttributes(field, oldKey, position))
        );
    }

    /**
     * Looks up the file name for oldKey first. If that key is gone, it falls back to the key now
     * at the given position, for example after a refresh removed the old piece. If neither
     * resolves, the Maybe is empty and no file opens.
     */
    private Maybe<EFileAttributesDto> createEFileAttributes(MultiEFileConfigField multiEFileConfigField, String oldKey, int position) {
        return multiEFileConfigField.getFileNameForKey(oldKey)
                .map(filename -> new ShowEFileDto(oldKey, filename))
                .switchIfEmpty(multiEFileConfigField.getKeyForPosition(position)
                        .flatMap(key -> multiEFileConfigField.getFileNameForKey(key)
                                .map(filename -> new ShowEFileDto(key, filename))))
                .map(showDto -> new EFileAttributesDto(
                        showDto.key,
                        showDto.fileName,
                        multiEFileConfigField
                ));
    }

    /**
     * Opens a stored or pending file. Any earlier open request is disposed first, and a field
     * without a value completes without opening anything.
     */
    private void handleEFileShowClickEvent(Maybe<EFileAttributesDto> eFileAttributesDtoMaybe) {
        RxJavaUtils.dispose(handleEFileShowClickDisposable);

        this.handleEFileShowClickDisposable = eFileAttributesDtoMaybe
                .filter(showEFileDto -> showEFileDto.configField.isValuePresent())
                .flatMapCompletable(dto -> {
                    ConfigFieldState state;
                    // An exact class check picks the per-piece state for multi-file fields; every
                    // other field uses its own overall state.
                    if (dto.configField.getClass() == MultiEFileConfigField.class) {
                        MultiEFileConfigField multiEFileConfigField = (MultiEFileConfigField) dto.configField;
                        state = multiEFileConfigField.getPieceStateForKey(dto.key);
                    } else {
                        state = dto.configField.getState();
                    }

                    // In DEFAULT state the key is a blob id: a cached copy opens directly, or else
                    // the file is downloaded into the cache and previewed. In any other state the
                    // key is a piece UUID, and the pending local copy is opened.
                    return state == ConfigFieldState.DEFAULT
                        ? model.fetchEfileCachePath(Long.parseLong(dto.key))
                            .flatMapCompletable(outputFile -> {
                                if (outputFile.isFile()) {
                                    return getPresenter().configFieldHelper.openElectronicFile(outputFile, dto.filename);
                                } else {
                                    String filename = dto.filename;
                                    // A content URI for the cache target is required to download
                                    // and preview; without one a DeveloperException ends the
                                    // stream and an open error is shown.
                                    Uri tempUri = contextHelper.attemptGetUriForFile(EFILE_CONTENT_PROVIDER_AUTHORITY, outputFile);
                                    if (tempUri == null) {
                                        throw new DeveloperException(getClass(), "No target URI received for " + outputFile.getAbsolutePath());
                                    }

                                    // The file is registered in the cache before the download,
                                    // then downloaded by blob id and opened for preview through
                                    // the temporary URI.
                                    return model.putEfileIntoCache(outputFile, filename)
                                            .andThen(getPresenter().configFieldHelper.downloadToCacheAndOpenToPreviewElectronicFile(Long.parseLong(dto.key), filename, tempUri));
                                }
                            })
                            .subscribeOn(workerScheduler)
                        : Utils.parseUuid(dto.key)
                            .flatMapSingleElement(uuidKey -> model.fetchEfilePendingCachePath(dto.configField, uuidKey))
                            .switchIfEmpty(model.fetchEfilePendingCachePath(dto.configField, null))
                            .flatMapCompletable(outputFile -> {
                                if (!outputFile.isFile()) {
                                    // Throw so that retryWhen can retry
                                    throw new NoFileFoundException();
                                } else {
                                    return getPresenter().configFieldHelper.openElectronicFile(outputFile, dto.filename);
                                }
                            })
                            .subscribeOn(workerScheduler);
                })
        .retryWhen(new RxJavaUtils.RetryWithDelay(1, 1, TimeUnit.SECONDS, e -> e instanceof NoFileFoundException))
        .subscribeWith(rxJavaHelper.completableObserver(
            () -> {
            },
            e -> view.showError(ErrorType.UNABLE_OPEN_ELECTRONIC_FILE, e)
        ));
        // Registering the open as a pending operation makes later clicks wait for it. A
        // NoFileFoundException is retried after a delay, which gives a pending file time to appear
        // before an error is shown.
        getPresenter().startPendingOperation(this.handleEFileShowClickDisposable);
    }

    /**
     * Blocks until the model has built the capture request and its media path. The request is
     * stored under the given code, so image, video and markup captures come back to separate
     * result handlers.
     */
    private void handleEFileCaptureClickEvent(ConfigField configField, int externalRequestCode) {
        handleClickInternalForExternalResultBlocking(externalRequestCode,
                                                     (externalRequestCode2) -> model.captureElectronicFile(configField),
                                                     (externalRequestCode2, externalRequest) -> getPresenter().configFieldHelper.showConfigFieldElectronicFileCapture(externalRequestCode2, externalRequest.getMediaPath()),
                                                     ErrorType.UNABLE_CAPTURE_ELECTRONIC_FILE);
    }

    /**
     * A disabled field only shows its display value read-only, and only when its data type allows
     * that and the value is not empty. Otherwise the click does nothing.
     */
    private void handleDefaultClickType(ConfigField configField, boolean modify) {
        if (configField.isDisabled()) {
            if (configField.getDataType().isSupportDisabledClick()
                    && !TextUtils.isEmpty(configField.getDisplayValue())) {
                getPresenter().configFieldHelper.showConfigFieldDisplayValue(configField.getLabel(), configField.getDisplayValue());
            }

            return;
        }

        switch (configField.getDataType()) {
            case TEXT:
                // These editors first store the edit request, and their result arrives through
                // handleConfigFieldEditResult(String, String).
                handleClickInternalForResult(configField, getPresenter().configFieldHelper::showConfigFieldEditText);
                break;
            case NUMBER:
                handleClickInternalForResult(configField, getPresenter().configFieldHelper::showConfigFieldEditNumber);
                break;
            case DROP_DOWN:
            case DB_DROP_DOWN:
            case TRACKOR_DROPDOWN:
                handleClickInternalForResult(configField, getPresenter().configFieldHelper::showConfigFieldEditDropDown);
                break;
            // A plain tap flips the checkbox by writing its negated value. A modify click changes
            // nothing, since a checkbox has no editor.
            case CHECKBOX:
                if (!modify) {
                    handleConfigFieldValueChange(configField,
                            () -> model.createNegativeCheckBoxValue((CheckboxConfigField) configField)
                                    .flatMapCompletable(model::handleChangeFieldValue), ErrorType.UNABLE_EDIT_CONFIG_FIELD);
                }
                break;
            case DATE:
                handleDateClickType(configField);
                break;
            case TIME:
                handleTimeClickType(configField);
                break;
            case WIKI:
            case MEMO:
                // Memo and wiki text opens the multiline editor under external request code 5; the
                // request is stored before the editor shows.
                handleClickInternalForExternalResultWithInfo(
                        5,
                        (externalRequestCode) -> model.createConfigFieldInfo(configField)
                                .zipWith(model.createExternalRequest(configField), RequestWithConfigFieldInfo::new),
                        (externalRequestCode, requestWithConfigFieldInfo) -> getPresenter().configFieldHelper.showConfigFieldEditMultilineText(externalRequestCode, requestWithConfigFieldInfo.info));
                break;
            case DB_SELECTOR:
            case TRACKOR_SELECTOR:
            case REF_TRACKOR_SELECTOR:
            case SELECTOR:
            case MULTISELECTOR:
                // All selector kinds share external request code 4 and the same selector screen,
                // which receives the field info.
                handleClickInternalForExternalResultWithInfo(
                        4,
                        (externalRequestCode) -> model.createConfigFieldInfo(configField)
                                .zipWith(model.createExternalRequest(configField), RequestWithConfigFieldInfo::new),
                        (externalRequestCode, selectorInfoWithExternalRequest) -> getPresenter().configFieldHelper.showConfigFieldEditSelector(externalRequestCode, selectorInfoWithExternalRequest.info));
                break;
            case HYPERLINK:
                handleClickInternalForResult(configField, getPresenter().configFieldHelper::showConfigFieldEditHyperlink);
                break;
            // File fields have no default action; their capture, pick and show actions arrive as
            // dedicated click types.
            case ELECTRONIC_FILE:
            case MULTI_ELECTRONIC_FILE:
                break;
            case PASSWORD:
                handleClickInternalForResult(configField, getPresenter().configFieldHelper::showConfigFieldEditPassword);
                break;
            case LATITUDE:
            case LONGITUDE:
                handleClickInternalForResult(configField, getPresenter().configFieldHelper::showConfigFieldEditGeoCoordinate);
                break;
            default:
                // Any data type not handled above throws, and the message names the cfid and the
                // data type.
                throw new UnsupportedOperationException("Unable to edit unsupported config field type with cfid" + configField.getConfigFieldId().getCfid() + ", with data type " + configField.getDataType().name());
        }
    }

    /**
     * Reads the field's date synchronously, stores the edit request, then opens the picker with
     * year, zero-based Calendar month and day. The picked date returns through
     * handleDateValueChanged. A disabled field does nothing.
     */
    private void handleDateClickType(ConfigField configField) {
        if (!configField.isDisabled()) {
            handleClickInternalForResultBlocking(configField,
                    () -> model.editDate((DateTimeConfigField) configField),
                    (value) -> {
                Calendar calendar = value;
                getPresenter().configFieldHelper.showConfigFieldEditDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), configField.getLabel());
            });
        }
    }

    /**
     * Works like the date picker, with hour of day, minute and second; seconds are shown only when
     * the field asks for them, and the result returns through handleTimeValueChanged.
     */
    private void handleTimeClickType(ConfigField configField) {
        if (!configField.isDisabled()) {
            DateTimeConfigField dateTimeConfigField = (DateTimeConfigField) configField;
            handleClickInternalForResultBlocking(configField,
                    () -> model.editTime(dateTimeConfigField),
                    (value) -> {
                Calendar calendar = value;
                getPresenter().configFieldHelper.showConfigFieldEditTime(
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND),
                    dateTimeConfigField.isShowSeconds(),
                    configField.getLabel()
                );
            });
        }
    }

    /**
     * Wraps the field info in a WithConfigFieldInfo so the generic method below can be used, then
     * passes only the info to the editor.
     */
    private void handleClickInternalForResult(ConfigField field, Consumer<ConfigFieldInfo> onReadyToShow) {
        handleClickInternalForResult(
                field,
                () -> model.createConfigFieldInfo(field)
                        .map(WithConfigFieldInfo::new),
                withInfo -> onReadyToShow.accept(withInfo.info)
        );
    }

    /**
     * Builds the editor input on a subscription and blocks the screen until it ends. An exception
     * thrown synchronously by infoCreator is caught and shown as an edit error.
     */
    private <T extends WithConfigFieldInfo> void handleClickInternalForResult(ConfigField configField, Callable<Single<T>> infoCreator, Consumer<T> onReadyToShow) {
        try {
            Disposable disposable = infoCreator.call()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((d) -> view.notifyBlockStarted(BlockType.HANDLE_CLICK_FOR_RESULT))
                .doAfterTerminate(() -> view.notifyBlockCompleted(BlockType.HANDLE_CLICK_FOR_RESULT))
                .subscribeWith(rxJavaHelper.singleObserver(
                    withInfo -> {
                        // The edit request is stored before the editor shows, so the result
                        // handler can find it. While it is set, handleClick refuses further
                        // clicks.
                        handleConfigFieldEditResult(configField);
                        onReadyToShow.accept(withInfo);
                    },
                    e -> view.showError(ErrorType.UNABLE_EDIT_CONFIG_FIELD, e)
                ));
            getPresenter().startPendingOperation(disposable);
        } catch (Throwable e) {
            Utils.handleError(e);
            view.showError(ErrorType.UNABLE_EDIT_CONFIG_FIELD, e);
        }
    }

    /**
     * Subscribes and waits on the calling thread until the Single ends, then stores the edit
     * request and shows the editor with the value.
     */
    private <T> void handleClickInternalForResultBlocking(ConfigField configField, Callable<Single<T>> infoCreator, Consumer<T> onReadyToShow) {
        BlockingMultiObserver<T> blockingMultiObserver = new BlockingMultiObserver<>();
        try {
            infoCreator.call().subscribe(blockingMultiObserver);
            T result = blockingMultiObserver.blockingGet();
            handleConfigFieldEditResult(configField);
            onReadyToShow.accept(result);
        } catch (Exception e) {
            // blockingGetError returns the Single's own failure; when the Single succeeded it is
            // null, and the exception thrown later, for example by onReadyToShow, is shown
            // instead.
            Throwable error = Optional.ofNullable(blockingMultiObserver.blockingGetError()).orElse(e);
            Utils.handleError(error);
            view.showError(ErrorType.UNABLE_EDIT_CONFIG_FIELD, error);
        }
    }

    /**
     * Carries field info to an editor; the no-argument constructor lets subclasses set info
     * themselves.
     */
    private static class WithConfigFieldInfo {
        ConfigFieldInfo info;

        WithConfigFieldInfo(ConfigFieldInfo info) {
            this.info = info;
        }

        WithConfigFieldInfo() { }
    }

    /**
     * Adds the external request to the info; zipWith builds it from the model's info and request
     * Singles.
     */
    private static class RequestWithConfigFieldInfo<T extends Request> extends WithConfigFieldInfo {
        final T request;
        RequestWithConfigFieldInfo(ConfigFieldInfo info, T request) {
            this.info = info;
            this.request = request;
        }
    }

    /**
     * Async form for screens that return through an external request. The request is stored under
     * the code before the screen opens, all while input is blocked. Failures use the generic edit
     * error type.
     */
    private <T extends ExternalRequest> void handleClickInternalForExternalResultWithInfo(int externalRequestCode,
                                                              Function<Integer, Single<RequestWithConfigFieldInfo<T>>> infoWithExternalRequestCreator,
                                                              BiConsumer<Integer, RequestWithConfigFieldInfo<T>> onReadyToHandle) {
        try {
            Disposable disposable = infoWithExternalRequestCreator.apply(externalRequestCode)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((d) -> view.notifyBlockStarted(BlockType.HANDLE_CLICK_FOR_RESULT))
                .doAfterTerminate(() -> view.notifyBlockCompleted(BlockType.HANDLE_CLICK_FOR_RESULT))
                .subscribeWith(rxJavaHelper.singleObserver(
                    withInfo -> {
                        handleExternalRequest(externalRequestCode, withInfo.request);
                        onReadyToHandle.accept(externalRequestCode, withInfo);
                    },
                    e -> view.showError(ErrorType.UNABLE_EDIT_CONFIG_FIELD, e)
                ));
            getPresenter().startPendingOperation(disposable);
        } catch (Throwable e) {
            Utils.handleError(e);
            view.showError(ErrorType.UNABLE_EDIT_CONFIG_FIELD, e);
        }
    }

    /**
     * Blocking form for capture and pick screens, where the caller chooses the error type. The
     * request is stored under the code before the screen launches.
     */
    private void handleClickInternalForExternalResultBlocking(int externalRequestCode,
                                                              Function<Integer, Single<ExternalRequest>> externalRequestCreator,
                                                              BiConsumer<Integer, ExternalRequest> externalRequestOnReadyToHandle,
                                                              ErrorType errorType) {
        BlockingMultiObserver<ExternalRequest> blockingMultiObserver = new BlockingMultiObserver<>();
        try {
            externalRequestCreator.apply(externalRequestCode).subscribe(blockingMultiObserver);
            ExternalRequest externalRequest = blockingMultiObserver.blockingGet();
            handleExternalRequest(externalRequestCode, externalRequest);
            externalRequestOnReadyToHandle.accept(externalRequestCode, externalRequest);
        } catch (Exception e) {
            Throwable error = Optional.ofNullable(blockingMultiObserver.blockingGetError()).orElse(e);
            Utils.handleError(error);
            view.showError(errorType, error);
        }
    }



    /**
     * A non-null edit request holds clicks back, until configFieldEditRequestComplete runs after
     * the value change finishes.
     */
    private void handleConfigFieldEditResult(ConfigField configField) {
        getPresenter().configFieldEditRequest = new Request(configField.getConfigFieldId().cloneId());
    }

    private void handleExternalRequest(int externalRequestCode, ExternalRequest externalRequest) {
        // Keyed by request code, so a new request with the same code replaces the one stored
        // before it.
        getPresenter().externalRequestArray.put(externalRequestCode, externalRequest);
    }

    @Override
    public void handleShowSubmitError(ConfigField configField) {
        // Errors while fetching the submit error are ignored, so the popup simply does not appear.
        Disposable disposable = model.fetchSubmitError(configField)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(rxJavaHelper.singleObserver(submitError -> view.showInfoConfigFieldSubmitError(configField.getLabel(), submitError), (e) -> {}));
        getPresenter().startPendingOperation(disposable);
    }

    @Override
    public void handleDownloadElectronicFile(ConfigField configField) {
        // A stored file, with a blob id and DEFAULT state, is downloaded from the server. A file
        // pending with a value, or any ERRORED file, is copied from its pending local copy,
        // because && binds tighter than ||. Any other state does nothing.
        EFileConfigField eFileConfigField = EFileConfigField.castFrom(configField);
        if (eFileConfigField.getBlobDataId() != null && eFileConfigField.getState() == ConfigFieldState.DEFAULT) {
            downloadElectronicFile(eFileConfigField);
        } else if (eFileConfigField.isValuePresent() && eFileConfigField.getState() == ConfigFieldState.PENDING
                || eFileConfigField.getState() == ConfigFieldState.ERRORED) {
            downloadPendingElectronicFile(eFileConfigField);
        }
    }

    /**
     * The blob id is unboxed here, which relies on the null check in handleDownloadElectronicFile.
     * A unique download URI is made first, then the helper downloads through the cache path into
     * it.
     */
    private void downloadElectronicFile(EFileConfigField configField) {
        long blobDataId = configField.getBlobDataId();
        String filename = Utils.getFilenameOrDefault(configField);
        File outputFile = model.getEfileCachePath(configField);

        Disposable disposable = generateDownloadUri(filename)
                .flatMapCompletable(result -> {
                    return getPresenter().configFieldHelper.downloadElectronicFile(
                            blobDataId,
                            outputFile.getAbsolutePath(),
                            result.fileName,
                            result.uri
                    );
                })
                .subscribe(() -> {}, e -> view.showError(ErrorType.UNABLE_DOWNLOAD_ELECTRONIC_FILE, e));
        getPresenter().startPendingOperation(disposable);
    }

    /**
     * Like downloadElectronicFile, but the source is the local pending copy, so no blob id is
     * needed.
     */
    private void downloadPendingElectronicFile(EFileConfigField configField) {
        String filename = Utils.getFilenameOrDefault(configField);
        File outputFile = model.getPendingEfileCachePath(configField);

        Disposable disposable = generateDownloadUri(filename)
                .flatMapCompletable(result -> {
                    return getPresenter().configFieldHelper.downloadElectronicFile(
                            outputFile.getAbsolutePath(),
                            result.fileName,
                            result.uri
                    );
                })
                .subscribe(() -> {}, e -> view.showError(ErrorType.UNABLE_DOWNLOAD_ELECTRONIC_FILE, e));
        getPresenter().startPendingOperation(disposable);
    }

    /**
     * Target URI of the download and the file name that was finally chosen, which may carry a "
     * (n)" suffix.
     */
    private static class GenerateDownloadUriResult {
        final Uri uri;
        final String fileName;

        private GenerateDownloadUriResult(Uri uri, String fileName) {
            this.uri = uri;
            this.fileName = fileName;
        }
    }

    /**
     * Reserves a unique download target when subscribed. From Android Q a MediaStore Downloads row
     * is inserted, and a null insert is retried with a numbered name. Before Q the public
     * Downloads directory is checked for an existing file. For example, "report.pdf" becomes
     * "report (1).pdf", then "report (2).pdf", and counters 1 to 499 are tried.
     */
    private Single<GenerateDownloadUriResult> generateDownloadUri(String sourceFilename) {
        return Single.fromCallable(() -> {
            String name = sourceFilename;
            String baseName = FilenameUtils.getBaseName(name);
            // The dot is added only for a real extension, so "README" becomes "README (1)" with no
            // trailing dot.
            String extension = "";
            {
                String extensionPreparer = FilenameUtils.getExtension(name);
                if (!extensionPreparer.isEmpty()) {
                    extension = "." + extensionPreparer;
                }
            }
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String mimeType = contextHelper.findMimeType(name);
                ContentValues valuesArray = new ContentValues();
                valuesArray.put(MediaStore.Downloads.DISPLAY_NAME, name);
                valuesArray.put(MediaStore.Downloads.MIME_TYPE, mimeType);

                ContentResolver contentResolver = context.getContentResolver();

                uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, valuesArray);
                int sameNameFilesCounter = 0;
                // The pre-increment stops the loop after counter 499, so a null URI can remain and
                // is caught by the check below.
                while (uri == null && ++sameNameFilesCounter < 500) {
                    name = baseName + " (" + sameNameFilesCounter + ")" + extension;
                    logger.debug("generateDownloadUri (Q+): Checking name [{}]...", name);
                    valuesArray = new ContentValues();
                    valuesArray.put(MediaStore.Downloads.DISPLAY_NAME, name);
                    valuesArray.put(MediaStore.Downloads.MIME_TYPE, mimeType);

                    uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, valuesArray);
                }
            } else {
                File basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File unique = new File(basePath, name);
                int sameNameFilesCounter = 0;
                while (unique.exists() && ++sameNameFilesCounter < 500) {
                    name = baseName + " (" + sameNameFilesCounter + ")" + extension;
                    logger.debug("generateDownloadUri: Checking name [{}]...", name);

                    unique = new File(basePath, name);
                }

                // Still taken after all 499 names means no free name was found, so the download
                // fails.
                if (unique.exists()) {
                    throw new IllegalStateException("All retries exceeded");
                }

                uri = SupportFileProvider.getUriForFile(
                        context,
                        STORAGE_CONTENT_PROVIDER_AUTHORITY,
                        unique);
            }

            // Covers a MediaStore insert that never succeeded and a null URI from the file
            // provider.
            if (uri == null) {
                throw new DeveloperException(getClass(), "No URI received");
            }
            return new GenerateDownloadUriResult(uri, name);
        });
    }

    /**
     * Works only for single-file fields. It clears the permanent error flag first so the early
     * check no longer skips the load, then forces a redraw and a new observable.
     */
    @Override
    public void handleRetryLoadThumbnail(TabComponent tabComponent, ConfigField configField, int position) {
        EFileConfigField eFileConfigField = EFileConfigField.castFrom(configField);
        eFileConfigField.getThumbnail().setThumbnailLoadErrored(false);
        loadElectronicFileThumbnail(tabComponent, configField, position, true, true);
    }

    @Override
    public void handleRetrySubmit(ConfigFieldDef cf) {
        // Re-sends the field's failed submit through the model; the field is then reloaded like
        // any other value change.
        handleConfigFieldValueChange(
                cf,
                () -> model.retrySubmitConfigField(cf),
                ErrorType.UNABLE_RETRY_SUBMIT
        );
    }

    @Override
    public void handleAbortSubmit(ConfigFieldDef cf) {
        // Drops the pending submit through the model, then reloads the field the same way.
        handleConfigFieldValueChange(
                cf,
                () -> model.abortSubmitConfigField(cf),
                ErrorType.UNABLE_ABORT_SUBMIT
        );
    }

    /**
     * undoConfigFieldValue is null when the delete produced no value to restore;
     * updatedConfigFields maps to the field's position in each tab.
     */
    private static class HandleDeleteValueDto {
        final SparseArray<ConfigFieldPosition> updatedConfigFields;
        final ConfigFieldValue undoConfigFieldValue;

        HandleDeleteValueDto(SparseArray<ConfigFieldPosition> updatedConfigFields) {
            this(null, updatedConfigFields);
        }

        HandleDeleteValueDto(ConfigFieldValue undoConfigFieldValue, SparseArray<ConfigFieldPosition> updatedConfigField) {
            this.updatedConfigFields = updatedConfigField;
            this.undoConfigFieldValue = undoConfigFieldValue;
        }
    }

    /**
     * The model's delete may emit the removed value for undo. Either way the field is reloaded for
     * all tabs, then the rows are updated and the view receives the undo value, which may be null.
     */
    @Override
    public void handleDeleteValue(ConfigField configField) {
        Single<HandleDeleteValueDto> deleteSingle = model.deleteConfigFieldValue(configField)
                .flatMapSingleElement(value -> {
                    return model.loadConfigFieldForAllTabs(configField)
                            .map(configFieldPositions -> new HandleDeleteValueDto(value, configFieldPositions));
                })
                .switchIfEmpty(model.loadConfigFieldForAllTabs(configField)
                        .map(configFieldPositions -> new HandleDeleteValueDto(configFieldPositions))
                );
        getPresenter().startPendingOperation(deleteSingle
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((d) -> {
                    view.notifyLoadingStarted(LoadingType.DELETE_VALUE);
                    view.notifyBlockStarted(BlockType.DELETE_VALUE);

                })
                .doAfterTerminate(() -> {
                    view.notifyLoadingCompleted(LoadingType.DELETE_VALUE);
                    view.notifyBlockCompleted(BlockType.DELETE_VALUE);
                })
                .subscribeWith(rxJavaHelper.singleObserver(dto -> {
                    updateStepInfoForSingleField(dto.updatedConfigFields);
                    view.notifyConfigFieldValueDeleted(dto.undoConfigFieldValue);
                }, (e) -> view.showError(ErrorType.UNABLE_DELETE_VALUE, e))));
    }

    @Override
    public void handleConfigFieldEditResult(String value, String displayValue) {
        // Results that come back without an open edit request, for example a second result, are
        // ignored.
        if (getPresenter().configFieldEditRequest == null) {
            return;
        }

        // The value and display value are bound to the field id saved when the editor opened, and
        // the model checks required fields when it applies them.
        ConfigFieldValue configFieldValue = ConfigFieldValueBuilders.forValueAndDisplayValue(getPresenter().configFieldEditRequest, value, displayValue);
        handleConfigFieldValueChange(
                (request) -> model.handleChangeFieldValueWithRequiredCheck(configFieldValue)
        );
    }

    @Override
    public void updateStepInfoForManyFields(SparseArray<List<ConfigFieldPosition>> changedConfigFields) {
        // Redraws every listed field position in every tab that has a live component, then
        // refreshes the complete-step button from the required-field info. It does nothing when no
        // tabs are loaded yet.
        TabStepLoadInfo loadInfo = model.getLoadInfo();
        SparseArray<Tab> allTabsSparseArray = loadInfo.getTabSparseArray();
        if (allTabsSparseArray == null) {
            return;
        }

        // Tabs without an assigned component are not on screen, so their changes are skipped.
        Map<Long, TabComponent> tabIdToTabComponentMap = Stream.of(new SparseArrayIterable<>(allTabsSparseArray))
                .filter(tab -> tab.getAssignedTabComponent() != null)
                .collect(Collectors.toMap(Tab::getWfStepTabId, Tab::getAssignedTabComponent));
        Stream.of(new SparseArrayIterable<>(changedConfigFields))
                .flatMap(Stream::of)
                .forEach(configFieldPosition -> updateTabField(tabIdToTabComponentMap, configFieldPosition));
        view.showCompleteStepButton(loadInfo.getRequiredFieldsInfo());
    }

    /**
     * Same as updateStepInfoForManyFields for one position per tab; every value-change path ends
     * here.
     */
    void updateStepInfoForSingleField(SparseArray<ConfigFieldPosition> changedConfigFields) {
        TabStepLoadInfo loadInfo = model.getLoadInfo();
        SparseArray<Tab> allTabsSparseArray = loadInfo.getTabSparseArray();
        if (allTabsSparseArray == null) {
            return;
        }

        Map<Long, TabComponent> tabIdToTabComponentMap = Stream.of(new SparseArrayIterable<>(allTabsSparseArray))
                .filter(tab -> tab.getAssignedTabComponent() != null)
                .collect(Collectors.toMap(Tab::getWfStepTabId, Tab::getAssignedTabComponent));

        Stream.of(new SparseArrayIterable<>(changedConfigFields))
                .forEach(configFieldPosition -> updateTabField(tabIdToTabComponentMap, configFieldPosition));
        view.showCompleteStepButton(loadInfo.getRequiredFieldsInfo());
    }

    /**
     * Tabs missing from the map are skipped. The expansion state is copied before set because it
     * reads the old field at that position.
     */
    private void updateTabField(Map<Long, TabComponent> tabIdToTabComponentMap, ConfigFieldPosition configFieldPosition) {
        TabComponent tabComponent = tabIdToTabComponentMap.get(configFieldPosition.getWfStepTabId());
        if (tabComponent != null) {
            expandDropDownConfigFieldIfNecessary(tabComponent, configFieldPosition);
            int tabPosition = configFieldPosition.getPosition();
            tabComponent.configFields().set(tabPosition, configFieldPosition.getConfigField());
            notifyConfigFieldChanged(tabComponent, tabPosition);
        }
    }

    /**
     * Keeps a drop-down open or closed as it was when its field object is replaced by a reloaded
     * one.
     */
    private void expandDropDownConfigFieldIfNecessary(TabComponent tabComponent, ConfigFieldPosition configFieldPosition) {
        if (configFieldPosition.getConfigField() instanceof DropDownExpandedConfigField) {
            ConfigField oldField = tabComponent.configFields().get(configFieldPosition.getPosition());
            if (oldField instanceof DropDownExpandedConfigField) {
                ((DropDownExpandedConfigField) configFieldPosition.getConfigField())
                        .setExpandedBasedOnPreviousField((DropDownExpandedConfigField) oldField);
            }
        }
    }

    @Override
    public void handleDateValueChanged(int year, int month, int dayOfMonth) {
        // Applies the picked date to the field in the open edit request; nothing happens without
        // one.
        handleConfigFieldValueChange(
                (request) -> model.handleChangeDateValue(request, year, month, dayOfMonth)
        );
    }

    @Override
    public void handleTimeValueChanged(int hourOfDay, int minute, int seconds) {
        // Applies the picked time to the field in the open edit request, passing seconds as given
        // by the picker.
        handleConfigFieldValueChange(
                (request) -> model.handleChangeTimeValue(request, hourOfDay, minute, seconds)
        );
    }

    @Override
    public void handleDropDownValueChanged(TabComponent tabComponent, int position, DropDownValue dropDownValue) {
        // Choosing an expanded drop-down value goes through the same click gate as taps, so it
        // waits for pending work and is refused while an edit request is open. A disabled field
        // ignores it.
        handleClick(tabComponent, ConfigFieldClickType.EXPANDED_DROP_DOWN_SET_NEW_VALUE, position, (configField) -> {
            if (!configField.isDisabled()) {
                ConfigFieldValue configFieldValue = ConfigFieldValueBuilders.forValueAndDisplayValue(configField, dropDownValue.getValue(), dropDownValue.getDisplayText());
                handleConfigFieldValueChange(configField,
                        () -> model.handleChangeFieldValue(configFieldValue),
                        ErrorType.UNABLE_EDIT_CONFIG_FIELD);
            }
        });
    }

    @Override
    public void handleUndoDeletedValue(ConfigFieldValue configFieldValue) {
        // Writes the saved value back and reloads the field for all tabs. Unlike other changes, it
        // does not refresh required-field info or summary progress.
        Disposable performSafeDisposable = updateConfigField(
                model.handleChangeFieldValue(configFieldValue),
                configFieldValue
        ).subscribeWith(rxJavaHelper.singleObserver(
                this::updateStepInfoForSingleField,
                e -> view.showError(ErrorType.UNABLE_UNDO_DELETED_VALUE, e)
        ));

        getPresenter().startPendingOperation(performSafeDisposable);
    }

    @Override
    public void handleEfileImageMarkupResult(ExternalRequest externalRequest, Intent data) {
        // The markup result URI's path is taken as a local file, which then replaces the
        // originally captured file at the request's media path.
        Uri markupImageDestinationUri = data.getData();

        // Replace the captured file with the edited image
        File markupImageDestinationFile = new File(markupImageDestinationUri.getPath());
        File source = markupImageDestinationFile;
        File destination = externalRequest.getMediaPath();
        // If the old file cannot be deleted, the error is shown and the move below is still tried.
        if (destination.exists()) {
            if (!destination.delete()) {
                DeleteFileException ex = new DeleteFileException(destination.getAbsolutePath());
                Utils.handleError(ex);
                view.showError(ErrorType.UNABLE_COMPLETE_FILE_OPERATION, ex);
            }
        }

        try {
            // On a failed move the error is shown and the image is not applied to the field.
            FileUtils.moveFile(source, destination);
        } catch (IOException e) {
            Utils.handleError(e);
            view.showError(ErrorType.UNABLE_COMPLETE_FILE_OPERATION, e);
            return;
        }

        // EXIF stamping is passed in as the step that runs before the model takes the image.
        handleEFileImageResult(externalRequest, fillUpExifMetadata(destination.getAbsolutePath()));
    }

    /**
     * Runs lazily on subscribe. With both location permissions it takes the first fix within two
     * seconds and geotags the photo. Location errors turn into no fix, so the photo is saved
     * untagged. Orientation is then reset and the date and time are stamped; without the
     * permissions only that last step runs.
     */
    private Completable fillUpExifMetadata(String filePath) {
        Completable fillUpOrientationAndDateTime = Completable.fromAction(() -> {
            ExifUtils.resetExifOrientation(filePath);
            ExifUtils.setExifDateTime(filePath);
        });

        int locationCoarsePermissionState = ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION);
        int locationFinePermissionState = ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION);
        if (locationCoarsePermissionState == PackageManager.PERMISSION_GRANTED
                && locationFinePermissionState == PackageManager.PERMISSION_GRANTED) {
            return rxLocation.checkAndHandleResolutionCompletable(locationRequestOnPhoto)
                    .andThen(rxLocation.updates(locationRequestOnPhoto)
                            .timeout(PHOTO_LOCATION_TIMEOUT_MS, TimeUnit.MILLISECONDS, Observable.empty()))
                    .onErrorResumeNext(LocationUtils::convertRxLocationExceptionToEmptyObservable)
                    .doOnNext(location -> LocationUtils.logReceivedLocation(location, this, "locationRequestOnPhoto"))
                    .firstElement()
                    .flatMapCompletable(location -> Completable.fromAction(() -> ExifUtils.setExifGeoTag(filePath, location)))
                    .andThen(fillUpOrientationAndDateTime);
        } else {
            return fillUpOrientationAndDateTime;
        }
    }

    @Override
    public void handleFileGalleryDeleteAction(ConfigFieldDef configField, List<String> keysForDelete) {
        // Removes the given piece keys from a multi-file field, then reloads the field like any
        // other change.
        handleConfigFieldValueChange(
                configField,
                () -> model.deleteMultiEFileFiles(configField, keysForDelete),
                ErrorType.UNABLE_DELETE_VALUE
        );
    }

    @Override
    public void handleFileGalleryDownloadAction(MultiEFileConfigField multiEFileConfigField, List<String> allImagesInTheFieldKeys) {
        // Only shows a notice string; no files are downloaded.
        Toast.makeText(context, R.string.will_implemented_in_future, Toast.LENGTH_LONG).show();
    }

    private void handleConfigFieldValueChangeExternal(ExternalRequest externalRequest, Callable<Completable> valueChangeCompletable) {
        // External results that name no error type use the generic change-field error.
        handleConfigFieldValueChangeExternal(externalRequest, valueChangeCompletable, ErrorType.UNABLE_HANDLE_CHANGE_FIELD);
    }

    /**
     * Runs the change, then reloads the field for all tabs, and returns the positions to redraw on
     * the main thread. The view shows loading and blocks input from subscription until the stream
     * ends.
     */
    private Single<SparseArray<ConfigFieldPosition>> updateConfigField(Completable valueChangeCompletable, ConfigFieldDef configFieldDef) {
        return valueChangeCompletable
                .andThen(model.loadConfigFieldForAllTabs(configFieldDef))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((disposable) -> {
                    view.notifyLoadingStarted(LoadingType.UPDATE_CONFIG_FIELD);
                    view.notifyBlockStarted(BlockType.UPDATE_CONFIG_FIELD);
                })
                .doAfterTerminate(() -> {
                    view.notifyLoadingCompleted(LoadingType.UPDATE_CONFIG_FIELD);
                    view.notifyBlockCompleted(BlockType.UPDATE_CONFIG_FIELD);
                });
    }

    /**
     * After the field reload, the model recomputes required-field info for all tabs and the
     * summary progress before the rows are redrawn. This order lets the complete-step button read
     * up-to-date info.
     */
    private void handleConfigFieldValueChangeExternal(ConfigFieldDef configFieldDef, Callable<Completable> valueChangeCompletable, ErrorType errorType) {
        try {
            getPresenter().startPendingOperation(updateConfigField(valueChangeCompletable.call(), configFieldDef)
                    .flatMap(changedConfigFields -> {

                        return model.updateRequiredFieldsInfoForAllTabs()
                                .andThen(model.createSummaryStepProgress())
                                .andThen(Single.just(changedConfigFields));
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(rxJavaHelper.singleObserver(
                            this::updateStepInfoForSingleField,
                            e -> view.showError(errorType, e)
                    ))
            );
        } catch (Exception e) {
            Utils.handleError(e);
            view.showError(errorType, e);
        }
    }

    /**
     * Same chain as the external variant, for changes bound to a known field definition, such as
     * checkbox toggles, drop-down picks, retries and deletes.
     */
    private void handleConfigFieldValueChange(ConfigFieldDef configFieldDef, Callable<Completable> valueChangeCompletable, ErrorType errorType) {
        try {
            getPresenter().startPendingOperation(updateConfigField(valueChangeCompletable.call(), configFieldDef)
                    .flatMap(changedConfigFields -> {

                        return model.updateRequiredFieldsInfoForAllTabs()
                                .andThen(model.createSummaryStepProgress())
                                .andThen(Single.just(changedConfigFields));
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(rxJavaHelper.singleObserver(
                            this::updateStepInfoForSingleField,
                            e -> view.showError(errorType, e)
                    ))
            );
        } catch (Exception e) {
            Utils.handleError(e);
            view.showError(errorType, e);
        }
    }

    /**
     * Applies an editor result to the field in the open edit request. The request is closed after
     * the chain ends, on success or failure, which lets clicks through again. A
     * NoValuePresentException is shown as a user error; any other failure as a generic change
     * error.
     */
    private void handleConfigFieldValueChange(Function<Request, Completable> valueChangeCompletable) {
        if (getPresenter().configFieldEditRequest == null) {
            return;
        }

        try {
            getPresenter().startPendingOperation(updateConfigField(valueChangeCompletable.apply(getPresenter().configFieldEditRequest), Objects.requireNonNull(getPresenter().configFieldEditRequest))
                    .flatMap(changedConfigFields -> {

                        return model.updateRequiredFieldsInfoForAllTabs()
                                .andThen(model.createSummaryStepProgress())
                                .andThen(Single.just(changedConfigFields));
                    })
                    .doAfterTerminate(() -> getPresenter().configFieldEditRequestComplete())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(
                            rxJavaHelper.singleObserver(
                                    this::updateStepInfoForSingleField,
                                    e -> {
                                        ErrorType errorType = ErrorType.UNABLE_HANDLE_CHANGE_FIELD;
                                        if (e.getClass() == NoValuePresentException.class) {
                                            errorType = ErrorType.UNABLE_HANDLE_CHANGE_FIELD_USER;
                                        }
                                        view.showError(errorType, e);
                                    }
                            ))
            );
        } catch (Exception e) {
            Utils.handleError(e);
            view.showError(ErrorType.UNABLE_HANDLE_CHANGE_FIELD, e);
        }
    }

    /**
     * One thumbnail load. The key matches the thumbnail's key, and filePathSuffix is the blob id
     * in decimal for DEFAULT state or the local file path otherwise.
     */
    private static class FileThumbnailLoadRequestDTO {
        final ConfigFieldState state;
        final String key;
        final ConfigFieldDef cfDef;
        final String filePathSuffix;

        public FileThumbnailLoadRequestDTO(
                ConfigFieldState state,
                String key,
                ConfigFieldDef cfDef,
                String filePathSuffix) {
            this.state = state;
            this.key = key;
            this.cfDef = cfDef;
            this.filePathSuffix = filePathSuffix;
        }

        /**
         * Builds a request from a multi-file piece, using the piece's own state and path with the
         * whole field as the definition.
         */
        public static FileThumbnailLoadRequestDTO from(MultiEFileFieldPiece mutliEfileFieldPiece,
                                                       ConfigField configField) {
            return new FileThumbnailLoadRequestDTO(mutliEfileFieldPiece.getFileState(),
                    mutliEfileFieldPiece.getKey(),
                    configField,
                    mutliEfileFieldPiece.getFilePath());
        }
    }

    /**
     * Key and file name resolved for a multi-file piece before it is opened.
     */
    private static class ShowEFileDto {
        final String key;
        final String fileName;

        private ShowEFileDto(String key, String fileName) {
            this.key = key;
            this.fileName = fileName;
        }
    }

    /**
     * Input to the open-file flow: the key is a blob id or a piece UUID, depending on state.
     */
    private static class EFileAttributesDto {
        final String key;
        final String filename;
        final ConfigField configField;

        private EFileAttributesDto(String key, String filename, ConfigField configField) {
            this.key = key;
            this.filename = filename;
            this.configField = configField;
        }
    }
}
