/*
 * Holds typed references to the views of the dialog_sort_file layout: a LinearLayout root plus 24
 * child views. The children cover four sort keys (name, size, time, type) in two directions (down
 * and up), and each key-direction pair has a LinearLayout, an ImageView and a TextView. An
 * instance comes either from inflate, which builds R.layout.dialog_sort_file and then hands the
 * result to bind, or from bind called directly on an already inflated view. bind looks up every
 * view by ID and stops at the first one it cannot find, so a returned instance always has all 25
 * fields set. The fields are final, and the object keeps no other state.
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

public final class DialogSortFileBinding implements ViewBinding {
  /**
   * The view passed to bind, exposed only through getRoot; bind casts it to LinearLayout, so the
   * layout's top-level element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each key-direction pair has a LinearLayout field, and the fields with the same name plus Image
   * or Text hold the views found under the IDs sharing that prefix, e.g. sort_name_down,
   * sort_name_down_image and sort_name_down_text.
   */
  @NonNull
  public final LinearLayout sortNameDown;

  @NonNull
  public final ImageView sortNameDownImage;

  @NonNull
  public final TextView sortNameDownText;

  @NonNull
  public final LinearLayout sortNameUp;

  @NonNull
  public final ImageView sortNameUpImage;

  @NonNull
  public final TextView sortNameUpText;

  @NonNull
  public final LinearLayout sortSizeDown;

  @NonNull
  public final ImageView sortSizeDownImage;

  @NonNull
  public final TextView sortSizeDownText;

  @NonNull
  public final LinearLayout sortSizeUp;

  @NonNull
  public final ImageView sortSizeUpImage;

  @NonNull
  public final TextView sortSizeUpText;

  @NonNull
  public final LinearLayout sortTimeDown;

  @NonNull
  public final ImageView sortTimeDownImage;

  @NonNull
  public final TextView sortTimeDownText;

  @NonNull
  public final LinearLayout sortTimeUp;

  @NonNull
  public final ImageView sortTimeUpImage;

  @NonNull
  public final TextView sortTimeUpText;

  @NonNull
  public final LinearLayout sortTypeDown;

  @NonNull
  public final ImageView sortTypeDownImage;

  @NonNull
  public final TextView sortTypeDownText;

  @NonNull
  public final LinearLayout sortTypeUp;

  @NonNull
  public final ImageView sortTypeUpImage;

  @NonNull
  public final TextView sortTypeUpText;

  /**
   * Private, so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself stores the references without any check.
   */
  private DialogSortFileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout sortNameDown,
      @NonNull ImageView sortNameDownImage, @NonNull TextView sortNameDownText,
      @NonNull LinearLayout sortNameUp, @NonNull ImageView sortNameUpImage,
      @NonNull TextView sortNameUpText, @NonNull LinearLayout sortSizeDown,
      @NonNull ImageView sortSizeDownImage, @NonNull TextView sortSizeDownText,
      @NonNull LinearLayout sortSizeUp, @NonNull ImageView sortSizeUpImage,
      @NonNull TextView sortSizeUpText, @NonNull LinearLayout sortTimeDown,
      @NonNull ImageView sortTimeDownImage, @NonNull TextView sortTimeDownText,
      @NonNull LinearLayout sortTimeUp, @NonNull ImageView sortTimeUpImage,
      @NonNull TextView sortTimeUpText, @NonNull LinearLayout sortTypeDown,
      @NonNull ImageView sortTypeDownImage, @NonNull TextView sortTypeDownText,
      @NonNull LinearLayout sortTypeUp, @NonNull ImageView sortTypeUpImage,
      @NonNull TextView sortTypeUpText) {
    this.rootView = rootView;
    this.sortNameDown = sortNameDown;
    this.sortNameDownImage = sortNameDownImage;
    this.sortNameDownText = sortNameDownText;
    this.sortNameUp = sortNameUp;
    this.sortNameUpImage = sortNameUpImage;
    this.sortNameUpText = sortNameUpText;
    this.sortSizeDown = sortSizeDown;
    this.sortSizeDownImage = sortSizeDownImage;
    this.sortSizeDownText = sortSizeDownText;
    this.sortSizeUp = sortSizeUp;
    this.sortSizeUpImage = sortSizeUpImage;
    this.sortSizeUpText = sortSizeUpText;
    this.sortTimeDown = sortTimeDown;
    this.sortTimeDownImage = sortTimeDownImage;
    this.sortTimeDownText = sortTimeDownText;
    this.sortTimeUp = sortTimeUp;
    this.sortTimeUpImage = sortTimeUpImage;
    this.sortTimeUpText = sortTimeUpText;
    this.sortTypeDown = sortTypeDown;
    this.sortTypeDownImage = sortTypeDownImage;
    this.sortTypeDownText = sortTypeDownText;
    this.sortTypeUp = sortTypeUp;
    this.sortTypeUpImage = sortTypeUpImage;
    this.sortTypeUpText = sortTypeUpText;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers can use layout-specific methods
   * on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the inflated root gets no layout
   * params from a container and stays detached for the caller to place.
   */
  @NonNull
  public static DialogSortFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then attaches by hand if asked; passing parent
   * still lets LayoutInflater give the root layout params generated by that parent. attachToParent
   * set to true needs a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static DialogSortFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sort_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated view, so a layout that lacks any of the 24 IDs fails here
    // with the exception thrown at the end of bind.
    return bind(root);
  }

  /**
   * Looks the views up in a fixed order: name, size, time, type; within each key, down before up;
   * within each direction, the layout, then the image, then the text. The first lookup that
   * returns null breaks out of the labeled block, which skips all later lookups and the
   * constructor call.
   */
  @NonNull
  public static DialogSortFileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be named in the exception.
    int id;
    // Leaving this block through a break is the only way to reach the throw below, because the
    // successful path returns from inside it.
    missingId: {
      // Example: if sort_name_down is found but sort_name_down_image is not, id still holds
      // R.id.sort_name_down_image when the second check breaks, so that is the ID the exception
      // message names.
      id = R.id.sort_name_down;
      LinearLayout sortNameDown = ViewBindings.findChildViewById(rootView, id);
      if (sortNameDown == null) {
        break missingId;
      }

      id = R.id.sort_name_down_image;
      ImageView sortNameDownImage = ViewBindings.findChildViewById(rootView, id);
      if (sortNameDownImage == null) {
        break missingId;
      }

      id = R.id.sort_name_down_text;
      TextView sortNameDownText = ViewBindings.findChildViewById(rootView, id);
      if (sortNameDownText == null) {
        break missingId;
      }

      id = R.id.sort_name_up;
      LinearLayout sortNameUp = ViewBindings.findChildViewById(rootView, id);
      if (sortNameUp == null) {
        break missingId;
      }

      id = R.id.sort_name_up_image;
      ImageView sortNameUpImage = ViewBindings.findChildViewById(rootView, id);
      if (sortNameUpImage == null) {
        break missingId;
      }

      id = R.id.sort_name_up_text;
      TextView sortNameUpText = ViewBindings.findChildViewById(rootView, id);
      if (sortNameUpText == null) {
        break missingId;
      }

      id = R.id.sort_size_down;
      LinearLayout sortSizeDown = ViewBindings.findChildViewById(rootView, id);
      if (sortSizeDown == null) {
        break missingId;
      }

      id = R.id.sort_size_down_image;
      ImageView sortSizeDownImage = ViewBindings.findChildViewById(rootView, id);
      if (sortSizeDownImage == null) {
        break missingId;
      }

      id = R.id.sort_size_down_text;
      TextView sortSizeDownText = ViewBindings.findChildViewById(rootView, id);
      if (sortSizeDownText == null) {
        break missingId;
      }

      id = R.id.sort_size_up;
      LinearLayout sortSizeUp = ViewBindings.findChildViewById(rootView, id);
      if (sortSizeUp == null) {
        break missingId;
      }

      id = R.id.sort_size_up_image;
      ImageView sortSizeUpImage = ViewBindings.findChildViewById(rootView, id);
      if (sortSizeUpImage == null) {
        break missingId;
      }

      id = R.id.sort_size_up_text;
      TextView sortSizeUpText = ViewBindings.findChildViewById(rootView, id);
      if (sortSizeUpText == null) {
        break missingId;
      }

      id = R.id.sort_time_down;
      LinearLayout sortTimeDown = ViewBindings.findChildViewById(rootView, id);
      if (sortTimeDown == null) {
        break missingId;
      }

      id = R.id.sort_time_down_image;
      ImageView sortTimeDownImage = ViewBindings.findChildViewById(rootView, id);
      if (sortTimeDownImage == null) {
        break missingId;
      }

      id = R.id.sort_time_down_text;
      TextView sortTimeDownText = ViewBindings.findChildViewById(rootView, id);
      if (sortTimeDownText == null) {
        break missingId;
      }

      id = R.id.sort_time_up;
      LinearLayout sortTimeUp = ViewBindings.findChildViewById(rootView, id);
      if (sortTimeUp == null) {
        break missingId;
      }

      id = R.id.sort_time_up_image;
      ImageView sortTimeUpImage = ViewBindings.findChildViewById(rootView, id);
      if (sortTimeUpImage == null) {
        break missingId;
      }

      id = R.id.sort_time_up_text;
      TextView sortTimeUpText = ViewBindings.findChildViewById(rootView, id);
      if (sortTimeUpText == null) {
        break missingId;
      }

      id = R.id.sort_type_down;
      LinearLayout sortTypeDown = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeDown == null) {
        break missingId;
      }

      id = R.id.sort_type_down_image;
      ImageView sortTypeDownImage = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeDownImage == null) {
        break missingId;
      }

      id = R.id.sort_type_down_text;
      TextView sortTypeDownText = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeDownText == null) {
        break missingId;
      }

      id = R.id.sort_type_up;
      LinearLayout sortTypeUp = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeUp == null) {
        break missingId;
      }

      id = R.id.sort_type_up_image;
      ImageView sortTypeUpImage = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeUpImage == null) {
        break missingId;
      }

      id = R.id.sort_type_up_text;
      TextView sortTypeUpText = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeUpText == null) {
        break missingId;
      }

      // The cast assumes that the view passed in is a LinearLayout; any other view type raises
      // ClassCastException here, and only after all 24 lookups have succeeded.
      return new DialogSortFileBinding((LinearLayout) rootView, sortNameDown, sortNameDownImage,
          sortNameDownText, sortNameUp, sortNameUpImage, sortNameUpText, sortSizeDown,
          sortSizeDownImage, sortSizeDownText, sortSizeUp, sortSizeUpImage, sortSizeUpText,
          sortTimeDown, sortTimeDownImage, sortTimeDownText, sortTimeUp, sortTimeUpImage,
          sortTimeUpText, sortTypeDown, sortTypeDownImage, sortTypeDownText, sortTypeUp,
          sortTypeUpImage, sortTypeUpText);
    }
    // getResourceName turns the int ID into its full name in package:type/entry form, so the
    // message shows a readable ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time with a named ID, rather than later, when the unset field
    // would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
