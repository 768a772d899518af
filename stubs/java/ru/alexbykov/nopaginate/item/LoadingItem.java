/*
 * Stands in for NoPaginate's LoadingItem (ru.alexbykov.nopaginate.item), which no registry here
 * serves. Written from the app's callers: makes and binds the row a paginated RecyclerView list
 * shows at its end while the next page loads.
 */
package ru.alexbykov.nopaginate.item;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface LoadingItem {
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
