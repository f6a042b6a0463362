/*
 * Holds typed references into the search_phone_backup_data layout: a RelativeLayout root, a nested
 * RelativeLayout albumSearchRl, an ImageView and two TextViews. inflate builds the tree and passes
 * it to bind. bind looks up album_search_backup, album_search_icon, album_search_rl and
 * album_search_text in that order, and only constructs the object when every one is found. The
 * first missing id is reported through NullPointerException.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class SearchPhoneBackupDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView albumSearchBackup;

  @NonNull
  public final ImageView albumSearchIcon;

  /**
   * A child container, separate from rootView although both are RelativeLayouts; bind finds it by
   * id rather than by position.
   */
  @NonNull
  public final RelativeLayout albumSearchRl;

  @NonNull
  public final TextView albumSearchText;

  private SearchPhoneBackupDataBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView albumSearchBackup, @NonNull ImageView albumSearchIcon,
      @NonNull RelativeLayout albumSearchRl, @NonNull TextView albumSearchText) {
    this.rootView = rootView;
    this.albumSearchBackup = albumSearchBackup;
    this.albumSearchIcon = albumSearchIcon;
    this.albumSearchRl = albumSearchRl;
    this.albumSearchText = albumSearchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPhoneBackupDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so callers must add getRoot() to a hierarchy
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPhoneBackupDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the later addView is the one place the view gets attached;
    // that call needs a non-null parent.
    View root = inflater.inflate(R.layout.search_phone_backup_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPhoneBackupDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.album_search_backup;
      TextView albumSearchBackup = ViewBindings.findChildViewById(rootView, id);
      if (albumSearchBackup == null) {
        break missingId;
      }

      id = R.id.album_search_icon;
      ImageView albumSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (albumSearchIcon == null) {
        break missingId;
      }

      // Assigning to a RelativeLayout variable checks the found view's type, so a view of another
      // class with this id throws ClassCastException.
      id = R.id.album_search_rl;
      RelativeLayout albumSearchRl = ViewBindings.findChildViewById(rootView, id);
      if (albumSearchRl == null) {
        break missingId;
      }

      id = R.id.album_search_text;
      TextView albumSearchText = ViewBindings.findChildViewById(rootView, id);
      if (albumSearchText == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout.
      return new SearchPhoneBackupDataBinding((RelativeLayout) rootView, albumSearchBackup,
          albumSearchIcon, albumSearchRl, albumSearchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
