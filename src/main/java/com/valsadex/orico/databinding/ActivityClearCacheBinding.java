/*
 * Binds the views of the activity_clear_cache layout to final fields. One field is a nested
 * AppTopBarBinding for an included layout rather than a view. Instances are built only by bind.
 * The inflate overloads inflate the layout, attach it on request, and then delegate to bind. bind
 * resolves the nested binding first and then thirteen views in field order, failing with a
 * NullPointerException that names the first missing id. A failure inside the nested binding's own
 * bind is raised from there before any later lookup runs.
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

public final class ActivityClearCacheBinding implements ViewBinding {
  /**
   * Root of the layout, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of the included top bar, so its inner views are reached through this object
   * rather than through a view field.
   */
  @NonNull
  public final AppTopBarBinding appAboutTopbar;

  @NonNull
  public final TextView clearCacheAction;

  @NonNull
  public final TextView clearCacheOriginal;

  @NonNull
  public final TextView clearCacheOriginalContent;

  @NonNull
  public final RelativeLayout clearCacheOriginalRl;

  @NonNull
  public final ProgressBar clearCacheOriginalWaiting;

  @NonNull
  public final TextView clearCacheOther;

  @NonNull
  public final TextView clearCacheOtherContent;

  @NonNull
  public final RelativeLayout clearCacheOtherRl;

  @NonNull
  public final ProgressBar clearCacheOtherWaiting;

  @NonNull
  public final TextView clearCacheThumb;

  @NonNull
  public final TextView clearCacheThumbContent;

  @NonNull
  public final RelativeLayout clearCacheThumbRl;

  @NonNull
  public final ProgressBar clearCacheThumbWaiting;

  /**
   * Private and called only from bind once every lookup, including the nested bind, has succeeded.
   */
  private ActivityClearCacheBinding(@NonNull LinearLayout rootView,
      @NonNull AppTopBarBinding appAboutTopbar, @NonNull TextView clearCacheAction,
      @NonNull TextView clearCacheOriginal, @NonNull TextView clearCacheOriginalContent,
      @NonNull RelativeLayout clearCacheOriginalRl,
      @NonNull ProgressBar clearCacheOriginalWaiting, @NonNull TextView clearCacheOther,
      @NonNull TextView clearCacheOtherContent, @NonNull RelativeLayout clearCacheOtherRl,
      @NonNull ProgressBar clearCacheOtherWaiting, @NonNull TextView clearCacheThumb,
      @NonNull TextView clearCacheThumbContent, @NonNull RelativeLayout clearCacheThumbRl,
      @NonNull ProgressBar clearCacheThumbWaiting) {
    this.rootView = rootView;
    this.appAboutTopbar = appAboutTopbar;
    this.clearCacheAction = clearCacheAction;
    this.clearCacheOriginal = clearCacheOriginal;
    this.clearCacheOriginalContent = clearCacheOriginalContent;
    this.clearCacheOriginalRl = clearCacheOriginalRl;
    this.clearCacheOriginalWaiting = clearCacheOriginalWaiting;
    this.clearCacheOther = clearCacheOther;
    this.clearCacheOtherContent = clearCacheOtherContent;
    this.clearCacheOtherRl = clearCacheOtherRl;
    this.clearCacheOtherWaiting = clearCacheOtherWaiting;
    this.clearCacheThumb = clearCacheThumb;
    this.clearCacheThumbContent = clearCacheThumbContent;
    this.clearCacheThumbRl = clearCacheThumbRl;
    this.clearCacheThumbWaiting = clearCacheThumbWaiting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClearCacheBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach. The caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClearCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false. A true attachToParent
    // requires a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.activity_clear_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so any exception from it leaves the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityClearCacheBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.app_about_topbar;
      // Looked up as a plain View because it is handed straight to AppTopBarBinding.bind, which
      // applies its own type checks to the included layout.
      View appAboutTopbar = ViewBindings.findChildViewById(rootView, id);
      if (appAboutTopbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups. A view missing inside the included layout is therefore
      // reported by AppTopBarBinding.bind ahead of any missing id here. If a later lookup fails,
      // this nested binding is simply dropped.
      AppTopBarBinding binding_appAboutTopbar = AppTopBarBinding.bind(appAboutTopbar);

      // From here on, each lookup stores its id before searching, so a failure reports that id.
      // For example, if clear_cache_original_rl is absent, the exception names it even when
      // clear_cache_original and clear_cache_original_content were found.
      id = R.id.clear_cache_action;
      TextView clearCacheAction = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheAction == null) {
        break missingId;
      }

      id = R.id.clear_cache_original;
      TextView clearCacheOriginal = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheOriginal == null) {
        break missingId;
      }

      id = R.id.clear_cache_original_content;
      TextView clearCacheOriginalContent = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheOriginalContent == null) {
        break missingId;
      }

      id = R.id.clear_cache_original_rl;
      RelativeLayout clearCacheOriginalRl = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheOriginalRl == null) {
        break missingId;
      }

      id = R.id.clear_cache_original_waiting;
      ProgressBar clearCacheOriginalWaiting = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheOriginalWaiting == null) {
        break missingId;
      }

      id = R.id.clear_cache_other;
      TextView clearCacheOther = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheOther == null) {
        break missingId;
      }

      id = R.id.clear_cache_other_content;
      TextView clearCacheOtherContent = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheOtherContent == null) {
        break missingId;
      }

      id = R.id.clear_cache_other_rl;
      RelativeLayout clearCacheOtherRl = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheOtherRl == null) {
        break missingId;
      }

      id = R.id.clear_cache_other_waiting;
      ProgressBar clearCacheOtherWaiting = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheOtherWaiting == null) {
        break missingId;
      }

      id = R.id.clear_cache_thumb;
      TextView clearCacheThumb = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheThumb == null) {
        break missingId;
      }

      id = R.id.clear_cache_thumb_content;
      TextView clearCacheThumbContent = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheThumbContent == null) {
        break missingId;
      }

      id = R.id.clear_cache_thumb_rl;
      RelativeLayout clearCacheThumbRl = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheThumbRl == null) {
        break missingId;
      }

      id = R.id.clear_cache_thumb_waiting;
      ProgressBar clearCacheThumbWaiting = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheThumbWaiting == null) {
        break missingId;
      }

      // Reached only when the nested bind and all thirteen view lookups succeeded. The
      // LinearLayout cast on rootView throws ClassCastException if the root has another type.
      return new ActivityClearCacheBinding((LinearLayout) rootView, binding_appAboutTopbar,
          clearCacheAction, clearCacheOriginal, clearCacheOriginalContent, clearCacheOriginalRl,
          clearCacheOriginalWaiting, clearCacheOther, clearCacheOtherContent, clearCacheOtherRl,
          clearCacheOtherWaiting, clearCacheThumb, clearCacheThumbContent, clearCacheThumbRl,
          clearCacheThumbWaiting);
    }
    // Converts the id from the failed lookup into its resource name for the message. Ids missing
    // from the layout make every bind call end here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
