/*
 * Provides typed access to the restore_phone_select_item layout, whose LinearLayout root holds
 * restorePhoneName and restorePhoneSelect. Either inflate overload yields the view tree. bind
 * checks both children by id, in that order, before constructing the object, and a missing child
 * ends in NullPointerException naming that id.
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

public final class RestorePhoneSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView restorePhoneName;

  @NonNull
  public final ImageView restorePhoneSelect;

  private RestorePhoneSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView restorePhoneName, @NonNull ImageView restorePhoneSelect) {
    this.rootView = rootView;
    this.restorePhoneName = restorePhoneName;
    this.restorePhoneSelect = restorePhoneSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestorePhoneSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller is responsible for placing
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestorePhoneSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. If attachToParent is true, the explicit addView performs
    // it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.restore_phone_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestorePhoneSelectItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.restore_phone_name;
      TextView restorePhoneName = ViewBindings.findChildViewById(rootView, id);
      if (restorePhoneName == null) {
        break missingId;
      }

      // Runs only if restore_phone_name was found; a miss here leaves id set to
      // restore_phone_select for the message.
      id = R.id.restore_phone_select;
      ImageView restorePhoneSelect = ViewBindings.findChildViewById(rootView, id);
      if (restorePhoneSelect == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new RestorePhoneSelectItemBinding((LinearLayout) rootView, restorePhoneName,
          restorePhoneSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
