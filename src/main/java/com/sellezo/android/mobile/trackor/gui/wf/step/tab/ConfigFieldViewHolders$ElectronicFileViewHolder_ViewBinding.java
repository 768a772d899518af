/*
 * Binds the file preview, progress, error and capture controls of an ElectronicFileViewHolder on
 * top of the value binding, which itself sits on the label binding. The constructor runs the label
 * and value lookups first through super, then eleven required lookups of its own. Unbind nulls
 * those eleven and then walks back up through the value and label unbinds.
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

import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class ConfigFieldViewHolders$ElectronicFileViewHolder_ViewBinding extends ConfigFieldViewHolders$ValueViewHolder_ViewBinding {
  private ConfigFieldViewHolders.ElectronicFileViewHolder target;

  public ConfigFieldViewHolders$ElectronicFileViewHolder_ViewBinding(
      ConfigFieldViewHolders.ElectronicFileViewHolder target, View source) {
    super(target, source);
    this.target = target;

    // The field is named efileValuePanel but is filled from the efilePreviewPanel id and cast to
    // RelativeLayout; the multi-file binding reads the same id as a LinearLayout, so each layout
    // must give that id the type its holder expects, or the lookup throws.
    target.efileValuePanel = Utils.findRequiredViewAsType(source, R.id.efilePreviewPanel, "field 'efileValuePanel'", RelativeLayout.class);
    target.previewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'previewFrame'", FrameLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.ivError, "field 'ivError'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.bDownloadButton = Utils.findRequiredViewAsType(source, R.id.bDownloadButton, "field 'bDownloadButton'", ImageButton.class);
    target.bottomButtonsPanel = Utils.findRequiredViewAsType(source, R.id.bottomButtonsPanel, "field 'bottomButtonsPanel'", LinearLayout.class);
    target.bCapture = Utils.findRequiredViewAsType(source, R.id.bCapture, "field 'bCapture'", Button.class);
    target.bCaptureWithMarkup = Utils.findRequiredViewAsType(source, R.id.bCaptureWithMarkup, "field 'bCaptureWithMarkup'", Button.class);
    target.bCaptureVideo = Utils.findRequiredViewAsType(source, R.id.bCaptureVideo, "field 'bCaptureVideo'", Button.class);
    target.bChooseFile = Utils.findRequiredViewAsType(source, R.id.bChooseFile, "field 'bChooseFile'", Button.class);
  }

  @Override
  public void unbind() {
    ConfigFieldViewHolders.ElectronicFileViewHolder target = this.target;
    // Clearing target before the fields means a second unbind stops at the null check above rather
    // than running the field resets again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.efileValuePanel = null;
    target.previewFrame = null;
    target.ivError = null;
    target.progressBar = null;
    target.ivThumbnail = null;
    target.bDownloadButton = null;
    target.bottomButtonsPanel = null;
    target.bCapture = null;
    target.bCaptureWithMarkup = null;
    target.bCaptureVideo = null;
    target.bChooseFile = null;

    super.unbind();
  }
}
