/*
 * Shows the item list as checkbox rows and sends each row tap to the presenter by adapter
 * position. The presenter then edits the list and notifies the changes. A selected row always
 * shows its checkbox. An unselected row shows it only in multiple-choice mode, so in a
 * single-choice list only the chosen row is marked.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.selector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.EditSelectorScope;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;

import java.util.List;

import javax.inject.Inject;

@EditSelectorScope
public class SelectorItemAdapter extends RecyclerView.Adapter<SelectorItemAdapter.ViewHolder> {

    private final LayoutInflater layoutInflater;
    private final BaseEditSelectorPresenter presenter;
    private final List<SelectorItem> dataSet;
    /**
     * False until setMultipleChoice is called. The setter does not redraw rows that are already
     * bound.
     */
    private boolean multipleChoice;

    @Inject
    SelectorItemAdapter(List<SelectorItem> dataSet, LayoutInflater layoutInflater, BaseEditSelectorPresenter presenter) {
        this.dataSet = dataSet;
        this.layoutInflater = layoutInflater;
        this.presenter = presenter;

        setHasStableIds(true);
    }

    void setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the hashCode of the item at this position.
        return dataSet.get(position).hashCode();
    }

    @NonNull
    @Override
    public SelectorItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.list_item_checkbox, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setBackgroundResource(R.drawable.bg_btn_white_gray);
        view.setOnClickListener(v -> {
            // The position is read at tap time, not bind time, so it follows row moves.
            // NO_POSITION goes through and handleClick ignores it.
            presenter.handleClick(viewHolder.getAdapterPosition());
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelectorItem item = dataSet.get(position);

        if (item.isSelected()) {
            holder.setSelected(true, true);
        } else {
            if (multipleChoice) {
                holder.setSelected(false, true);
            } else {
                // Uses INVISIBLE, not GONE, so the hidden checkbox still takes its space and
                // labels stay aligned.
                holder.setSelected(false, false);
            }
        }
        holder.tvLbl.setText(item.getLabel());
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvLbl) TextView tvLbl;
        @BindView(R.id.ivCheckbox) ImageView ivCheckbox;

        public void setSelected(boolean isSelected, boolean visible) {
            ivCheckbox.setSelected(isSelected);
            ivCheckbox.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
