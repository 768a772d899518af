/*
 * Binds the count label, preview panel, six thumbnails and capture buttons of a
 * MultiElectronicFileViewHolder on top of the value binding. The constructor lets super bind the
 * label and value views first, then adds its own lookups. Unbind nulls them and walks back up
 * through the value and label unbinds.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class ConfigFieldViewHolders$MultiElectronicFileViewHolder_ViewBinding extends ConfigFieldViewHolders$ValueViewHolder_ViewBinding {
  private ConfigFieldViewHolders.MultiElectronicFileViewHolder target;

  public ConfigFieldViewHolders$MultiElectronicFileViewHolder_ViewBinding(
      ConfigFieldViewHolders.MultiElectronicFileViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    // Same id as the single-file preview panel, but cast to LinearLayout here, so a layout whose
    // efilePreviewPanel is another type makes this lookup throw.
    target.efilePreviewPanel = Utils.findRequiredViewAsType(source, R.id.efilePreviewPanel, "field 'efilePreviewPanel'", LinearLayout.class);
    target.bottomButtonsPanel = Utils.findRequiredViewAsType(source, R.id.bottomButtonsPanel, "field 'bottomButtonsPanel'", LinearLayout.class);
    target.bCapture = Utils.findRequiredViewAsType(source, R.id.bCapture, "field 'bCapture'", Button.class);
    target.bCaptureWithMarkup = Utils.findRequiredViewAsType(source, R.id.bCaptureWithMarkup, "field 'bCaptureWithMarkup'", Button.class);
    target.bCaptureVideo = Utils.findRequiredViewAsType(source, R.id.bCaptureVideo, "field 'bCaptureVideo'", Button.class);
    target.bChooseFile = Utils.findRequiredViewAsType(source, R.id.bChooseFile, "field 'bChooseFile'", Button.class);
    // Each of the six thumbnail lookups is required and throws if absent, so none returns null and
    // listFilteringNull yields exactly six entries, ordered ivThumbnail1 through ivThumbnail6.
    target.ivThumbnails = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ivThumbnail1, "field 'ivThumbnails'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ivThumbnail2, "field 'ivThumbnails'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ivThumbnail3, "field 'ivThumbnails'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ivThumbnail4, "field 'ivThumbnails'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ivThumbnail5, "field 'ivThumbnails'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ivThumbnail6, "field 'ivThumbnails'", ImageView.class));
  }

  @Override
  public void unbind() {
    ConfigFieldViewHolders.MultiElectronicFileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.efilePreviewPanel = null;
    target.bottomButtonsPanel = null;
    target.bCapture = null;
    target.bCaptureWithMarkup = null;
    target.bCaptureVideo = null;
    target.bChooseFile = null;
    // Only the list reference is dropped; the image views it held are left as they are.
    target.ivThumbnails = null;

    super.unbind();
  }
}
