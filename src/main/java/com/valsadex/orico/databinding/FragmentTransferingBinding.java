/*
 * Binds the fragment_transfering layout, whose RelativeLayout root must contain one ListView with
 * the ID transfer_transfering_list. inflate creates the tree and hands it to bind, which throws at
 * once if that list is absent.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class FragmentTransferingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView transferTransferingList;

  private FragmentTransferingBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView transferTransferingList) {
    this.rootView = rootView;
    this.transferTransferingList = transferTransferingList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent. addView then attaches it only when asked, and in that case the parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_transfering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, id can only name transfer_transfering_list when the error
      // path below is reached.
      id = R.id.transfer_transfering_list;
      ListView transferTransferingList = ViewBindings.findChildViewById(rootView, id);
      if (transferTransferingList == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root of another type throws ClassCastException
      // rather than the missing-view exception.
      return new FragmentTransferingBinding((RelativeLayout) rootView, transferTransferingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
