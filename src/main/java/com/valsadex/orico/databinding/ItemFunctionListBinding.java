/*
 * Holds the views of an item_function_list row: a root RelativeLayout, one image view and two text
 * views. inflate builds the view tree and passes it to bind, and bind can also take a view the
 * caller already has. bind looks up each required child in order. It returns a binding only if it
 * finds all of them, and otherwise throws, naming the first id it could not find.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ItemFunctionListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemFunctionImg;

  @NonNull
  public final TextView itemFunctionPrompt;

  @NonNull
  public final TextView itemFunctionTitle;

  private ItemFunctionListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemFunctionImg, @NonNull TextView itemFunctionPrompt,
      @NonNull TextView itemFunctionTitle) {
    this.rootView = rootView;
    this.itemFunctionImg = itemFunctionImg;
    this.itemFunctionPrompt = itemFunctionPrompt;
    this.itemFunctionTitle = itemFunctionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFunctionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFunctionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the row itself rather than parent. A given
    // parent still supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_function_list, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFunctionListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.item_function_img;
      ImageView itemFunctionImg = ViewBindings.findChildViewById(rootView, id);
      if (itemFunctionImg == null) {
        break missingId;
      }

      id = R.id.item_function_prompt;
      TextView itemFunctionPrompt = ViewBindings.findChildViewById(rootView, id);
      if (itemFunctionPrompt == null) {
        break missingId;
      }

      id = R.id.item_function_title;
      TextView itemFunctionTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFunctionTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemFunctionListBinding((RelativeLayout) rootView, itemFunctionImg,
          itemFunctionPrompt, itemFunctionTitle);
    }
    // id holds the lookup that failed. For example, if the image and prompt were found but the
    // title was absent, id is R.id.item_function_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
