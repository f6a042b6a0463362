/*
 * Binds contact_detail_item, whose LinearLayout root holds two TextViews for a detail's content
 * and type. Both inflate overloads end in bind, which looks up the two children by ID and
 * constructs the binding only when both are found, so its public fields are never null.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ContactDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactDetailContent;

  @NonNull
  public final TextView contactDetailType;

  private ContactDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactDetailContent, @NonNull TextView contactDetailType) {
    this.rootView = rootView;
    this.contactDetailContent = contactDetailContent;
    this.contactDetailType = contactDetailType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply its layout params while attachment stays under this
    // method's control.
    View root = inflater.inflate(R.layout.contact_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Content is looked up before type, so a layout missing both reports contact_detail_content.
      id = R.id.contact_detail_content;
      TextView contactDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailContent == null) {
        break missingId;
      }

      id = R.id.contact_detail_type;
      TextView contactDetailType = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailType == null) {
        break missingId;
      }

      return new ContactDetailItemBinding((LinearLayout) rootView, contactDetailContent,
          contactDetailType);
    }
    // Reached only after a break, when id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
