/*
 * Binds the activity_backup_browse layout to typed final fields: a RelativeLayout root holding a
 * selection row, six RelativeLayout children and two nested layouts. inflate builds the tree from
 * the layout, and bind resolves every field, stopping at the first ID it cannot find. The top and
 * bottom bars are included layouts, so bind wraps each in its own binding, AppTopBarBinding and
 * AppEasyBottomActionBinding, and exposes that instead of the raw view. Callers then reach their
 * inner views through one more field access. Instances come only from bind, so no field of a
 * returned binding is null.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityBackupBrowseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appBrowseSelect;

  @NonNull
  public final AppTopBarBinding appBrowseTopbar;

  @NonNull
  public final RelativeLayout browseAlbum;

  @NonNull
  public final RelativeLayout browseAudio;

  @NonNull
  public final RelativeLayout browseContact;

  @NonNull
  public final RelativeLayout browseContentRl;

  @NonNull
  public final RelativeLayout browseDoc;

  @NonNull
  public final RelativeLayout browseVideo;

  /**
   * The bottom action bar is exposed as its own binding, and its inner views are reached through
   * this field.
   */
  @NonNull
  public final AppEasyBottomActionBinding fileListBottomBar;

  private ActivityBackupBrowseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout appBrowseSelect, @NonNull AppTopBarBinding appBrowseTopbar,
      @NonNull RelativeLayout browseAlbum, @NonNull RelativeLayout browseAudio,
      @NonNull RelativeLayout browseContact, @NonNull RelativeLayout browseContentRl,
      @NonNull RelativeLayout browseDoc, @NonNull RelativeLayout browseVideo,
      @NonNull AppEasyBottomActionBinding fileListBottomBar) {
    this.rootView = rootView;
    this.appBrowseSelect = appBrowseSelect;
    this.appBrowseTopbar = appBrowseTopbar;
    this.browseAlbum = browseAlbum;
    this.browseAudio = browseAudio;
    this.browseContact = browseContact;
    this.browseContentRl = browseContentRl;
    this.browseDoc = browseDoc;
    this.browseVideo = browseVideo;
    this.fileListBottomBar = fileListBottomBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the returned root is unattached and carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never does the attaching; the later addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_backup_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupBrowseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, and the first null jumps to the throw with id still set, so only
    // the first missing view is named even if several are absent.
    missingId: {
      id = R.id.app_browse_select;
      LinearLayout appBrowseSelect = ViewBindings.findChildViewById(rootView, id);
      if (appBrowseSelect == null) {
        break missingId;
      }

      id = R.id.app_browse_topbar;
      View appBrowseTopbar = ViewBindings.findChildViewById(rootView, id);
      if (appBrowseTopbar == null) {
        break missingId;
      }
      // Reached only once the view exists, so the nested binding always gets a found view.
      AppTopBarBinding binding_appBrowseTopbar = AppTopBarBinding.bind(appBrowseTopbar);

      id = R.id.browse_album;
      RelativeLayout browseAlbum = ViewBindings.findChildViewById(rootView, id);
      if (browseAlbum == null) {
        break missingId;
      }

      id = R.id.browse_audio;
      RelativeLayout browseAudio = ViewBindings.findChildViewById(rootView, id);
      if (browseAudio == null) {
        break missingId;
      }

      id = R.id.browse_contact;
      RelativeLayout browseContact = ViewBindings.findChildViewById(rootView, id);
      if (browseContact == null) {
        break missingId;
      }

      id = R.id.browse_content_rl;
      RelativeLayout browseContentRl = ViewBindings.findChildViewById(rootView, id);
      if (browseContentRl == null) {
        break missingId;
      }

      id = R.id.browse_doc;
      RelativeLayout browseDoc = ViewBindings.findChildViewById(rootView, id);
      if (browseDoc == null) {
        break missingId;
      }

      id = R.id.browse_video;
      RelativeLayout browseVideo = ViewBindings.findChildViewById(rootView, id);
      if (browseVideo == null) {
        break missingId;
      }

      id = R.id.file_list_bottom_bar;
      View fileListBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (fileListBottomBar == null) {
        break missingId;
      }
      AppEasyBottomActionBinding binding_fileListBottomBar = AppEasyBottomActionBinding.bind(fileListBottomBar);

      // The cast assumes the root is a RelativeLayout, matching the type of the rootView field.
      return new ActivityBackupBrowseBinding((RelativeLayout) rootView, appBrowseSelect,
          binding_appBrowseTopbar, browseAlbum, browseAudio, browseContact, browseContentRl,
          browseDoc, browseVideo, binding_fileListBottomBar);
    }
    // Example: if browse_doc is absent while the earlier lookups pass, id equals R.id.browse_doc
    // and the message ends with its resource name, com.valsadex.orico:id/browse_doc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
