/*
 * Moves the presenter's thumbnail bookkeeping to a new key when an electronic-file field's
 * definition changes its subject key, then lets ConfigFieldManager do its normal update. Both
 * update entry points take the same path. They pick out positions whose field is an electronic
 * file and re-key each of those fields. Only then do they call the superclass. Re-keying compares
 * the subject key built from the field's id with its pk cleared against the key built from the
 * current definition. It moves entries in three presenter maps from the first key to the second.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.content.Context;
import android.util.SparseArray;

import com.annimon.stream.Objects;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.SparseArrayIterable;
import com.sellezo.android.mobile.trackor.di.qualifiers.WorkerScheduler;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.NewTrackorStepScope;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDataType;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDefImpl;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldId;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldPosition;
import com.sellezo.android.mobile.trackor.vo.mobile.EFileThumbnailResult;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

@NewTrackorStepScope
public class NewTrackorConfigFieldManager extends ConfigFieldManager {

    /**
     * Only positions whose field data type is ELECTRONIC_FILE pass, so fields of every other type
     * never have presenter entries moved.
     */
    private final static Predicate<ConfigFieldPosition> IS_EFILE_FIELD = position -> position.getConfigField().getDataType() == ConfigFieldDataType.ELECTRONIC_FILE;

    /**
     * All dependencies go to the superclass unchanged; the presenter arrives as a Lazy and is
     * reached here through getPresenter().
     */
    @Inject
    NewTrackorConfigFieldManager(dagger.Lazy<TabStepPresenter> presenterLazy,
                                 BaseTabStepModel model,
                                 BaseTabStepView view,
                                 RxJavaHelper rxJavaHelper,
                                 ContextHelper contextHelper,
                                 Context context,
                                 @WorkerScheduler Scheduler workerScheduler,
                                 RxLocationApi rxLocationApi) {
        super(presenterLazy, model, view, rxJavaHelper, contextHelper, context, workerScheduler, rxLocationApi);
    }

    @Override
    public void updateStepInfoForManyFields(SparseArray<List<ConfigFieldPosition>> payloads) {
        // flatMap turns the sparse array of lists into one stream of positions, so every position
        // in every list is checked; an empty array re-keys nothing and still reaches the
        // superclass call.
        Stream.of(new SparseArrayIterable<>(payloads))
                .flatMap(Stream::of)
                .filter(IS_EFILE_FIELD)
                .map(ConfigFieldPosition::getConfigField)
                .forEach(this::updateSubjectKeys);

        // Runs after re-keying, so the superclass update starts with the presenter maps already
        // holding entries under the new keys.
        super.updateStepInfoForManyFields(payloads);
    }

    @Override
    void updateStepInfoForSingleField(SparseArray<ConfigFieldPosition> fieldPositions) {
        // Same filtering as the many-fields path, but each sparse-array entry holds a single
        // position, so no flattening is needed.
        Stream.of(new SparseArrayIterable<>(fieldPositions))
                .filter(IS_EFILE_FIELD)
                .map(ConfigFieldPosition::getConfigField)
                .forEach(this::updateSubjectKeys);

        super.updateStepInfoForSingleField(fieldPositions);
    }

    /**
     * The old key is built from a fresh ConfigFieldDefImpl holding only the same id with its pk
     * set to null; the new key comes from the full current definition.
     */
    private void updateSubjectKeys(ConfigFieldDef configFieldDef) {
        ConfigFieldId configFieldId = configFieldDef.getConfigFieldId();
        String oldEFileSubjectKey = createSubjectKey(new ConfigFieldDefImpl(configFieldId.cloneIdWithPk(null)));
        String newEFileSubjectKey = createSubjectKey(configFieldDef);
        // Equal keys mean there is nothing to move, so the maps are left untouched.
        if (Objects.equals(oldEFileSubjectKey, newEFileSubjectKey)) {
            return;
        }

        // remove comes before put, so the old key never keeps a copy; the entry is put under the
        // new key only when one existed, so no null is stored.
        Disposable loadThumbnailDisposable = getPresenter().loadThumbnailDisposables.remove(oldEFileSubjectKey);
        if (loadThumbnailDisposable != null) {
            getPresenter().loadThumbnailDisposables.put(newEFileSubjectKey, loadThumbnailDisposable);
        }

        // The cached thumbnail stream is moved the same way, so it can be found under the new key.
        Observable<EFileThumbnailResult> thumbnailObservable = getPresenter().thumbnailObservableMap.remove(oldEFileSubjectKey);
        if (thumbnailObservable != null) {
            getPresenter().thumbnailObservableMap.put(newEFileSubjectKey, thumbnailObservable);
        }

        // Third and last map handled in the same remove-then-put pattern; the three moves are
        // independent, so any subset may be present.
        Disposable updateFieldThumbnailDisposable = getPresenter().updateFieldThumbnailDisposables.remove(oldEFileSubjectKey);
        if (updateFieldThumbnailDisposable != null) {
            getPresenter().updateFieldThumbnailDisposables.put(newEFileSubjectKey, updateFieldThumbnailDisposable);
        }
    }
}
