/*
 * Binds the music_group_list_adapter layout, a LinearLayout root holding one TextView and one
 * ImageView, to typed fields. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up both children and only then calls the private constructor, so any instance it returns
 * has all its fields set.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class MusicGroupListAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupListName;

  @NonNull
  public final ImageView ivGroupListIcon;

  private MusicGroupListAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView groupListName, @NonNull ImageView ivGroupListIcon) {
    this.rootView = rootView;
    this.groupListName = groupListName;
    this.ivGroupListIcon = ivGroupListIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicGroupListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicGroupListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root, while attachToRoot stays
    // false. Attaching is done by the addView call below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.music_group_list_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicGroupListAdapterBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.group_list_name;
      TextView groupListName = ViewBindings.findChildViewById(rootView, id);
      if (groupListName == null) {
        break missingId;
      }

      id = R.id.iv_group_list_icon;
      ImageView ivGroupListIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupListIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class raises
      // ClassCastException here instead of the missing-view error.
      return new MusicGroupListAdapterBinding((LinearLayout) rootView, groupListName,
          ivGroupListIcon);
    }
    // getResourceName turns the int left in id into its "package:type/entry" name, so the message
    // names the missing view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
