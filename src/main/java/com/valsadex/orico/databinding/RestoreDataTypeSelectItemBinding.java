/*
 * Wraps the restore_data_type_select_item layout, a LinearLayout root with two ImageViews and two
 * TextViews, in an object with one field per child. inflate builds the tree and delegates to bind.
 * bind resolves restore_type_icon, restore_type_name, restore_type_path and restore_type_select in
 * that order, and stops at the first missing one by throwing NullPointerException with its
 * resource name.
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

public final class RestoreDataTypeSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView restoreTypeIcon;

  @NonNull
  public final TextView restoreTypeName;

  @NonNull
  public final TextView restoreTypePath;

  @NonNull
  public final ImageView restoreTypeSelect;

  private RestoreDataTypeSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView restoreTypeIcon, @NonNull TextView restoreTypeName,
      @NonNull TextView restoreTypePath, @NonNull ImageView restoreTypeSelect) {
    this.rootView = rootView;
    this.restoreTypeIcon = restoreTypeIcon;
    this.restoreTypeName = restoreTypeName;
    this.restoreTypePath = restoreTypePath;
    this.restoreTypeSelect = restoreTypeSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestoreDataTypeSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container; use the
    // three-argument overload when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestoreDataTypeSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false and attachment is left to the addView call, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.restore_data_type_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestoreDataTypeSelectItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so after a break id holds the one that was not
      // found.
      id = R.id.restore_type_icon;
      ImageView restoreTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (restoreTypeIcon == null) {
        break missingId;
      }

      id = R.id.restore_type_name;
      TextView restoreTypeName = ViewBindings.findChildViewById(rootView, id);
      if (restoreTypeName == null) {
        break missingId;
      }

      id = R.id.restore_type_path;
      TextView restoreTypePath = ViewBindings.findChildViewById(rootView, id);
      if (restoreTypePath == null) {
        break missingId;
      }

      id = R.id.restore_type_select;
      ImageView restoreTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (restoreTypeSelect == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RestoreDataTypeSelectItemBinding((LinearLayout) rootView, restoreTypeIcon,
          restoreTypeName, restoreTypePath, restoreTypeSelect);
    }
    // getResourceName gives the id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
