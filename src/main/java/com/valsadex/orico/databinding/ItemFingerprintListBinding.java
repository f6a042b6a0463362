/*
 * Binds item_fingerprint_list, a RelativeLayout with one TextView, item_tv. inflate and bind share
 * a single check that the text view exists.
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

public final class ItemFingerprintListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemTv;

  private ItemFingerprintListBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemTv) {
    this.rootView = rootView;
    this.itemTv = itemTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFingerprintListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the row detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFingerprintListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the row layout params from it; the row is attached only by the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fingerprint_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFingerprintListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the single lookup, so on the error path id names item_tv.
      id = R.id.item_tv;
      TextView itemTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTv == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which throws ClassCastException for any other root type.
      return new ItemFingerprintListBinding((RelativeLayout) rootView, itemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
