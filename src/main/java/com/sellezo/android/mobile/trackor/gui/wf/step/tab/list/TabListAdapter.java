/*
 * Binds a SparseArray of tabs to RecyclerView rows, where a row position is an index into the
 * array rather than a key. setTabSparseArray swaps the whole array without notifying, so the
 * caller has to call a notify method afterwards or rows and counts go stale. Each bind rebuilds
 * the row from the tab: names, colour icon, state strip and required-field counter. The bind also
 * attaches a click listener that hands the tab's order number to the presenter. Colours are
 * resolved once in the constructor.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.ViewUtils;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabListScope;
import com.sellezo.android.mobile.trackor.gui.wf.custom.TabColorDrawable;
import com.sellezo.android.mobile.trackor.vo.mobile.RequiredFieldsInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.Tab;

import javax.inject.Inject;

/**
 * One row per tab, in key order of the tab array (the tab order number). A row shows the tab's
 * names, colour, submit state and required-field counts, and a click opens the tab by its order
 * number.
 */
@TabListScope
public class TabListAdapter extends RecyclerView.Adapter<TabListAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount is 0 before the first array arrives; the adapter replaces the
     * array as a whole and never changes its entries.
     */
    private SparseArray<Tab> tabSparseArray = new SparseArray<>();

    private final BaseTabListPresenter presenter;
    private final LayoutInflater layoutInflater;
    /**
     * Resolved once from the injected Resources; unfilledTextColor and erroredItemColor both come
     * from the same red.
     */
    private final int pendingItemColor, erroredItemColor, unfilledTextColor, filledTextColor;

    @Inject
    TabListAdapter(BaseTabListPresenter presenter, LayoutInflater layoutInflater, Resources resources) {
        this.presenter = presenter;
        this.layoutInflater = layoutInflater;

        pendingItemColor = resources.getColor(R.color.theme_new_gui, null);
        erroredItemColor = resources.getColor(R.color.red, null);
        unfilledTextColor = resources.getColor(R.color.red, null);
        filledTextColor = resources.getColor(R.color.list_item_text_secondary, null);
    }

    /**
     * Does not notify the list of the change.
     */
    void setTabSparseArray(SparseArray<Tab> tabSparseArray) {
        this.tabSparseArray = tabSparseArray;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.list_item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // valueAt(i) gives the entry with the i-th smallest key, and findTabPosition uses
        // indexOfKey, which returns that same index, so a position from one matches the other;
        // e.g. keys {2, 5, 9} put order number 5 at position 1.
        Tab tab = tabSparseArray.valueAt(position);

        Pair<String, String> tabNamePair = tab.getPrimaryAndSecondaryTabName();
        holder.tvTabName.setText(tabNamePair.first);
        holder.tvTabSecondaryName.setText(tabNamePair.second);
        // GONE rather than INVISIBLE, so a row without a secondary name takes no space for it.
        holder.tvTabSecondaryName.setVisibility(TextUtils.isEmpty(tabNamePair.second) ? View.GONE : View.VISIBLE);

        // Tabs without a colour keep the icon's space, so names stay aligned.
        if (tab.getColor() != null) {
            holder.ivTabColor.setImageDrawable(new TabColorDrawable(layoutInflater.getContext(), tab.getColor()));
            holder.ivTabColor.setVisibility(View.VISIBLE);
        } else {
            holder.ivTabColor.setImageDrawable(null);
            holder.ivTabColor.setVisibility(View.INVISIBLE);
        }
        holder.tvColorLabel.setText(tab.getColorLabel());
        holder.tvColorLabel.setVisibility(TextUtils.isEmpty(tab.getColorLabel()) ? View.GONE : View.VISIBLE);

        switch (tab.getTabState()) {
            // 0x0 is fully transparent, which clears a colour left on a recycled row.
            case DEFAULT:
                setStateBackground(holder.stateIndicator, 0x0);
                break;
            case PENDING:
                setStateBackground(holder.stateIndicator, pendingItemColor);
                break;
            case ERRORED:
                setStateBackground(holder.stateIndicator, erroredItemColor);
                break;
        }

        // Filled over all required fields of the tab, e.g. "1/3"; hidden for tabs without any.
        RequiredFieldsInfo requiredFieldsInfo = tab.getRequiredFieldsInfo();
        if (requiredFieldsInfo != null && requiredFieldsInfo.getTotalCount() > 0) {
            holder.tvRequiredFields.setVisibility(View.VISIBLE);
            holder.tvRequiredFields.setText(layoutInflater.getContext().getString(R.string.tab_list_required_fields,
                    requiredFieldsInfo.getFilledCount(), requiredFieldsInfo.getTotalCount()));
            // The counter stays visible once every required field is filled, only switching from
            // red to the secondary text colour.
            holder.tvRequiredFields.setTextColor(requiredFieldsInfo.hasUnfilled() ? unfilledTextColor : filledTextColor);
        } else {
            holder.tvRequiredFields.setVisibility(View.GONE);
        }

        // The lambda captures this bind's tab, so a click reports the order number of the tab last
        // bound to the row.
        holder.itemView.setOnClickListener(view -> presenter.onTabClick(tab.getOrderNum()));
    }

    private void setStateBackground(View stateIndicator, int color) {
        // Context.getDrawable returns a new Drawable on each call, so every bind filters its own
        // instance.
        Drawable drawable = layoutInflater.getContext().getDrawable(R.drawable.state_indicator_drawable);
        // When the drawable cannot be loaded, the indicator keeps whatever background it had.
        if (drawable != null) {
            // SRC takes the filter colour for every pixel, including its alpha, so the drawable's
            // own colours don't show through; 0x0 makes the strip fully transparent.
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC));
            ViewUtils.setBackgroundWithoutResettingPadding(stateIndicator, drawable);
        }
    }

    /**
     * Drops the click listener, which holds the bound tab, when a row leaves the screen.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        return tabSparseArray.size();
    }

    /**
     * Row position of the tab with the given order number, or -1 when it is not listed.
     */
    int findTabPosition(int tabOrderNum) {
        // indexOfKey returns a negative value for a missing key.
        return tabSparseArray.indexOfKey(tabOrderNum);
    }

    /**
     * The row's views are looked up once per holder, so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final View stateIndicator;
        final ImageView ivTabColor;
        final TextView tvTabName;
        final TextView tvTabSecondaryName;
        final TextView tvColorLabel;
        final TextView tvRequiredFields;

        ViewHolder(View itemView) {
            super(itemView);
            stateIndicator = itemView.findViewById(R.id.stateIndicator);
            ivTabColor = itemView.findViewById(R.id.ivTabColor);
            tvTabName = itemView.findViewById(R.id.tvTabName);
            tvTabSecondaryName = itemView.findViewById(R.id.tvTabSecondaryName);
            tvColorLabel = itemView.findViewById(R.id.tvColorLabel);
            tvRequiredFields = itemView.findViewById(R.id.tvRequiredFields);
        }
    }
}
