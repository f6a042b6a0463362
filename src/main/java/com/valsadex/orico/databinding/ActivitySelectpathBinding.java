/*
 * Typed holder for the activity_selectpath layout, whose root is a RelativeLayout, reached through
 * bind or through the inflate overloads that inflate the layout and then call bind. bind finds ten
 * child views by ID in a fixed order. One of them, app_select_path_topbar, is wrapped in its own
 * AppTopBarBinding, and that nested binding is stored instead of the raw view. If any lookup
 * returns null, the rest are skipped and a NullPointerException names the first missing ID.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivitySelectpathBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appSelectPathBottomAction;

  @NonNull
  public final TextView appSelectPathCreat;

  @NonNull
  public final TextView appSelectPathEnsure;

  @NonNull
  public final ListView appSelectPathList;

  @NonNull
  public final LinearLayout appSelectPathShow;

  @NonNull
  public final TextView appSelectPathShowContent;

  @NonNull
  public final TextView appSelectPathShowTitle;

  /**
   * Holds the nested binding for the top bar rather than its view, so the top bar's inner views
   * are reached through this object.
   */
  @NonNull
  public final AppTopBarBinding appSelectPathTopbar;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView createDir;

  /**
   * Arguments arrive in bind's lookup order, and the topbar slot takes the nested binding built in
   * bind.
   */
  private ActivitySelectpathBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout appSelectPathBottomAction, @NonNull TextView appSelectPathCreat,
      @NonNull TextView appSelectPathEnsure, @NonNull ListView appSelectPathList,
      @NonNull LinearLayout appSelectPathShow, @NonNull TextView appSelectPathShowContent,
      @NonNull TextView appSelectPathShowTitle, @NonNull AppTopBarBinding appSelectPathTopbar,
      @NonNull TextView cancel, @NonNull ImageView createDir) {
    this.rootView = rootView;
    this.appSelectPathBottomAction = appSelectPathBottomAction;
    this.appSelectPathCreat = appSelectPathCreat;
    this.appSelectPathEnsure = appSelectPathEnsure;
    this.appSelectPathList = appSelectPathList;
    this.appSelectPathShow = appSelectPathShow;
    this.appSelectPathShowContent = appSelectPathShowContent;
    this.appSelectPathShowTitle = appSelectPathShowTitle;
    this.appSelectPathTopbar = appSelectPathTopbar;
    this.cancel = cancel;
    this.createDir = createDir;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectpathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectpathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching happens below, so inflate always
    // returns the layout's own root for bind rather than the parent.
    View root = inflater.inflate(R.layout.activity_selectpath, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectpathBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID left in id for the error below.
    int id;
    missingId: {
      id = R.id.app_select_path_bottom_action;
      LinearLayout appSelectPathBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (appSelectPathBottomAction == null) {
        break missingId;
      }

      id = R.id.app_select_path_creat;
      TextView appSelectPathCreat = ViewBindings.findChildViewById(rootView, id);
      if (appSelectPathCreat == null) {
        break missingId;
      }

      id = R.id.app_select_path_ensure;
      TextView appSelectPathEnsure = ViewBindings.findChildViewById(rootView, id);
      if (appSelectPathEnsure == null) {
        break missingId;
      }

      id = R.id.app_select_path_list;
      ListView appSelectPathList = ViewBindings.findChildViewById(rootView, id);
      if (appSelectPathList == null) {
        break missingId;
      }

      id = R.id.app_select_path_show;
      LinearLayout appSelectPathShow = ViewBindings.findChildViewById(rootView, id);
      if (appSelectPathShow == null) {
        break missingId;
      }

      id = R.id.app_select_path_show_content;
      TextView appSelectPathShowContent = ViewBindings.findChildViewById(rootView, id);
      if (appSelectPathShowContent == null) {
        break missingId;
      }

      id = R.id.app_select_path_show_title;
      TextView appSelectPathShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (appSelectPathShowTitle == null) {
        break missingId;
      }

      id = R.id.app_select_path_topbar;
      // Typed as a plain View, and checked for null before it is handed on, so the nested bind
      // never receives null.
      View appSelectPathTopbar = ViewBindings.findChildViewById(rootView, id);
      if (appSelectPathTopbar == null) {
        break missingId;
      }
      // The nested binding is built mid-sequence, so the top bar is resolved before cancel and
      // create_dir are checked.
      AppTopBarBinding binding_appSelectPathTopbar = AppTopBarBinding.bind(appSelectPathTopbar);

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.create_dir;
      ImageView createDir = ViewBindings.findChildViewById(rootView, id);
      if (createDir == null) {
        break missingId;
      }

      // All ten lookups succeeded. The cast requires the inflated root to be a RelativeLayout;
      // otherwise a ClassCastException is thrown instead of the missing-view error.
      return new ActivitySelectpathBinding((RelativeLayout) rootView, appSelectPathBottomAction,
          appSelectPathCreat, appSelectPathEnsure, appSelectPathList, appSelectPathShow,
          appSelectPathShowContent, appSelectPathShowTitle, binding_appSelectPathTopbar, cancel,
          createDir);
    }
    // For example, if app_select_path_list is absent, the message is Missing required view with
    // ID: followed by its resource name, package:id/app_select_path_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
