/*
 * Gives direct field access to the restore_select_phone layout: a RelativeLayout root with two
 * TextViews, restoreCurrentPhone and restoreEnablePhone, and the ListView restorePhoneList. Both
 * inflate overloads end in bind, which checks the three ids in that order. It returns a fully
 * populated binding, or throws NullPointerException for the first id that has no matching child.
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

public final class RestoreSelectPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView restoreCurrentPhone;

  @NonNull
  public final TextView restoreEnablePhone;

  @NonNull
  public final ListView restorePhoneList;

  private RestoreSelectPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView restoreCurrentPhone, @NonNull TextView restoreEnablePhone,
      @NonNull ListView restorePhoneList) {
    this.rootView = rootView;
    this.restoreCurrentPhone = restoreCurrentPhone;
    this.restoreEnablePhone = restoreEnablePhone;
    this.restorePhoneList = restorePhoneList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestoreSelectPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, which leaves the root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestoreSelectPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params but is not attached by the inflater. The addView below
    // attaches when requested and cannot work with a null parent.
    View root = inflater.inflate(R.layout.restore_select_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestoreSelectPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is overwritten before every lookup, so the message built after the block reports the
      // lookup that returned null.
      id = R.id.restore_current_phone;
      TextView restoreCurrentPhone = ViewBindings.findChildViewById(rootView, id);
      if (restoreCurrentPhone == null) {
        break missingId;
      }

      id = R.id.restore_enable_phone;
      TextView restoreEnablePhone = ViewBindings.findChildViewById(rootView, id);
      if (restoreEnablePhone == null) {
        break missingId;
      }

      id = R.id.restore_phone_list;
      ListView restorePhoneList = ViewBindings.findChildViewById(rootView, id);
      if (restorePhoneList == null) {
        break missingId;
      }

      // All three children were found; the cast requires a RelativeLayout root.
      return new RestoreSelectPhoneBinding((RelativeLayout) rootView, restoreCurrentPhone,
          restoreEnablePhone, restorePhoneList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
