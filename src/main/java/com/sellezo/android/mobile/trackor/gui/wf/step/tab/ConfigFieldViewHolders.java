/*
 * Defines the RecyclerView row holders for config fields, one nested class per field kind, each
 * tagged with its own Type constant. Every holder except RefTrackorSelectorViewHolder extends
 * LabelViewHolder, whose constructor calls ButterKnife.bind so that the generated binding for the
 * holder's runtime class fills all annotated views up the chain. ValueViewHolder adds the value
 * text and scan button shared by the file, link, dropdown and multiselector holders.
 * RefTrackorSelectorViewHolder skips binding and wraps its row as a FrameLayout with a delegate
 * holder field.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.sellezo.android.mobile.trackor.R;

import java.util.List;

public class ConfigFieldViewHolders {

    /**
     * Implements BarcodeScannable by returning its scan button, which the binding looks up as
     * optional, so callers may get null.
     */
    public static class ValueViewHolder extends LabelViewHolder implements BarcodeScannable {
        @BindView(R.id.bScanBarcode) ImageButton bScanBarcode;
        @BindView(R.id.tvVal) TextView tvValue;

        public ValueViewHolder(View itemView) {
            // The public constructor tags the row VALUE_VIEW_HOLDER; subclasses pass their own tag
            // through the package-private constructor below.
            this(itemView, Type.VALUE_VIEW_HOLDER);
        }

        ValueViewHolder(View itemView, Type type) {
            super(itemView, type);
        }

        @Override
        public ImageButton getScanBarcodeButton() {
            return bScanBarcode;
        }
    }

    public static class ElectronicFileViewHolder extends ValueViewHolder {
        /**
         * Named efileValuePanel but bound from the efilePreviewPanel id, as a RelativeLayout.
         */
        @BindView(R.id.efilePreviewPanel) RelativeLayout efileValuePanel;
        @BindView(R.id.previewFrame) FrameLayout previewFrame;
        @BindView(R.id.ivError) ImageView ivError;
        @BindView(R.id.progressBar) ProgressBar progressBar;
        @BindView(R.id.ivThumbnail) ImageView ivThumbnail;
        @BindView(R.id.bDownloadButton) ImageButton bDownloadButton;

        @BindView(R.id.bottomButtonsPanel) LinearLayout bottomButtonsPanel;
        @BindView(R.id.bCapture) Button bCapture;
        @BindView(R.id.bCaptureWithMarkup) Button bCaptureWithMarkup;
        @BindView(R.id.bCaptureVideo) Button bCaptureVideo;
        @BindView(R.id.bChooseFile) Button bChooseFile;

        public ElectronicFileViewHolder(View itemView) {
            super(itemView, Type.ELECTRONICFILE_VIEW_HOLDER);
        }
    }

    public static class MultiElectronicFileViewHolder extends ValueViewHolder {
        @BindView(R.id.tvCount) TextView tvCount;

        @BindView(R.id.efilePreviewPanel) LinearLayout efilePreviewPanel;
        /**
         * Bound as a list of six in id order, so index 0 holds ivThumbnail1.
         */
        @BindViews({R.id.ivThumbnail1, R.id.ivThumbnail2, R.id.ivThumbnail3, R.id.ivThumbnail4, R.id.ivThumbnail5, R.id.ivThumbnail6})
        List<ImageView> ivThumbnails;

        @BindView(R.id.bottomButtonsPanel) LinearLayout bottomButtonsPanel;
        @BindView(R.id.bCapture)  Button bCapture;
        @BindView(R.id.bCaptureWithMarkup)  Button bCaptureWithMarkup;
        @BindView(R.id.bCaptureVideo)  Button bCaptureVideo;
        @BindView(R.id.bChooseFile) Button bChooseFile;

        public MultiElectronicFileViewHolder(View itemView) {
            super(itemView, Type.MULTI_ELECTRONICFILE_VIEW_HOLDER);
        }
    }

    /**
     * Declares its own bScanBarcode, hiding the inherited field; both are filled from the same
     * optional id, and this override returns the field declared here.
     */
    public static class HyperlinkViewHolder extends ValueViewHolder implements BarcodeScannable {
        @BindView(R.id.bGoToLink) ImageButton bGoToLink;
        @Nullable @BindView(R.id.bScanBarcode) ImageButton bScanBarcode;

        public HyperlinkViewHolder(View itemView) {
            super(itemView, Type.HYPERLINK_VIEW_HOLDER);
        }
        @Override
        public ImageButton getScanBarcodeButton() {
            return bScanBarcode;
        }

    }

    public static class RefTrackorSelectorViewHolder extends ViewHolder {
        final FrameLayout frameLayout;
        ViewHolder delegate;

        public RefTrackorSelectorViewHolder(View itemView) {
            super(itemView, Type.REFTRACKORSELECTOR_VIEW_HOLDER);
            // The row view must itself be a FrameLayout, or this cast throws ClassCastException;
            // no ButterKnife binding runs for this holder.
            this.frameLayout = (FrameLayout) itemView;
        }
    }

    public static class CheckboxViewHolder extends LabelViewHolder {
        @BindView(R.id.ivCheckbox) ImageView ivCheckbox;

        public CheckboxViewHolder(View itemView) {
            this(itemView, Type.CHECKBOX_VIEW_HOLDER);
        }

        CheckboxViewHolder(View itemView, Type type) {
            super(itemView, type);
            // ButterKnife.bind has already run once in the LabelViewHolder constructor; this call
            // creates another binding that fills the same fields from the same row.
            ButterKnife.bind(this, itemView);
        }

        /**
         * ivCheckbox is null after unbind, so this works only while the holder is bound.
         */
        public void setSelected(boolean isSelected) {
            ivCheckbox.setSelected(isSelected);
        }
    }

    /**
     * Declares no views, so ButterKnife falls back to the ValueViewHolder binding;
     * DbDropDownViewHolder below works the same way.
     */
    public static class DropDownViewHolder extends ValueViewHolder {
        public DropDownViewHolder(View itemView) {
            super(itemView, Type.DROP_DOWN_VIEW_HOLDER);
        }
    }

    public static class DropDownExpandedViewHolder extends ValueViewHolder {
        @BindView(R.id.llDropDownOptions) LinearLayout llDropDownOptions;

        public DropDownExpandedViewHolder(View itemView) {
            super(itemView, Type.DROP_DOWN_EXPANDED_VIEW_HOLDER);
        }
    }

    public static class DbDropDownViewHolder extends ValueViewHolder {
        public DbDropDownViewHolder(View itemView) {
            super(itemView, Type.DB_DROP_DOWN_VIEW_HOLDER);
        }
    }

    public static class MultiselectorViewHolder extends ValueViewHolder {
        @BindView(R.id.tvSelectedCount) TextView tvSelectedCount;

        public MultiselectorViewHolder(View itemView) {
            super(itemView, Type.MULTISELECTOR_VIEW_HOLDER);
        }
    }

    public static class DateTimeViewHolder extends LabelViewHolder {
        @BindView(R.id.tvValDate) TextView tvValDate;
        @BindView(R.id.tvValTime) TextView tvValTime;
        @BindView(R.id.rlTime) RelativeLayout rlTime;
        @BindView(R.id.llDate) LinearLayout llDate;

        public DateTimeViewHolder(View itemView) {
            super(itemView, Type.DATETIME_VIEW_HOLDER);
        }
    }

    public static class GeoCoordinateViewHolder extends LabelViewHolder {
        @BindView(R.id.tvValDecimal) TextView tvValDecimal;
        @BindView(R.id.tvValDms) TextView tvValDms;
        @BindView(R.id.tvValOrLabel) TextView tvValOrLabel;

        public GeoCoordinateViewHolder(View itemView) {
            super(itemView, Type.GEOCOORDINATE_VIEW_HOLDER);
        }
    }


    protected static class LabelViewHolder extends ViewHolder implements ConfigFieldDescriptionViewProvider {
        @BindView(R.id.tvLbl) TextView tvLabel;
        @BindView(R.id.rlDescription) RelativeLayout rlDescription;

        LabelViewHolder(View itemView, Type type) {
            super(itemView, type);
            // Subclass constructor bodies have not run yet, but the @BindView fields have no
            // initializers, so the values written here are kept. The binding class is picked by
            // runtime class, so this one call fills a DateTimeViewHolder's date and label fields
            // together.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public View getDescriptionButton() {
            // Null when the row layout has no rlDescription, since that lookup is optional.
            return rlDescription;
        }
    }

    /**
     * Twelve constants for the twelve concrete holders, one to one, so type tells which holder
     * class a row has.
     */
    public enum Type {
        CHECKBOX_VIEW_HOLDER,
        VALUE_VIEW_HOLDER,
        HYPERLINK_VIEW_HOLDER,
        ELECTRONICFILE_VIEW_HOLDER,
        MULTI_ELECTRONICFILE_VIEW_HOLDER,
        DATETIME_VIEW_HOLDER,
        MULTISELECTOR_VIEW_HOLDER,
        GEOCOORDINATE_VIEW_HOLDER,
        REFTRACKORSELECTOR_VIEW_HOLDER,
        DROP_DOWN_VIEW_HOLDER,
        DB_DROP_DOWN_VIEW_HOLDER,
        DROP_DOWN_EXPANDED_VIEW_HOLDER
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        final Type type;
        ViewHolder parent;

        ViewHolder(View itemView, Type type) {
            // Every holder in this file comes through here, so each starts with a null parent.
            this(itemView, null, type);
        }

        ViewHolder(View itemView, ViewHolder parent, Type type) {
            super(itemView);
            this.parent = parent;
            this.type = type;
        }
    }
}
