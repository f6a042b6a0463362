/*
 * Binds the fragment_album layout, a RelativeLayout root containing one RelativeLayout with the ID
 * camera_banckup_container. inflate creates the tree and calls bind, which finds that child and
 * wraps it with the root, or throws a NullPointerException naming the ID.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class FragmentAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cameraBanckupContainer;

  private FragmentAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cameraBanckupContainer) {
    this.rootView = rootView;
    this.cameraBanckupContainer = cameraBanckupContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root for bind; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // With only one required child there is no labeled block, and the failure is handled right
    // after this lookup.
    int id = R.id.camera_banckup_container;
    RelativeLayout cameraBanckupContainer = ViewBindings.findChildViewById(rootView, id);
    if (cameraBanckupContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast runs only once the child was found, so a non-RelativeLayout root fails here
    // with ClassCastException.
    return new FragmentAlbumBinding((RelativeLayout) rootView, cameraBanckupContainer);
  }
}
