/*
 * Loading row for the nopaginate library, inflated through the injected activity's layout
 * inflater; Dagger keeps one instance per EditSelectorScope.
 */
package com.sellezo.android.mobile.trackor.gui.wf.custom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.EditSelectorScope;

import javax.inject.Inject;

import ru.alexbykov.nopaginate.item.LoadingItem;

@EditSelectorScope
public class SelectorLoadingItem implements LoadingItem {
    private final Activity activity;

    @Inject
    SelectorLoadingItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // With attachToRoot false, the parent is used only for layout params, and the RecyclerView
        // adds the view itself.
        View view = activity.getLayoutInflater().inflate(R.layout.list_item_loading_data, parent, false);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // bind not needed
    }
}
