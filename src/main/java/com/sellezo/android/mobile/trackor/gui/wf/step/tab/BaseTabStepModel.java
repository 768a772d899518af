/*
 * Declares the data side of a tab step as RxJava streams: loading the step and its tabs from
 * network or cache, reacting to field update and submit events, building field and step info, and
 * changing, deleting and submitting field values, electronic files included. Completable marks
 * work with no result, Single one result, Maybe a result that may be absent, and Observable the
 * repeating stream of periodic updates, which stopPeriodicUpdates is there to end.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.net.Uri;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.gui.mvp.BaseModel;
import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.mobile.CheckboxConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldPosition;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldValue;
import com.sellezo.android.mobile.trackor.vo.mobile.DateTimeConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.EFileConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.EFileThumbnailResult;
import com.sellezo.android.mobile.trackor.vo.mobile.ExternalRequest;
import com.sellezo.android.mobile.trackor.vo.mobile.Request;
import com.sellezo.android.mobile.trackor.vo.mobile.Tab;
import com.sellezo.android.mobile.trackor.vo.mobile.TabStepLoadInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.UpdateFieldsResult;
import com.sellezo.android.mobile.trackor.vo.mobile.event.FieldsUpdateComplete;
import com.sellezo.android.mobile.trackor.vo.mobile.event.SubmitComplete;
import com.sellezo.android.mobile.trackor.vo.mobile.event.SubmitPendingTaskDeletedEvent;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.BadUrlException;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public interface BaseTabStepModel extends BaseModel {

    @NonNull
    TabStepLoadInfo getLoadInfo();

    @NonNull
    Completable fetchStep(boolean silentUpdate);

    /**
     * Cache-only counterpart of fetchStep, taking no silentUpdate flag.
     */
    @NonNull
    Completable fetchStepFromCache();

    Completable updateTabColor();

    @NonNull
    Completable fetchTabs(@NonNull String usePulseV2);

    /**
     * All three event handlers resolve to a SparseArray of position lists, the form
     * BaseConfigFieldManager.updateStepInfoForManyFields takes, so their results can be passed
     * straight to it.
     */
    @NonNull
    Single<SparseArray<List<ConfigFieldPosition>>> handleFieldsUpdateComplete(FieldsUpdateComplete fieldsUpdateComplete);

    @NonNull
    Single<SparseArray<List<ConfigFieldPosition>>> handleSubmitComplete(SubmitComplete submitComplete);

    @NonNull
    Single<SparseArray<List<ConfigFieldPosition>>> handleSubmitPendingTaskDeleted(SubmitPendingTaskDeletedEvent confirmFieldUpdateCompleteEvent);

    @NonNull
    Single<ConfigFieldInfo> createConfigFieldInfo(@NonNull ConfigFieldDef configFieldDef);

    @NonNull
    Completable createStepInfo();

    Completable createSummaryStepProgress();

    @NonNull
    Observable<UpdateFieldsResult> startPeriodicUpdates();

    Completable stopPeriodicUpdates();

    Completable updateRequiredFieldsInfoForAllTabs();

    @NonNull
    Single<TabComponent> loadTab(@NonNull Tab tab);

    @NonNull
    Single<ConfigField> fetchConfigField(ConfigFieldDef configFieldDef);

    /**
     * Unlike the event handlers, the result holds a single position per key rather than a list.
     */
    @NonNull
    Single<SparseArray<ConfigFieldPosition>> loadConfigFieldForAllTabs(@NonNull ConfigFieldDef configFieldDef);

    /**
     * Synchronous and throws the checked BadUrlException, so callers must catch it instead of
     * receiving an error signal from a stream.
     */
    String createUrlFromHyperlinkConfigField(ConfigField configField) throws BadUrlException;

    Single<ExternalRequest> createExternalRequest(@NonNull ConfigFieldDef configFieldDef);

    Single<ExternalRequest> pickElectronicFile(ConfigFieldDef configFieldDef);

    Single<ExternalRequest> captureElectronicFile(ConfigFieldDef configFieldDef);

    Completable handleChangeFieldValueWithRequiredCheck(ConfigFieldValue configFieldValue);

    Completable handleChangeFieldValue(ConfigFieldValue configFieldValue);

    Completable handleChangeSelectorValue(ExternalRequest externalRequest);

    /**
     * Date and time changes arrive as separate integer parts together with the Request that
     * started the edit; editDate and editTime, below, return a Calendar for a DateTimeConfigField.
     */
    Completable handleChangeDateValue(Request request, int year, int month, int day);

    Completable handleChangeTimeValue(Request request, int hour, int minute, int second);

    Completable handleChangeEfileFieldPickResult(ExternalRequest externalRequest, Uri selectedFileUri);

    Completable handleChangeEfileImageCaptureResult(ExternalRequest externalRequest);

    Completable handleChangeEfileVideoCaptureResult(ExternalRequest externalRequest);

    Completable putEfileIntoCache(File sourceFile, String outputFileName);

    /**
     * getEfileCachePath and getPendingEfileCachePath return a File directly, whereas
     * fetchEfileCachePath and fetchEfilePendingCachePath resolve one asynchronously from a file id
     * or from a definition plus submit error id.
     */
    File getEfileCachePath(EFileConfigField electronicFile);

    File getPendingEfileCachePath(EFileConfigField electronicFile);

    /**
     * Maybe rather than Single: the stream can complete with no ConfigFieldValue, and callers must
     * handle that empty case apart from an error.
     */
    Maybe<ConfigFieldValue> deleteConfigFieldValue(@NonNull ConfigField configField);

    Single<Calendar> editDate(DateTimeConfigField dateTimeConfigField);

    Single<Calendar> editTime(DateTimeConfigField dateTimeConfigField);

    /**
     * Two overloads: one identifies the file by its numeric id, the other by the field definition
     * plus a name; both need the file uid and yield an EFileThumbnailResult.
     */
    Single<EFileThumbnailResult> loadThumbnail(long fileId, String fileUid);

    Single<EFileThumbnailResult> loadThumbnail(ConfigFieldDef configFieldDef, String fileUid, String name);

    Single<File> fetchEfileCachePath(Long fileId);

    Single<File> fetchEfilePendingCachePath(ConfigFieldDef configFieldDef, UUID submitErrorId);

    Single<ServerError> fetchSubmitError(ConfigFieldDef configFieldDef);

    /**
     * Retry and abort take only the definition; fetchSubmitError returns the ServerError for that
     * same definition.
     */
    Completable retrySubmitConfigField(@NonNull ConfigFieldDef configFieldDef);

    Completable abortSubmitConfigField(@NonNull ConfigFieldDef configFieldDef);

    /**
     * fileUids may name several files of one multi-file field, matching the uid list the
     * presenter's delete confirmation passes on.
     */
    Completable deleteMultiEFileFiles(@NonNull ConfigFieldDef configFieldDef, @NonNull List<String> fileUids);

    Single<ConfigFieldValue> createNegativeCheckBoxValue(CheckboxConfigField checkbox);
}
