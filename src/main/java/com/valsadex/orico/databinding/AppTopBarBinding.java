/*
 * Binds the app_top_bar layout, a LinearLayout root that holds a bottom line view and a top bar
 * with left, center and right areas, to eleven final child fields. Callers either inflate the
 * layout through one of the two inflate overloads or pass an existing tree to bind, and both
 * routes end in bind. bind finds each child id in turn and stops at the first absent one, throwing
 * with that id's resource name. Only when all eleven are found does it call the private
 * constructor, which stores them unchanged for direct field access by callers.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class AppTopBarBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is set from the view given to bind, which must be
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class with this id is accepted for it.
   */
  @NonNull
  public final View appBottomLine;

  @NonNull
  public final RelativeLayout appTopbar;

  @NonNull
  public final TextView appTopbarCenterText;

  @NonNull
  public final RelativeLayout appTopbarLeft;

  @NonNull
  public final ImageView appTopbarLeftImage;

  @NonNull
  public final TextView appTopbarLeftText;

  @NonNull
  public final TextView appTopbarLeftText2;

  @NonNull
  public final RelativeLayout appTopbarRight;

  @NonNull
  public final ImageView appTopbarRightImage;

  @NonNull
  public final ImageView appTopbarRightImage2;

  @NonNull
  public final TextView appTopbarRightText;

  private AppTopBarBinding(@NonNull LinearLayout rootView, @NonNull View appBottomLine,
      @NonNull RelativeLayout appTopbar, @NonNull TextView appTopbarCenterText,
      @NonNull RelativeLayout appTopbarLeft, @NonNull ImageView appTopbarLeftImage,
      @NonNull TextView appTopbarLeftText, @NonNull TextView appTopbarLeftText2,
      @NonNull RelativeLayout appTopbarRight, @NonNull ImageView appTopbarRightImage,
      @NonNull ImageView appTopbarRightImage2, @NonNull TextView appTopbarRightText) {
    this.rootView = rootView;
    this.appBottomLine = appBottomLine;
    this.appTopbar = appTopbar;
    this.appTopbarCenterText = appTopbarCenterText;
    this.appTopbarLeft = appTopbarLeft;
    this.appTopbarLeftImage = appTopbarLeftImage;
    this.appTopbarLeftText = appTopbarLeftText;
    this.appTopbarLeftText2 = appTopbarLeftText2;
    this.appTopbarRight = appTopbarRight;
    this.appTopbarRightImage = appTopbarRightImage;
    this.appTopbarRightImage2 = appTopbarRightImage2;
    this.appTopbarRightText = appTopbarRightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent. The root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag here is always false so that inflate returns the new root and not the
    // parent. Attaching, when asked for, is done by the next step.
    View root = inflater.inflate(R.layout.app_top_bar, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppTopBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup and read only after a break, so it always names the
    // lookup that failed. The order below sets which missing view is reported when several are
    // absent.
    missingId: {
      id = R.id.app_bottom_line;
      // Because the target type is View, this lookup can only fail by absence, never by class
      // mismatch.
      View appBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (appBottomLine == null) {
        break missingId;
      }

      id = R.id.app_topbar;
      // Each typed lookup is cast at assignment. A view with the right id but another class throws
      // ClassCastException here instead of taking the break path.
      RelativeLayout appTopbar = ViewBindings.findChildViewById(rootView, id);
      if (appTopbar == null) {
        break missingId;
      }

      id = R.id.app_topbar_center_text;
      TextView appTopbarCenterText = ViewBindings.findChildViewById(rootView, id);
      if (appTopbarCenterText == null) {
        break missingId;
      }

      id = R.id.app_topbar_left;
      RelativeLayout appTopbarLeft = ViewBindings.findChildViewById(rootView, id);
      if (appTopbarLeft == null) {
        break missingId;
      }

      id = R.id.app_topbar_left_image;
      ImageView appTopbarLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (appTopbarLeftImage == null) {
        break missingId;
      }

      id = R.id.app_topbar_left_text;
      TextView appTopbarLeftText = ViewBindings.findChildViewById(rootView, id);
      if (appTopbarLeftText == null) {
        break missingId;
      }

      id = R.id.app_topbar_left_text2;
      TextView appTopbarLeftText2 = ViewBindings.findChildViewById(rootView, id);
      if (appTopbarLeftText2 == null) {
        break missingId;
      }

      id = R.id.app_topbar_right;
      RelativeLayout appTopbarRight = ViewBindings.findChildViewById(rootView, id);
      if (appTopbarRight == null) {
        break missingId;
      }

      id = R.id.app_topbar_right_image;
      ImageView appTopbarRightImage = ViewBindings.findChildViewById(rootView, id);
      if (appTopbarRightImage == null) {
        break missingId;
      }

      // The numbered variants, such as appTopbarRightImage2, are separate required ids. A layout
      // that has the first but not the second still fails at this lookup.
      id = R.id.app_topbar_right_image2;
      ImageView appTopbarRightImage2 = ViewBindings.findChildViewById(rootView, id);
      if (appTopbarRightImage2 == null) {
        break missingId;
      }

      id = R.id.app_topbar_right_text;
      TextView appTopbarRightText = ViewBindings.findChildViewById(rootView, id);
      if (appTopbarRightText == null) {
        break missingId;
      }

      // Runs only when no lookup broke out, and every constructor argument is non-null at this
      // point.
      return new AppTopBarBinding((LinearLayout) rootView, appBottomLine, appTopbar,
          appTopbarCenterText, appTopbarLeft, appTopbarLeftImage, appTopbarLeftText,
          appTopbarLeftText2, appTopbarRight, appTopbarRightImage, appTopbarRightImage2,
          appTopbarRightText);
    }
    // Reached only by a break. The name has the form "package:id/entry", e.g.
    // "com.valsadex.orico:id/app_topbar_right_image2".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException, never returns null, so callers need no null check on the result
    // of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
