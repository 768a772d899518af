/*
 * Sends a workflow step's pending field changes to the server as RxJava chains and collects the
 * outcome of each pending task in one shared SubmitResult. The main chain first refreshes the
 * local step when the stored step asks for it. It then runs up to three phases in a fixed order:
 * regular fields in one batch request, each non-empty single e-file field in its own request, then
 * multi-e-file deletes followed by multi-e-file adds. Every request goes through an
 * AbstractRequestExecutor subclass that gets local update specs and the step's last update
 * timestamp before it executes. Each request is retried after a delay on I/O errors, and its reply
 * or error is written into the result so later requests still run; only a non-timeout interruption
 * aborts the whole chain.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import android.content.res.Resources;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.FormCfFacade;
import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.di.scopes.wf.submit.SubmitWorkerScope;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.network.ApiVersionProvider;
import com.sellezo.android.mobile.trackor.network.JsonObject;
import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.cf.FieldDataType;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.cf.FormCfFile;
import com.sellezo.android.mobile.trackor.vo.cf.FormValCf;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalWfStep;
import com.sellezo.android.mobile.trackor.vo.mobile.MultipleDataProgressListenerFactory;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskFileAction;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.DeveloperException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.PendingFileAccessException;
import com.sellezo.android.mobile.trackor.vo.wf.WfMultiElectronicFileSubmitResult;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;
import com.sellezo.android.mobile.trackor.vo.wf.WfSubmitCfFail;
import com.sellezo.android.mobile.trackor.vo.wf.WfSubmitResult;
import com.sellezo.android.mobile.trackor.vo.wf.WfUpdateFieldSpec;
import com.sellezo.android.mobile.trackor.vo.wf.submit.SubmitResult;
import com.sellezo.android.mobile.trackor.vo.wf.submit.SubmitServerError;
import com.sellezo.android.mobile.trackor.wf.ApiVersionCompatibilityHelper;
import com.sellezo.android.mobile.trackor.wf.StepUtils;
import com.sellezo.android.mobile.trackor.wf.submit.request.AbstractRequestExecutor;
import com.sellezo.android.mobile.trackor.wf.submit.request.UpdateFieldsRequestData;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.gumyns.retrofit_progress.ProgressListener;

@SubmitWorkerScope
class SubmitWorkerFieldsSubmitter {

    /**
     * Wait before each retry in retryWithDelay; the unit is DELAY_BETWEEN_RETRIES_TIMEUNIT, so
     * this is five seconds.
     */
    private static final long DELAY_BETWEEN_RETRIES = 5;
    /**
     * Content type given to every uploaded file body, for both single e-file parts and
     * multi-e-file add parts.
     */
    private static final MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * These predicates split tasks into the three submit phases by the field's data type id and
     * value.
     */
    private static final Predicate<LocalFormCf> IS_EFILE_FORMCF = cf -> FieldDataType.ELECTRONIC_FILE.getId().equals(cf.getFieldDataType());
    private static final Predicate<LocalFormCf> IS_MULTIPLE_FILE_FORMCF = cf -> FieldDataType.MULTI_ELECTRONIC_FILE.getId().equals(cf.getFieldDataType());
    private static final Predicate<LocalFormCf> HAS_FORMCF_VALUE = cf -> !TextUtils.isEmpty(cf.getVal());
    /**
     * A single e-file field counts as an upload only when its value is non-empty.
     */
    private static final Predicate<LocalFormCf> IS_NON_EMPTY_EFILE_FORMCF = Predicate.Util.and(IS_EFILE_FORMCF, HAS_FORMCF_VALUE);
    private static final Predicate<SubmitPendingTask> IS_NON_EMPTY_EFILE_PENDING_TASK = t -> IS_NON_EMPTY_EFILE_FORMCF.test(t.getSubmitCf());
    private static final Predicate<SubmitPendingTask> IS_MULTIPLE_FILE_PENDING_TASK = t -> IS_MULTIPLE_FILE_FORMCF.test(t.getSubmitCf());
    /**
     * Regular means neither multi-file nor a non-empty single e-file, so an ELECTRONIC_FILE field
     * whose value is empty is sent in the batch request with the ordinary fields.
     */
    private static final Predicate<LocalFormCf> IS_REGULAR_FIELD = cf -> !IS_MULTIPLE_FILE_FORMCF.test(cf) && !IS_NON_EMPTY_EFILE_FORMCF.test(cf);
    private static final Predicate<SubmitPendingTask> IS_REGULAR_FIELD_PENDING_TASK = t -> IS_REGULAR_FIELD.test(t.getSubmitCf());

    private static final TimeUnit DELAY_BETWEEN_RETRIES_TIMEUNIT = TimeUnit.SECONDS;

    private final ElectronicFileFacade electronicFileFacade;
    private final ApiClient apiClient;
    private final Resources resources;
    private final ExceptionHelper exceptionHelper;
    private final WfStepFacade wfStepFacade;
    private final StepFacade stepFacade;
    private final FormCfFacade formCfFacade;
    /**
     * Used only to turn a caught exception into a ServerError in fillSubmitResultWithError.
     */
    private final Credentials credentials;
    private final ApiVersionProvider apiVersionProvider;
    /**
     * Called before results are recorded, so tasks and returned fields get back properties that
     * older API versions do not send.
     */
    private final ApiVersionCompatibilityHelper apiVersionCompatibilityHelper;

    @Inject
    SubmitWorkerFieldsSubmitter(ElectronicFileFacade electronicFileFacade, ApiClient apiClient, Resources resources,
                                ExceptionHelper exceptionHelper, WfStepFacade wfStepFacade, StepFacade stepFacade,
                                FormCfFacade formCfFacade, Credentials credentials, ApiVersionProvider apiVersionProvider,
                                ApiVersionCompatibilityHelper apiVersionCompatibilityHelper) {
        this.electronicFileFacade = electronicFileFacade;
        this.apiClient = apiClient;
        this.resources = resources;
        this.exceptionHelper = exceptionHelper;
        this.wfStepFacade = wfStepFacade;
        this.stepFacade = stepFacade;
        this.formCfFacade = formCfFacade;
        this.credentials = credentials;
        this.apiVersionProvider = apiVersionProvider;
        this.apiVersionCompatibilityHelper = apiVersionCompatibilityHelper;
    }

    /**
     * Only the server step id is taken from localStep. The result object and the per-phase chains
     * are built when this is called, and the network work starts on subscription.
     */
    Single<SubmitResult> createSingle(LocalWfStep localStep, List<SubmitPendingTask> tasks, MultipleDataProgressListenerFactory progressListenerFactory) {
        return defaultBehaviour(localStep.getServerStepId(), tasks, progressListenerFactory);
    }

    /**
     * Phase flags are computed once from the task list, and a phase that has no matching task is
     * never added to the chain.
     */
    private Single<SubmitResult> defaultBehaviour(long serverStepId, List<SubmitPendingTask> tasks, MultipleDataProgressListenerFactory progressListenerFactory) {
        boolean isSubmitEfiles = Stream.of(tasks).map(SubmitPendingTask::getSubmitCf).anyMatch(IS_NON_EMPTY_EFILE_FORMCF);
        boolean isSubmitMultipleEfiles = Stream.of(tasks).anyMatch(IS_MULTIPLE_FILE_PENDING_TASK);
        boolean isSubmitRegularFields = Stream.of(tasks).anyMatch(IS_REGULAR_FIELD_PENDING_TASK);
        // One mutable result shared by all phases; every phase writes into it and the Single emits
        // it after the last phase finishes.
        SubmitResult result = new SubmitResult();
        // Phases are joined with andThen, so they run one after another. If a phase passes on an
        // error, later phases are skipped and the Single fails instead of emitting the result.
        return Completable.complete()
                .andThen(reloadStepDataIfNecessary(serverStepId))
                .to(completable -> isSubmitRegularFields ? completable.andThen(submitFieldsInSingleRequest(result, serverStepId, tasks, progressListenerFactory)) : completable)
                .to(completable -> isSubmitEfiles ? completable.andThen(submitEfilesInSeparateRequests(result, serverStepId, tasks, progressListenerFactory)) : completable)
                .to(completable -> isSubmitMultipleEfiles ? completable.andThen(submitMultipleEfiles(result, serverStepId, tasks, progressListenerFactory)) : completable)
                .andThen(Single.just(result));
    }

    /**
     * Batches all regular-field tasks into one submit request, keyed by their LocalFormCf so reply
     * entries can be matched back to tasks.
     */
    private Completable submitFieldsInSingleRequest(SubmitResult result, long serverStepId, List<SubmitPendingTask> tasks, MultipleDataProgressListenerFactory progressListenerFactory) {
        Map<LocalFormCf, SubmitPendingTask> tasksByCf = Stream.of(tasks)
                .filter(IS_REGULAR_FIELD_PENDING_TASK)
                .collect(Collectors.toMap(SubmitPendingTask::getSubmitCf, t -> t));
        // A single listener reports progress for the whole batch request.
        ProgressListener progressListener = progressListenerFactory.createListener();
        // retryWhen sits after the flatMap, so each retry re-subscribes from the sort. That
        // rebuilds the executor and re-reads the update specs and timestamp for the new attempt.
        // Any final error marks every batched task failed with the same error.
        return sortFieldsByTrackorKeyAscending(Observable.fromIterable(tasksByCf.keySet()).subscribeOn(Schedulers.io()))
                .toList()
                .map(this::createFormValCfList)
                .map(formValCfs -> new SubmitRequestExecutor(serverStepId, formValCfs, progressListener))
                .flatMap(r -> prepareUpdatedFieldsRequestData(r).andThen(r.execute()))
                .retryWhen(retryWithDelay())
                .flatMapCompletable(apiResult -> fillSubmitResultFromApiObject(result, tasksByCf.values(), apiResult))
                .onErrorResumeNext(fillSubmitResultWithError(result, tasksByCf.values()));
    }

    /**
     * Sends each non-empty single e-file field in its own request, one after another via
     * concatMapCompletable. A failure is recorded for that field only, and the loop moves on to
     * the next field.
     */
    private Completable submitEfilesInSeparateRequests(SubmitResult result, long serverStepId, List<SubmitPendingTask> tasks, MultipleDataProgressListenerFactory progressListenerFactory) {
        Map<LocalFormCf, SubmitPendingTask> tasksByCf = Stream.of(tasks)
                .filter(IS_NON_EMPTY_EFILE_PENDING_TASK)
                .collect(Collectors.toMap(SubmitPendingTask::getSubmitCf, t -> t));
        // Listeners are created before any request, one per e-file field, so each upload reports
        // its own progress.
        Map<LocalFormCf, ProgressListener> progressListenerByFieldMap = createProgressListeners(tasksByCf.keySet(), progressListenerFactory);

        return Observable.fromIterable(tasksByCf.entrySet())
                .subscribeOn(Schedulers.io())
                .concatMapCompletable(o -> {
                    LocalFormCf cf = o.getKey();
                    SubmitPendingTask taskToProcess = o.getValue();
                    List<LocalFormCf> singleElementList = Collections.singletonList(cf);
                    ProgressListener progressListener = progressListenerByFieldMap.get(cf);
                    // Here retryWhen wraps only the add-file, prepare and execute steps on one
                    // executor instance, so a retry reuses the executor and must re-add its file
                    // part.
                    return Single.just(singleElementList)
                            .map(this::createFormValCfList)
                            .map(formValCfs -> new SubmitRequestExecutor(serverStepId, formValCfs, progressListener))
                            .flatMap(r -> addEfileDataToRequest(r, cf)
                                    .andThen(prepareUpdatedFieldsRequestData(r))
                                    .andThen(r.execute())
                                    .retryWhen(retryWithDelay()))
                            .flatMapCompletable(r -> fillSubmitResultFromApiObject(result, taskToProcess, r))
                            .onErrorResumeNext(fillSubmitResultWithError(result, taskToProcess));
                });
    }

    /**
     * The field itself serves as the source used to locate its pending cached file.
     */
    private Completable addEfileDataToRequest(SubmitRequestExecutor requestExecutor, LocalFormCf cf) {
        return addEfileDataToRequest(requestExecutor, cf, cf);
    }

    /**
     * Resolves the cached pending file for the field and puts it into the executor as the only
     * multipart part. It fails with PendingFileAccessException when the file is missing or cannot
     * be accessed. Crash-report keys describe the field while this runs and are removed in
     * doFinally on success or error.
     */
    private Completable addEfileDataToRequest(SubmitRequestExecutor requestExecutor, LocalFormCf cf, ConfigFieldDef pendingFileSource) {
        return Completable.fromAction(() -> {
            Utils.putCustomDataForCrashReport("SubmitWorker.AddingEfileDataCf", cf);
            Utils.putCustomDataForCrashReport("SubmitWorker.AddingEfileDataPendingFileSource", pendingFileSource);
            boolean efileAvailable;
            File efileToUpload = null;
            SecurityException exception = null;
            try {
                // A SecurityException from the lookup leaves efileToUpload null, which the message
                // below reports as "unknown".
                efileToUpload = electronicFileFacade.getPendingCachedFile(requestExecutor.getServerStepId(), pendingFileSource);
                efileAvailable = efileToUpload.exists();
            } catch (SecurityException se) {
                efileAvailable = false;
                exception = se;
                Utils.handleError(se);
            }
            if (!efileAvailable) {
                File finalEfileToUpload = efileToUpload;
                String pathToReport = Optional.ofNullable(finalEfileToUpload).map(File::getAbsolutePath).orElse("unknown");
                String msg;
                // The access-error message carries the exception's own message; without an
                // exception the file simply does not exist.
                if (exception != null) {
                    msg = resources.getString(com.sellezo.android.mobile.trackor.R.string.error_file_access, exceptionHelper.getMessage(exception), pathToReport);
                } else {
                    msg = resources.getString(com.sellezo.android.mobile.trackor.R.string.error_file_not_exists, pathToReport);
                }
                throw new PendingFileAccessException(msg, exception);
            }
            RequestBody eFile = RequestBody.create(MEDIA_TYPE_OCTET_STREAM, efileToUpload);
            // The part name is the field's HTML control name and the file name sent is the field's
            // display value.
            MultipartBody.Part eFilePart = MultipartBody.Part.createFormData(cf.getHtmlCtrlName(), cf.getDispVal(), eFile);
            // Cleared first because a retry runs this action again on the same executor; otherwise
            // the file part would be added twice.
            requestExecutor.eFileToUploadParts.clear();
            requestExecutor.eFileToUploadParts.add(eFilePart);
        }).doFinally(() -> {
            Utils.removeCustomDataForCrashReport("SubmitWorker.AddingEfileDataCf");
            Utils.removeCustomDataForCrashReport("SubmitWorker.AddingEfileDataPendingFileSource");
        });
    }

    /**
     * Handles multi-e-file changes. Tasks are picked only by file action, ADD or DELETE, and
     * grouped by field. All deletes run before any add.
     */
    private Completable submitMultipleEfiles(SubmitResult result, long serverStepId, List<SubmitPendingTask> tasks, MultipleDataProgressListenerFactory progressListenerFactory) {
        List<SubmitPendingTask> multiEfileAddTasks = Stream.of(tasks).filter(t -> t.getFileAction() == SubmitPendingTaskFileAction.ACTION_ADD).toList();
        Map<LocalFormCf, List<SubmitPendingTask>> groupedMultiEfileAddTasks = Stream.of(multiEfileAddTasks).collect(Collectors.groupingBy(SubmitPendingTask::getSubmitCf));
        Map<LocalFormCf, List<SubmitPendingTask>> groupedMultiEfileDeleteTasks = Stream.of(tasks).
                filter(t -> t.getFileAction() == SubmitPendingTaskFileAction.ACTION_DELETE)
                .collect(Collectors.groupingBy(SubmitPendingTask::getSubmitCf));
        // Progress listeners exist only for add tasks, since delete requests upload no file body.
        Map<SubmitPendingTask, ProgressListener> addTaskProgressListenerMap = createProgressListenersForTasks(multiEfileAddTasks, progressListenerFactory);

        // Built here but only subscribed once every delete group has completed, through the
        // andThen at the end.
        Completable addTaskCompletable = Observable.fromIterable(groupedMultiEfileAddTasks.entrySet())
                .concatMapCompletable(p -> addMultiEfiles(result, serverStepId, p.getValue(), addTaskProgressListenerMap));

        return Observable.fromIterable(groupedMultiEfileDeleteTasks.entrySet())
                .concatMapCompletable(p -> {
                    LocalFormCf formCf = p.getKey();
                    List<SubmitPendingTask> efileDeleteTasks = p.getValue();
                    // Blob ids go into a set, so two delete tasks for the same file send that id
                    // once. The reply is still mapped back to each task by its own blob id.
                    Set<Long> efileIdsToDelete = Stream.of(efileDeleteTasks)
                            .map(SubmitPendingTask::getFile)
                            .map(FormCfFile::getBlobDataId)
                            .collect(Collectors.toSet());
                    // One delete request per field covers all files removed from that field.
                    MultipleEFileDeleteRequestExecutor requestExecutor = new MultipleEFileDeleteRequestExecutor(serverStepId, formCf, efileIdsToDelete);
                    return prepareUpdatedFieldsRequestData(requestExecutor)
                            .andThen(requestExecutor.execute())
                            .retryWhen(retryWithDelay())
                            .flatMapCompletable(apiResult -> fillSubmitResultFromApiObjectForDelete(result, efileDeleteTasks, apiResult))
                            .onErrorResumeNext(fillSubmitResultWithError(result, efileDeleteTasks));
                })
                .andThen(addTaskCompletable);
    }

    /**
     * Uploads each added file of one field in its own request, one after another. An error is
     * recorded for that task only, and the next file still goes.
     */
    private Completable addMultiEfiles(SubmitResult result, long serverStepId, List<SubmitPendingTask> tasks, Map<SubmitPendingTask, ProgressListener> addTaskProgressListenerMap) {
        return Observable.fromIterable(tasks)
                .concatMapCompletable(t -> {
                    ProgressListener progressListener = addTaskProgressListenerMap.get(t);
                    MultipleEFileAddRequestExecutor requestExecutor = new MultipleEFileAddRequestExecutor(serverStepId, t, progressListener);
                    return prepareUpdatedFieldsRequestData(requestExecutor)
                            .andThen(requestExecutor.execute())
                            .retryWhen(retryWithDelay())
                            .flatMapCompletable(apiResult -> fillSubmitResultFromApiObjectForAdd(result, t, apiResult))
                            .onErrorResumeNext(fillSubmitResultWithError(result, t));
                });
    }

    /**
     * Single-task form of the error recorder below.
     */
    private Function<Throwable, Completable> fillSubmitResultWithError(SubmitResult result, SubmitPendingTask task) {
        return fillSubmitResultWithError(result, Collections.singletonList(task));
    }

    /**
     * Builds the fallback for onErrorResumeNext that records one server error against every task
     * in the failed request. The chain then completes normally so later requests keep running.
     */
    private Function<Throwable, Completable> fillSubmitResultWithError(SubmitResult result, Collection<SubmitPendingTask> tasks) {
        return ex -> {
            // SocketTimeoutException extends InterruptedIOException. Timeouts are therefore
            // recorded as failures, while other interruptions, such as a cancelled submission, are
            // passed on and stop the rest of the chain.
            if (ex instanceof InterruptedIOException && !(ex instanceof SocketTimeoutException)) {
                return Completable.error(ex);
            }
            return Completable.fromAction(() -> {
                ServerError error = exceptionHelper.getServerError(ex, credentials);
                // An error without a message is reported as a DeveloperException and replaced by
                // "Unknown error", keeping its title and type.
                if (TextUtils.isEmpty(error.getMessage())) {
                    Utils.handleError(new DeveloperException(getClass(), "No error message", ex));
                    error = new ServerError(error.getTitle(), "Unknown error", error.getType());
                }
                // Errors recorded here use the false flag; failures found inside a server reply
                // use true.
                SubmitServerError submitServerError = new SubmitServerError(error, false);
                for (SubmitPendingTask task : tasks) {
                    result.putFailedField(task, submitServerError);
                }
            });
        };
    }

    /**
     * Single-task form used by the per-e-file requests.
     */
    private Completable fillSubmitResultFromApiObject(SubmitResult result, SubmitPendingTask task, WfSubmitResult apiResult) {
        return fillSubmitResultFromApiObject(result, Collections.singleton(task), apiResult);
    }

    /**
     * Maps a batch submit reply onto its tasks. A task listed under fails is recorded as failed,
     * even if it also appears under success. A task found in neither list is recorded in neither
     * way.
     */
    private Completable fillSubmitResultFromApiObject(SubmitResult result, Collection<SubmitPendingTask> tasks, WfSubmitResult apiResult) {
        return Completable.fromAction(() -> {
            apiVersionCompatibilityHelper.restoreUnsupportedPropertiesForOldApiVersions(tasks, apiResult);
            // The created trackor id is copied for every reply, and each later reply overwrites
            // the earlier value.
            result.setCreatedTid(apiResult.getCreatedTid());
            for (SubmitPendingTask task : tasks) {
                Optional<WfSubmitCfFail> optionalFail = findFailInApiObject(apiResult, task.getSubmitCf());
                if (optionalFail.isPresent()) {
                    SubmitServerError error = new SubmitServerError(optionalFail.get().getErrMsg(), true);
                    result.putFailedField(optionalFail.get().getFormCf(), task, error);
                } else {
                    Optional<FormCf> successField = findSuccessInApiObject(apiResult, task.getSubmitCf());
                    successField.ifPresent(wfSubmitSuccessCf -> result.putSuccessField(wfSubmitSuccessCf, task));
                }
            }
            // Updated fields are stored only when the reply has both the fields and their last
            // update timestamp.
            if (apiResult.getUpdatedFields() != null && apiResult.getLastUpdateTs() != null) {
                result.putUpdatedFields(apiResult.getUpdatedFields(), apiResult.getLastUpdateTs());
            }
        });
    }

    /**
     * Each fail entry is turned into a LocalFormCf and compared with equalsTo; the first match
     * wins.
     */
    private Optional<WfSubmitCfFail> findFailInApiObject(WfSubmitResult apiResult, LocalFormCf localFormCf) {
        return Stream.of(apiResult.getFails())
                .filter(fail -> fail.createLocalFormCf().equalsTo(localFormCf))
                .findFirst();
    }

    /**
     * Matches success entries the same way, after converting each one with LocalFormCf.from.
     */
    private Optional<FormCf> findSuccessInApiObject(WfSubmitResult apiResult, LocalFormCf localFormCf) {
        return Stream.of(apiResult.getSuccess())
                .filter(success -> LocalFormCf.from(success).equalsTo(localFormCf))
                .findFirst();
    }

    /**
     * An add reply covers one task: a non-null add error message means failure, otherwise success.
     * Both use the field returned by the server.
     */
    private Completable fillSubmitResultFromApiObjectForAdd(SubmitResult result, SubmitPendingTask task, WfMultiElectronicFileSubmitResult apiResult) {
        return Completable.fromAction(() -> {
            apiVersionCompatibilityHelper.restoreUnsupportedPropertiesForOldApiVersions(task, apiResult.getFormCf());
            if (apiResult.getAddErrorMessage() != null) {
                SubmitServerError error = new SubmitServerError(apiResult.getAddErrorMessage(), true);
                result.putFailedField(apiResult.getFormCf(), task, error);
            } else {
                result.putSuccessField(apiResult.getFormCf(), task);
            }
            if (apiResult.getUpdatedFormCfs() != null && apiResult.getLastUpdateTs() != null) {
                result.putUpdatedFields(apiResult.getUpdatedFormCfs(), apiResult.getLastUpdateTs());
            }
        });
    }

    /**
     * A delete reply covers every task of one field, and each task's outcome is looked up by its
     * blob data id in the reply's delete errors.
     */
    private Completable fillSubmitResultFromApiObjectForDelete(SubmitResult result, Collection<SubmitPendingTask> tasks, WfMultiElectronicFileSubmitResult apiResult) {
        return Completable.fromAction(() -> {
            for (SubmitPendingTask task : tasks) {
                Long blobDataId = task.getFile().getBlobDataId();
                apiVersionCompatibilityHelper.restoreUnsupportedPropertiesForOldApiVersions(task, apiResult.getFormCf());
                if (apiResult.containsDeleteErrorMessage(blobDataId)) {
                    String errorMsg = apiResult.getDeleteErrorMessage(blobDataId);
                    SubmitServerError error = new SubmitServerError(errorMsg, true);
                    result.putFailedField(apiResult.getFormCf(), task, error);
                } else {
                    result.putSuccessField(apiResult.getFormCf(), task);
                }
            }
            if (apiResult.getUpdatedFormCfs() != null && apiResult.getLastUpdateTs() != null) {
                result.putUpdatedFields(apiResult.getUpdatedFormCfs(), apiResult.getLastUpdateTs());
            }
        });
    }

    /**
     * Creates one listener per field up front so the map can be read by key while the requests
     * run.
     */
    private Map<LocalFormCf, ProgressListener> createProgressListeners(Collection<LocalFormCf> fields, MultipleDataProgressListenerFactory progressListenerFactory) {
        return Stream.of(fields).collect(Collectors.toMap(entry -> entry, entry -> progressListenerFactory.createListener()));
    }

    /**
     * Same as above, keyed by add task for the multi-e-file uploads.
     */
    private Map<SubmitPendingTask, ProgressListener> createProgressListenersForTasks(List<SubmitPendingTask> tasks, MultipleDataProgressListenerFactory progressListenerFactory) {
        return Stream.of(tasks).collect(Collectors.toMap(entry -> entry, entry -> progressListenerFactory.createListener()));
    }

    private List<FormValCf> createFormValCfList(List<LocalFormCf> list) {
        return Stream.of(list).map(FormCf::createFormValCf).collect(Collectors.toList());
    }

    // Trackor key fields are placed first
    private Observable<LocalFormCf> sortFieldsByTrackorKeyAscending(Observable<LocalFormCf> observable) {
        // The comparator orders false before true, and reversing it puts key fields first. For
        // example, [a (not key), b (key)] becomes [b, a].
        return observable.sorted(Collections.reverseOrder((a, b) -> Boolean.compare(a.isTrackorKey(), b.isTrackorKey())));
    }

    /**
     * Before each execute, reads the local step id for the server step id, finds the field specs
     * to update, and reads the step's last update timestamp. It stores them in the executor, which
     * passes them to executeInternal with each request.
     */
    private Completable prepareUpdatedFieldsRequestData(AbstractRequestExecutor<?> requestExecutor) {
        return wfStepFacade
                .readStepId(requestExecutor.getServerStepId())
                .flatMap(stepId -> formCfFacade.findSpecsToUpdateFields(stepId)
                        .flatMap(specs -> wfStepFacade.read(stepId)
                                .map(WfStep::getLastUpdateTs)
                                .map(lastUpdateTs -> new UpdateFieldsRequestData(specs, lastUpdateTs)))
                )
                .flatMapCompletable(updateFieldsRequestData -> {
                    return Completable.fromAction(() -> requestExecutor.setUpdateFieldsRequestData(updateFieldsRequestData));
                });
    }

    /**
     * Reads the local step for this server id and, only when StepUtils says its data must be
     * reloaded, fetches the step from the server. The fetched value is discarded; otherwise this
     * completes without a request.
     */
    private Completable reloadStepDataIfNecessary(long serverStepId) {
        return wfStepFacade.readByServerStepId(serverStepId)
                .filter(StepUtils::isShouldReloadStepData)
                .flatMapCompletable(__ -> stepFacade.fetchWfStep(serverStepId, true).ignoreElement());
    }

    /**
     * Executor for the step submit call, used both for the regular-field batch and for each single
     * e-file request.
     */
    private class SubmitRequestExecutor extends AbstractRequestExecutor<WfSubmitResult> {

        /**
         * Filled after construction and before execute; cleared before each fill.
         */
        private final List<MultipartBody.Part> eFileToUploadParts = new ArrayList<>();
        private final List<FormValCf> formValCfList;
        private final ProgressListener progressListener;

        protected SubmitRequestExecutor(long serverStepId, List<FormValCf> formValCfList, ProgressListener progressListener) {
            super(serverStepId, SubmitWorkerFieldsSubmitter.this.apiVersionProvider);
            this.formValCfList = formValCfList;
            this.progressListener = progressListener;
        }

        @Override
        protected Single<WfSubmitResult> executeInternal(Collection<String> apiVersions, Collection<Long> apiVersionsLong, Long lastUpdatedTs, Collection<WfUpdateFieldSpec> updateFieldSpecs) {
            // Field values and update specs are wrapped with JsonObject.createOrNull; the file
            // parts list is passed as it is at execute time.
            return apiClient.submitStepChanges(
                    getServerStepId(),
                    JsonObject.createOrNull(formValCfList),
                    JsonObject.createOrNull(updateFieldSpecs),
                    apiVersions,
                    apiVersionsLong,
                    lastUpdatedTs,
                    eFileToUploadParts,
                    progressListener)
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * Executor for removing a set of files from one multi-e-file field, addressed by the field's
     * cfid, pk, tab id, tab pk and drill index.
     */
    private class MultipleEFileDeleteRequestExecutor extends AbstractRequestExecutor<WfMultiElectronicFileSubmitResult> {

        private final LocalFormCf formCf;
        private final Collection<Long> blobDataIds;

        protected MultipleEFileDeleteRequestExecutor(long serverStepId, LocalFormCf formCf, Collection<Long> blobDataIds) {
            super(serverStepId, SubmitWorkerFieldsSubmitter.this.apiVersionProvider);
            this.formCf = formCf;
            this.blobDataIds = blobDataIds;
        }

        @Override
        protected Single<WfMultiElectronicFileSubmitResult> executeInternal(Collection<String> apiVersions, Collection<Long> apiVersionsLong, Long lastUpdatedTs, Collection<WfUpdateFieldSpec> updateFieldSpecs) {
            return apiClient.deleteMultiEfiles(getServerStepId(),
                    formCf.getCfid(),
                    formCf.getPk(),
                    formCf.getTabId(),
                    formCf.getTabPk(),
                    formCf.getDrillIdx(),
                    blobDataIds,
                    JsonObject.createOrNull(updateFieldSpecs),
                    apiVersions,
                    apiVersionsLong,
                    lastUpdatedTs
            ).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Executor that uploads one file of one add task to a multi-e-file field.
     */
    private class MultipleEFileAddRequestExecutor extends AbstractRequestExecutor<WfMultiElectronicFileSubmitResult> {

        private final SubmitPendingTask pendingTask;
        private final ProgressListener progressListener;

        protected MultipleEFileAddRequestExecutor(long serverStepId, SubmitPendingTask pendingTask, ProgressListener progressListener) {
            super(serverStepId, SubmitWorkerFieldsSubmitter.this.apiVersionProvider);
            this.pendingTask = pendingTask;
            this.progressListener = progressListener;
        }

        @Override
        protected Single<WfMultiElectronicFileSubmitResult> executeInternal(Collection<String> apiVersions, Collection<Long> apiVersionsLong, Long lastUpdatedTs, Collection<WfUpdateFieldSpec> updateFieldSpecs) {
            // The cached file is resolved inside executeInternal, so each attempt builds a new
            // part from the file as it is then. It is found by step, field and the task's file
            // uuid.
            File efileToUpload = electronicFileFacade.getPendingCachedFile(pendingTask.getServerStepId(), pendingTask.getSubmitCf(), pendingTask.getFileUuid());
            String efileName = pendingTask.getFile().getFileName();
            // The multipart name is fixed as "file", and the file name comes from the task's file
            // record.
            MultipartBody.Part eFileToUploadPart = MultipartBody.Part.createFormData(
                    "file",
                    efileName,
                    RequestBody.create(MEDIA_TYPE_OCTET_STREAM, efileToUpload));
            LocalFormCf cf = pendingTask.getSubmitCf();
            return apiClient.addMultiEfile(
                    getServerStepId(),
                    cf.getCfid(),
                    cf.getPk(),
                    cf.getTabId(),
                    cf.getTabPk(),
                    cf.getDrillIdx(),
                    efileName,
                    eFileToUploadPart,
                    JsonObject.createOrNull(updateFieldSpecs),
                    apiVersions,
                    apiVersionsLong,
                    lastUpdatedTs,
                    progressListener)
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * Retries only on IOException, after the fixed delay. Exactly FileNotFoundException is
     * excluded, since a missing file will not appear on a later attempt; any other error goes
     * straight to the error recorder.
     */
    private RxJavaUtils.RetryWithDelay retryWithDelay() {
        return new RxJavaUtils.RetryWithDelay(null, DELAY_BETWEEN_RETRIES, DELAY_BETWEEN_RETRIES_TIMEUNIT, e -> {
            return e instanceof IOException && e.getClass() != FileNotFoundException.class;
        });
    }

}
