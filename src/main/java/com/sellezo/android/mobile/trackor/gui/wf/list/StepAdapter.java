/*
 * Feeds a RecyclerView of workflow steps and step folders from a data source, choosing one of
 * three row layouts per item and filling it from the item's data. getItemViewType picks the
 * layout: a folder, a step inside a folder, or a step with no parent. onCreateViewHolder inflates
 * that layout, and onBindViewHolder routes item and holder to a bind method; binding a top-level
 * step runs the plain step binding first and then adds name, distance and offline-ready views.
 * Clicks and offline download or delete actions go to the presenter, and onViewRecycled stops the
 * download animation and drops listeners.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.android.flexbox.FlexboxLayout;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.ViewUtils;
import com.sellezo.android.mobile.trackor.di.scopes.wf.list.WorkflowListScope;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.StatusData;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepFolder;
import com.sellezo.android.mobile.trackor.vo.mobile.StepListItem;
import com.sellezo.android.mobile.trackor.vo.mobile.StepLoadingState;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

@WorkflowListScope
public class StepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * code there throws.
     */
    public static final int VIEW_TYPE_CHILD = 1;
    public static final int VIEW_TYPE_CHILD_TOP_LEVEL = 2;
    public static final int VIEW_TYPE_FOLDER = 3;

    private final LayoutInflater layoutInflater;
    private final BaseWorkflowListPresenter presenter;
    private final WorkflowListAdapterDataSource adapterDataSource;
    private final LocationHelper locationHelper;
    /**
     * Status label text colors: the light one is used on backgrounds with luminance below 0.5, the
     * dark one otherwise.
     */
    private final int colorLabelTextColorLight, colorLabelTextColorDark;
    /**
     * Tints for the row state indicator for PENDING and ERRORED items; DEFAULT uses a transparent
     * color instead.
     */
    private final int pendingItemColor, erroredItemColor;
    /**
     * Stroke width in pixels passed to the status chip background built for folder rows.
     */
    private final int strokeWidth;
    /**
     * Format string that receives the two values of a folder's downloaded-items pair, in order.
     */
    private final String downloadedCountFormat;

    @Inject
    StepAdapter(LayoutInflater layoutInflater,
                BaseWorkflowListPresenter presenter,
                LocationHelper locationHelper,
                Resources resources,
                WorkflowListAdapterDataSource adapterDataSource) {
        this.layoutInflater = layoutInflater;
        this.presenter = presenter;
        this.adapterDataSource = adapterDataSource;
        this.locationHelper = locationHelper;

        // With stable ids RecyclerView matches rows across data changes by getItemId, so an item's
        // hashCode has to stay the same while it is in the list.
        setHasStableIds(true);

        colorLabelTextColorLight = resources.getColor(R.color.color_label_text_color_light, null);
        colorLabelTextColorDark = resources.getColor(R.color.color_label_text_color_dark, null);

        pendingItemColor = resources.getColor(R.color.theme_new_gui, null);
        erroredItemColor = resources.getColor(R.color.red, null);

        strokeWidth = resources.getDimensionPixelSize(R.dimen.item_state_stroke);

        downloadedCountFormat = resources.getString(R.string.downloaded_steps_count);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // Each code maps to its own layout and holder class; an unexpected code leaves the switch
        // and reaches the exception below.
        switch (viewType) {
            case VIEW_TYPE_CHILD:
                view = layoutInflater.inflate(R.layout.list_item_workflow_child, parent, false);
                return new ViewHolderChild(view);
            case VIEW_TYPE_CHILD_TOP_LEVEL:
                view = layoutInflater.inflate(R.layout.list_item_workflow_child_toplevel, parent, false);
                return new ViewHolderChildTopLevel(view);
            case VIEW_TYPE_FOLDER:
                view = layoutInflater.inflate(R.layout.list_item_workflow_folder, parent, false);
                return new ViewHolderFolder(view);
        }

        throw new IllegalArgumentException("Unknown adapter view type");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StepListItem stepListItem = adapterDataSource.getAdapterItem(position);

        // The top-level holder is checked first because it extends ViewHolderChild and would
        // otherwise match the next branch and miss its extra views. A holder and item that match
        // none of the pairs leave the row unbound.
        if (holder instanceof ViewHolderChildTopLevel && stepListItem instanceof Step) {
            bindStepChildTopLevel((ViewHolderChildTopLevel) holder, (Step) stepListItem);
        } else if (holder instanceof ViewHolderChild && stepListItem instanceof Step) {
            bindStepChild((ViewHolderChild) holder, (Step) stepListItem);
        } else if (holder instanceof ViewHolderFolder && stepListItem instanceof StepFolder) {
            bindStepFolder((ViewHolderFolder) holder, (StepFolder) stepListItem);
        }
    }

    private void bindStepChildTopLevel(ViewHolderChildTopLevel holder, Step step) {
        // The base binding runs first because it hides tvOfflineReady; the next line then
        // overrides that for top-level rows, showing it only for LOADED steps and keeping its
        // space otherwise.
        bindStepChild(holder, step);

        holder.tvOfflineReady.setVisibility(step.getLoadingState() == StepLoadingState.LOADED ? View.VISIBLE : View.INVISIBLE);

        holder.tvWfName.setText(step.getWfName());

        double distance = step.getDistance();
        // Only a positive distance is shown; zero or a negative value hides the view and clears
        // its text, so a recycled row keeps no old value.
        if (distance > 0) {
            holder.tvWfDistance.setVisibility(View.VISIBLE);
            holder.tvWfDistance.setText(locationHelper.getFormattedDistance(distance));
        } else {
            holder.tvWfDistance.setVisibility(View.GONE);
            holder.tvWfDistance.setText(null);
        }
    }

    private void bindStepChild(ViewHolderChild holder, Step step) {
        // An empty or null workflow description falls back to the step name.
        holder.tvStepName.setText(TextUtils.isEmpty(step.getWfDesc()) ? step.getStepName() : step.getWfDesc());
        holder.itemView.setContentDescription("WfName_" + step.getWfName());

        // A recycled row may still run a download animation, so it is stopped before the button
        // image is replaced.
        stopOfflineLoadAnimation(holder.bOffline.getDrawable());

        // setup offline button
        if (StepUtils.isStepSupportOffline(step)) {
            // When downloads are allowed the button covers all three loading states: NOT_LOADED
            // shows the idle download image and loads on click, LOADING starts its animation with
            // no click action, and LOADED shows a close icon that deletes the offline copy.
            if (presenter.isCanDownloadStepsNow()) {
                holder.bOffline.setVisibility(View.VISIBLE);
                switch (step.getLoadingState()) {
                    case NOT_LOADED:
                        holder.bOffline.setImageResource(R.drawable.download_animated);
                        holder.bOffline.setOnClickListener(view -> presenter.loadStepIntoOffline(step));
                        break;
                    case LOADING:
                        holder.bOffline.setOnClickListener(null);
                        holder.bOffline.setImageResource(R.drawable.download_animated);
                        ((Animatable) holder.bOffline.getDrawable()).start();
                        break;
                    case LOADED:
                        holder.bOffline.setImageResource(R.drawable.close_black);
                        holder.bOffline.setOnClickListener(view -> presenter.deleteStepFromOffline(step));
                        break;
                }
            } else {
                // When downloads are not allowed now, only a step already stored offline keeps its
                // button, so it can still be deleted.
                if (step.getLoadingState() == StepLoadingState.LOADED) {
                    holder.bOffline.setVisibility(View.VISIBLE);
                    holder.bOffline.setImageResource(R.drawable.close_black);
                    holder.bOffline.setOnClickListener(view -> presenter.deleteStepFromOffline(step));
                } else { // StepLoadState == NOT_LOADED || LOADING
                    holder.bOffline.setVisibility(View.GONE);
                }
            }

            // Plain step rows never show tvOfflineReady; the top-level binding sets it afterwards.
            holder.tvOfflineReady.setVisibility(View.GONE);
        } else {
            holder.bOffline.setVisibility(View.GONE);
            holder.tvOfflineReady.setVisibility(View.GONE);
        }

        // setup item status
        List<StatusData> statuses = step.getStatusData();
        // A non-empty list fills the label from its first entry; an empty list hides the whole
        // status section.
        if (!statuses.isEmpty()) {
            StatusData statusDatum = statuses.get(0); // only the first status is shown
            holder.rlStatusSection.setVisibility(View.VISIBLE);

            Drawable drawable = holder.tvColorLabel.getBackground();
            // SRC mode draws the label background in the status color alone, so the drawable's own
            // color does not show.
            drawable.setColorFilter(new PorterDuffColorFilter(statusDatum.getStatusColor(), PorterDuff.Mode.SRC));
            holder.tvColorLabel.setBackground(drawable);

            // Luminance runs from 0 for black to 1 for white. A black status gives 0, which is
            // below 0.5, so the light text color is chosen; white gives 1 and gets the dark text
            // color.
            double light = ColorUtils.calculateLuminance(statusDatum.getStatusColor());
            holder.tvColorLabel.setTextColor(light < 0.5 ? colorLabelTextColorLight : colorLabelTextColorDark);
            holder.tvColorLabel.setText(statusDatum.getStatusText());
        } else {
            holder.rlStatusSection.setVisibility(View.GONE);
        }

        // setup list item state
        switch (step.getState()) {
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

        // setup item click handler
        holder.rlStep.setOnClickListener(view -> presenter.handleClick(step));
    }

    private void bindStepFolder(ViewHolderFolder holder, StepFolder folder) {
        holder.tvWfName.setText(folder.getWfName());

        // The pair's two values fill the format's two placeholders in order.
        Pair<?, ?> downloadedItemsCount = folder.countDownloadedItems();
        holder.tvDownloadedCount.setText(String.format(downloadedCountFormat, downloadedItemsCount.first, downloadedItemsCount.second));

        double distance = folder.getDistance();
        if (distance > 0) {
            holder.tvWfDistance.setVisibility(View.VISIBLE);
            holder.tvWfDistance.setText(locationHelper.getFormattedDistance(distance));
        } else {
            holder.tvWfDistance.setVisibility(View.GONE);
            holder.tvWfDistance.setText(null);
        }

        // setup expand/collapse arrow
        holder.ivArrow.setRotation(folder.isExpanded() ? 0f : 180f);

        // setup expand/collapse background
        holder.rlFolder.setBackgroundResource(folder.isExpanded() ?
            R.drawable.bg_list_item_workflow_folder_expanded :
            R.drawable.bg_list_item_workflow_folder_collapsed);

        // setup statuses
        holder.flStatuses.removeAllViews();
        // The status views from the previous bind were removed just above, so each bind rebuilds
        // the chips from scratch.
        List<StatusData> statusData = folder.getStatusData();
        if (statusData.size() > 0) {
            // Statuses with the same hashCode form one group, and groups are ordered by the text
            // of their first status, ignoring case. Each group becomes one bunch layout holding up
            // to six text views.
            Stream.of(statusData)
                .groupBy(StatusData::hashCode)
                .map(Map.Entry::getValue)
                .sorted((p1, p2) -> p1.get(0).getStatusText().compareToIgnoreCase(p2.get(0).getStatusText()))
                .forEach(statuses -> {
                    // The bunch is inflated with flStatuses only as the source of layout params.
                    // It is attached by the explicit addView once any children from its layout are
                    // removed.
                    RelativeLayout rlStatusBunch = (RelativeLayout) layoutInflater.inflate(R.layout.list_item_workflow_folder_status_bunch, holder.flStatuses, false);

                    rlStatusBunch.removeAllViews();
                    holder.flStatuses.addView(rlStatusBunch);

                    // The view count is capped at six, but the suffix uses the full group size. A
                    // group of 8 gives six views, each reading the status text plus " x8"; a
                    // single status gets no suffix.
                    int displayedCount = Math.min(statuses.size(), 6);
                    StatusData statusData1 = statuses.get(0);

                    String bunchSuffix = (displayedCount > 1) ? String.format(Locale.US, " x%d", statuses.size()) : "";
                    for (int i = 0; i < displayedCount; i++) {
                        // Each earlier view gets two more trailing spaces than the next, so with
                        // three views the padding is four spaces, then two, then none, and the
                        // views have different widths.
                        String padding = TextUtils.join("", Collections.nCopies(displayedCount - i - 1, "  "));

                        TextView textView = (TextView) layoutInflater.inflate(R.layout.list_item_workflow_folder_status_item, rlStatusBunch, false);
                        String status = statusData1.getStatusText();
                        // Text longer than 30 characters is cut to its first 30 plus an ellipsis;
                        // a 45-character status shows 30 characters followed by the ellipsis.
                        if (status.length() > 30) {
                            status = String.format("%s\u2026", status.substring(0, 30));
                        }
                        textView.setText(String.format("%s%s%s", status, bunchSuffix, padding));
                        // Every view in a bunch takes its text and color from the group's first
                        // status, so the whole group shares one look.
                        textView.setBackground(ViewUtils.createDropDownValueBackground(layoutInflater.getContext(), statusData1.getStatusColor(), strokeWidth));
                        
                        double light = ColorUtils.calculateLuminance(statusData1.getStatusColor());
                        textView.setTextColor(light < 0.5 ? colorLabelTextColorLight : colorLabelTextColorDark);

                        rlStatusBunch.addView(textView);
                    }
                });
        } else {
            // With no statuses an invisible empty item is still added. INVISIBLE keeps its space,
            // so the status area takes up room just as it does when statuses are present.
            RelativeLayout rlStatusBunch = (RelativeLayout) layoutInflater.inflate(R.layout.list_item_workflow_folder_status_bunch, holder.flStatuses, false);

            rlStatusBunch.removeAllViews();
            holder.flStatuses.addView(rlStatusBunch);

            // invisible placeholder status item
            TextView textView = (TextView) layoutInflater.inflate(R.layout.list_item_workflow_folder_status_item, rlStatusBunch, false);
            textView.setVisibility(View.INVISIBLE);
            textView.setText(""); // Just reset a default text
            rlStatusBunch.addView(textView);
        }

        // setup list item state
        switch (folder.getState()) {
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

        // As for steps, the click listener is rebound each time so it reports this folder.
        holder.rlFolder.setOnClickListener(view -> presenter.handleClick(folder));
    }

    private void setStateBackground(View stateIndicator, int color) {
        // A new drawable is loaded on every call and tinted with SRC mode, so the indicator shows
        // the given color in the drawable's shape. If the resource gives null, the background
        // stays as it was.
        Drawable drawable = layoutInflater.getContext().getDrawable(R.drawable.state_indicator_drawable);
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC));
            ViewUtils.setBackgroundWithoutResettingPadding(stateIndicator, drawable);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Top-level holders are checked first because they are also ViewHolderChild instances.
        // Both step branches stop the animation and clear the button and row listeners, so
        // recycled views no longer hold the bound step; folders only clear their row listener.
        if (holder instanceof ViewHolderChildTopLevel) {
            ViewHolderChildTopLevel viewHolder = (ViewHolderChildTopLevel) holder;
            stopOfflineLoadAnimation(viewHolder.bOffline.getDrawable());
            viewHolder.bOffline.setOnClickListener(null);
            viewHolder.rlStep.setOnClickListener(null);
        } else if (holder instanceof ViewHolderChild) {
            ViewHolderChild viewHolder = (ViewHolderChild) holder;
            stopOfflineLoadAnimation(viewHolder.bOffline.getDrawable());
            viewHolder.bOffline.setOnClickListener(null);
            viewHolder.rlStep.setOnClickListener(null);
        } else if (holder instanceof ViewHolderFolder) {
            ViewHolderFolder viewHolder = (ViewHolderFolder) holder;
            viewHolder.rlFolder.setOnClickListener(null);
        }
    }

    private void stopOfflineLoadAnimation(Drawable drawable) {
        // Null drawables and drawables that are not Animatable are ignored, so this can run on any
        // button image.
        Optional.ofNullable(drawable)
                .filter(it -> it instanceof Animatable)
                .map(it -> (Animatable) it)
                .ifPresent(Animatable::stop);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's int hashCode widened to long, so two items with equal hashCode get
        // the same id.
        return adapterDataSource.getAdapterItem(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        StepListItem adapterItem = adapterDataSource.getAdapterItem(position);

        // A Step with no parent gets the layout with name and distance; a Step inside a folder
        // gets the plain child layout. Any other item type throws.
        if (adapterItem instanceof Step) {
            if (adapterItem.getParent() == null) {
                return VIEW_TYPE_CHILD_TOP_LEVEL;
            } else {
                return VIEW_TYPE_CHILD;
            }
        } else if (adapterItem instanceof StepFolder) {
            return VIEW_TYPE_FOLDER;
        }

        throw new IllegalArgumentException("Unknown step list item type");
    }

    @Override
    public int getItemCount() {
        // The data source's count is cast to the int that RecyclerView expects.
        return (int) adapterDataSource.getAdapterItemCount();
    }

    /**
     * Holds the views of a folder row; ButterKnife fills the annotated fields in the constructor.
     */
    static class ViewHolderFolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlFolder)
        RelativeLayout rlFolder;

        @BindView(R.id.tvWfName)
        TextView tvWfName;

        @BindView(R.id.tvWfDistance)
        TextView tvWfDistance;

        @BindView(R.id.tvDownloadedCount)
        TextView tvDownloadedCount;

        @BindView(R.id.ivArrow)
        ImageView ivArrow;

        @BindView(R.id.flStatuses)
        FlexboxLayout flStatuses;

        @BindView(R.id.stateIndicator)
        ImageView stateIndicator;

        ViewHolderFolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Top-level step row: every view of a step row plus the workflow name and distance, which the
     * folder row also uses under the same ids.
     */
    static class ViewHolderChildTopLevel extends ViewHolderChild {

        @BindView(R.id.tvWfName)
        TextView tvWfName;

        @BindView(R.id.tvWfDistance)
        TextView tvWfDistance;

        ViewHolderChildTopLevel(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the views shared by every step row; the constructor binds them with ButterKnife.
     */
    static class ViewHolderChild extends RecyclerView.ViewHolder {

        @BindView(R.id.rlStep)
        RelativeLayout rlStep;

        @BindView(R.id.rlStatusSection)
        RelativeLayout rlStatusSection;

        @BindView(R.id.bOffline)
        ImageButton bOffline;

        @BindView(R.id.tvOfflineReady)
        TextView tvOfflineReady;

        @BindView(R.id.tvStepName)
        TextView tvStepName;

        @BindView(R.id.tvColorLabel)
        TextView tvColorLabel;

        @BindView(R.id.stateIndicator)
        ImageView stateIndicator;

        ViewHolderChild(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
