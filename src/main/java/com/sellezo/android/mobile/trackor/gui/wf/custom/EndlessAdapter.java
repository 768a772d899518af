/*
 * Wraps a ListAdapter and adds one pending row after its items while more data may exist. When the
 * list asks for that row, the adapter starts loadData and handles the result on the main thread:
 * on success it appends the cached data and keeps or drops the pending row, and on error it logs
 * the failure and drops the row. Subclasses supply the pending view, the loader and the append
 * step. onDestroy disposes of a load that is still running.
 */
package com.sellezo.android.mobile.trackor.gui.wf.custom;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.sellezo.android.mobile.trackor.RxJavaUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Used for pagination in ListView
 */
public abstract class EndlessAdapter extends AdapterWrapper {
    /**
     * True while the pending row is counted; it starts true, so the first display of the list's
     * end triggers a load.
     */
    private final AtomicBoolean keepOnAppending = new AtomicBoolean(true);
    /**
     * Non-null while a load is in flight; this check keeps repeated getView calls for the same row
     * from starting a second load.
     */
    private View pendingView = null;
    private Disposable loadDataDisposable;
    private EndlessAdapterPendingListener endlessAdapterPendingListener;

    protected EndlessAdapter(ListAdapter adapter) {
        super(adapter);
    }

    /**
     * Load next batch data
     */
    protected abstract Single<Boolean> loadData();

    protected abstract View getPendingView(ViewGroup parent);

    protected abstract void appendCachedData();

    public void onDataReady() {
        pendingView = null;
        notifyDataSetChanged();

        if (endlessAdapterPendingListener != null) {
            endlessAdapterPendingListener.onLoaded();
        }
    }

    /**
     * @return count with pending view if needed
     */
    @Override
    public int getCount() {
        // For example, 20 wrapped items give 21 rows while appending and 20 once it stops.
        return keepOnAppending.get() ? super.getCount() + 1 : super.getCount();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Positions at or past the wrapped count, which means the pending row, are never enabled;
        // this is also why areAllItemsEnabled is false.
        return position < super.getCount() && super.isEnabled(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Only the row just past the wrapped items is the pending row; with 20 items that is
        // position 20.
        if (position == super.getCount() && keepOnAppending.get()) {
            if (pendingView == null) {
                pendingView = getPendingView(parent);

                // Disposes of any earlier subscription before the handle is replaced.
                RxJavaUtils.dispose(loadDataDisposable);
                this.loadDataDisposable = loadData()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(hasAny -> {
                            // A false result drops the pending row. appendCachedData runs before
                            // onDataReady so that the refresh in onDataReady shows the new items.
                            setKeepOnAppending(hasAny);
                            appendCachedData();
                            onDataReady();
                        }, e -> {
                            // A failed load removes the pending row so it does not start another load at once.
                            onException(e);
                            setKeepOnAppending(false);
                            onDataReady();
                        });
            }

            // This is called on every request for the pending row, not only when a load starts.
            if (endlessAdapterPendingListener != null) {
                endlessAdapterPendingListener.onBeginLoad();
            }

            // The same pending view is returned until the load ends; convertView is never used for
            // it.
            return pendingView;
        }

        return super.getView(position, convertView, parent);
    }

    public void onDestroy() {
        // Call this when the host goes away, so a running load does not call back into the
        // adapter.
        RxJavaUtils.dispose(loadDataDisposable);
    }

    protected void setEndlessAdapterPendingListener(EndlessAdapterPendingListener endlessAdapterPendingListener) {
        this.endlessAdapterPendingListener = endlessAdapterPendingListener;
    }

    protected void onException(Throwable e) {
        Log.e("EndlessAdapter", "Exception in loadData()", e);
    }

    private void setKeepOnAppending(boolean newValue) {
        // getAndSet returns the old value, so the list is refreshed only when the flag actually
        // flips.
        if (newValue != keepOnAppending.getAndSet(newValue)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // IGNORE_ITEM_VIEW_TYPE keeps the pending view out of the ListView recycler, and
        // getViewTypeCount reserves one extra type for it.
        return position == getWrappedAdapter().getCount() ? ListAdapter.IGNORE_ITEM_VIEW_TYPE : super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The pending row has no backing item, so positions at or past the wrapped count return
        // null.
        return position >= super.getCount() ? null : super.getItem(position);
    }
}
