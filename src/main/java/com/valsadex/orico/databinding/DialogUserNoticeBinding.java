/*
 * Holds typed references to the views of the dialog_user_notice layout: a RelativeLayout root, a
 * ScrollView and five TextViews. inflate builds R.layout.dialog_user_notice and delegates to bind,
 * and bind checks all six IDs in turn and builds the instance only when every one is found. If any
 * lookup fails, bind throws a NullPointerException with that view's resource name.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class DialogUserNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exitBt;

  /**
   * Looked up under the ID scroll_view and typed as ScrollView, so the view with that ID must be a
   * ScrollView or a subclass.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView userNoticeBt;

  @NonNull
  public final TextView userNoticeContent;

  @NonNull
  public final TextView userNoticePrompt;

  @NonNull
  public final TextView userNoticeTitle;

  /**
   * Private, so that every instance comes from bind, which has already rejected null lookups.
   */
  private DialogUserNoticeBinding(@NonNull RelativeLayout rootView, @NonNull TextView exitBt,
      @NonNull ScrollView scrollView, @NonNull TextView userNoticeBt,
      @NonNull TextView userNoticeContent, @NonNull TextView userNoticePrompt,
      @NonNull TextView userNoticeTitle) {
    this.rootView = rootView;
    this.exitBt = exitBt;
    this.scrollView = scrollView;
    this.userNoticeBt = userNoticeBt;
    this.userNoticeContent = userNoticeContent;
    this.userNoticePrompt = userNoticePrompt;
    this.userNoticeTitle = userNoticeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the addView call below attaches only when asked, which needs a
    // non-null parent, while parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_user_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks exit_bt, scroll_view, user_notice_bt, content, prompt and title in that order. The
   * first one missing ends the search, so only that ID appears in the exception even when several
   * are absent.
   */
  @NonNull
  public static DialogUserNoticeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.exit_bt;
      TextView exitBt = ViewBindings.findChildViewById(rootView, id);
      if (exitBt == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.user_notice_bt;
      TextView userNoticeBt = ViewBindings.findChildViewById(rootView, id);
      if (userNoticeBt == null) {
        break missingId;
      }

      id = R.id.user_notice_content;
      TextView userNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (userNoticeContent == null) {
        break missingId;
      }

      id = R.id.user_notice_prompt;
      TextView userNoticePrompt = ViewBindings.findChildViewById(rootView, id);
      if (userNoticePrompt == null) {
        break missingId;
      }

      id = R.id.user_notice_title;
      TextView userNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (userNoticeTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a RelativeLayout; another type throws
      // ClassCastException here, after all six lookups have passed.
      return new DialogUserNoticeBinding((RelativeLayout) rootView, exitBt, scrollView,
          userNoticeBt, userNoticeContent, userNoticePrompt, userNoticeTitle);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
