/*
 * Binds the restore_select_datatype layout, a RelativeLayout root containing a TextView and a
 * ListView. inflate produces the tree and calls bind. bind finds restore_select_type and then
 * restore_select_type_list, and it constructs the binding only if both exist; otherwise it throws
 * NullPointerException with the missing id's name.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class RestoreSelectDatatypeBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot narrows the ViewBinding return type and bind casts the
   * passed root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView restoreSelectType;

  @NonNull
  public final ListView restoreSelectTypeList;

  private RestoreSelectDatatypeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView restoreSelectType, @NonNull ListView restoreSelectTypeList) {
    this.rootView = rootView;
    this.restoreSelectType = restoreSelectType;
    this.restoreSelectTypeList = restoreSelectTypeList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestoreSelectDatatypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestoreSelectDatatypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params. Adding the view is the
    // separate step below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.restore_select_datatype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestoreSelectDatatypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.restore_select_type;
      TextView restoreSelectType = ViewBindings.findChildViewById(rootView, id);
      if (restoreSelectType == null) {
        break missingId;
      }

      // Reached only when the TextView was found; id now names the ListView for the error path.
      id = R.id.restore_select_type_list;
      ListView restoreSelectTypeList = ViewBindings.findChildViewById(rootView, id);
      if (restoreSelectTypeList == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new RestoreSelectDatatypeBinding((RelativeLayout) rootView, restoreSelectType,
          restoreSelectTypeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
