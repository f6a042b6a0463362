/*
 * Gives typed access to the remove_music_group layout: a LinearLayout root holding a
 * BaseButtonDialog, a RadioGroup, two RadioButtons and a TextView. inflate creates the view tree
 * and passes it to bind. bind resolves the five children in field order and throws
 * NullPointerException naming the first missing id, so a constructed binding always has every
 * field set.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;

public final class RemoveMusicGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * In bind the lookup result is cast to BaseButtonDialog on assignment, so the view with this id
   * must be of that class or a subclass.
   */
  @NonNull
  public final BaseButtonDialog removeMusicButton;

  @NonNull
  public final RadioButton removeMusicDelete;

  @NonNull
  public final TextView removeMusicDeleteTitle;

  @NonNull
  public final RadioButton removeMusicNotDelete;

  @NonNull
  public final RadioGroup removeMusicRg;

  private RemoveMusicGroupBinding(@NonNull LinearLayout rootView,
      @NonNull BaseButtonDialog removeMusicButton, @NonNull RadioButton removeMusicDelete,
      @NonNull TextView removeMusicDeleteTitle, @NonNull RadioButton removeMusicNotDelete,
      @NonNull RadioGroup removeMusicRg) {
    this.rootView = rootView;
    this.removeMusicButton = removeMusicButton;
    this.removeMusicDelete = removeMusicDelete;
    this.removeMusicDeleteTitle = removeMusicDeleteTitle;
    this.removeMusicNotDelete = removeMusicNotDelete;
    this.removeMusicRg = removeMusicRg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveMusicGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with a null parent and attachToParent false; the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveMusicGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does when asked, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.remove_music_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveMusicGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups follow the order of the fields. id always holds the id being looked up, so a break
      // leaves it pointing at the first absent view.
      id = R.id.remove_music_button;
      BaseButtonDialog removeMusicButton = ViewBindings.findChildViewById(rootView, id);
      if (removeMusicButton == null) {
        break missingId;
      }

      id = R.id.remove_music_delete;
      RadioButton removeMusicDelete = ViewBindings.findChildViewById(rootView, id);
      if (removeMusicDelete == null) {
        break missingId;
      }

      id = R.id.remove_music_delete_title;
      TextView removeMusicDeleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (removeMusicDeleteTitle == null) {
        break missingId;
      }

      id = R.id.remove_music_not_delete;
      RadioButton removeMusicNotDelete = ViewBindings.findChildViewById(rootView, id);
      if (removeMusicNotDelete == null) {
        break missingId;
      }

      id = R.id.remove_music_rg;
      RadioGroup removeMusicRg = ViewBindings.findChildViewById(rootView, id);
      if (removeMusicRg == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the given root to be a
      // LinearLayout.
      return new RemoveMusicGroupBinding((LinearLayout) rootView, removeMusicButton,
          removeMusicDelete, removeMusicDeleteTitle, removeMusicNotDelete, removeMusicRg);
    }
    // Turns the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
