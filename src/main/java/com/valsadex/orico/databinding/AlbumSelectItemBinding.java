/*
 * Binds a small layout with a RelativeLayout root to three children: an ImageView, a TextView and
 * a Switch. inflate creates the tree and passes it to bind, which returns a binding only after
 * finding all three by id, and otherwise throws a NullPointerException naming the missing one.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class AlbumSelectItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final TextView albumName;

  /**
   * Only the reference is held; its checked state and any listener are left to the code using the
   * binding.
   */
  @NonNull
  public final Switch albumSelect;

  /**
   * Private, so every instance comes from bind with all three views already found.
   */
  private AlbumSelectItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView albumImage,
      @NonNull TextView albumName, @NonNull Switch albumSelect) {
    this.rootView = rootView;
    this.albumImage = albumImage;
    this.albumName = albumName;
    this.albumSelect = albumSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so inflate returns the layout's root; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.album_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumSelectItemBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one breaks out with its id.
    int id;
    // Example: if album_name is absent, albumImage is found and dropped, album_select is never
    // looked up, and the error names album_name.
    missingId: {
      id = R.id.album_image;
      ImageView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      id = R.id.album_name;
      TextView albumName = ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.album_select;
      Switch albumSelect = ViewBindings.findChildViewById(rootView, id);
      if (albumSelect == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed.
      return new AlbumSelectItemBinding((RelativeLayout) rootView, albumImage, albumName,
          albumSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
