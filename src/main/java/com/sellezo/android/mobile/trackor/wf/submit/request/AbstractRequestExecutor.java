package com.sellezo.android.mobile.trackor.wf.submit.request;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.network.ApiVersionProvider;
import com.sellezo.android.mobile.trackor.vo.wf.WfUpdateFieldSpec;

import io.reactivex.Single;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

/**
 * A submit request for one step that also asks the server for the fields changed since the step's
 * last update. The update data may be set after construction, and execute() reads it only when
 * the request runs.
 */
public abstract class AbstractRequestExecutor<T> {

    private final long serverStepId;
    private UpdateFieldsRequestData updateFieldsRequestData;

    protected AbstractRequestExecutor(long serverStepId, ApiVersionProvider apiVersionProvider) {
        this.serverStepId = serverStepId;
    }

    public long getServerStepId() {
        return serverStepId;
    }

    public void setUpdateFieldsRequestData(UpdateFieldsRequestData updateFieldsRequestData) {
        this.updateFieldsRequestData = updateFieldsRequestData;
    }

    /**
     * Deferred, so every subscription, retries included, runs executeInternal with the data set by
     * then. Without update data the id lists are empty and the timestamp and specs are null.
     */
    public Single<T> execute() {
        return Single.defer(() -> {
            UpdateFieldsRequestData data = updateFieldsRequestData;
            if (data == null) {
                return executeInternal(Collections.emptySet(), Collections.emptySet(), null, null);
            }
            // Sets merge duplicate ids. Null PKs are dropped, as in the changed-fields request.
            Set<String> cfIds = Stream.of(data.getUpdateFieldSpecs()).map(WfUpdateFieldSpec::getCfid).collect(Collectors.toSet());
            Set<Long> pks = Stream.of(data.getUpdateFieldSpecs()).map(WfUpdateFieldSpec::getPk).filter(Objects::nonNull).collect(Collectors.toSet());
            return executeInternal(cfIds, pks, data.getLastUpdateTs(), data.getUpdateFieldSpecs());
        });
    }

    protected abstract Single<T> executeInternal(Collection<String> fieldIds, Collection<Long> trackorIds,
                                                 Long lastUpdatedTs, Collection<WfUpdateFieldSpec> updateFieldSpecs);
}
