/*
 * ViewPager adapter whose pages are Tab objects stored in a SparseArray keyed by page position.
 * instantiateItem inflates a page and attaches a TabViewHolder to the Tab. It then asks the
 * presenter for a TabComponent and wires the page's RecyclerView when that arrives. destroyItem
 * cancels that request, tells the presenter, and saves the scroll state into the Tab before
 * detaching the page. The Tab's layout state is written by destroyItem and saveState and consumed
 * once by initTabView, so the scroll position survives page recreation. Replacing the tabs
 * disposes every pending init of the old set.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Parcelable;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.SparseArrayIterable;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabStepScope;
import com.sellezo.android.mobile.trackor.gui.wf.custom.ConditionalVerticalDividerItemDecoration;
import com.sellezo.android.mobile.trackor.gui.wf.custom.ConfigFieldRecyclerView;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.Tab;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@TabStepScope
public class TabAdapter extends PagerAdapter {
    /**
     * Keys are page positions; instantiateItem and getPageTitle look tabs up by position, so keys
     * are expected to run from 0 to size() - 1.
     */
    private SparseArray<Tab> tabSparseArray = new SparseArray<>();

    private final LayoutInflater layoutInflater;
    private final RecyclerView.RecycledViewPool recycledViewPool;
    private final BaseTabStepPresenter presenter;
    private final Resources resources;
    private final Activity activity;
    private final ExceptionHelper exceptionHelper;

    @Inject
    TabAdapter(LayoutInflater layoutInflater,
               RecyclerView.RecycledViewPool recycledViewPool,
               BaseTabStepPresenter presenter,
               Resources resources,
               Activity activity,
               ExceptionHelper exceptionHelper) {
        this.layoutInflater = layoutInflater;
        this.recycledViewPool = recycledViewPool;
        this.presenter = presenter;
        this.resources = resources;
        this.activity = activity;
        this.exceptionHelper = exceptionHelper;
    }

    void setTabSparseArray(SparseArray<Tab> tabSparseArray) {
        // Disposes pending init work of the outgoing tabs, so a late TabComponent cannot wire a
        // view belonging to a replaced tab.
        if (this.tabSparseArray != null) {
            Stream.of(new SparseArrayIterable<>(this.tabSparseArray))
                    .forEach(tab -> RxJavaUtils.dispose(tab.getInitTabDisposable()));
        }
        this.tabSparseArray = tabSparseArray;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        Tab itemTab = (Tab) object;
        // SparseArray.indexOfValue matches by reference. A tab no longer in the array gets
        // POSITION_NONE and is destroyed by the pager; a kept tab reports its current key, for
        // example 2 if it now sits under key 2.
        int viewIndex = tabSparseArray.indexOfValue(itemTab);
        if (viewIndex < 0) {
            return POSITION_NONE;
        }
        return tabSparseArray.keyAt(viewIndex);
    }

    @Override
    public int getCount() {
        return tabSparseArray.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        Tab tab = (Tab) o;
        // Only a tab with an assigned holder can match, and destroyItem clears the holder, so a
        // destroyed tab matches no view.
        return tab.getAssignedViewHolder() != null && view == tab.getAssignedViewHolder().getPageView();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated with attachToRoot false and added to the container explicitly
        // below, after the holder is set.
        Tab tab = tabSparseArray.get(position);

        View tabView = layoutInflater.inflate(R.layout.tab, container, false);
        TextView errorTextView = tabView.findViewById(R.id.textView);
        ProgressBar progressBar = tabView.findViewById(R.id.progressBar);
        ConfigFieldRecyclerView recyclerView = tabView.findViewById(R.id.rvFields);
        // Paired with unregisterForContextMenu in destroyItem.
        activity.registerForContextMenu(recyclerView);
        tab.setAssignedViewHolder(new TabViewHolder(tabView, recyclerView));
        container.addView(tabView);
        // The component is delivered 200 ms late and observed on the main thread, because
        // initTabView touches views. doFinally hides the progress bar on success, error or
        // disposal. On error the error text is shown instead. The Disposable is stored on the tab
        // so destroyItem and setTabSparseArray can cancel it.
        tab.setInitTabDisposable(presenter.onInitTab(tab)
                .delay(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressBar.setVisibility(View.VISIBLE))
                .doFinally(() -> progressBar.setVisibility(View.INVISIBLE))
                .subscribe(tabComponent -> initTabView(tab, tabComponent), error -> {
                    Utils.handleError(error);
                    errorTextView.setVisibility(View.VISIBLE);
                    errorTextView.setText(resources.getString(R.string.unable_load_tab, exceptionHelper.getMessage(error)));
                }));
        // The Tab itself is the page key that the pager hands back to isViewFromObject,
        // getItemPosition and destroyItem.
        return tab;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Tab tab = (Tab) object;

        // Disposing first stops a pending init from wiring a page that is being removed. The
        // scroll state is saved before the layout manager is cleared, because saveLayoutState
        // reads it. The view holder is assumed set, as instantiateItem always sets it.
        RxJavaUtils.dispose(tab.getInitTabDisposable());
        presenter.onDestroyTab(tab);
        container.removeView(tab.getAssignedViewHolder().getPageView());
        RecyclerView saveLayoutRecyclerView = saveLayoutState(tab);
        saveLayoutRecyclerView.setAdapter(null);
        saveLayoutRecyclerView.setLayoutManager(null);

        activity.unregisterForContextMenu(saveLayoutRecyclerView);

        // We can only remove TabViewHolder, every time TabViewHolder is created new
        tab.setAssignedViewHolder(null);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Tab tab = tabSparseArray.get(position);
        // Produces "primary, secondary", for example "A, B" for the pair (A, B); a position with
        // no tab gives an empty title.
        String title = "";
        if (tab != null) {
            Pair<String, String> tabNamePair = tab.getPrimaryAndSecondaryTabName();
            title = String.format("%s, %s", tabNamePair.first, tabNamePair.second);
        }
        return title;
    }

    /**
     * Returns null for a position with no tab, so callers must check.
     */
    Pair<String, String> getTabNamePair(int position) {
        Tab tab = tabSparseArray.get(position);
        return tab != null ? tab.getPrimaryAndSecondaryTabName() : null;
    }

    @Override
    public Parcelable saveState() {
        // Only tabs with a live page have state to save. The state is kept in each Tab, and null
        // is returned, so the pager itself restores nothing.
        for (int i = 0; i < tabSparseArray.size(); i++) {
            Tab tab = tabSparseArray.valueAt(i);
            if (tab.getAssignedViewHolder() != null) {
                saveLayoutState(tab);
            }
        }

        return null;
    }

    /**
     * The layout manager is null before initTabView has run or after destroyItem cleared it; the
     * tab then keeps whatever state it already had. The RecyclerView is returned so destroyItem
     * can release it.
     */
    private RecyclerView saveLayoutState(Tab tab) {
        RecyclerView recyclerView = tab.getAssignedViewHolder().getRecyclerView();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            tab.setLayoutState(layoutManager.onSaveInstanceState());
        }

        return recyclerView;
    }

    /**
     * Each init builds a new LinearLayoutManager and decoration and shares one RecycledViewPool
     * across tabs. A saved state overrides the scroll to position 0 and is then cleared, so it is
     * applied only once.
     */
    private void initTabView(Tab tab, TabComponent tabComponent) {
        ConfigFieldRecyclerView recyclerView = tab.getAssignedViewHolder().getRecyclerView();
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setTabPosition(tab.getTabPosition());
        LinearLayoutManager layoutManager = new LinearLayoutManager(tabComponent.activity(), RecyclerView.VERTICAL, false);
        layoutManager.scrollToPosition(0);
        recyclerView.setLayoutManager(layoutManager);
        ConditionalVerticalDividerItemDecoration dividerItemDecoration = new ConditionalVerticalDividerItemDecoration(tabComponent.activity());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.setAdapter(tabComponent.configFieldAdapter());
        if (tab.getLayoutState() != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(tab.getLayoutState());
            tab.setLayoutState(null);
        }
    }

    /**
     * Returns 0 when no tab is stored at the position.
     */
    int getTabOrder(int position) {
        Tab tab = tabSparseArray.get(position);
        return tab != null ? tab.getOrderNum() : 0;
    }

    /**
     * Returns the stream index of the first tab with that order number. For example, it returns 1
     * when the match is the second tab iterated, and 0 when nothing matches, which falls back to
     * the first tab.
     */
    int findTabIndex(int tabOrder) {
        return Stream.of(new SparseArrayIterable<>(tabSparseArray))
                .findIndexed((index, tab) -> tab.getOrderNum() == tabOrder)
                .map(IntPair::getFirst)
                .orElse(0);
    }
}
