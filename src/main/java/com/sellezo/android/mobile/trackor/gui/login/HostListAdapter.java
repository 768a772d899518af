/*
 * Shows the login screen's recent hosts in a RecyclerView and reads the items straight from the
 * presenter instead of keeping its own copy. Each row shows the host text on a background drawable
 * picked from its position in the list. A tap on a row or on its delete icon sends that row's host
 * string back to the presenter.
 */
package com.sellezo.android.mobile.trackor.gui.login;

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
import com.sellezo.android.mobile.trackor.di.scopes.login.LoginScope;

import javax.inject.Inject;

@LoginScope
public class HostListAdapter extends RecyclerView.Adapter<HostListAdapter.ViewHolder> {
    private final LayoutInflater layoutInflater;
    private final BaseLoginPresenter presenter;

    @Inject
    public HostListAdapter(LayoutInflater layoutInflater, BaseLoginPresenter presenter) {
        this.layoutInflater = layoutInflater;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.recent_host_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The background depends on the list size as well as the position, so rows next to an
        // insert or removal need rebinding to get the right drawable.
        String item = getItem(position);
        holder.tvHost.setText(item);
        holder.itemView.setBackgroundResource(ListItemPosition
                .determineByPos(position, getItemCount())
                .getDrawableRes());
    }

    @Override
    public int getItemCount() {
        // Read live from the presenter on each call, so the presenter's list must match what the
        // adapter was last notified about.
        return presenter.getHostList().size();
    }

    private String getItem(int position) {
        return presenter.getHostList().get(position);
    }

    private void handleDeleteItemClick(int position) {
        String host = getItem(position);
        presenter.handleHostListDeleteItemClick(host);
    }

    private void handleItemClick(int position) {
        String host = getItem(position);
        presenter.handleHostListItemClick(host);
    }

    /**
     * A non-static inner class, so its listeners can reach the adapter's private click handlers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvHost)
        TextView tvHost;
        @BindView(R.id.bDelete)
        ImageView bDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tvHost and bDelete through HostListAdapter$ViewHolder_ViewBinding before the
            // listeners below use bDelete.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                // NO_POSITION means the row is being removed or is not laid out yet. The click is
                // dropped rather than indexing the list with -1.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                handleItemClick(position);
            });

            bDelete.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                handleDeleteItemClick(position);
            });
        }
    }

    private enum ListItemPosition {
        FIRST(R.drawable.recent_list_item_background_first),
        MIDDLE(R.drawable.recent_list_item_background),
        LAST(R.drawable.recent_list_item_background_last),
        SINGLE(R.drawable.recent_list_item_background_single);

        private final int drawableRes;

        ListItemPosition(int drawableRes) {
            this.drawableRes = drawableRes;
        }

        /**
         * With three hosts, position 0 gives FIRST, 1 gives MIDDLE and 2 gives LAST. With two
         * hosts, 0 is FIRST and 1 is LAST. A single host is SINGLE at any position, because that
         * check comes first.
         */
        private static ListItemPosition determineByPos(int pos, int listSize) {
            if (listSize == 1) {
                return SINGLE;
            } else if (pos == 0) {
                return FIRST;
            } else if (pos == listSize - 1) {
                return LAST;
            } else {
                return MIDDLE;
            }
        }

        private int getDrawableRes() {
            return drawableRes;
        }
    }
}
