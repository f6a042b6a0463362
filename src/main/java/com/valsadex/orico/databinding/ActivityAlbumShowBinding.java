/*
 * Binds R.layout.activity_album_show: a SmartRefreshLayout with a classic footer, a grid with
 * sticky headers, and two included bars, each wrapped in its own binding. Both inflate methods
 * pass their root to bind. bind looks up the five children by id in order and throws
 * NullPointerException naming the first one that is missing. The root must be a RelativeLayout.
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
import com.valsadex.uirelated.otherabout.view.stickygridheaders.StickyGridHeadersGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public final class ActivityAlbumShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClassicsFooter albumShowFooter;

  @NonNull
  public final SmartRefreshLayout albumShowRefreshLayout;

  @NonNull
  public final StickyGridHeadersGridView albumShowTimeLine;

  @NonNull
  public final AppTopBarBinding albumShowTopBar;

  @NonNull
  public final AppBottomActionBinding fileListBottomBar;

  private ActivityAlbumShowBinding(@NonNull RelativeLayout rootView,
      @NonNull ClassicsFooter albumShowFooter, @NonNull SmartRefreshLayout albumShowRefreshLayout,
      @NonNull StickyGridHeadersGridView albumShowTimeLine,
      @NonNull AppTopBarBinding albumShowTopBar,
      @NonNull AppBottomActionBinding fileListBottomBar) {
    this.rootView = rootView;
    this.albumShowFooter = albumShowFooter;
    this.albumShowRefreshLayout = albumShowRefreshLayout;
    this.albumShowTimeLine = albumShowTimeLine;
    this.albumShowTopBar = albumShowTopBar;
    this.fileListBottomBar = fileListBottomBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root instead of the parent. The parent is
    // still used to create layout params, and attaching happens just below.
    View root = inflater.inflate(R.layout.activity_album_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumShowBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id still set to that view. For example, if only
    // album_show_time_line is absent, the footer and refresh layout lookups pass, and then the
    // error names album_show_time_line.
    missingId: {
      id = R.id.album_show_footer;
      ClassicsFooter albumShowFooter = ViewBindings.findChildViewById(rootView, id);
      if (albumShowFooter == null) {
        break missingId;
      }

      id = R.id.album_show_refresh_layout;
      SmartRefreshLayout albumShowRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumShowRefreshLayout == null) {
        break missingId;
      }

      id = R.id.album_show_time_line;
      StickyGridHeadersGridView albumShowTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (albumShowTimeLine == null) {
        break missingId;
      }

      id = R.id.album_show_top_bar;
      View albumShowTopBar = ViewBindings.findChildViewById(rootView, id);
      if (albumShowTopBar == null) {
        break missingId;
      }
      // Included layouts are stored as nested bindings, so the top bar's and bottom bar's children
      // are reached through AppTopBarBinding and AppBottomActionBinding.
      AppTopBarBinding binding_albumShowTopBar = AppTopBarBinding.bind(albumShowTopBar);

      id = R.id.file_list_bottom_bar;
      View fileListBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (fileListBottomBar == null) {
        break missingId;
      }
      AppBottomActionBinding binding_fileListBottomBar = AppBottomActionBinding.bind(fileListBottomBar);

      // Runs only after all five lookups succeed. The cast fails with ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityAlbumShowBinding((RelativeLayout) rootView, albumShowFooter,
          albumShowRefreshLayout, albumShowTimeLine, binding_albumShowTopBar,
          binding_fileListBottomBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
