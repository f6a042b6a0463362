/*
 * Holds typed references into the contacts_restore_list_item_layout row: a LinearLayout root with
 * an ImageView named checkBox, an inner RelativeLayout and two TextViews for a nick name and a
 * phone number. Rows come from inflate or from bind on an existing view. bind resolves the four
 * children in order and throws if any is absent, so a binding is created only once all of them are
 * found.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ContactsRestoreListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView despite its name, so it has no built-in checked state of its own.
   */
  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView phoneNum;

  private ContactsRestoreListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkBox, @NonNull RelativeLayout itemLayout, @NonNull TextView nickName,
      @NonNull TextView phoneNum) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.itemLayout = itemLayout;
    this.nickName = nickName;
    this.phoneNum = phoneNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsRestoreListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and never attaches, so the root takes no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsRestoreListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contacts_restore_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsRestoreListItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookup order check_box, item_layout, nick_name, phone_num decides which ID the error
      // reports when more than one is missing.
      id = R.id.check_box;
      ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.item_layout;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.phone_num;
      TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout's root to be that type; otherwise
      // ClassCastException is thrown here.
      return new ContactsRestoreListItemLayoutBinding((LinearLayout) rootView, checkBox, itemLayout,
          nickName, phoneNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
