/*
 * Wraps the brightness_volumn layout: a RelativeLayout root with an ImageView, a ProgressBar and a
 * TextView beneath it. The root is also exposed as the public field operationVolumeBrightness.
 * inflate delegates to bind, which looks up the three child ids in order, reuses the root for the
 * fourth field, and either builds the binding or throws, naming the first missing id.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class BrightnessVolumnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView operationBg;

  /**
   * This holds the same object as rootView, so getRoot and this field always return one view.
   */
  @NonNull
  public final RelativeLayout operationVolumeBrightness;

  @NonNull
  public final ProgressBar pbBrigOrVolumePercent;

  @NonNull
  public final TextView tvOptTypeTitle;

  private BrightnessVolumnBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView operationBg, @NonNull RelativeLayout operationVolumeBrightness,
      @NonNull ProgressBar pbBrigOrVolumePercent, @NonNull TextView tvOptTypeTitle) {
    this.rootView = rootView;
    this.operationBg = operationBg;
    this.operationVolumeBrightness = operationVolumeBrightness;
    this.pbBrigOrVolumePercent = pbBrigOrVolumePercent;
    this.tvOptTypeTitle = tvOptTypeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrightnessVolumnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no LayoutParams until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrightnessVolumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root itself. When attachToParent is true, it is
    // added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.brightness_volumn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrightnessVolumnBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // A failed lookup leaves id set to the view just tried, and the code after the block reports
    // it.
    missingId: {
      id = R.id.operation_bg;
      ImageView operationBg = ViewBindings.findChildViewById(rootView, id);
      if (operationBg == null) {
        break missingId;
      }

      // The root is not looked up, because findChildViewById searches only below rootView. This
      // cast runs after the operation_bg check but before the ProgressBar lookup, so a root of
      // another type throws ClassCastException before the later ids are tested.
      RelativeLayout operationVolumeBrightness = (RelativeLayout) rootView;

      // The mixed case of pb_brigOrVolume_percent is kept in R.id. The field name drops the
      // underscores.
      id = R.id.pb_brigOrVolume_percent;
      ProgressBar pbBrigOrVolumePercent = ViewBindings.findChildViewById(rootView, id);
      if (pbBrigOrVolumePercent == null) {
        break missingId;
      }

      id = R.id.tv_opt_type_title;
      TextView tvOptTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptTypeTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here, yielding the same object already stored as
      // operationVolumeBrightness.
      return new BrightnessVolumnBinding((RelativeLayout) rootView, operationBg,
          operationVolumeBrightness, pbBrigOrVolumePercent, tvOptTypeTitle);
    }
    // Looks up the readable name of the failing id through the root's Resources for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
