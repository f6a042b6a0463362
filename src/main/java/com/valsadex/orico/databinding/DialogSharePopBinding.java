/*
 * Binds the share popup layout: a title, a cancel text, and four LinearLayout entries, each paired
 * with its own text view. inflate builds the LinearLayout root and passes it to bind, which
 * resolves ten children in a fixed alphabetical order and hands them to the private constructor,
 * so the holder exists only with every field set. The entry rows and their labels are separate
 * fields, letting callers address a row and its text independently.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class DialogSharePopBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

/**
 * Field names mirror the layout IDs with underscores dropped; for example, share_pop_qq_text
 * becomes sharePopQqText.
 */
@NonNull
public final TextView sharePopCancel;

@NonNull
public final LinearLayout sharePopQq;

@NonNull
public final TextView sharePopQqText;

@NonNull
public final LinearLayout sharePopSina;

@NonNull
public final TextView sharePopSinaText;

@NonNull
public final TextView sharePopTitle;

@NonNull
public final LinearLayout sharePopWechat;

@NonNull
public final TextView sharePopWechatText;

@NonNull
public final LinearLayout sharePopWxcircle;

@NonNull
public final TextView sharePopWxcircleText;

private DialogSharePopBinding(@NonNull LinearLayout rootView,
    @NonNull TextView sharePopCancel, @NonNull LinearLayout sharePopQq,
    @NonNull TextView sharePopQqText, @NonNull LinearLayout sharePopSina,
    @NonNull TextView sharePopSinaText, @NonNull TextView sharePopTitle,
    @NonNull LinearLayout sharePopWechat, @NonNull TextView sharePopWechatText,
    @NonNull LinearLayout sharePopWxcircle, @NonNull TextView sharePopWxcircleText) {
  this.rootView = rootView;
  this.sharePopCancel = sharePopCancel;
  this.sharePopQq = sharePopQq;
  this.sharePopQqText = sharePopQqText;
  this.sharePopSina = sharePopSina;
  this.sharePopSinaText = sharePopSinaText;
  this.sharePopTitle = sharePopTitle;
  this.sharePopWechat = sharePopWechat;
  this.sharePopWechatText = sharePopWechatText;
  this.sharePopWxcircle = sharePopWxcircle;
  this.sharePopWxcircleText = sharePopWxcircleText;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static DialogSharePopBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DialogSharePopBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Attaching happens after inflation rather than inside the inflater, so bind receives the popup
  // root and not the parent.
  View root = inflater.inflate(R.layout.dialog_share_pop, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DialogSharePopBinding bind(@NonNull View rootView) {
  // Look up each required child; the first one missing is reported by its ID.
  int id;
  // Ten lookups share one id variable and one label; each break leaves id on the ID just tried, so
  // the single message after the block reports the right one.
  missingId: {
    id = R.id.share_pop_cancel;
    TextView sharePopCancel = ViewBindings.findChildViewById(rootView, id);
    if (sharePopCancel == null) {
      break missingId;
    }

    id = R.id.share_pop_qq;
    LinearLayout sharePopQq = ViewBindings.findChildViewById(rootView, id);
    if (sharePopQq == null) {
      break missingId;
    }

    id = R.id.share_pop_qq_text;
    TextView sharePopQqText = ViewBindings.findChildViewById(rootView, id);
    if (sharePopQqText == null) {
      break missingId;
    }

    // A missing sina row is reported even if sina_text is also gone, because the row is checked
    // first.
    id = R.id.share_pop_sina;
    LinearLayout sharePopSina = ViewBindings.findChildViewById(rootView, id);
    if (sharePopSina == null) {
      break missingId;
    }

    id = R.id.share_pop_sina_text;
    TextView sharePopSinaText = ViewBindings.findChildViewById(rootView, id);
    if (sharePopSinaText == null) {
      break missingId;
    }

    id = R.id.share_pop_title;
    TextView sharePopTitle = ViewBindings.findChildViewById(rootView, id);
    if (sharePopTitle == null) {
      break missingId;
    }

    id = R.id.share_pop_wechat;
    LinearLayout sharePopWechat = ViewBindings.findChildViewById(rootView, id);
    if (sharePopWechat == null) {
      break missingId;
    }

    id = R.id.share_pop_wechat_text;
    TextView sharePopWechatText = ViewBindings.findChildViewById(rootView, id);
    if (sharePopWechatText == null) {
      break missingId;
    }

    id = R.id.share_pop_wxcircle;
    LinearLayout sharePopWxcircle = ViewBindings.findChildViewById(rootView, id);
    if (sharePopWxcircle == null) {
      break missingId;
    }

    id = R.id.share_pop_wxcircle_text;
    TextView sharePopWxcircleText = ViewBindings.findChildViewById(rootView, id);
    if (sharePopWxcircleText == null) {
      break missingId;
    }

    // Argument order must match the constructor parameters one for one. Several share a type, so
    // swapping, say, the qq row and the sina row would compile and silently bind the wrong views.
    return new DialogSharePopBinding((LinearLayout) rootView, sharePopCancel, sharePopQq,
        sharePopQqText, sharePopSina, sharePopSinaText, sharePopTitle, sharePopWechat,
        sharePopWechatText, sharePopWxcircle, sharePopWxcircleText);
  }
  String missingId = rootView.getResources().getResourceName(id);
  // concat places the resource name directly after the fixed prefix; for example, a missing title
  // gives the prefix followed by a name of the form package:id/share_pop_title.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
