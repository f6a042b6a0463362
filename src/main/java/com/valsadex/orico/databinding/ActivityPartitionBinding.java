/*
 * Gives typed access to the views of the activity_partition layout. Both inflate overloads end in
 * bind, which can also be called on a root inflated elsewhere. bind looks up each required view by
 * id beneath the root and turns the app_top_bar view into a nested LayoutAppTopBarBinding. It
 * builds an instance only when all twelve lookups succeed; otherwise it throws, naming the id that
 * failed.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityPartitionBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, after its cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding, not a View: bind hands the found app_top_bar view to
   * LayoutAppTopBarBinding.bind and keeps the result.
   */
  @NonNull
  public final LayoutAppTopBarBinding appTopBar;

  @NonNull
  public final RelativeLayout partitionCapacityLl;

  @NonNull
  public final TextView partitionConfirm;

  @NonNull
  public final TextView partitionEncryptedDiskCapacity;

  @NonNull
  public final TextView partitionEncryptedDiskTv;

  @NonNull
  public final TextView partitionMax;

  @NonNull
  public final TextView partitionMaxTv;

  @NonNull
  public final TextView partitionPrompt;

  @NonNull
  public final TextView partitionPublicPlateCapacity;

  @NonNull
  public final TextView partitionPublicPlateTv;

  @NonNull
  public final SeekBar partitionSeekbar;

  @NonNull
  public final View solid;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup
   * returned a non-null view.
   */
  private ActivityPartitionBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutAppTopBarBinding appTopBar, @NonNull RelativeLayout partitionCapacityLl,
      @NonNull TextView partitionConfirm, @NonNull TextView partitionEncryptedDiskCapacity,
      @NonNull TextView partitionEncryptedDiskTv, @NonNull TextView partitionMax,
      @NonNull TextView partitionMaxTv, @NonNull TextView partitionPrompt,
      @NonNull TextView partitionPublicPlateCapacity, @NonNull TextView partitionPublicPlateTv,
      @NonNull SeekBar partitionSeekbar, @NonNull View solid) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.partitionCapacityLl = partitionCapacityLl;
    this.partitionConfirm = partitionConfirm;
    this.partitionEncryptedDiskCapacity = partitionEncryptedDiskCapacity;
    this.partitionEncryptedDiskTv = partitionEncryptedDiskTv;
    this.partitionMax = partitionMax;
    this.partitionMaxTv = partitionMaxTv;
    this.partitionPrompt = partitionPrompt;
    this.partitionPublicPlateCapacity = partitionPublicPlateCapacity;
    this.partitionPublicPlateTv = partitionPublicPlateTv;
    this.partitionSeekbar = partitionSeekbar;
    this.solid = solid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater returns the layout's own root
    // rather than parent, which is the view bind needs. parent is still passed so the root gets
    // layout params suited to it.
    View root = inflater.inflate(R.layout.activity_partition, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartitionBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is not found.
    int id;
    // id is set before each lookup, so on a failed lookup it names that view. Checks run in the
    // order written, so if partition_confirm and solid are both missing, only partition_confirm is
    // reported.
    missingId: {
      id = R.id.app_top_bar;
      View appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }
      LayoutAppTopBarBinding binding_appTopBar = LayoutAppTopBarBinding.bind(appTopBar);

      id = R.id.partition_capacity_ll;
      RelativeLayout partitionCapacityLl = ViewBindings.findChildViewById(rootView, id);
      if (partitionCapacityLl == null) {
        break missingId;
      }

      id = R.id.partition_confirm;
      TextView partitionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (partitionConfirm == null) {
        break missingId;
      }

      id = R.id.partition_encrypted_disk_capacity;
      TextView partitionEncryptedDiskCapacity = ViewBindings.findChildViewById(rootView, id);
      if (partitionEncryptedDiskCapacity == null) {
        break missingId;
      }

      id = R.id.partition_encrypted_disk_tv;
      TextView partitionEncryptedDiskTv = ViewBindings.findChildViewById(rootView, id);
      if (partitionEncryptedDiskTv == null) {
        break missingId;
      }

      id = R.id.partition_max;
      TextView partitionMax = ViewBindings.findChildViewById(rootView, id);
      if (partitionMax == null) {
        break missingId;
      }

      id = R.id.partition_max_tv;
      TextView partitionMaxTv = ViewBindings.findChildViewById(rootView, id);
      if (partitionMaxTv == null) {
        break missingId;
      }

      id = R.id.partition_prompt;
      TextView partitionPrompt = ViewBindings.findChildViewById(rootView, id);
      if (partitionPrompt == null) {
        break missingId;
      }

      id = R.id.partition_public_plate_capacity;
      TextView partitionPublicPlateCapacity = ViewBindings.findChildViewById(rootView, id);
      if (partitionPublicPlateCapacity == null) {
        break missingId;
      }

      id = R.id.partition_public_plate_tv;
      TextView partitionPublicPlateTv = ViewBindings.findChildViewById(rootView, id);
      if (partitionPublicPlateTv == null) {
        break missingId;
      }

      id = R.id.partition_seekbar;
      SeekBar partitionSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (partitionSeekbar == null) {
        break missingId;
      }

      id = R.id.solid;
      View solid = ViewBindings.findChildViewById(rootView, id);
      if (solid == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException, after all lookups have passed.
      return new ActivityPartitionBinding((RelativeLayout) rootView, binding_appTopBar,
          partitionCapacityLl, partitionConfirm, partitionEncryptedDiskCapacity,
          partitionEncryptedDiskTv, partitionMax, partitionMaxTv, partitionPrompt,
          partitionPublicPlateCapacity, partitionPublicPlateTv, partitionSeekbar, solid);
    }
    // getResourceName gives the full name in the form package:id/entry, so a missing seekbar
    // yields a message ending in :id/partition_seekbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
