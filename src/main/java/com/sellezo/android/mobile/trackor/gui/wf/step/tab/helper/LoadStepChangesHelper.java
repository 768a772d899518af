package com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper;

import android.app.Activity;

import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.StepScope;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.UpdateFieldsResult;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads the fields changed on the server for the open step, once on request and then every
 * LOAD_CHANGES_PERIOD_SEC seconds until the caller disposes the periodic run.
 */
@StepScope
public class LoadStepChangesHelper {
    private static final long LOAD_CHANGES_PERIOD_SEC = 30;

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final Activity activity;
    private final AppPreferences appPreferences;
    private final SubmitScheduler submitScheduler;
    private final StepNavigationInfo navigationInfo;
    private final StepFacade stepFacade;

    @Inject
    LoadStepChangesHelper(Activity activity,
                          AppPreferences appPreferences,
                          SubmitScheduler submitScheduler,
                          StepNavigationInfo navigationInfo,
                          StepFacade stepFacade) {
        this.activity = activity;
        this.appPreferences = appPreferences;
        this.submitScheduler = submitScheduler;
        this.navigationInfo = navigationInfo;
        this.stepFacade = stepFacade;
    }

    /**
     * The returned stream runs one load when subscribed, emits its result and completes, so it can
     * sit inside a load chain. On subscription the periodic loads start as well; their Disposable
     * goes to disposableSetter and is the only way to stop them. Their results are only logged:
     * changed fields reach the screen through the FieldsUpdateComplete event.
     */
    public Observable<UpdateFieldsResult> scheduleLoadCurrentStepChanges(Consumer<Disposable> disposableSetter) {
        return loadCurrentStepChanges()
                .toObservable()
                .doOnSubscribe(disposable -> disposableSetter.accept(
                        Observable.interval(LOAD_CHANGES_PERIOD_SEC, LOAD_CHANGES_PERIOD_SEC, TimeUnit.SECONDS)
                                .concatMapMaybe(tick -> loadCurrentStepChanges())
                                .subscribe(result -> {
                                    if (result.getThrowable() != null) {
                                        logger.warn("Unable to load the changed fields of serverStepId=[{}]",
                                                navigationInfo.getServerStepId(), result.getThrowable());
                                    }
                                })));
    }

    /**
     * Completes empty without a request while offline mode is forced, while the screen is
     * finishing, or while the submit job is sending this step, whose result updates the fields
     * itself. A failure is emitted as a result carrying the throwable, never as an error.
     */
    private Maybe<UpdateFieldsResult> loadCurrentStepChanges() {
        long serverStepId = navigationInfo.getServerStepId();
        return Maybe.fromCallable(() -> !appPreferences.isForceOffline() && !activity.isFinishing())
                .filter(canLoad -> canLoad)
                .flatMapSingleElement(canLoad -> submitScheduler.findInProgressServerStepId()
                        .filter(inProgressServerStepId -> inProgressServerStepId == serverStepId)
                        .isEmpty())
                .filter(notSubmittingNow -> notSubmittingNow)
                .flatMapSingleElement(notSubmittingNow -> stepFacade.updateStepChangedFieldsAndReturnCountOfUpdatedFields(serverStepId))
                .map(updatedFieldCount -> new UpdateFieldsResult(updatedFieldCount, null))
                .onErrorReturn(throwable -> new UpdateFieldsResult(null, throwable));
    }
}
