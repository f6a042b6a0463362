/*
 * Binds the activity_contacts_browse layout, a RelativeLayout root holding one RelativeLayout and
 * an included top bar, to typed fields. inflate builds the tree and calls bind, which finds both
 * views in order. bind wraps the top bar in an AppTopBarBinding, or throws naming the first id it
 * cannot find.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityContactsBrowseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contactsBrowseRl;

  @NonNull
  public final AppTopBarBinding titleBrowseTopBar;

  private ActivityContactsBrowseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contactsBrowseRl, @NonNull AppTopBarBinding titleBrowseTopBar) {
    this.rootView = rootView;
    this.contactsBrowseRl = contactsBrowseRl;
    this.titleBrowseTopBar = titleBrowseTopBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; attaching
    // to a non-null parent is done afterwards by addView.
    View root = inflater.inflate(R.layout.activity_contacts_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsBrowseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // id is updated before each lookup so a break reports the view that failed.
      id = R.id.contacts_browse_rl;
      RelativeLayout contactsBrowseRl = ViewBindings.findChildViewById(rootView, id);
      if (contactsBrowseRl == null) {
        break missingId;
      }

      id = R.id.title_browse_topBar;
      View titleBrowseTopBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBrowseTopBar == null) {
        break missingId;
      }
      // The include root is handed to AppTopBarBinding.bind, and the nested binding, not the View,
      // is stored in titleBrowseTopBar.
      AppTopBarBinding binding_titleBrowseTopBar = AppTopBarBinding.bind(titleBrowseTopBar);

      // Casting the root requires it to be a RelativeLayout; otherwise ClassCastException is
      // thrown here.
      return new ActivityContactsBrowseBinding((RelativeLayout) rootView, contactsBrowseRl,
          binding_titleBrowseTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
