/*
 * Binds an item_pcblue row: a RelativeLayout root and one text view. bind looks up the text view
 * after inflate creates the tree, and throws naming its id if that view is absent.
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

public final class ItemPcblueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemBlueName;

  /**
   * Private; instances come only from bind, which passes a view it has found and checked for null.
   */
  private ItemPcblueBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemBlueName) {
    this.rootView = rootView;
    this.itemBlueName = itemBlueName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPcblueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPcblueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the row itself, which bind needs. A given
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.item_pcblue, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPcblueBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.item_blue_name;
      TextView itemBlueName = ViewBindings.findChildViewById(rootView, id);
      if (itemBlueName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemPcblueBinding((RelativeLayout) rootView, itemBlueName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
