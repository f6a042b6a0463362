/*
 * Holds references into one inflated layout whose root is a LinearLayout, exposing six of its
 * child views as final fields. inflate builds the view tree from the layout resource and passes
 * its root to bind, while callers that already have the tree call bind directly. bind resolves
 * every field by id before the private constructor runs, so a returned binding always holds all
 * six views. A missing id instead fails with a NullPointerException that names it.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class AddMusicToOthergroupBinding implements ViewBinding {
  /**
   * The view bind was given, kept under the LinearLayout type set by the cast in bind and returned
   * unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addOtherGroup;

  @NonNull
  public final TextView tvAddLoveGroup;

  @NonNull
  public final TextView tvAddOtherGroupCancel;

  @NonNull
  public final ListView tvAddOtherGroupList;

  @NonNull
  public final TextView tvCreatGroup;

  @NonNull
  public final View viewLine1;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private AddMusicToOthergroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addOtherGroup, @NonNull TextView tvAddLoveGroup,
      @NonNull TextView tvAddOtherGroupCancel, @NonNull ListView tvAddOtherGroupList,
      @NonNull TextView tvCreatGroup, @NonNull View viewLine1) {
    this.rootView = rootView;
    this.addOtherGroup = addOtherGroup;
    this.tvAddLoveGroup = tvAddLoveGroup;
    this.tvAddOtherGroupCancel = tvAddOtherGroupCancel;
    this.tvAddOtherGroupList = tvAddOtherGroupList;
    this.tvCreatGroup = tvCreatGroup;
    this.viewLine1 = viewLine1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMusicToOthergroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, so the caller must size and
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMusicToOthergroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's own root, which bind needs,
    // while parent still supplies its layout params; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.add_music_to_othergroup, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMusicToOthergroupBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one breaks out with its id.
    int id;
    // Example: if tv_add_other_group_cancel is absent, the two views already found are dropped,
    // and id still holds that third id when control leaves the block.
    missingId: {
      id = R.id.add_other_group;
      TextView addOtherGroup = ViewBindings.findChildViewById(rootView, id);
      if (addOtherGroup == null) {
        break missingId;
      }

      id = R.id.tv_add_love_group;
      TextView tvAddLoveGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvAddLoveGroup == null) {
        break missingId;
      }

      id = R.id.tv_add_other_group_cancel;
      TextView tvAddOtherGroupCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvAddOtherGroupCancel == null) {
        break missingId;
      }

      id = R.id.tv_add_other_group_list;
      ListView tvAddOtherGroupList = ViewBindings.findChildViewById(rootView, id);
      if (tvAddOtherGroupList == null) {
        break missingId;
      }

      id = R.id.tv_creat_group;
      TextView tvCreatGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatGroup == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      // Runs only once all six lookups succeed, so a root that is not a LinearLayout fails here
      // with ClassCastException, not with the missing-view message.
      return new AddMusicToOthergroupBinding((LinearLayout) rootView, addOtherGroup,
          tvAddLoveGroup, tvAddOtherGroupCancel, tvAddOtherGroupList, tvCreatGroup, viewLine1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
