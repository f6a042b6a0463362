/*
 * Binds the ws_listchoose_item row layout, a LinearLayout with four required children: a plain
 * view, two text views and an image view. inflate builds the tree and passes it to bind, which
 * resolves each child in order and throws on the first one that is missing.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class WsListchooseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View view1;

  @NonNull
  public final TextView wsListchooseItemInfotv;

  @NonNull
  public final ImageView wsListchooseItemSelectiv;

  @NonNull
  public final TextView wsListchooseItemTitletv;

  private WsListchooseItemBinding(@NonNull LinearLayout rootView, @NonNull View view1,
      @NonNull TextView wsListchooseItemInfotv, @NonNull ImageView wsListchooseItemSelectiv,
      @NonNull TextView wsListchooseItemTitletv) {
    this.rootView = rootView;
    this.view1 = view1;
    this.wsListchooseItemInfotv = wsListchooseItemInfotv;
    this.wsListchooseItemSelectiv = wsListchooseItemSelectiv;
    this.wsListchooseItemTitletv = wsListchooseItemTitletv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WsListchooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row; no LayoutParams from a parent are applied to its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WsListchooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ws_listchoose_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the Nullable annotation holds only when attachToParent is
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WsListchooseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // view1 is checked first, so a layout that lacks it along with other children reports view1
      // in the message.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.ws_listchoose_item_infotv;
      TextView wsListchooseItemInfotv = ViewBindings.findChildViewById(rootView, id);
      if (wsListchooseItemInfotv == null) {
        break missingId;
      }

      id = R.id.ws_listchoose_item_selectiv;
      ImageView wsListchooseItemSelectiv = ViewBindings.findChildViewById(rootView, id);
      if (wsListchooseItemSelectiv == null) {
        break missingId;
      }

      id = R.id.ws_listchoose_item_titletv;
      TextView wsListchooseItemTitletv = ViewBindings.findChildViewById(rootView, id);
      if (wsListchooseItemTitletv == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout root; a mismatch throws a ClassCastException even
      // though all four children were found.
      return new WsListchooseItemBinding((LinearLayout) rootView, view1, wsListchooseItemInfotv,
          wsListchooseItemSelectiv, wsListchooseItemTitletv);
    }
    // For example, a missing selection image gives Missing required view with ID:
    // com.valsadex.orico:id/ws_listchoose_item_selectiv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
