/*
 * Gives typed access to the views of the activity_transfer_error_show layout, so callers never
 * look them up themselves. Either inflate method inflates that layout and hands its root to bind.
 * bind finds each required child by id, wraps the included top bar in an AppTopBarBinding, and
 * passes everything to the private constructor. The audio, contacts, doc, photo and video rows
 * each have an icon, a ListView and a LinearLayout container. Contacts has no content, title or
 * value text, and photo has no expand image of its own. If any view is missing, bind throws
 * instead of returning a partial binding.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

/**
 * Only bind can create an instance, because the constructor is private. Every field is final, so a
 * binding keeps the same view objects for its whole life and cannot be pointed at another
 * inflation.
 */
public final class ActivityTransferErrorShowBinding implements ViewBinding {
  /**
   * getRoot returns this field. Its static type is LinearLayout, so bind must be given a root of
   * that class, or its final cast fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorAudioContent;

  @NonNull
  public final ImageView errorAudioIcon;

  @NonNull
  public final ListView errorAudioList;

  @NonNull
  public final LinearLayout errorAudioLl;

  @NonNull
  public final ImageView errorAudioShowExpand;

  @NonNull
  public final TextView errorAudioTitle;

  @NonNull
  public final TextView errorAudioValue;

  @NonNull
  public final ImageView errorContactsIcon;

  @NonNull
  public final ListView errorContactsList;

  @NonNull
  public final LinearLayout errorContactsLl;

  @NonNull
  public final ImageView errorContactsShowExpand;

  @NonNull
  public final TextView errorDocContent;

  @NonNull
  public final ImageView errorDocIcon;

  @NonNull
  public final ListView errorDocList;

  @NonNull
  public final LinearLayout errorDocLl;

  @NonNull
  public final ImageView errorDocShowExpand;

  @NonNull
  public final TextView errorDocTitle;

  @NonNull
  public final TextView errorDocValue;

  @NonNull
  public final TextView errorPhotoContent;

  @NonNull
  public final ImageView errorPhotoIcon;

  @NonNull
  public final ListView errorPhotoList;

  @NonNull
  public final LinearLayout errorPhotoLl;

  @NonNull
  public final TextView errorPhotoTitle;

  @NonNull
  public final TextView errorPhotoValue;

  /**
   * Unlike the row-specific expand images, this one has no media row in its id. It is looked up
   * and required like every other view.
   */
  @NonNull
  public final ImageView errorShowExpand;

  @NonNull
  public final TextView errorVideoContent;

  @NonNull
  public final ImageView errorVideoIcon;

  @NonNull
  public final ListView errorVideoList;

  @NonNull
  public final LinearLayout errorVideoLl;

  @NonNull
  public final ImageView errorVideoShowExpand;

  @NonNull
  public final TextView errorVideoTitle;

  @NonNull
  public final TextView errorVideoValue;

  /**
   * A nested binding, not a plain view. bind finds the included top bar by id and stores only the
   * object returned by AppTopBarBinding.bind, so the top bar's parts are reached through it.
   */
  @NonNull
  public final AppTopBarBinding topbar;

