/*
 * Copies tab id, drill index and tab key between submitted and returned form fields when the
 * server's API version does not handle them. Each of the three overloads reads the current
 * ApiVersion once per call. It then chooses how strictly field ids must match: full equality when
 * drill-down fields are supported, field id plus key plus tab id when only tab ids are supported,
 * and otherwise field id plus key. The field facade is injected lazily and is resolved only in the
 * overload that loads stored fields.
 */
package com.sellezo.android.mobile.trackor.wf;

import com.annimon.stream.Stream;
import com.annimon.stream.function.BooleanSupplier;
import com.annimon.stream.function.Function;
import com.sellezo.android.mobile.trackor.data.FormCfFacade;
import com.sellezo.android.mobile.trackor.network.ApiVersionProvider;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldId;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.wf.ApiVersion;
import com.sellezo.android.mobile.trackor.vo.wf.WfSubmitCfFail;
import com.sellezo.android.mobile.trackor.vo.wf.WfSubmitResult;

import dagger.Lazy;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApiVersionCompatibilityHelper {

    private final ApiVersionProvider apiVersionProvider;

    private final Lazy<FormCfFacade> formCfFacade;

    @Inject
    ApiVersionCompatibilityHelper(ApiVersionProvider apiVersionProvider, Lazy<FormCfFacade> formCfFacade) {
        this.apiVersionProvider = apiVersionProvider;
        this.formCfFacade = formCfFacade;
    }

    public void restoreUnsupportedPropertiesForOldApiVersions(SubmitPendingTask submitPendingTask, FormCf updatedValue) {
        ApiVersion apiVersion = apiVersionProvider.getApiVersion();
        // Without tab id support, the tab id is taken from the submitted field. Without drill-down
        // support, drill index and tab key are taken from it too.
        if (!apiVersion.isSupportTabId()) {
            updatedValue.setTabId(submitPendingTask.getSubmitCf().getTabId());
        }
        if (!apiVersion.isSupportDrillDownFields()) {
            updatedValue.setDrillIdx(submitPendingTask.getSubmitCf().getDrillIdx());
            updatedValue.setTabPk(submitPendingTask.getSubmitCf().getTabPk());
        }
    }

    public void restoreUnsupportedPropertiesForOldApiVersions(Collection<SubmitPendingTask> submitPendingTaskList,
                                                              WfSubmitResult wfSubmitResult) {
        ApiVersion apiVersion = apiVersionProvider.getApiVersion();
        List<FormCf> formCfList = Stream.concat(
                Stream.of(wfSubmitResult.getSuccess()),
                Stream.of(wfSubmitResult.getFails()).map(WfSubmitCfFail::getFormCf)
        ).toList();
        // Every returned field, success or failure, whose id matches a pending task receives all
        // three values from that task. When several tasks match the same field, the last task in
        // iteration order wins.
        for (SubmitPendingTask pendingTask : submitPendingTaskList) {
            ConfigFieldId otherId = pendingTask.getSubmitCf().getConfigFieldId();

            // Even with drill-down support, where the match is full equality, all three values are
            // still overwritten.
            Function<ConfigFieldId, Boolean> filter = apiVersion.isSupportDrillDownFields() ? (i -> i.equals(otherId))
                    : apiVersion.isSupportTabId() ? (i -> i.equalsByCfIdAndPkAndTabId(otherId)) :
                    (i -> i.equalsByCfIdAndPk(otherId));

            Stream.of(formCfList)
                    .filter(formCf -> filter.apply(formCf.getConfigFieldId()))
                    .forEach(formCf -> {
                        formCf.setTabId(pendingTask.getSubmitCf().getTabId());
                        formCf.setDrillIdx(pendingTask.getSubmitCf().getDrillIdx());
                        formCf.setTabPk(pendingTask.getSubmitCf().getTabPk());
                    });
        }
    }

    public Completable restoreUnsupportedPropertiesForOldApiVersions(long wfInstanceId, Collection<LocalFormCf> noContentForms) {
        // Empty input completes at once, without reading the API version or creating the facade.
        if (noContentForms.isEmpty()) {
            return Completable.complete();
        }
        ApiVersion apiVersion = apiVersionProvider.getApiVersion();
        // Two observables are built over the same collection so fetched and local fields can be
        // zipped pairwise. The pairing relies on fetchFormCfs emitting results in input order.
        var formCfs = Observable.fromIterable(noContentForms);
        var localCfs = Observable.fromIterable(noContentForms);
        return formCfFacade.get().fetchFormCfs(wfInstanceId, formCfs)
                .zipWith(localCfs, (syncedForm, localCf) -> {
                    ConfigFieldId localId = localCf.getConfigFieldId();
                    ConfigFieldId syncedId = syncedForm.getConfigFieldId();
                    BooleanSupplier filter = apiVersion.isSupportDrillDownFields() ? () -> localId.equals(syncedId)
                            : apiVersion.isSupportTabId() ? () -> localId.equalsByCfIdAndPkAndTabId(syncedId) :
                            () -> localId.equalsByCfIdAndPk(syncedId);
                    // Unlike the other overloads, values flow from the stored field into the local
                    // one, and only when the pair matches.
                    if (filter.getAsBoolean()) {
                        localCf.setTabId(syncedForm.getTabId());
                        localCf.setDrillIdx(syncedForm.getDrillIdx());
                        localCf.setTabPk(syncedForm.getTabPk());
                    }
                    // ignoreElements below discards this value, so the Completable only signals
                    // completion or the first error.
                    return 0; //dummy returning
                })
                .ignoreElements();
    }
}
