/*
 * Binds the views of the zeibao_fragment_homepage layout to typed final fields, so a caller can
 * reach the home page's device info, storage cards and function grid without repeated lookups.
 * Both inflate overloads inflate the layout and then hand the new tree to bind; a caller with an
 * already inflated tree calls bind directly. bind looks up 26 child views by id in a fixed order
 * and passes them, with the root, to the private constructor. The binding holds only these
 * references and never changes them, so it stays tied to one view tree, and a re-inflated layout
 * needs a new binding.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

/**
 * Because every field is final and set once by the constructor, a binding cannot be pointed at a
 * different tree; call bind again on the new root instead.
 */
public final class ZeibaoFragmentHomepageBinding implements ViewBinding {
  /**
   * The top-level RelativeLayout of the inflated layout, exposed only through getRoot so callers
   * can attach or return it from a fragment.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds the view that bind found under the matching layout id; bind
   * checks each lookup, so none of them can be null in a constructed binding.
   */
  @NonNull
  public final ImageView complexHomepageDeviceInfo;

  @NonNull
  public final TextView complexHomepageDeviceInfoText1;

  @NonNull
  public final TextView complexHomepageDeviceInfoText2;

  @NonNull
  public final ImageView complexHomepageFilelist;

  @NonNull
  public final ImageView complexHomepageFilelist2;

  @NonNull
  public final GridView complexHomepageFunctionGridview;

  @NonNull
  public final RelativeLayout complexHomepageFunctionRl;

  @NonNull
  public final LinearLayout complexHomepageInfoRl;

  @NonNull
  public final ImageView localComplexHomepageFilelist;

  @NonNull
  public final RelativeLayout localStorageCard;

  @NonNull
  public final TextView localStorageSpaceContent;

  @NonNull
  public final ImageView localStorageSpaceIcon;

  @NonNull
  public final ProgressBar localStorageSpaceProgress;

  @NonNull
  public final TextView localStorageSpaceTitle;

  @NonNull
  public final RelativeLayout storageCard1;

  @NonNull
  public final RelativeLayout storageCard2;

  @NonNull
  public final LinearLayout storageSpace;

  @NonNull
  public final TextView storageSpaceContent;

  @NonNull
  public final TextView storageSpaceContent2;

  @NonNull
  public final ImageView storageSpaceIcon;

  @NonNull
  public final ImageView storageSpaceIcon2;

  /**
   * Declared as plain View, so the lookup in bind accepts whatever view type the layout uses for
   * this id.
   */
  @NonNull
  public final View storageSpaceLine1;

  @NonNull
  public final ProgressBar storageSpaceProgress;

  @NonNull
  public final ProgressBar storageSpaceProgress2;

  @NonNull
  public final TextView storageSpaceTitle;

  @NonNull
  public final TextView storageSpaceTitle2;