  /**
   * Stores each argument exactly as given, with no null checks. The NonNull promises on the fields
   * hold only because bind rejects every null lookup before it calls here.
   */
  private ActivityTransferErrorShowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorAudioContent, @NonNull ImageView errorAudioIcon,
      @NonNull ListView errorAudioList, @NonNull LinearLayout errorAudioLl,
      @NonNull ImageView errorAudioShowExpand, @NonNull TextView errorAudioTitle,
      @NonNull TextView errorAudioValue, @NonNull ImageView errorContactsIcon,
      @NonNull ListView errorContactsList, @NonNull LinearLayout errorContactsLl,
      @NonNull ImageView errorContactsShowExpand, @NonNull TextView errorDocContent,
      @NonNull ImageView errorDocIcon, @NonNull ListView errorDocList,
      @NonNull LinearLayout errorDocLl, @NonNull ImageView errorDocShowExpand,
      @NonNull TextView errorDocTitle, @NonNull TextView errorDocValue,
      @NonNull TextView errorPhotoContent, @NonNull ImageView errorPhotoIcon,
      @NonNull ListView errorPhotoList, @NonNull LinearLayout errorPhotoLl,
      @NonNull TextView errorPhotoTitle, @NonNull TextView errorPhotoValue,
      @NonNull ImageView errorShowExpand, @NonNull TextView errorVideoContent,
      @NonNull ImageView errorVideoIcon, @NonNull ListView errorVideoList,
      @NonNull LinearLayout errorVideoLl, @NonNull ImageView errorVideoShowExpand,
      @NonNull TextView errorVideoTitle, @NonNull TextView errorVideoValue,
      @NonNull AppTopBarBinding topbar) {
    this.rootView = rootView;
    this.errorAudioContent = errorAudioContent;
    this.errorAudioIcon = errorAudioIcon;
    this.errorAudioList = errorAudioList;
    this.errorAudioLl = errorAudioLl;
    this.errorAudioShowExpand = errorAudioShowExpand;
    this.errorAudioTitle = errorAudioTitle;
    this.errorAudioValue = errorAudioValue;
    this.errorContactsIcon = errorContactsIcon;
    this.errorContactsList = errorContactsList;
    this.errorContactsLl = errorContactsLl;
    this.errorContactsShowExpand = errorContactsShowExpand;
    this.errorDocContent = errorDocContent;
    this.errorDocIcon = errorDocIcon;
    this.errorDocList = errorDocList;
    this.errorDocLl = errorDocLl;
    this.errorDocShowExpand = errorDocShowExpand;
    this.errorDocTitle = errorDocTitle;
    this.errorDocValue = errorDocValue;
    this.errorPhotoContent = errorPhotoContent;
    this.errorPhotoIcon = errorPhotoIcon;
    this.errorPhotoList = errorPhotoList;
    this.errorPhotoLl = errorPhotoLl;
    this.errorPhotoTitle = errorPhotoTitle;
    this.errorPhotoValue = errorPhotoValue;
    this.errorShowExpand = errorShowExpand;
    this.errorVideoContent = errorVideoContent;
    this.errorVideoIcon = errorVideoIcon;
    this.errorVideoList = errorVideoList;
    this.errorVideoLl = errorVideoLl;
    this.errorVideoShowExpand = errorVideoShowExpand;
    this.errorVideoTitle = errorVideoTitle;
    this.errorVideoValue = errorVideoValue;
    this.topbar = topbar;
  }

  /**
   * Returns the same root view that bind received, for example so an activity can pass it to
   * setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching. With no parent, the inflater ignores the layout
   * parameters declared on the XML root, so the caller must supply sizing when adding the root
   * somewhere.
   */
  @NonNull
  public static ActivityTransferErrorShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferErrorShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, even when attachToParent is true. With true it would return
    // parent rather than the layout root, and bind needs the root. The parent argument still lets
    // the inflater build fitting layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_transfer_error_show, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach. If a view is missing, the exception comes after the root has
    // already been added to parent, so the parent is left holding it.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, not only one from inflate. The root must be a
   * LinearLayout, or the cast in the return throws a ClassCastException.
   */
  @NonNull
  public static ActivityTransferErrorShowBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each step sets id before its lookup and breaks out on null. The first missing view, in
    // field-name order, therefore stops the search, and no later view is looked for.
    missingId: {
      id = R.id.error_audio_content;
      // findChildViewById searches below rootView, not rootView itself, and returns null on no
      // match. Its generic return is cast at this assignment, so a view of the wrong class at this
      // id throws a ClassCastException here, not a null break.
      TextView errorAudioContent = ViewBindings.findChildViewById(rootView, id);
      if (errorAudioContent == null) {
        break missingId;
      }

      id = R.id.error_audio_icon;
      ImageView errorAudioIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorAudioIcon == null) {
        break missingId;
      }

      id = R.id.error_audio_list;
      ListView errorAudioList = ViewBindings.findChildViewById(rootView, id);
      if (errorAudioList == null) {
        break missingId;
      }

      id = R.id.error_audio_ll;
      LinearLayout errorAudioLl = ViewBindings.findChildViewById(rootView, id);
      if (errorAudioLl == null) {
        break missingId;
      }

      id = R.id.error_audio_show_expand;
      ImageView errorAudioShowExpand = ViewBindings.findChildViewById(rootView, id);
      if (errorAudioShowExpand == null) {
        break missingId;
      }

      id = R.id.error_audio_title;
      TextView errorAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorAudioTitle == null) {
        break missingId;
      }

      id = R.id.error_audio_value;
      TextView errorAudioValue = ViewBindings.findChildViewById(rootView, id);
      if (errorAudioValue == null) {
        break missingId;
      }

      id = R.id.error_contacts_icon;
      ImageView errorContactsIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorContactsIcon == null) {
        break missingId;
      }

      id = R.id.error_contacts_list;
      ListView errorContactsList = ViewBindings.findChildViewById(rootView, id);
      if (errorContactsList == null) {
        break missingId;
      }

      id = R.id.error_contacts_ll;
      LinearLayout errorContactsLl = ViewBindings.findChildViewById(rootView, id);
      if (errorContactsLl == null) {
        break missingId;
      }

      id = R.id.error_contacts_show_expand;
      ImageView errorContactsShowExpand = ViewBindings.findChildViewById(rootView, id);
      if (errorContactsShowExpand == null) {
        break missingId;
      }

      id = R.id.error_doc_content;
      TextView errorDocContent = ViewBindings.findChildViewById(rootView, id);
      if (errorDocContent == null) {
        break missingId;
      }

      id = R.id.error_doc_icon;
      ImageView errorDocIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorDocIcon == null) {
        break missingId;
      }

      id = R.id.error_doc_list;
      ListView errorDocList = ViewBindings.findChildViewById(rootView, id);
      if (errorDocList == null) {
        break missingId;
      }

      id = R.id.error_doc_ll;
      LinearLayout errorDocLl = ViewBindings.findChildViewById(rootView, id);
      if (errorDocLl == null) {
        break missingId;
      }

      id = R.id.error_doc_show_expand;
      ImageView errorDocShowExpand = ViewBindings.findChildViewById(rootView, id);
      if (errorDocShowExpand == null) {
        break missingId;
      }

      id = R.id.error_doc_title;
      TextView errorDocTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorDocTitle == null) {
        break missingId;
      }

      id = R.id.error_doc_value;
      TextView errorDocValue = ViewBindings.findChildViewById(rootView, id);
      if (errorDocValue == null) {
        break missingId;
      }

      id = R.id.error_photo_content;
      TextView errorPhotoContent = ViewBindings.findChildViewById(rootView, id);
      if (errorPhotoContent == null) {
        break missingId;
      }

      id = R.id.error_photo_icon;
      ImageView errorPhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorPhotoIcon == null) {
        break missingId;
      }

      id = R.id.error_photo_list;
      ListView errorPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (errorPhotoList == null) {
        break missingId;
      }

      id = R.id.error_photo_ll;
      LinearLayout errorPhotoLl = ViewBindings.findChildViewById(rootView, id);
      if (errorPhotoLl == null) {
        break missingId;
      }

      id = R.id.error_photo_title;
      TextView errorPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorPhotoTitle == null) {
        break missingId;
      }

      id = R.id.error_photo_value;
      TextView errorPhotoValue = ViewBindings.findChildViewById(rootView, id);
      if (errorPhotoValue == null) {
        break missingId;
      }

      id = R.id.error_show_expand;
      ImageView errorShowExpand = ViewBindings.findChildViewById(rootView, id);
      if (errorShowExpand == null) {
        break missingId;
      }

      id = R.id.error_video_content;
      TextView errorVideoContent = ViewBindings.findChildViewById(rootView, id);
      if (errorVideoContent == null) {
        break missingId;
      }

      id = R.id.error_video_icon;
      ImageView errorVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorVideoIcon == null) {
        break missingId;
      }

      id = R.id.error_video_list;
      ListView errorVideoList = ViewBindings.findChildViewById(rootView, id);
      if (errorVideoList == null) {
        break missingId;
      }

      id = R.id.error_video_ll;
      LinearLayout errorVideoLl = ViewBindings.findChildViewById(rootView, id);
      if (errorVideoLl == null) {
        break missingId;
      }

      id = R.id.error_video_show_expand;
      ImageView errorVideoShowExpand = ViewBindings.findChildViewById(rootView, id);
      if (errorVideoShowExpand == null) {
        break missingId;
      }

      id = R.id.error_video_title;
      TextView errorVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorVideoTitle == null) {
        break missingId;
      }

      id = R.id.error_video_value;
      TextView errorVideoValue = ViewBindings.findChildViewById(rootView, id);
      if (errorVideoValue == null) {
        break missingId;
      }

      // Looked up as a plain View because only its binding is kept. The found view is handed to
      // AppTopBarBinding.bind on the next line, and any exception from that call propagates out of
      // bind unchanged.
      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      AppTopBarBinding topbarBinding = AppTopBarBinding.bind(topbar);

      // Reached only when all thirty-three lookups returned non-null. Arguments must follow the
      // constructor's parameter order exactly. Many parameters share TextView, ImageView, ListView
      // or LinearLayout, so a swap would still compile but wire the wrong view to a field.
      return new ActivityTransferErrorShowBinding((LinearLayout) rootView, errorAudioContent,
          errorAudioIcon, errorAudioList, errorAudioLl, errorAudioShowExpand, errorAudioTitle,
          errorAudioValue, errorContactsIcon, errorContactsList, errorContactsLl,
          errorContactsShowExpand, errorDocContent, errorDocIcon, errorDocList, errorDocLl,
          errorDocShowExpand, errorDocTitle, errorDocValue, errorPhotoContent, errorPhotoIcon,
          errorPhotoList, errorPhotoLl, errorPhotoTitle, errorPhotoValue, errorShowExpand,
          errorVideoContent, errorVideoIcon, errorVideoList, errorVideoLl, errorVideoShowExpand,
          errorVideoTitle, errorVideoValue, topbarBinding);
    }
    // Reached only through a break, with id naming the missing view. For example, if
    // error_doc_list is absent, getResourceName returns a name ending in ":id/error_doc_list", and
    // that text ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
