/*
 * Binds the no_backup_contacts_list_adapter layout, a RelativeLayout root with two TextViews for a
 * contact's name and phone, to typed fields. Both inflate overloads build the view tree and pass
 * it to bind. bind checks contacts_item_name and then contacts_item_phone, and builds the binding
 * only when both are present.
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

public final class NoBackupContactsListAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contactsItemName;

  @NonNull
  public final TextView contactsItemPhone;

  private NoBackupContactsListAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contactsItemName, @NonNull TextView contactsItemPhone) {
    this.rootView = rootView;
    this.contactsItemName = contactsItemName;
    this.contactsItemPhone = contactsItemPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoBackupContactsListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated row gets no container layout params and is left for the caller
    // to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoBackupContactsListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, but attachToRoot is false. Attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.no_backup_contacts_list_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoBackupContactsListAdapterBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.contacts_item_name;
      TextView contactsItemName = ViewBindings.findChildViewById(rootView, id);
      // If both children are missing, only contacts_item_name is reported, because this check runs
      // first and breaks out.
      if (contactsItemName == null) {
        break missingId;
      }

      id = R.id.contacts_item_phone;
      TextView contactsItemPhone = ViewBindings.findChildViewById(rootView, id);
      if (contactsItemPhone == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new NoBackupContactsListAdapterBinding((RelativeLayout) rootView, contactsItemName,
          contactsItemPhone);
    }
    // Resolves the failed id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
