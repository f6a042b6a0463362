/*
 * Wraps the browse_phone_select_item layout: a RelativeLayout root with an icon ImageView, a name
 * TextView and a selection ImageView, each held in a public final field. Both inflate overloads
 * end in bind. bind resolves the three ids in field order and then either builds the binding or
 * throws, naming the first id it could not find below the root.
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

public final class BrowsePhoneSelectItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All three fields are final and set only by the private constructor, so they always refer to
   * views of the tree passed to bind.
   */
  @NonNull
  public final ImageView browsePhoneIcon;

  @NonNull
  public final TextView browsePhoneName;

  @NonNull
  public final ImageView browsePhoneSelect;

  private BrowsePhoneSelectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView browsePhoneIcon, @NonNull TextView browsePhoneName,
      @NonNull ImageView browsePhoneSelect) {
    this.rootView = rootView;
    this.browsePhoneIcon = browsePhoneIcon;
    this.browsePhoneName = browsePhoneName;
    this.browsePhoneSelect = browsePhoneSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowsePhoneSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from the inflater until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowsePhoneSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams, while false keeps
    // the returned view the layout root. A null parent is acceptable only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.browse_phone_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowsePhoneSelectItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The checks run icon, name, then select. For example, a row missing only browse_phone_select
    // passes two lookups and fails on the third, and that id appears in the message.
    missingId: {
      id = R.id.browse_phone_icon;
      ImageView browsePhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (browsePhoneIcon == null) {
        break missingId;
      }

      id = R.id.browse_phone_name;
      TextView browsePhoneName = ViewBindings.findChildViewById(rootView, id);
      if (browsePhoneName == null) {
        break missingId;
      }

      id = R.id.browse_phone_select;
      ImageView browsePhoneSelect = ViewBindings.findChildViewById(rootView, id);
      if (browsePhoneSelect == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children were found. A root of
      // another type throws ClassCastException instead of the missing-view error.
      return new BrowsePhoneSelectItemBinding((RelativeLayout) rootView, browsePhoneIcon,
          browsePhoneName, browsePhoneSelect);
    }
    // Resolves the failing id to its resource name through the root's Resources, so the exception
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
