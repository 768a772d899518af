/*
 * Connects an EFileGallery to the views of its inflated overlay and lets it release them again.
 * The constructor looks up each view under source by id, checks its class and writes it straight
 * into the matching field of the gallery. unbind then clears the target and nulls the same fields.
 * A binding is made once per inflation and unbound once after that.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sellezo.android.mobile.trackor.R;

/**
 * ButterKnife binding of the gallery overlay inflated from multi_efile_gallery. The constructor
 * throws if any of the seventeen views is missing from the layout.
 */
public class EFileGallery_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks a binding whose views are already
   * released.
   */
  private EFileGallery target;

  /**
   * Every id is looked up under source rather than under the gallery, so source must be the root
   * the overlay layout was inflated into. The quoted field name is used only in the exception
   * message when a view is absent or of another class.
   */
  public EFileGallery_ViewBinding(EFileGallery target, View source) {
    this.target = target;

    // Writes straight into the gallery's fields, so they must stay reachable from this package.
    // Renaming a field, or changing its id or view class, without changing this line breaks the
    // lookup.
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.rvPreviews = Utils.findRequiredViewAsType(source, R.id.rvPreviews, "field 'rvPreviews'", RecyclerView.class);
    target.llGroupActions = Utils.findRequiredViewAsType(source, R.id.llGroupActions, "field 'llGroupActions'", LinearLayout.class);
    target.ibNavigate = Utils.findRequiredViewAsType(source, R.id.ibNavigate, "field 'ibNavigate'", ImageButton.class);
    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    target.fabPhoto = Utils.findRequiredViewAsType(source, R.id.fabPhoto, "field 'fabPhoto'", FloatingActionButton.class);
    target.fabPhotoEdit = Utils.findRequiredViewAsType(source, R.id.fabPhotoEdit, "field 'fabPhotoEdit'", FloatingActionButton.class);
    target.fabVideo = Utils.findRequiredViewAsType(source, R.id.fabVideo, "field 'fabVideo'", FloatingActionButton.class);
    target.fabFiles = Utils.findRequiredViewAsType(source, R.id.fabFiles, "field 'fabFiles'", FloatingActionButton.class);
    target.rlPhoto = Utils.findRequiredViewAsType(source, R.id.rlPhoto, "field 'rlPhoto'", RelativeLayout.class);
    target.rlPhotoEdit = Utils.findRequiredViewAsType(source, R.id.rlPhotoEdit, "field 'rlPhotoEdit'", RelativeLayout.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
    target.rlFiles = Utils.findRequiredViewAsType(source, R.id.rlFiles, "field 'rlFiles'", RelativeLayout.class);
    target.bDownload = Utils.findRequiredViewAsType(source, R.id.bDownload, "field 'bDownload'", ImageView.class);
    target.bDelete = Utils.findRequiredViewAsType(source, R.id.bDelete, "field 'bDelete'", ImageView.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.ivMask, "field 'ivMask'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    // Uses a local copy because the field is cleared before the view fields are released.
    EFileGallery target = this.target;
    // Throws IllegalStateException if unbind is called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so the guard above sees null on any later call.
    this.target = null;

    // Drops every view reference so the gallery holds none of a torn-down layout. Gallery code
    // must not read these fields after unbind.
    target.rlToolbar = null;
    target.rvPreviews = null;
    target.llGroupActions = null;
    target.ibNavigate = null;
    target.fabAdd = null;
    target.fabPhoto = null;
    target.fabPhotoEdit = null;
    target.fabVideo = null;
    target.fabFiles = null;
    target.rlPhoto = null;
    target.rlPhotoEdit = null;
    target.rlVideo = null;
    target.rlFiles = null;
    target.bDownload = null;
    target.bDelete = null;
    target.ivMask = null;
    target.title = null;
  }
}
