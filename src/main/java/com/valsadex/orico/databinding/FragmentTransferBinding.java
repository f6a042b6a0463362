/*
 * Wraps the fragment_transfer layout. inflate builds the view tree from the layout resource, and
 * bind finds the five required child views by ID and stores them in public final fields next to
 * the RelativeLayout root. Callers can either inflate here or pass an already inflated root to
 * bind. Both paths end in the same checks, so a layout missing any of these IDs fails when it is
 * bound rather than when a field is later used.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.view.LazThreeViewPager;

public final class FragmentTransferBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it by casting the view it was given, so the layout's top
   * element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appTransferDownload;

  @NonNull
  public final LinearLayout appTransferTitle;

  @NonNull
  public final TextView appTransferTransfering;

  @NonNull
  public final TextView appTransferUpload;

  @NonNull
  public final LazThreeViewPager appTransferViewpager;

  private FragmentTransferBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appTransferDownload, @NonNull LinearLayout appTransferTitle,
      @NonNull TextView appTransferTransfering, @NonNull TextView appTransferUpload,
      @NonNull LazThreeViewPager appTransferViewpager) {
    this.rootView = rootView;
    this.appTransferDownload = appTransferDownload;
    this.appTransferTitle = appTransferTitle;
    this.appTransferTransfering = appTransferTransfering;
    this.appTransferUpload = appTransferUpload;
    this.appTransferViewpager = appTransferViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent. The inflater then has no container to build layout params from, so the
   * root's own layout_width and layout_height are not applied until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root
    // rather than the parent, while the parent is still used to build layout params. Attaching is
    // then done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is reassigned
    // before each lookup, so after a jump it holds the ID of the first view not found. For
    // example, if app_transfer_title is absent the exception names it and the later views are
    // never searched.
    missingId: {
      id = R.id.app_transfer_download;
      TextView appTransferDownload = ViewBindings.findChildViewById(rootView, id);
      if (appTransferDownload == null) {
        break missingId;
      }

      id = R.id.app_transfer_title;
      LinearLayout appTransferTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTransferTitle == null) {
        break missingId;
      }

      id = R.id.app_transfer_transfering;
      TextView appTransferTransfering = ViewBindings.findChildViewById(rootView, id);
      if (appTransferTransfering == null) {
        break missingId;
      }

      id = R.id.app_transfer_upload;
      TextView appTransferUpload = ViewBindings.findChildViewById(rootView, id);
      if (appTransferUpload == null) {
        break missingId;
      }

      id = R.id.app_transfer_viewpager;
      LazThreeViewPager appTransferViewpager = ViewBindings.findChildViewById(rootView, id);
      if (appTransferViewpager == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new FragmentTransferBinding((RelativeLayout) rootView, appTransferDownload,
          appTransferTitle, appTransferTransfering, appTransferUpload, appTransferViewpager);
    }
    // getResourceName turns the numeric ID into its full package:id/entry name, so the message
    // names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
