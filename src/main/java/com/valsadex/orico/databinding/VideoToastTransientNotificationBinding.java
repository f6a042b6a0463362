/*
 * Binds the three child views of the video_toast_transient_notification layout, whose LinearLayout
 * root holds two TextViews and an ImageView, to typed final fields. The inflate overloads create
 * the tree and pass it to bind. bind looks up each child and either returns a fully populated
 * binding or throws, naming the first absent id.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class VideoToastTransientNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView forwardGestrue;

  @NonNull
  public final ImageView ivGestureOrientationIcon;

  @NonNull
  public final TextView messageTime;

  /**
   * Private; only bind calls it, after confirming that all three views exist.
   */
  private VideoToastTransientNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView forwardGestrue, @NonNull ImageView ivGestureOrientationIcon,
      @NonNull TextView messageTime) {
    this.rootView = rootView;
    this.forwardGestrue = forwardGestrue;
    this.ivGestureOrientationIcon = ivGestureOrientationIcon;
    this.messageTime = messageTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoToastTransientNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoToastTransientNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView call below rather than by the inflater, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.video_toast_transient_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoToastTransientNotificationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the block
    // and is reported by its resource name.
    int id;
    missingId: {
      // forward_gestrue is checked first, so it is the id reported when it and any later ids are
      // all missing.
      id = R.id.forward_gestrue;
      TextView forwardGestrue = ViewBindings.findChildViewById(rootView, id);
      if (forwardGestrue == null) {
        break missingId;
      }

      id = R.id.iv_gesture_orientation_icon;
      ImageView ivGestureOrientationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGestureOrientationIcon == null) {
        break missingId;
      }

      id = R.id.message_time;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the three lookups succeed. A different root
      // type gives a ClassCastException rather than the missing-view message.
      return new VideoToastTransientNotificationBinding((LinearLayout) rootView, forwardGestrue,
          ivGestureOrientationIcon, messageTime);
    }
    // Only reached by a break, with id left at the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
