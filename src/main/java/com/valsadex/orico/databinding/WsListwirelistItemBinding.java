/*
 * Binds the ws_listwirelist_item row layout, a LinearLayout with six required children: a plain
 * view, a LinearLayout, two image views and two text views. Callers either use one of the inflate
 * overloads or pass an existing tree to bind. bind resolves the six children in a fixed order, and
 * the constructor only stores the references it is given.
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

public final class WsListwirelistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View view1;

  @NonNull
  public final LinearLayout wsListwirelistItemArrowsll;

  @NonNull
  public final ImageView wsListwirelistItemArrowsllIv;

  @NonNull
  public final ImageView wsListwirelistItemCheckiv;

  @NonNull
  public final TextView wsListwirelistItemInfotv;

  @NonNull
  public final TextView wsListwirelistItemTitletv;

  private WsListwirelistItemBinding(@NonNull LinearLayout rootView, @NonNull View view1,
      @NonNull LinearLayout wsListwirelistItemArrowsll,
      @NonNull ImageView wsListwirelistItemArrowsllIv,
      @NonNull ImageView wsListwirelistItemCheckiv, @NonNull TextView wsListwirelistItemInfotv,
      @NonNull TextView wsListwirelistItemTitletv) {
    this.rootView = rootView;
    this.view1 = view1;
    this.wsListwirelistItemArrowsll = wsListwirelistItemArrowsll;
    this.wsListwirelistItemArrowsllIv = wsListwirelistItemArrowsllIv;
    this.wsListwirelistItemCheckiv = wsListwirelistItemCheckiv;
    this.wsListwirelistItemInfotv = wsListwirelistItemInfotv;
    this.wsListwirelistItemTitletv = wsListwirelistItemTitletv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WsListwirelistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are created for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WsListwirelistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root rather than the parent;
    // attaching, if asked for, follows as a separate addView.
    View root = inflater.inflate(R.layout.ws_listwirelist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WsListwirelistItemBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup to return null breaks out of this block with id naming that view, and the
    // later lookups are not attempted.
    missingId: {
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.ws_listwirelist_item_arrowsll;
      LinearLayout wsListwirelistItemArrowsll = ViewBindings.findChildViewById(rootView, id);
      if (wsListwirelistItemArrowsll == null) {
        break missingId;
      }

      id = R.id.ws_listwirelist_item_arrowsll_iv;
      ImageView wsListwirelistItemArrowsllIv = ViewBindings.findChildViewById(rootView, id);
      if (wsListwirelistItemArrowsllIv == null) {
        break missingId;
      }

      id = R.id.ws_listwirelist_item_checkiv;
      ImageView wsListwirelistItemCheckiv = ViewBindings.findChildViewById(rootView, id);
      if (wsListwirelistItemCheckiv == null) {
        break missingId;
      }

      id = R.id.ws_listwirelist_item_infotv;
      TextView wsListwirelistItemInfotv = ViewBindings.findChildViewById(rootView, id);
      if (wsListwirelistItemInfotv == null) {
        break missingId;
      }

      id = R.id.ws_listwirelist_item_titletv;
      TextView wsListwirelistItemTitletv = ViewBindings.findChildViewById(rootView, id);
      if (wsListwirelistItemTitletv == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; bind on any other root type throws a
      // ClassCastException after all six lookups succeed.
      return new WsListwirelistItemBinding((LinearLayout) rootView, view1, wsListwirelistItemArrowsll,
          wsListwirelistItemArrowsllIv, wsListwirelistItemCheckiv, wsListwirelistItemInfotv,
          wsListwirelistItemTitletv);
    }
    // Example: a tree missing both the info text and the title text reports only
    // ws_listwirelist_item_infotv, the earlier of the two lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
