/*
 * Builds and binds the activity_easy_filemanager layout: a content container between two included
 * bars. inflate creates the tree and defers to bind. bind resolves the three children in order. It
 * wraps the bottom include in an AppBottomDeviceBinding and the top include in an AppTopBarBinding
 * before constructing the binding. Callers reach the bars' inner views through those nested
 * bindings, and the RelativeLayout root through getRoot.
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

public final class ActivityEasyFilemanagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBottomDeviceBinding easyBottomBar;

  @NonNull
  public final RelativeLayout easyFilemanagerContent;

  @NonNull
  public final AppTopBarBinding easyFilemanagerTopbar;

  /**
   * Private, so bind is the only caller, and every argument has already been checked non-null.
   */
  private ActivityEasyFilemanagerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBottomDeviceBinding easyBottomBar,
      @NonNull RelativeLayout easyFilemanagerContent,
      @NonNull AppTopBarBinding easyFilemanagerTopbar) {
    this.rootView = rootView;
    this.easyBottomBar = easyBottomBar;
    this.easyFilemanagerContent = easyFilemanagerContent;
    this.easyFilemanagerTopbar = easyFilemanagerTopbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEasyFilemanagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEasyFilemanagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so LayoutParams match the parent's type; with
    // attachToParent true, a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_easy_filemanager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEasyFilemanagerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child and reports its ID.
    int id;
    missingId: {
      id = R.id.easy_bottom_bar;
      // An included layout, so it is fetched as a plain View; its absence breaks out before
      // anything else is looked up, and the error names easy_bottom_bar.
      View easyBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (easyBottomBar == null) {
        break missingId;
      }
      // Wrapped immediately after the null check, before the content and top-bar lookups run.
      AppBottomDeviceBinding binding_easyBottomBar = AppBottomDeviceBinding.bind(easyBottomBar);

      id = R.id.easy_filemanager_content;
      RelativeLayout easyFilemanagerContent = ViewBindings.findChildViewById(rootView, id);
      if (easyFilemanagerContent == null) {
        break missingId;
      }

      id = R.id.easy_filemanager_topbar;
      View easyFilemanagerTopbar = ViewBindings.findChildViewById(rootView, id);
      if (easyFilemanagerTopbar == null) {
        break missingId;
      }
      AppTopBarBinding binding_easyFilemanagerTopbar = AppTopBarBinding.bind(easyFilemanagerTopbar);

      // Reached only when all three lookups succeed; the cast requires the layout's root to be a
      // RelativeLayout.
      return new ActivityEasyFilemanagerBinding((RelativeLayout) rootView, binding_easyBottomBar,
          easyFilemanagerContent, binding_easyFilemanagerTopbar);
    }
    // Only a break reaches here. id holds the failed child's ID; for example, a missing top bar
    // leaves easy_filemanager_topbar in id, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
