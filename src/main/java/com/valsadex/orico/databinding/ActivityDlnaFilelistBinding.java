/*
 * Builds and binds the activity_dlna_filelist layout. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up thirteen required children under that root by ID, in a
 * fixed order, and wraps the included top bar in its own AppTopBarBinding. It then hands all of
 * them to the private constructor, which stores them in final fields. Callers reach the views
 * through those public fields and the root through getRoot.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.view.stickygridheaders.StickyGridHeadersGridView;

public final class ActivityDlnaFilelistBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so a layout whose root is another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addFileSort;

  @NonNull
  public final RelativeLayout addFileSortRl;

  @NonNull
  public final SearchView addFileSortSearch;

  @NonNull
  public final RelativeLayout dlnaListBottomSelectPath;

  @NonNull
  public final StickyGridHeadersGridView dlnaListTimeLine;

  /**
   * Holds a binding for an included layout rather than a plain view, so the top bar's own children
   * are reached through this nested object.
   */
  @NonNull
  public final AppTopBarBinding dlnaListTopBar;

  @NonNull
  public final ListView fileListLv;

  @NonNull
  public final ImageView selectHistoryPath;

  @NonNull
  public final TextView selectPathAction;

  @NonNull
  public final TextView selectPathContent;

  @NonNull
  public final TextView selectPathTitle;

  @NonNull
  public final LinearLayout selectPathTitleRl;

  @NonNull
  public final View viewGrayline;

  private ActivityDlnaFilelistBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addFileSort,
      @NonNull RelativeLayout addFileSortRl, @NonNull SearchView addFileSortSearch,
      @NonNull RelativeLayout dlnaListBottomSelectPath,
      @NonNull StickyGridHeadersGridView dlnaListTimeLine, @NonNull AppTopBarBinding dlnaListTopBar,
      @NonNull ListView fileListLv, @NonNull ImageView selectHistoryPath,
      @NonNull TextView selectPathAction, @NonNull TextView selectPathContent,
      @NonNull TextView selectPathTitle, @NonNull LinearLayout selectPathTitleRl,
      @NonNull View viewGrayline) {
    this.rootView = rootView;
    this.addFileSort = addFileSort;
    this.addFileSortRl = addFileSortRl;
    this.addFileSortSearch = addFileSortSearch;
    this.dlnaListBottomSelectPath = dlnaListBottomSelectPath;
    this.dlnaListTimeLine = dlnaListTimeLine;
    this.dlnaListTopBar = dlnaListTopBar;
    this.fileListLv = fileListLv;
    this.selectHistoryPath = selectHistoryPath;
    this.selectPathAction = selectPathAction;
    this.selectPathContent = selectPathContent;
    this.selectPathTitle = selectPathTitle;
    this.selectPathTitleRl = selectPathTitleRl;
    this.viewGrayline = viewGrayline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDlnaFilelistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root has no parent-derived LayoutParams
    // and is not placed in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDlnaFilelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even with attachToRoot false so LayoutInflater can generate
    // LayoutParams of the parent's type; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_dlna_filelist, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException;
      // the view is added before bind runs, so a later bind failure leaves it already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDlnaFilelistBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child and reports its ID.
    int id;
    // Each step writes the ID into id before searching, so after a break id still names the child
    // that failed; for example, if add_file_sort is found but add_file_sort_rl is not, the second
    // check breaks and the error names add_file_sort_rl.
    missingId: {
      id = R.id.add_file_sort;
      ImageView addFileSort = ViewBindings.findChildViewById(rootView, id);
      if (addFileSort == null) {
        break missingId;
      }

      id = R.id.add_file_sort_rl;
      RelativeLayout addFileSortRl = ViewBindings.findChildViewById(rootView, id);
      if (addFileSortRl == null) {
        break missingId;
      }

      id = R.id.add_file_sort_search;
      SearchView addFileSortSearch = ViewBindings.findChildViewById(rootView, id);
      if (addFileSortSearch == null) {
        break missingId;
      }

      id = R.id.dlna_list_bottom_select_path;
      RelativeLayout dlnaListBottomSelectPath = ViewBindings.findChildViewById(rootView, id);
      if (dlnaListBottomSelectPath == null) {
        break missingId;
      }

      id = R.id.dlna_list_time_line;
      StickyGridHeadersGridView dlnaListTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (dlnaListTimeLine == null) {
        break missingId;
      }

      id = R.id.dlna_list_top_bar;
      // Fetched as a plain View because it is the root of an included layout; a null here means
      // the include itself is absent from the tree.
      View dlnaListTopBar = ViewBindings.findChildViewById(rootView, id);
      if (dlnaListTopBar == null) {
        break missingId;
      }
      // Wrapped right after its lookup; the later lookups still search from rootView, not from
      // inside the include.
      AppTopBarBinding binding_dlnaListTopBar = AppTopBarBinding.bind(dlnaListTopBar);

      id = R.id.file_list_lv;
      ListView fileListLv = ViewBindings.findChildViewById(rootView, id);
      if (fileListLv == null) {
        break missingId;
      }

      id = R.id.select_history_path;
      ImageView selectHistoryPath = ViewBindings.findChildViewById(rootView, id);
      if (selectHistoryPath == null) {
        break missingId;
      }

      id = R.id.select_path_action;
      TextView selectPathAction = ViewBindings.findChildViewById(rootView, id);
      if (selectPathAction == null) {
        break missingId;
      }

      id = R.id.select_path_content;
      TextView selectPathContent = ViewBindings.findChildViewById(rootView, id);
      if (selectPathContent == null) {
        break missingId;
      }

      id = R.id.select_path_title;
      TextView selectPathTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectPathTitle == null) {
        break missingId;
      }

      id = R.id.select_path_title_rl;
      LinearLayout selectPathTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (selectPathTitleRl == null) {
        break missingId;
      }

      id = R.id.view_grayline;
      View viewGrayline = ViewBindings.findChildViewById(rootView, id);
      if (viewGrayline == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast assumes the layout's root is a
      // RelativeLayout.
      return new ActivityDlnaFilelistBinding((RelativeLayout) rootView, addFileSort, addFileSortRl,
          addFileSortSearch, dlnaListBottomSelectPath, dlnaListTimeLine, binding_dlnaListTopBar,
          fileListLv, selectHistoryPath, selectPathAction, selectPathContent, selectPathTitle,
          selectPathTitleRl, viewGrayline);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message, and the method throws rather than return a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
