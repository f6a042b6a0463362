/*
 * Wraps the dialog_blue_pcdev layout, whose LinearLayout root holds a ListView, a BaseButtonDialog
 * and a title TextView. The two inflate overloads both end in bind, which resolves the three ids
 * in order and either builds the binding or throws a NullPointerException naming the first id not
 * found. Fields are public final and assigned only by the private constructor, so they cannot be
 * replaced after binding.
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
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;

public final class DialogBluePcdevBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView dialogPcblueList;

  @NonNull
  public final BaseButtonDialog dialogUniversalButton;

  @NonNull
  public final TextView dialogUniversalTitle;

  private DialogBluePcdevBinding(@NonNull LinearLayout rootView,
      @NonNull ListView dialogPcblueList, @NonNull BaseButtonDialog dialogUniversalButton,
      @NonNull TextView dialogUniversalTitle) {
    this.rootView = rootView;
    this.dialogPcblueList = dialogPcblueList;
    this.dialogUniversalButton = dialogUniversalButton;
    this.dialogUniversalTitle = dialogUniversalTitle;
  }

  /**
   * Satisfies ViewBinding; the return is the same LinearLayout passed to bind, narrowed from View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBluePcdevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBluePcdevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the inflater's return value as the new
    // root; attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_blue_pcdev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBluePcdevBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Checks run in the order list, button, title, so if both the button and the title are absent
    // only the button's id is reported.
    missingId: {
      id = R.id.dialog_pcblue_list;
      ListView dialogPcblueList = ViewBindings.findChildViewById(rootView, id);
      if (dialogPcblueList == null) {
        break missingId;
      }

      id = R.id.dialog_universal_button;
      BaseButtonDialog dialogUniversalButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogUniversalButton == null) {
        break missingId;
      }

      id = R.id.dialog_universal_title;
      TextView dialogUniversalTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogUniversalTitle == null) {
        break missingId;
      }

      return new DialogBluePcdevBinding((LinearLayout) rootView, dialogPcblueList,
          dialogUniversalButton, dialogUniversalTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
