/*
 * Shows a full-screen gallery of a multi-file field's thumbnails, laid over the activity content.
 * It has a floating add button that fans out four add actions, and a selection mode for batch
 * download or delete. showGallery inflates and binds a fresh layout, wires listeners, sets up a
 * two-column grid on the shared preview adapter and fades the view in; closeGallery fades it out
 * and detaches it. The adapter calls back through the EFilePreviewAdapterActionHandler methods to
 * read the field and mode and to report presses. User actions go to the lazily resolved
 * EFileGalleryActionHandler. Because the class is tab-step scoped, its flags persist between
 * shows; showGallery does not reset selectingWorkMode.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.ViewUtils;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabStepScope;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldClickType;
import com.sellezo.android.mobile.trackor.vo.mobile.EFileThumbnail;
import com.sellezo.android.mobile.trackor.vo.mobile.MultiEFileConfigField;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;

@TabStepScope
public class EFileGallery implements EFilePreviewAdapterActionHandler {

    private final Activity activity;
    /**
     * Lazy, so the handler is resolved on the first forwarded action rather than when the gallery
     * is constructed.
     */
    private final Lazy<EFileGalleryActionHandler> actionHandler;
    private final EFilePreviewAdapter filePreviewAdapter;
    /**
     * Tint for the download and delete icons while they are disabled. It is set back to null when
     * they are enabled.
     */
    private final ColorStateList disabledColor = ColorStateList.valueOf(Color.parseColor("#80686868"));

    /**
     * These views are bound by ButterKnife inside showGallery, so they are null until the first
     * show. Each later show rebinds them to the newly inflated layout.
     */
    @BindView(R.id.rlToolbar) RelativeLayout rlToolbar;
    @BindView(R.id.rvPreviews) RecyclerView rvPreviews;
    @BindView(R.id.llGroupActions) LinearLayout llGroupActions;
    @BindView(R.id.ibNavigate) ImageButton ibNavigate;

    @BindView(R.id.fabAdd) FloatingActionButton fabAdd;
    @BindView(R.id.fabPhoto) FloatingActionButton fabPhoto;
    @BindView(R.id.fabPhotoEdit) FloatingActionButton fabPhotoEdit;
    @BindView(R.id.fabVideo) FloatingActionButton fabVideo;
    @BindView(R.id.fabFiles) FloatingActionButton fabFiles;

    @BindView(R.id.rlPhoto) RelativeLayout rlPhoto;
    @BindView(R.id.rlPhotoEdit) RelativeLayout rlPhotoEdit;
    @BindView(R.id.rlVideo) RelativeLayout rlVideo;
    @BindView(R.id.rlFiles) RelativeLayout rlFiles;
    @BindView(R.id.bDownload) ImageView bDownload;
    @BindView(R.id.bDelete) ImageView bDelete;
    @BindView(R.id.ivMask) ImageView ivMask;
    @BindView(R.id.title) TextView title;

    /**
     * Assigned by showGallery and replaced by notifyConfigFieldChanged. Every listener and
     * initViews dereferences it, so showGallery must run before any of them.
     */
    private MultiEFileConfigField configField;
    private View galleryTopView;

    /**
     * Becomes true when the fade-in starts. It becomes false only when a fade-out finishes.
     */
    private boolean isVisible = false;
    /**
     * True while the add menu is open. toggleActionFabs flips it, and initFabs resets it to false.
     */
    private boolean fabRotated = false;
    private boolean selectingWorkMode = false;

    @Inject
    public EFileGallery(Activity activity, Lazy<EFileGalleryActionHandler> actionHandler, EFilePreviewAdapter filePreviewAdapter) {
        this.activity = activity;
        this.actionHandler = actionHandler;
        this.filePreviewAdapter = filePreviewAdapter;
    }


    /**
     * configField is stored before the finishing check, so getConfigField reflects the new field
     * even when nothing is shown. Views must be bound before listeners and initialisation touch
     * them.
     */
    public void showGallery(MultiEFileConfigField configField) {
        this.configField = configField;
        if(activity.isFinishing())
            return;
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent, so the view is not yet on screen. It is attached only when the
        // fade-in animation starts.
        galleryTopView = inflater.inflate(R.layout.multi_efile_gallery, null, false);
        ButterKnife.bind(this, galleryTopView);
        setClickListeners();
        initRecyclerView();
        initViews();
        initFabs();
        showTopViewAnimated();
    }

    /**
     * Recomputes the toolbar from configField and the mode. It runs on each show, on each mode
     * switch and on each tap that toggles a selection. Example: with one of three thumbnails
     * selected in a disabled field, the title shows a count of 1, delete is disabled and tinted,
     * and download stays enabled.
     */
    private void initViews() {
        ibNavigate.setImageResource(selectingWorkMode? R.drawable.close_black_2 : R.drawable.back_new_gui);
        fabAdd.setVisibility(!configField.isDisabled() && !selectingWorkMode? View.VISIBLE : View.GONE);
        llGroupActions.setVisibility(selectingWorkMode ? View.VISIBLE : View.GONE);
        if(selectingWorkMode){
            long selectedItemsCount = Stream.of(configField.getThumbnails()).filter(EFileThumbnail::isSelected).count();
            title.setText(activity.getResources().getString(R.string.multi_efile_selected_count, selectedItemsCount));
            boolean selectedNotEmpty = selectedItemsCount > 0;
            boolean canBeDeleted = !configField.isDisabled() && selectedNotEmpty;
            bDelete.setEnabled(canBeDeleted);
            bDelete.setImageTintList(!canBeDeleted ? disabledColor : null);
            bDownload.setEnabled(selectedNotEmpty);
            bDownload.setImageTintList(!selectedNotEmpty ? disabledColor : null);
        } else {
            title.setText(configField.getLabel());
        }
    }


    /**
     * Fades alpha from 0 to 1 over 100 ms. At animation start it marks the gallery visible and
     * adds the view to the activity content at full width and height.
     */
    private void showTopViewAnimated() {
        final ObjectAnimator anim = ObjectAnimator.ofFloat(galleryTopView, View.ALPHA, 0f, 1f);
        anim.setDuration(100);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isVisible = true;
                activity.addContentView(galleryTopView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        });
        anim.start();
    }

    /**
     * Puts the add menu in its closed state without animation. Each action row is hidden, shifted
     * down by its own height and made transparent, and the mask is hidden.
     */
    private void initFabs() {
        fabRotated = false;
        initFab(rlFiles);
        initFab(rlVideo);
        initFab(rlPhotoEdit);
        initFab(rlPhoto);
        ivMask.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        // Vertical grid with two columns, backed by the injected preview adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
        rvPreviews.setLayoutManager(layoutManager);
        rvPreviews.setAdapter(filePreviewAdapter);
    }


    private void setClickListeners() {
        // In selection mode the back arrow only leaves that mode; a second press closes the
        // gallery.
        ibNavigate.setOnClickListener( view -> {
            if(selectingWorkMode)
                switchSelectingMode(false);
            else
                closeGallery();
        });

        fabAdd.setOnClickListener( view -> {
            toggleActionFabs();
        });

        ivMask.setOnClickListener( view -> {
            toggleActionFabs();
        });

        // One listener serves all four rows and maps the tapped row's id to a click type. An
        // unmatched id leaves the type null, which sends nothing and leaves the menu open.
        View.OnClickListener addMenuListener = view -> {
            ConfigFieldClickType clickType = null;
            switch (view.getId()){
                case R.id.rlPhoto:
                    clickType = ConfigFieldClickType.EFILE_CAPTURE_IMAGE;
                    break;
                case R.id.rlPhotoEdit:
                    clickType = ConfigFieldClickType.EFILE_CAPTURE_IMAGE_MARKUP;
                    break;
                case R.id.rlVideo:
                    clickType = ConfigFieldClickType.EFILE_CAPTURE_VIDEO;
                    break;
                case R.id.rlFiles:
                    clickType = ConfigFieldClickType.EFILE_CHOOSE_FILE;
                    break;
            }
            if(clickType != null) {
                actionHandler.get().handleFileGalleryAddAction(configField, clickType);
                // Closes the menu after the action has been dispatched.
                toggleActionFabs();
            }
        };

        rlPhoto.setOnClickListener(addMenuListener);
        rlPhotoEdit.setOnClickListener(addMenuListener);
        rlVideo.setOnClickListener(addMenuListener);
        rlFiles.setOnClickListener(addMenuListener);

        bDownload.setOnClickListener(view -> downloadSelectedFiles());
        bDelete.setOnClickListener(view -> deleteSelectedFiles());
    }

    private void deleteSelectedFiles() {
        // The keys are read before switchSelectingMode(false), because that call clears every
        // thumbnail's selected flag. In the reverse order the handler would receive an empty list.
        List<String> selectedItems = getSelectedItems();
        switchSelectingMode(false);
        actionHandler.get().handleFileGalleryDeleteAction(configField, selectedItems);
    }

    private void downloadSelectedFiles() {
        // Same order as delete: collect the keys first, then leave selection mode.
        List<String> selectedItems = getSelectedItems();
        switchSelectingMode(false);
        actionHandler.get().handleFileGalleryDownloadAction(configField, selectedItems);
    }

    private List<String> getSelectedItems() {
        // Keys of the selected thumbnails, in thumbnail order.
        return Stream.of(configField.getThumbnails()).filter(EFileThumbnail::isSelected).map(EFileThumbnail::getKey).toList();
    }


    private void toggleActionFabs() {
        // rotateFab returns its argument, so fabRotated takes the new open or closed state.
        // Opening slides the rows in and fades in the mask over 200 ms; closing reverses both. The
        // mask's own click also calls this method, so tapping it closes the menu.
        fabRotated = rotateFab(fabAdd, !fabRotated);
        if(fabRotated){
            showActionIn(rlFiles);
            showActionIn(rlVideo);
            showActionIn(rlPhotoEdit);
            showActionIn(rlPhoto);
            ViewUtils.setViewVisibleWithAlphaAnimation(ivMask, 200);
        } else {
            hideActionOut(rlFiles);
            hideActionOut(rlVideo);
            hideActionOut(rlPhotoEdit);
            hideActionOut(rlPhoto);
            ViewUtils.setViewGoneWithAlphaAnimation(ivMask, 200);
        }
    }


    private void closeGallery() {
        // Does nothing unless the view is attached. In that case isVisible is not changed.
        if(galleryTopView.getParent() instanceof ViewGroup) {
            final ObjectAnimator anim = ObjectAnimator.ofFloat(galleryTopView, View.ALPHA, 1f, 0f);
            anim.setDuration(100);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The parent is checked again after the 100 ms fade before the view is
                    // removed, so removal runs only while the view is still attached.
                    if(galleryTopView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) galleryTopView.getParent()).removeView(galleryTopView);
                    }
                    isVisible = false;
                }
            });
            anim.start();
        }
    }

    /*
        returns true if action has been handled
     */
    public boolean handleOnBackPressed() {
        // Priority order: leave selection mode first, otherwise close a visible gallery, otherwise
        // return false so the caller handles back itself.
        if(selectingWorkMode){
            switchSelectingMode(false);
        } else if(isVisible) {
            closeGallery();
        } else {
            return false;
        }
        return true;
    }

    public void notifyConfigFieldChanged(ConfigField configField) {
        // Ignores other field types, and ignores any field while the gallery is not visible.
        if(!(configField instanceof MultiEFileConfigField) || !isVisible)
            return;
        MultiEFileConfigField filesField = (MultiEFileConfigField) configField;
        // The field's equals decides whether the incoming field is the one shown. Only then is the
        // reference swapped, so the adapter reads the new data through getConfigField, and every
        // row is redrawn.
        if(filesField.equals(this.configField)){
            this.configField = filesField;
            filePreviewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Animates v's rotation to 135 degrees when rotate is true, or back to 0 when it is false,
     * over 200 ms. The listener adds no behaviour beyond the default. It returns rotate unchanged
     * so the caller can store it as the new state.
     */
    public static boolean rotateFab(final View v, boolean rotate){
        v.animate().setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                })
                .rotation(rotate ? 135f : 0f);
        return rotate;
    }

    /**
     * Starts v transparent and shifted down by its own height, then slides it to its place while
     * fading it in over 200 ms. v becomes visible when the animation starts.
     */
    public static void showActionIn(final View v){
        v.setAlpha(0);
        v.setTranslationY(v.getHeight());
        v.animate().setDuration(200)
                .translationY(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        v.setVisibility(View.VISIBLE);
                        super.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                })
                .alpha(1f).start();
    }

    /**
     * Reverse of showActionIn. It ends with v set to GONE so hidden rows take no layout space or
     * clicks.
     */
    public static void hideActionOut(final View v){
        v.setAlpha(1);
        v.setTranslationY(0);
        v.animate().setDuration(200)
                .translationY(v.getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        v.setVisibility(View.VISIBLE);
                        super.onAnimationStart(animation);
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        v.setVisibility(View.GONE);
                        super.onAnimationEnd(animation);
                    }
                })
                .alpha(0f).start();
    }

    /**
     * Gives v the same end state as hideActionOut, without animating.
     */
    public static void initFab(View view) {
        view.setVisibility(View.GONE);
        view.setTranslationY(view.getHeight());
        view.setAlpha(0f);
    }

    @Override
    public MultiEFileConfigField getConfigField() {
        return configField;
    }

    @Override
    public boolean isSelectingWorkMode() {
        return selectingWorkMode;
    }

    @Override
    public void adapterItemLongPressed(EFileThumbnail thumbnail, int position) {
        // A long press only enters selection mode; it does nothing while already selecting. The
        // pressed thumbnail is toggled first and switching to true clears nothing, so it becomes
        // the first selection.
        if(!selectingWorkMode) {
            thumbnail.toggleSelected();
            switchSelectingMode(true);
            filePreviewAdapter.notifyItemChanged(position);
        }
    }

    private void switchSelectingMode(boolean switchTo) {
        // Leaving the mode clears every thumbnail's selection. Either way all rows are refreshed
        // so their check state redraws, and the toolbar is rebuilt.
        selectingWorkMode = switchTo;
        if(!switchTo)
            configField.getThumbnails().forEach(t -> t.setSelected(false));
        filePreviewAdapter.notifyItemRangeChanged(0, configField.getThumbnails().size());
        initViews();
    }

    @Override
    public void adapterItemPressed(MultiEFileConfigField field,EFileThumbnail thumbnail, int position) {
        // While selecting, a tap toggles one item and updates the count and buttons. Otherwise the
        // tap opens that file through the handler, using its key and list position.
        if(selectingWorkMode) {
            thumbnail.toggleSelected();
            filePreviewAdapter.notifyItemChanged(position);
            initViews();
        }
        else
            actionHandler.get().showEFile(field, thumbnail.getKey(), position /*list position*/);
    }


}
