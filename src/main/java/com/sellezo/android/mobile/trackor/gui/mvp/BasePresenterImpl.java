/*
 * Presenter base that holds a view and a model, and nests the model's saved state inside the
 * presenter's own bundle under one key. A subclass therefore saves and restores model state
 * without extra code, as long as it calls through to these methods when it overrides them.
 */
package com.sellezo.android.mobile.trackor.gui.mvp;

import android.os.Bundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * In this pattern part of logic can be delegated to model.
 * Presenter calls model methods, receives data and updates view.
 */
public abstract class BasePresenterImpl<View, Model extends BaseModel> implements BasePresenter {
    private static final String EXTRA_MODEL_STATE = "EXTRA_MODEL_STATE";

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    protected final Model model;
    protected final View view;

    protected BasePresenterImpl(View view, Model model) {
        this.view = view;
        this.model = model;
        logger.debug("Presenter created");
    }

    @Override
    public void onViewRestoreState(Bundle savedInstanceState) {
        // getBundle returns null when the key is absent, for example in a bundle that was not
        // produced by onViewSaveState; in that case the model is not asked to restore.
        Bundle modelState = savedInstanceState.getBundle(EXTRA_MODEL_STATE);
        if (modelState != null) {
            model.onViewRestoreState(modelState);
        }
    }

    @Override
    public Bundle onViewSaveState() {
        Bundle result = new Bundle();
        // A model that keeps the default stores Bundle.EMPTY here, so on restore it is handed an
        // empty bundle rather than null.
        result.putBundle(EXTRA_MODEL_STATE, model.onViewSaveState());
        return result;
    }

}
