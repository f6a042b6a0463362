/*
 * Binds the views of the activity_contacts_backup layout to typed final fields. The inflate
 * overloads build the tree and hand its root to bind, which looks up ten views by id in a fixed
 * order. One of them, the top bar, is wrapped in its own AppTopBarBinding rather than kept as a
 * plain View. The first missing view ends the lookup with an exception naming its id. On success
 * the private constructor stores every reference, and the root must be a RelativeLayout.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityContactsBackupBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind fills it by casting the root, not
   * by lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contactsBackupAction;

  @NonNull
  public final RelativeLayout contactsBackupActionRl;

  @NonNull
  public final TextView contactsBackupAlready;

  @NonNull
  public final TextView contactsBackupCheck;

  @NonNull
  public final TextView contactsBackupEmpty;

  @NonNull
  public final ListView contactsBackupList;

  @NonNull
  public final TextView contactsBackupRestore;

  /**
   * Holds a nested binding rather than a View, so the top bar's own children are reached through
   * this object.
   */
  @NonNull
  public final AppTopBarBinding contactsBackupTopbar;

  @NonNull
  public final RelativeLayout contactsBackupTopview;

  @NonNull
  public final ImageView contactsBackupWaiting;

  /**
   * Private, so every instance comes from bind with all ten lookups already successful.
   */
  private ActivityContactsBackupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contactsBackupAction, @NonNull RelativeLayout contactsBackupActionRl,
      @NonNull TextView contactsBackupAlready, @NonNull TextView contactsBackupCheck,
      @NonNull TextView contactsBackupEmpty, @NonNull ListView contactsBackupList,
      @NonNull TextView contactsBackupRestore, @NonNull AppTopBarBinding contactsBackupTopbar,
      @NonNull RelativeLayout contactsBackupTopview, @NonNull ImageView contactsBackupWaiting) {
    this.rootView = rootView;
    this.contactsBackupAction = contactsBackupAction;
    this.contactsBackupActionRl = contactsBackupActionRl;
    this.contactsBackupAlready = contactsBackupAlready;
    this.contactsBackupCheck = contactsBackupCheck;
    this.contactsBackupEmpty = contactsBackupEmpty;
    this.contactsBackupList = contactsBackupList;
    this.contactsBackupRestore = contactsBackupRestore;
    this.contactsBackupTopbar = contactsBackupTopbar;
    this.contactsBackupTopview = contactsBackupTopview;
    this.contactsBackupWaiting = contactsBackupWaiting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root, not the parent; attaching, when
    // asked for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contacts_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsBackupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Each lookup first records its id, so the error after the block reports the first view not
      // found rather than a later one.
      id = R.id.contacts_backup_action;
      TextView contactsBackupAction = ViewBindings.findChildViewById(rootView, id);
      if (contactsBackupAction == null) {
        break missingId;
      }

      id = R.id.contacts_backup_action_rl;
      RelativeLayout contactsBackupActionRl = ViewBindings.findChildViewById(rootView, id);
      if (contactsBackupActionRl == null) {
        break missingId;
      }

      id = R.id.contacts_backup_already;
      TextView contactsBackupAlready = ViewBindings.findChildViewById(rootView, id);
      if (contactsBackupAlready == null) {
        break missingId;
      }

      id = R.id.contacts_backup_check;
      TextView contactsBackupCheck = ViewBindings.findChildViewById(rootView, id);
      if (contactsBackupCheck == null) {
        break missingId;
      }

      id = R.id.contacts_backup_empty;
      TextView contactsBackupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contactsBackupEmpty == null) {
        break missingId;
      }

      id = R.id.contacts_backup_list;
      ListView contactsBackupList = ViewBindings.findChildViewById(rootView, id);
      if (contactsBackupList == null) {
        break missingId;
      }

      id = R.id.contacts_backup_restore;
      TextView contactsBackupRestore = ViewBindings.findChildViewById(rootView, id);
      if (contactsBackupRestore == null) {
        break missingId;
      }

      id = R.id.contacts_backup_topbar;
      // Found as a plain View because only its id is needed here; its typed children are bound on
      // the next step.
      View contactsBackupTopbar = ViewBindings.findChildViewById(rootView, id);
      if (contactsBackupTopbar == null) {
        break missingId;
      }
      // The nested bind runs only after the include root is found, so a missing top bar is
      // reported by this class under contacts_backup_topbar.
      AppTopBarBinding binding_contactsBackupTopbar = AppTopBarBinding.bind(contactsBackupTopbar);

      id = R.id.contacts_backup_topview;
      RelativeLayout contactsBackupTopview = ViewBindings.findChildViewById(rootView, id);
      if (contactsBackupTopview == null) {
        break missingId;
      }

      id = R.id.contacts_backup_waiting;
      ImageView contactsBackupWaiting = ViewBindings.findChildViewById(rootView, id);
      if (contactsBackupWaiting == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; any other root type throws
      // ClassCastException once all lookups have passed.
      return new ActivityContactsBackupBinding((RelativeLayout) rootView, contactsBackupAction,
          contactsBackupActionRl, contactsBackupAlready, contactsBackupCheck, contactsBackupEmpty,
          contactsBackupList, contactsBackupRestore, binding_contactsBackupTopbar,
          contactsBackupTopview, contactsBackupWaiting);
    }
    // Reached only through a break, so id still holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
