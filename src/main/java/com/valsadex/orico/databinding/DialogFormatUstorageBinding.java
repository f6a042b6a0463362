/*
 * Binds the dialog_format_ustorage layout, exposing its BaseButtonDialog and two TextViews as
 * final fields beside the LinearLayout root. Inflation goes through bind, which requires all three
 * children by id. It fails with a NullPointerException naming the first absent one, so a returned
 * binding never holds a null field.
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
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;

public final class DialogFormatUstorageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseButtonDialog formaatUstorageButton;

  @NonNull
  public final TextView formaatUstorageDescribe;

  @NonNull
  public final TextView formaatUstorageTitle;

  private DialogFormatUstorageBinding(@NonNull LinearLayout rootView,
      @NonNull BaseButtonDialog formaatUstorageButton, @NonNull TextView formaatUstorageDescribe,
      @NonNull TextView formaatUstorageTitle) {
    this.rootView = rootView;
    this.formaatUstorageButton = formaatUstorageButton;
    this.formaatUstorageDescribe = formaatUstorageDescribe;
    this.formaatUstorageTitle = formaatUstorageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormatUstorageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root keeps only its own layout attributes and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormatUstorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. When attachToParent is true the root is added
    // explicitly below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_format_ustorage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormatUstorageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order, so if both the button and the title are missing, the error
      // names formaat_ustorage_button, the first one checked.
      id = R.id.formaat_ustorage_button;
      BaseButtonDialog formaatUstorageButton = ViewBindings.findChildViewById(rootView, id);
      if (formaatUstorageButton == null) {
        break missingId;
      }

      id = R.id.formaat_ustorage_describe;
      TextView formaatUstorageDescribe = ViewBindings.findChildViewById(rootView, id);
      if (formaatUstorageDescribe == null) {
        break missingId;
      }

      id = R.id.formaat_ustorage_title;
      TextView formaatUstorageTitle = ViewBindings.findChildViewById(rootView, id);
      if (formaatUstorageTitle == null) {
        break missingId;
      }

      // This cast requires the layout's root element to be a LinearLayout.
      return new DialogFormatUstorageBinding((LinearLayout) rootView, formaatUstorageButton,
          formaatUstorageDescribe, formaatUstorageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
