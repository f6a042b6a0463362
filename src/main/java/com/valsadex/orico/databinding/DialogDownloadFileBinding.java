/*
 * Turns the download-file dialog layout into an object with a RelativeLayout root and seven typed
 * children. One child is a ColorImageView from the app's theme-colour view package rather than a
 * platform widget. inflate builds the tree from R.layout.dialog_download_file, can add it to a
 * parent, and passes the root to bind. bind looks up every child by ID and throws if any is
 * absent, so only a binding with all fields filled is ever returned.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.themecolor.view.ColorImageView;

/**
 * Every field is final and set once by the private constructor, so one binding maps to exactly one
 * inflated tree.
 */
public final class DialogDownloadFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView downloadfileTotalProcess;

  /**
   * Typed as ColorImageView, so the layout element with this ID must be that class or a subclass;
   * a plain ImageView there would fail the assignment in bind.
   */
  @NonNull
  public final ColorImageView downloadfileWinCloseBt;

  /**
   * Three LinearLayout containers are exposed, distinguished only by the 01 and 02 suffixes on
   * their IDs; each is looked up separately under the root.
   */
  @NonNull
  public final LinearLayout downloadfileWinLayout;

  @NonNull
  public final LinearLayout downloadfileWinLayout01;

  @NonNull
  public final LinearLayout downloadfileWinLayout02;

  @NonNull
  public final ProgressBar downloadfileWinPbProgress;

  @NonNull
  public final TextView downloadfileWinTxTitle;

  /**
   * The private constructor performs no checks and relies on bind having rejected every null view
   * first.
   */
  private DialogDownloadFileBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView downloadfileTotalProcess,
      @NonNull ColorImageView downloadfileWinCloseBt, @NonNull LinearLayout downloadfileWinLayout,
      @NonNull LinearLayout downloadfileWinLayout01, @NonNull LinearLayout downloadfileWinLayout02,
      @NonNull ProgressBar downloadfileWinPbProgress, @NonNull TextView downloadfileWinTxTitle) {
    this.rootView = rootView;
    this.downloadfileTotalProcess = downloadfileTotalProcess;
    this.downloadfileWinCloseBt = downloadfileWinCloseBt;
    this.downloadfileWinLayout = downloadfileWinLayout;
    this.downloadfileWinLayout01 = downloadfileWinLayout01;
    this.downloadfileWinLayout02 = downloadfileWinLayout02;
    this.downloadfileWinPbProgress = downloadfileWinPbProgress;
    this.downloadfileWinTxTitle = downloadfileWinTxTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrowed to RelativeLayout, matching the cast in bind, so callers get the layout-specific
    // type directly.
    return rootView;
  }

  @NonNull
  public static DialogDownloadFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, so attaching happens only through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_download_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadFileBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // id is declared outside the labelled block so the message after it can name whichever lookup
    // broke out.
    missingId: {
      id = R.id.downloadfile_total_process;
      TextView downloadfileTotalProcess = ViewBindings.findChildViewById(rootView, id);
      if (downloadfileTotalProcess == null) {
        break missingId;
      }

      id = R.id.downloadfile_win_close_bt;
      ColorImageView downloadfileWinCloseBt = ViewBindings.findChildViewById(rootView, id);
      if (downloadfileWinCloseBt == null) {
        break missingId;
      }

      id = R.id.downloadfile_win_layout;
      LinearLayout downloadfileWinLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadfileWinLayout == null) {
        break missingId;
      }

      id = R.id.downloadfile_win_layout_01;
      LinearLayout downloadfileWinLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (downloadfileWinLayout01 == null) {
        break missingId;
      }

      id = R.id.downloadfile_win_layout_02;
      LinearLayout downloadfileWinLayout02 = ViewBindings.findChildViewById(rootView, id);
      if (downloadfileWinLayout02 == null) {
        break missingId;
      }

      id = R.id.downloadfile_win_pb_progress;
      ProgressBar downloadfileWinPbProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadfileWinPbProgress == null) {
        break missingId;
      }

      id = R.id.downloadfile_win_tx_title;
      TextView downloadfileWinTxTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadfileWinTxTitle == null) {
        break missingId;
      }

      // Reached only once all seven children are found; the cast further requires the layout's
      // root element to be a RelativeLayout.
      return new DialogDownloadFileBinding((RelativeLayout) rootView, downloadfileTotalProcess,
          downloadfileWinCloseBt, downloadfileWinLayout, downloadfileWinLayout01,
          downloadfileWinLayout02, downloadfileWinPbProgress, downloadfileWinTxTitle);
    }
    // The message carries the full package:type/entry name, so a missing progress bar is reported
    // as "com.valsadex.orico:id/downloadfile_win_pb_progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
