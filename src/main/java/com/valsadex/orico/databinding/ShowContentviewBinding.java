/*
 * Binds the show_contentview layout, whose RelativeLayout root contains a ListView, two
 * RecyclerViews and a SmartRefreshLayout with a ClassicsHeader and ClassicsFooter, exposing each
 * as a typed field. Callers obtain an instance through either inflate overload or by handing an
 * already inflated view to bind. All three routes end in bind, which looks up the six children in
 * sequence and fails fast if one is absent.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public final class ShowContentviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView fileManagerFileList;

  @NonNull
  public final ClassicsFooter fileManagerFooter;

  @NonNull
  public final ClassicsHeader fileManagerHeader;

  @NonNull
  public final SmartRefreshLayout fileManagerRefreshLayout;

  @NonNull
  public final RecyclerView photoTimelineRecycler;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Only bind calls this constructor, after all six lookups have succeeded, so no field is ever
   * null.
   */
  private ShowContentviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView fileManagerFileList, @NonNull ClassicsFooter fileManagerFooter,
      @NonNull ClassicsHeader fileManagerHeader, @NonNull SmartRefreshLayout fileManagerRefreshLayout,
      @NonNull RecyclerView photoTimelineRecycler, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.fileManagerFileList = fileManagerFileList;
    this.fileManagerFooter = fileManagerFooter;
    this.fileManagerHeader = fileManagerHeader;
    this.fileManagerRefreshLayout = fileManagerRefreshLayout;
    this.photoTimelineRecycler = photoTimelineRecycler;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowContentviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not turned into layout parameters
    // and the view is not attached; the caller places it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowContentviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters matching parent,
    // while attaching stays under this method's own flag.
    View root = inflater.inflate(R.layout.show_contentview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowContentviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    // Six lookups run in declaration order; a break from any of them skips the remaining lookups
    // and the return, landing on the exception code after the block.
    missingId: {
      id = R.id.file_manager_file_list;
      ListView fileManagerFileList = ViewBindings.findChildViewById(rootView, id);
      if (fileManagerFileList == null) {
        break missingId;
      }

      id = R.id.file_manager_footer;
      ClassicsFooter fileManagerFooter = ViewBindings.findChildViewById(rootView, id);
      if (fileManagerFooter == null) {
        break missingId;
      }

      id = R.id.file_manager_header;
      ClassicsHeader fileManagerHeader = ViewBindings.findChildViewById(rootView, id);
      if (fileManagerHeader == null) {
        break missingId;
      }

      id = R.id.file_manager_refresh_layout;
      // Header, footer and refresh layout are all searched from rootView, so whether the header
      // and footer sit inside the refresh layout or beside it does not affect these lookups.
      SmartRefreshLayout fileManagerRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileManagerRefreshLayout == null) {
        break missingId;
      }

      id = R.id.photo_timeline_recycler;
      RecyclerView photoTimelineRecycler = ViewBindings.findChildViewById(rootView, id);
      if (photoTimelineRecycler == null) {
        break missingId;
      }

      id = R.id.recycler;
      // With recycler checked last, a layout missing only it yields "Missing required view with
      // ID: " followed by the resource name of R.id.recycler.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new ShowContentviewBinding((RelativeLayout) rootView, fileManagerFileList,
          fileManagerFooter, fileManagerHeader, fileManagerRefreshLayout, photoTimelineRecycler,
          recycler);
    }
    // id still holds whichever lookup failed, so the exception pinpoints that single view rather
    // than listing every missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
