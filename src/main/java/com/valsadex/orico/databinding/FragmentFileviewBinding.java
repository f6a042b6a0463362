/*
 * Holds typed references to the fragment_fileview layout: the root LinearLayout and one
 * RelativeLayout child. inflate inflates the layout and hands its root to bind. bind looks up the
 * child and throws a NullPointerException naming its id if it is not found.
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

public final class FragmentFileviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout appShowContentview;

  @NonNull
  public final LinearLayout fragmentBase;

  private FragmentFileviewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout appShowContentview, @NonNull LinearLayout fragmentBase) {
    this.rootView = rootView;
    this.appShowContentview = appShowContentview;
    this.fragmentBase = fragmentBase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fileview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileviewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id and reports it below.
    int id;
    missingId: {
      id = R.id.app_show_contentview;
      RelativeLayout appShowContentview = ViewBindings.findChildViewById(rootView, id);
      if (appShowContentview == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so it needs no null check; fragmentBase
      // and rootView are the same object.
      LinearLayout fragmentBase = (LinearLayout) rootView;

      return new FragmentFileviewBinding((LinearLayout) rootView, appShowContentview, fragmentBase);
    }
    // id can only hold app_show_contentview here, the single lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
