/*
 * Holds the comfirm, conetent and title TextViews of the dialog_delete_end layout along with its
 * LinearLayout root. inflate creates the view tree and calls bind, which looks up the three ids in
 * that order and throws a NullPointerException naming the first id it fails to find.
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

public final class DialogDeleteEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView comfirm;

  @NonNull
  public final TextView conetent;

  /**
   * Bound to R.id.title; findChildViewById searches only the children of rootView, so a view with
   * that id outside this layout's tree is not matched.
   */
  @NonNull
  public final TextView title;

  private DialogDeleteEndBinding(@NonNull LinearLayout rootView, @NonNull TextView comfirm,
      @NonNull TextView conetent, @NonNull TextView title) {
    this.rootView = rootView;
    this.comfirm = comfirm;
    this.conetent = conetent;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is returned detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteEndBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.comfirm;
      TextView comfirm = ViewBindings.findChildViewById(rootView, id);
      if (comfirm == null) {
        break missingId;
      }

      id = R.id.conetent;
      TextView conetent = ViewBindings.findChildViewById(rootView, id);
      if (conetent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogDeleteEndBinding((LinearLayout) rootView, comfirm, conetent, title);
    }
    // For example, a layout lacking conetent leaves id equal to R.id.conetent and gives a message
    // ending in id/conetent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
