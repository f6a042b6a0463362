/*
 * Binds the views of the fragment_localmanager layout to typed fields, so callers can reach them
 * without repeated lookups. A binding comes either from inflate, which inflates the layout and
 * hands the new root to bind, or from calling bind directly on a view that already holds the
 * layout. bind finds every required child by ID in a fixed order and throws as soon as one is
 * absent, so a constructed binding never holds a null view. The object keeps only these final
 * references, so later changes to the view tree do not update it.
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

/**
 * Holds the root plus twenty-two child views. Twenty of them form five sets (audio, download,
 * file, photo, video), each made of an arrow ImageView, an image ImageView, an Ll RelativeLayout
 * and a text TextView; localmanagerContainer and localmanagerRl are the other two.
 */
public final class FragmentLocalmanagerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView localmanagerAudioArrow;

  @NonNull
  public final ImageView localmanagerAudioImage;

  @NonNull
  public final RelativeLayout localmanagerAudioLl;

  @NonNull
  public final TextView localmanagerAudioText;

  @NonNull
  public final RelativeLayout localmanagerContainer;

  @NonNull
  public final ImageView localmanagerDownloadArrow;

  @NonNull
  public final ImageView localmanagerDownloadImage;

  @NonNull
  public final RelativeLayout localmanagerDownloadLl;

  @NonNull
  public final TextView localmanagerDownloadtext;

  @NonNull
  public final ImageView localmanagerFileArrow;

  @NonNull
  public final ImageView localmanagerFileImage;

  @NonNull
  public final RelativeLayout localmanagerFileLl;

  @NonNull
  public final TextView localmanagerFileText;

  @NonNull
  public final ImageView localmanagerPhotoArrow;

  @NonNull
  public final ImageView localmanagerPhotoImage;

  @NonNull
  public final RelativeLayout localmanagerPhotoLl;

  @NonNull
  public final TextView localmanagerPhotoText;

  /**
   * Typed as LinearLayout, unlike the RelativeLayout Ll fields. If the layout uses another class
   * under this ID, the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout localmanagerRl;

  @NonNull
  public final ImageView localmanagerVideoArrow;

  @NonNull
  public final ImageView localmanagerVideoImage;

  @NonNull
  public final RelativeLayout localmanagerVideoLl;

  @NonNull
  public final TextView localmanagerVideoText;

  /**
   * Private, so instances only come from bind, which has already confirmed that every argument is
   * non-null.
   */
  private FragmentLocalmanagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView localmanagerAudioArrow, @NonNull ImageView localmanagerAudioImage,
      @NonNull RelativeLayout localmanagerAudioLl, @NonNull TextView localmanagerAudioText,
      @NonNull RelativeLayout localmanagerContainer, @NonNull ImageView localmanagerDownloadArrow,
      @NonNull ImageView localmanagerDownloadImage, @NonNull RelativeLayout localmanagerDownloadLl,
      @NonNull TextView localmanagerDownloadtext, @NonNull ImageView localmanagerFileArrow,
      @NonNull ImageView localmanagerFileImage, @NonNull RelativeLayout localmanagerFileLl,
      @NonNull TextView localmanagerFileText, @NonNull ImageView localmanagerPhotoArrow,
      @NonNull ImageView localmanagerPhotoImage, @NonNull RelativeLayout localmanagerPhotoLl,
      @NonNull TextView localmanagerPhotoText, @NonNull LinearLayout localmanagerRl,
      @NonNull ImageView localmanagerVideoArrow, @NonNull ImageView localmanagerVideoImage,
      @NonNull RelativeLayout localmanagerVideoLl, @NonNull TextView localmanagerVideoText) {
    this.rootView = rootView;
    this.localmanagerAudioArrow = localmanagerAudioArrow;
    this.localmanagerAudioImage = localmanagerAudioImage;
    this.localmanagerAudioLl = localmanagerAudioLl;
    this.localmanagerAudioText = localmanagerAudioText;
    this.localmanagerContainer = localmanagerContainer;
    this.localmanagerDownloadArrow = localmanagerDownloadArrow;
    this.localmanagerDownloadImage = localmanagerDownloadImage;
    this.localmanagerDownloadLl = localmanagerDownloadLl;
    this.localmanagerDownloadtext = localmanagerDownloadtext;
    this.localmanagerFileArrow = localmanagerFileArrow;
    this.localmanagerFileImage = localmanagerFileImage;
    this.localmanagerFileLl = localmanagerFileLl;
    this.localmanagerFileText = localmanagerFileText;
    this.localmanagerPhotoArrow = localmanagerPhotoArrow;
    this.localmanagerPhotoImage = localmanagerPhotoImage;
    this.localmanagerPhotoLl = localmanagerPhotoLl;
    this.localmanagerPhotoText = localmanagerPhotoText;
    this.localmanagerRl = localmanagerRl;
    this.localmanagerVideoArrow = localmanagerVideoArrow;
    this.localmanagerVideoImage = localmanagerVideoImage;
    this.localmanagerVideoLl = localmanagerVideoLl;
    this.localmanagerVideoText = localmanagerVideoText;
  }

  /**
   * Satisfies ViewBinding by returning the exact view that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout params from the XML
   * are not resolved against any container, and the view is left detached.
   */
  @NonNull
  public static FragmentLocalmanagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * view. When it is false, parent only serves the inflater for layout params.
   */
  @NonNull
  public static FragmentLocalmanagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is hard-coded to false, so the returned View is always the layout's own root
    // rather than parent. Passing parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.fragment_localmanager, parent, false);
    // Adding the view here, instead of letting the inflater attach it, keeps root pointing at the
    // inflated layout, which bind must cast to RelativeLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind surfaces here after the view may already have been added to parent, so a
    // failed call can still leave the view attached.
    return bind(root);
  }

  /**
   * Requires rootView to be a RelativeLayout that contains all twenty-two IDs. Otherwise it throws
   * ClassCastException for the root or NullPointerException naming the first missing ID.
   */
  @NonNull
  public static FragmentLocalmanagerBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. It is declared outside the labelled block so that
    // the code after the block can still read it to build the error message.
    int id;
    // Each lookup breaks out of this block on null, so the return is reached only when all of them
    // succeed. Example: if localmanager_container is absent, the four audio lookups pass, id is
    // set to localmanager_container, its lookup returns null, and the break leaves id holding that
    // value for the message.
    missingId: {
      id = R.id.localmanager_audio_arrow;
      // findChildViewById returns the type this assignment asks for. A view with this ID but a
      // different class therefore fails here with ClassCastException instead of counting as
      // missing.
      ImageView localmanagerAudioArrow = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerAudioArrow == null) {
        break missingId;
      }

      id = R.id.localmanager_audio_image;
      ImageView localmanagerAudioImage = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerAudioImage == null) {
        break missingId;
      }

      id = R.id.localmanager_audio_ll;
      RelativeLayout localmanagerAudioLl = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerAudioLl == null) {
        break missingId;
      }

      id = R.id.localmanager_audio_text;
      TextView localmanagerAudioText = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerAudioText == null) {
        break missingId;
      }

      id = R.id.localmanager_container;
      RelativeLayout localmanagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerContainer == null) {
        break missingId;
      }

      id = R.id.localmanager_download_arrow;
      ImageView localmanagerDownloadArrow = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerDownloadArrow == null) {
        break missingId;
      }

      id = R.id.localmanager_download_image;
      ImageView localmanagerDownloadImage = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerDownloadImage == null) {
        break missingId;
      }

      id = R.id.localmanager_download_ll;
      RelativeLayout localmanagerDownloadLl = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerDownloadLl == null) {
        break missingId;
      }

      id = R.id.localmanager_downloadtext;
      TextView localmanagerDownloadtext = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerDownloadtext == null) {
        break missingId;
      }

      id = R.id.localmanager_file_arrow;
      ImageView localmanagerFileArrow = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerFileArrow == null) {
        break missingId;
      }

      id = R.id.localmanager_file_image;
      ImageView localmanagerFileImage = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerFileImage == null) {
        break missingId;
      }

      id = R.id.localmanager_file_ll;
      RelativeLayout localmanagerFileLl = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerFileLl == null) {
        break missingId;
      }

      id = R.id.localmanager_file_text;
      TextView localmanagerFileText = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerFileText == null) {
        break missingId;
      }

      id = R.id.localmanager_photo_arrow;
      ImageView localmanagerPhotoArrow = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerPhotoArrow == null) {
        break missingId;
      }

      id = R.id.localmanager_photo_image;
      ImageView localmanagerPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerPhotoImage == null) {
        break missingId;
      }

      id = R.id.localmanager_photo_ll;
      RelativeLayout localmanagerPhotoLl = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerPhotoLl == null) {
        break missingId;
      }

      id = R.id.localmanager_photo_text;
      TextView localmanagerPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerPhotoText == null) {
        break missingId;
      }

      id = R.id.localmanager_rl;
      LinearLayout localmanagerRl = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerRl == null) {
        break missingId;
      }

      id = R.id.localmanager_video_arrow;
      ImageView localmanagerVideoArrow = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerVideoArrow == null) {
        break missingId;
      }

      id = R.id.localmanager_video_image;
      ImageView localmanagerVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerVideoImage == null) {
        break missingId;
      }

      id = R.id.localmanager_video_ll;
      RelativeLayout localmanagerVideoLl = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerVideoLl == null) {
        break missingId;
      }

      id = R.id.localmanager_video_text;
      TextView localmanagerVideoText = ViewBindings.findChildViewById(rootView, id);
      if (localmanagerVideoText == null) {
        break missingId;
      }

      // Reached only after every check has passed. The cast on rootView is the only check of the
      // root's type, so a root of another class fails here after all the child lookups have
      // succeeded.
      return new FragmentLocalmanagerBinding((RelativeLayout) rootView, localmanagerAudioArrow,
          localmanagerAudioImage, localmanagerAudioLl, localmanagerAudioText, localmanagerContainer,
          localmanagerDownloadArrow, localmanagerDownloadImage, localmanagerDownloadLl,
          localmanagerDownloadtext, localmanagerFileArrow, localmanagerFileImage, localmanagerFileLl,
          localmanagerFileText, localmanagerPhotoArrow, localmanagerPhotoImage, localmanagerPhotoLl,
          localmanagerPhotoText, localmanagerRl, localmanagerVideoArrow, localmanagerVideoImage,
          localmanagerVideoLl, localmanagerVideoText);
    }
    // Turns the numeric ID into its full resource name so the exception names the missing view. If
    // several views are missing, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and inflate are not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