  /**
   * Private so that the only way to build a binding is bind, which has already checked every
   * argument for null. Most parameters share a type with others (several TextViews, ImageViews,
   * ProgressBars and RelativeLayouts), so swapping two arguments in the call from bind would still
   * compile and would silently bind the wrong views; keep the two orders matched.
   */
  private ZeibaoFragmentHomepageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView complexHomepageDeviceInfo,
      @NonNull TextView complexHomepageDeviceInfoText1,
      @NonNull TextView complexHomepageDeviceInfoText2,
      @NonNull ImageView complexHomepageFilelist, @NonNull ImageView complexHomepageFilelist2,
      @NonNull GridView complexHomepageFunctionGridview,
      @NonNull RelativeLayout complexHomepageFunctionRl, @NonNull LinearLayout complexHomepageInfoRl,
      @NonNull ImageView localComplexHomepageFilelist, @NonNull RelativeLayout localStorageCard,
      @NonNull TextView localStorageSpaceContent, @NonNull ImageView localStorageSpaceIcon,
      @NonNull ProgressBar localStorageSpaceProgress, @NonNull TextView localStorageSpaceTitle,
      @NonNull RelativeLayout storageCard1, @NonNull RelativeLayout storageCard2,
      @NonNull LinearLayout storageSpace, @NonNull TextView storageSpaceContent,
      @NonNull TextView storageSpaceContent2, @NonNull ImageView storageSpaceIcon,
      @NonNull ImageView storageSpaceIcon2, @NonNull View storageSpaceLine1,
      @NonNull ProgressBar storageSpaceProgress, @NonNull ProgressBar storageSpaceProgress2,
      @NonNull TextView storageSpaceTitle, @NonNull TextView storageSpaceTitle2) {
    this.rootView = rootView;
    this.complexHomepageDeviceInfo = complexHomepageDeviceInfo;
    this.complexHomepageDeviceInfoText1 = complexHomepageDeviceInfoText1;
    this.complexHomepageDeviceInfoText2 = complexHomepageDeviceInfoText2;
    this.complexHomepageFilelist = complexHomepageFilelist;
    this.complexHomepageFilelist2 = complexHomepageFilelist2;
    this.complexHomepageFunctionGridview = complexHomepageFunctionGridview;
    this.complexHomepageFunctionRl = complexHomepageFunctionRl;
    this.complexHomepageInfoRl = complexHomepageInfoRl;
    this.localComplexHomepageFilelist = localComplexHomepageFilelist;
    this.localStorageCard = localStorageCard;
    this.localStorageSpaceContent = localStorageSpaceContent;
    this.localStorageSpaceIcon = localStorageSpaceIcon;
    this.localStorageSpaceProgress = localStorageSpaceProgress;
    this.localStorageSpaceTitle = localStorageSpaceTitle;
    this.storageCard1 = storageCard1;
    this.storageCard2 = storageCard2;
    this.storageSpace = storageSpace;
    this.storageSpaceContent = storageSpaceContent;
    this.storageSpaceContent2 = storageSpaceContent2;
    this.storageSpaceIcon = storageSpaceIcon;
    this.storageSpaceIcon2 = storageSpaceIcon2;
    this.storageSpaceLine1 = storageSpaceLine1;
    this.storageSpaceProgress = storageSpaceProgress;
    this.storageSpaceProgress2 = storageSpaceProgress2;
    this.storageSpaceTitle = storageSpaceTitle;
    this.storageSpaceTitle2 = storageSpaceTitle2;
  }

  /**
   * Returns the same root that bind received, already cast to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching; with no parent, LayoutInflater does not build layout
   * params for the root from its layout_* attributes.
   */
  @NonNull
  public static ZeibaoFragmentHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the new root is added to it
   * directly.
   */
  @NonNull
  public static ZeibaoFragmentHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below. With true,
    // LayoutInflater would return the parent instead of the layout's root, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.zeibao_fragment_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, whether inflated here or elsewhere, and either
   * returns a full binding or throws; it never returns a partly filled one.
   */
  @NonNull
  public static ZeibaoFragmentHomepageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path below with a single
    // break, instead of repeating the throw for each view. The lookups run in a fixed order and
    // stop at the first miss. Example: if the first four ids are found but
    // complex_homepage_filelist2 is absent, id holds R.id.complex_homepage_filelist2 at the break,
    // the remaining twenty-one lookups never run, and the exception names that id.
    missingId: {
      id = R.id.complex_homepage_device_info;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // has it, which is what each following check tests.
      ImageView complexHomepageDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (complexHomepageDeviceInfo == null) {
        break missingId;
      }

      id = R.id.complex_homepage_device_info_text1;
      TextView complexHomepageDeviceInfoText1 = ViewBindings.findChildViewById(rootView, id);
      if (complexHomepageDeviceInfoText1 == null) {
        break missingId;
      }

      id = R.id.complex_homepage_device_info_text2;
      TextView complexHomepageDeviceInfoText2 = ViewBindings.findChildViewById(rootView, id);
      if (complexHomepageDeviceInfoText2 == null) {
        break missingId;
      }

      id = R.id.complex_homepage_filelist;
      ImageView complexHomepageFilelist = ViewBindings.findChildViewById(rootView, id);
      if (complexHomepageFilelist == null) {
        break missingId;
      }

      id = R.id.complex_homepage_filelist2;
      ImageView complexHomepageFilelist2 = ViewBindings.findChildViewById(rootView, id);
      if (complexHomepageFilelist2 == null) {
        break missingId;
      }

      id = R.id.complex_homepage_function_gridview;
      GridView complexHomepageFunctionGridview = ViewBindings.findChildViewById(rootView, id);
      if (complexHomepageFunctionGridview == null) {
        break missingId;
      }

      id = R.id.complex_homepage_function_rl;
      RelativeLayout complexHomepageFunctionRl = ViewBindings.findChildViewById(rootView, id);
      if (complexHomepageFunctionRl == null) {
        break missingId;
      }

      id = R.id.complex_homepage_info_rl;
      LinearLayout complexHomepageInfoRl = ViewBindings.findChildViewById(rootView, id);
      if (complexHomepageInfoRl == null) {
        break missingId;
      }

      id = R.id.local_complex_homepage_filelist;
      ImageView localComplexHomepageFilelist = ViewBindings.findChildViewById(rootView, id);
      if (localComplexHomepageFilelist == null) {
        break missingId;
      }

      id = R.id.local_storage_card;
      RelativeLayout localStorageCard = ViewBindings.findChildViewById(rootView, id);
      if (localStorageCard == null) {
        break missingId;
      }

      id = R.id.local_storage_space_content;
      TextView localStorageSpaceContent = ViewBindings.findChildViewById(rootView, id);
      if (localStorageSpaceContent == null) {
        break missingId;
      }

      id = R.id.local_storage_space_icon;
      ImageView localStorageSpaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (localStorageSpaceIcon == null) {
        break missingId;
      }

      id = R.id.local_storage_space_progress;
      ProgressBar localStorageSpaceProgress = ViewBindings.findChildViewById(rootView, id);
      if (localStorageSpaceProgress == null) {
        break missingId;
      }

      id = R.id.local_storage_space_title;
      TextView localStorageSpaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (localStorageSpaceTitle == null) {
        break missingId;
      }

      id = R.id.storage_card1;
      RelativeLayout storageCard1 = ViewBindings.findChildViewById(rootView, id);
      if (storageCard1 == null) {
        break missingId;
      }

      id = R.id.storage_card2;
      RelativeLayout storageCard2 = ViewBindings.findChildViewById(rootView, id);
      if (storageCard2 == null) {
        break missingId;
      }

      id = R.id.storage_space;
      LinearLayout storageSpace = ViewBindings.findChildViewById(rootView, id);
      if (storageSpace == null) {
        break missingId;
      }

      id = R.id.storage_space_content;
      TextView storageSpaceContent = ViewBindings.findChildViewById(rootView, id);
      if (storageSpaceContent == null) {
        break missingId;
      }

      id = R.id.storage_space_content2;
      TextView storageSpaceContent2 = ViewBindings.findChildViewById(rootView, id);
      if (storageSpaceContent2 == null) {
        break missingId;
      }

      id = R.id.storage_space_icon;
      ImageView storageSpaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (storageSpaceIcon == null) {
        break missingId;
      }

      id = R.id.storage_space_icon2;
      ImageView storageSpaceIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (storageSpaceIcon2 == null) {
        break missingId;
      }

      id = R.id.storage_space_line1;
      View storageSpaceLine1 = ViewBindings.findChildViewById(rootView, id);
      if (storageSpaceLine1 == null) {
        break missingId;
      }

      id = R.id.storage_space_progress;
      ProgressBar storageSpaceProgress = ViewBindings.findChildViewById(rootView, id);
      if (storageSpaceProgress == null) {
        break missingId;
      }

      id = R.id.storage_space_progress2;
      ProgressBar storageSpaceProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (storageSpaceProgress2 == null) {
        break missingId;
      }

      id = R.id.storage_space_title;
      TextView storageSpaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (storageSpaceTitle == null) {
        break missingId;
      }

      id = R.id.storage_space_title2;
      TextView storageSpaceTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (storageSpaceTitle2 == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The cast requires the layout's root to be a
      // RelativeLayout; any other root type throws ClassCastException here rather than the
      // missing-view error.
      return new ZeibaoFragmentHomepageBinding((RelativeLayout) rootView, complexHomepageDeviceInfo,
          complexHomepageDeviceInfoText1, complexHomepageDeviceInfoText2, complexHomepageFilelist,
          complexHomepageFilelist2, complexHomepageFunctionGridview, complexHomepageFunctionRl,
          complexHomepageInfoRl, localComplexHomepageFilelist, localStorageCard,
          localStorageSpaceContent, localStorageSpaceIcon, localStorageSpaceProgress,
          localStorageSpaceTitle, storageCard1, storageCard2, storageSpace, storageSpaceContent,
          storageSpaceContent2, storageSpaceIcon, storageSpaceIcon2, storageSpaceLine1,
          storageSpaceProgress, storageSpaceProgress2, storageSpaceTitle, storageSpaceTitle2);
    }
    // Only reached through a break, so id holds the id of the first missing view. getResourceName
    // turns it into a readable package:type/entry name, so the message shows which layout entry is
    // absent rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so that a layout missing a required view fails at bind time,
    // not later at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
