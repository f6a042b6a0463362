/*
 * Binds the activity_restore layout, where three of the four required children are included
 * layouts exposed as their own binding classes and only restore_phone_next is a plain view. bind
 * checks the ids in order, turning each included view into its binding as soon as it is found, and
 * throws naming the first id it cannot find.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityRestoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView restorePhoneNext;

  /**
   * Built by RestoreSelectDatatypeBinding.bind from the view with id restore_select_datatype.
   */
  @NonNull
  public final RestoreSelectDatatypeBinding restoreSelectDatatype;

  @NonNull
  public final RestoreSelectPhoneBinding restoreSelectPhone;

  @NonNull
  public final AppTopBarBinding restoreTopbar;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityRestoreBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView restorePhoneNext,
      @NonNull RestoreSelectDatatypeBinding restoreSelectDatatype,
      @NonNull RestoreSelectPhoneBinding restoreSelectPhone,
      @NonNull AppTopBarBinding restoreTopbar) {
    this.rootView = rootView;
    this.restorePhoneNext = restorePhoneNext;
    this.restoreSelectDatatype = restoreSelectDatatype;
    this.restoreSelectPhone = restoreSelectPhone;
    this.restoreTopbar = restoreTopbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind requires;
    // parent is used only for layout params.
    View root = inflater.inflate(R.layout.activity_restore, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestoreBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is not found.
    int id;
    // id is updated before each lookup. Because restore_select_phone is checked before
    // restore_topbar, a missing restore_select_phone is reported even if restore_topbar is also
    // absent.
    missingId: {
      id = R.id.restore_phone_next;
      TextView restorePhoneNext = ViewBindings.findChildViewById(rootView, id);
      if (restorePhoneNext == null) {
        break missingId;
      }

      id = R.id.restore_select_datatype;
      View restoreSelectDatatype = ViewBindings.findChildViewById(rootView, id);
      if (restoreSelectDatatype == null) {
        break missingId;
      }
      RestoreSelectDatatypeBinding binding_restoreSelectDatatype = RestoreSelectDatatypeBinding.bind(restoreSelectDatatype);

      id = R.id.restore_select_phone;
      View restoreSelectPhone = ViewBindings.findChildViewById(rootView, id);
      if (restoreSelectPhone == null) {
        break missingId;
      }
      RestoreSelectPhoneBinding binding_restoreSelectPhone = RestoreSelectPhoneBinding.bind(restoreSelectPhone);

      id = R.id.restore_topbar;
      View restoreTopbar = ViewBindings.findChildViewById(rootView, id);
      if (restoreTopbar == null) {
        break missingId;
      }
      AppTopBarBinding binding_restoreTopbar = AppTopBarBinding.bind(restoreTopbar);

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityRestoreBinding((RelativeLayout) rootView, restorePhoneNext,
          binding_restoreSelectDatatype, binding_restoreSelectPhone, binding_restoreTopbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
