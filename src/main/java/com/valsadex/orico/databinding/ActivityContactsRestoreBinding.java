/*
 * Binds the views of the activity_contacts_restore layout to typed final fields. Either inflate
 * overload creates the tree and passes its root to bind. bind finds six views by id in a fixed
 * order and turns the top bar into a nested AppTopBarBinding. If any lookup comes back null, bind
 * stops there and throws an exception naming that id. Otherwise the private constructor receives
 * all references, so no field of a built instance is null.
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

public final class ActivityContactsRestoreBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it must be a RelativeLayout for bind's cast to
   * succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contactsDeleteAction;

  @NonNull
  public final TextView contactsRestoreAction;

  @NonNull
  public final RelativeLayout restoreBackupActionRl;

  @NonNull
  public final TextView restoreBackupEmpty;

  /**
   * A nested binding for an included layout, so its inner views are accessed through this object
   * rather than looked up here.
   */
  @NonNull
  public final AppTopBarBinding restoreBackupTopbar;

  @NonNull
  public final ListView restoreContactsList;

  /**
   * Private, so instances exist only after bind has found all six views.
   */
  private ActivityContactsRestoreBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contactsDeleteAction, @NonNull TextView contactsRestoreAction,
      @NonNull RelativeLayout restoreBackupActionRl, @NonNull TextView restoreBackupEmpty,
      @NonNull AppTopBarBinding restoreBackupTopbar, @NonNull ListView restoreContactsList) {
    this.rootView = rootView;
    this.contactsDeleteAction = contactsDeleteAction;
    this.contactsRestoreAction = contactsRestoreAction;
    this.restoreBackupActionRl = restoreBackupActionRl;
    this.restoreBackupEmpty = restoreBackupEmpty;
    this.restoreBackupTopbar = restoreBackupTopbar;
    this.restoreContactsList = restoreContactsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself for bind, while a given
    // parent still supplies layout params; addView then attaches it when the flag is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contacts_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsRestoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it on the failing view; for example, if
      // restore_backup_empty is absent, the three earlier lookups succeed and the error names
      // restore_backup_empty.
      id = R.id.contacts_delete_action;
      TextView contactsDeleteAction = ViewBindings.findChildViewById(rootView, id);
      if (contactsDeleteAction == null) {
        break missingId;
      }

      id = R.id.contacts_restore_action;
      TextView contactsRestoreAction = ViewBindings.findChildViewById(rootView, id);
      if (contactsRestoreAction == null) {
        break missingId;
      }

      id = R.id.restore_backup_action_rl;
      RelativeLayout restoreBackupActionRl = ViewBindings.findChildViewById(rootView, id);
      if (restoreBackupActionRl == null) {
        break missingId;
      }

      id = R.id.restore_backup_empty;
      TextView restoreBackupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (restoreBackupEmpty == null) {
        break missingId;
      }

      id = R.id.restore_backup_topbar;
      // Kept as a plain View at first, since only its presence is checked before the nested bind.
      View restoreBackupTopbar = ViewBindings.findChildViewById(rootView, id);
      if (restoreBackupTopbar == null) {
        break missingId;
      }
      // Wrapped only after the null check, so a missing top bar is reported by this class with its
      // own id.
      AppTopBarBinding binding_restoreBackupTopbar = AppTopBarBinding.bind(restoreBackupTopbar);

      id = R.id.restore_contacts_list;
      ListView restoreContactsList = ViewBindings.findChildViewById(rootView, id);
      if (restoreContactsList == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only beneath
      // it; a non-RelativeLayout root throws ClassCastException.
      return new ActivityContactsRestoreBinding((RelativeLayout) rootView, contactsDeleteAction,
          contactsRestoreAction, restoreBackupActionRl, restoreBackupEmpty,
          binding_restoreBackupTopbar, restoreContactsList);
    }
    // Reached only after a break, so id holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
