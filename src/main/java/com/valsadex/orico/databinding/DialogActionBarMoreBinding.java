/*
 * Gives typed access to every view of the dialog_action_bar_more layout: a LinearLayout root,
 * seven TextViews and four plain Views whose IDs are numbered line0 to line3. Callers inflate the
 * layout directly or bind an existing view. Either way, bind checks all eleven children in a fixed
 * order and either returns a binding with every field set or throws for the first absent ID. The
 * fields are final and public, so a binding holds the same view objects for its whole life.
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

public final class DialogActionBarMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its ID is details, without the more_action_bar_ prefix the other children use, so a rename of
   * IDs in the layout must keep this one in step separately.
   */
  @NonNull
  public final TextView details;

  @NonNull
  public final TextView moreActionBarCancel;

  @NonNull
  public final TextView moreActionBarCopy;

  @NonNull
  public final TextView moreActionBarCut;

  /**
   * The four line fields are typed as plain View, so only View methods such as setVisibility are
   * available on them without a cast.
   */
  @NonNull
  public final View moreActionBarLine0;

  @NonNull
  public final View moreActionBarLine1;

  @NonNull
  public final View moreActionBarLine2;

  @NonNull
  public final View moreActionBarLine3;

  @NonNull
  public final TextView moreActionBarQuickAccess;

  @NonNull
  public final TextView moreActionBarRename;

  @NonNull
  public final TextView moreActionBarUpload;

  /**
   * Arguments follow the same order as the lookups in bind; swapping two same-typed parameters
   * here would still compile but wire the wrong views to fields.
   */
  private DialogActionBarMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView details,
      @NonNull TextView moreActionBarCancel, @NonNull TextView moreActionBarCopy,
      @NonNull TextView moreActionBarCut, @NonNull View moreActionBarLine0,
      @NonNull View moreActionBarLine1, @NonNull View moreActionBarLine2,
      @NonNull View moreActionBarLine3, @NonNull TextView moreActionBarQuickAccess,
      @NonNull TextView moreActionBarRename, @NonNull TextView moreActionBarUpload) {
    this.rootView = rootView;
    this.details = details;
    this.moreActionBarCancel = moreActionBarCancel;
    this.moreActionBarCopy = moreActionBarCopy;
    this.moreActionBarCut = moreActionBarCut;
    this.moreActionBarLine0 = moreActionBarLine0;
    this.moreActionBarLine1 = moreActionBarLine1;
    this.moreActionBarLine2 = moreActionBarLine2;
    this.moreActionBarLine3 = moreActionBarLine3;
    this.moreActionBarQuickAccess = moreActionBarQuickAccess;
    this.moreActionBarRename = moreActionBarRename;
    this.moreActionBarUpload = moreActionBarUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionBarMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionBarMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params; attachment is done separately below
    // when requested.
    View root = inflater.inflate(R.layout.dialog_action_bar_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionBarMoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // details is checked first and more_action_bar_upload last, so a layout lacking several
      // children reports the earliest in this sequence; for example, one without both cut and
      // line2 reports more_action_bar_cut.
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.more_action_bar_cancel;
      TextView moreActionBarCancel = ViewBindings.findChildViewById(rootView, id);
      if (moreActionBarCancel == null) {
        break missingId;
      }

      id = R.id.more_action_bar_copy;
      TextView moreActionBarCopy = ViewBindings.findChildViewById(rootView, id);
      if (moreActionBarCopy == null) {
        break missingId;
      }

      id = R.id.more_action_bar_cut;
      TextView moreActionBarCut = ViewBindings.findChildViewById(rootView, id);
      if (moreActionBarCut == null) {
        break missingId;
      }

      // Line views are found as View, so any view type in the layout with these IDs satisfies the
      // lookup.
      id = R.id.more_action_bar_line0;
      View moreActionBarLine0 = ViewBindings.findChildViewById(rootView, id);
      if (moreActionBarLine0 == null) {
        break missingId;
      }

      id = R.id.more_action_bar_line1;
      View moreActionBarLine1 = ViewBindings.findChildViewById(rootView, id);
      if (moreActionBarLine1 == null) {
        break missingId;
      }

      id = R.id.more_action_bar_line2;
      View moreActionBarLine2 = ViewBindings.findChildViewById(rootView, id);
      if (moreActionBarLine2 == null) {
        break missingId;
      }

      id = R.id.more_action_bar_line3;
      View moreActionBarLine3 = ViewBindings.findChildViewById(rootView, id);
      if (moreActionBarLine3 == null) {
        break missingId;
      }

      id = R.id.more_action_bar_quick_access;
      TextView moreActionBarQuickAccess = ViewBindings.findChildViewById(rootView, id);
      if (moreActionBarQuickAccess == null) {
        break missingId;
      }

      id = R.id.more_action_bar_rename;
      TextView moreActionBarRename = ViewBindings.findChildViewById(rootView, id);
      if (moreActionBarRename == null) {
        break missingId;
      }

      id = R.id.more_action_bar_upload;
      TextView moreActionBarUpload = ViewBindings.findChildViewById(rootView, id);
      if (moreActionBarUpload == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException even
      // though all children were found.
      return new DialogActionBarMoreBinding((LinearLayout) rootView, details, moreActionBarCancel,
          moreActionBarCopy, moreActionBarCut, moreActionBarLine0, moreActionBarLine1,
          moreActionBarLine2, moreActionBarLine3, moreActionBarQuickAccess, moreActionBarRename,
          moreActionBarUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
