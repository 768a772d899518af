/*
 * Shows the thumbnails of a multi e-file config field as square tiles in a RecyclerView. Every
 * count, bind and press reads the field and the selection mode from the action handler at that
 * moment, so the list shows whatever the handler's field currently holds. The handler must notify
 * this adapter after it changes that list. Taps and long presses are turned into the current list
 * position and sent to the handler along with the thumbnail found there.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery;

import android.app.Activity;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabStepScope;
import com.sellezo.android.mobile.trackor.vo.mobile.EFileThumbnail;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Thumbnails of the multi e-file gallery. The handler is the gallery itself; it is Lazy because
 * the gallery and this adapter need each other. Presses go to the handler, which changes the
 * selection and notifies this adapter.
 */
@TabStepScope
public class EFilePreviewAdapter extends RecyclerView.Adapter<EFilePreviewAdapter.ViewHolder> {
    private final Activity activity;
    private final Resources resources;
    /**
     * Resolved on the first get(); all shown data and selection state come from it.
     */
    private final Lazy<EFilePreviewAdapterActionHandler> actionHandler;

    @Inject
    EFilePreviewAdapter(Activity activity, Resources resources, Lazy<EFilePreviewAdapterActionHandler> actionHandler) {
        this.activity = activity;
        this.resources = resources;
        this.actionHandler = actionHandler;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Tiles are plain ImageViews built in code. One dimension resource gives both width and
        // height, so every tile is square.
        ImageView imageView = new ImageView(activity);
        int size = resources.getDimensionPixelSize(R.dimen.efile_preview_size);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(size, size);
        // These margins are raw pixels, not a dimension resource.
        layoutParams.setMargins(4, 4, 4, 4);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundResource(R.drawable.bg_efile_preview);
        // Padding equal to the selection width leaves a ring of the background drawable uncovered
        // around the image, and the selected frame shows in that ring.
        int padding = resources.getDimensionPixelSize(R.dimen.efile_preview_selection_width);
        imageView.setPadding(padding, padding, padding, padding);

        ViewHolder viewHolder = new ViewHolder(imageView);
        imageView.setOnClickListener(v -> {
            // The position is read when the click happens, because the holder may have moved or
            // been removed since it was bound; NO_POSITION is ignored.
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                EFilePreviewAdapterActionHandler handler = actionHandler.get();
                // The field goes along with the thumbnail, so the handler gets the list that the
                // position indexes.
                handler.adapterItemPressed(handler.getConfigField(), getThumbnail(position), position);
            }
        });
        imageView.setOnLongClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                actionHandler.get().adapterItemLongPressed(getThumbnail(position), position);
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EFileThumbnail thumbnail = getThumbnail(position);
        // A failed load shows the broken-image drawable. Otherwise the thumbnail supplies its own
        // drawable, or a progress placeholder while it is still loading.
        holder.imageView.setImageDrawable(thumbnail.isThumbnailLoadErrored()
                ? resources.getDrawable(R.drawable.image_broken, null)
                : thumbnail.getThumbnailDrawableOrProgressPlaceholder(resources));
        // The background frame shows only around the selected thumbnails while selecting.
        holder.imageView.setSelected(actionHandler.get().isSelectingWorkMode() && thumbnail.isSelected());
    }

    @Override
    public int getItemCount() {
        // With no config field the count is 0, so getThumbnail is never called while the field is
        // null.
        return actionHandler.get().getConfigField() == null ? 0 : actionHandler.get().getConfigField().getThumbnails().size();
    }

    /**
     * position must be a current adapter position below getItemCount.
     */
    private EFileThumbnail getThumbnail(int position) {
        return actionHandler.get().getConfigField().getThumbnails().get(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
