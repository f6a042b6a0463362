/*
 * Exposes the two TextViews of the dialog_connnectwifi_tip layout, a connect button label and a
 * content text, together with its LinearLayout root. Both inflate methods hand the new root to
 * bind, which resolves the two ids in that order and throws a NullPointerException naming the
 * first missing one.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class DialogConnnectwifiTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final and non-null: bind builds an instance only after finding a view under
   * tv_ConnectWiFiTipView_connectBtn.
   */
  @NonNull
  public final TextView tvConnectWiFiTipViewConnectBtn;

  @NonNull
  public final TextView tvConnectWiFiTipViewContent;

  private DialogConnnectwifiTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvConnectWiFiTipViewConnectBtn,
      @NonNull TextView tvConnectWiFiTipViewContent) {
    this.rootView = rootView;
    this.tvConnectWiFiTipViewConnectBtn = tvConnectWiFiTipViewConnectBtn;
    this.tvConnectWiFiTipViewContent = tvConnectWiFiTipViewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnnectwifiTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater lets it build layout params for the root, while false keeps the
   * root as the return value; the caller must supply a non-null parent when attachToParent is
   * true.
   */
  @NonNull
  public static DialogConnnectwifiTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_connnectwifi_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnnectwifiTipBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_ConnectWiFiTipView_connectBtn;
      TextView tvConnectWiFiTipViewConnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectWiFiTipViewConnectBtn == null) {
        break missingId;
      }

      id = R.id.tv_ConnectWiFiTipView_content;
      TextView tvConnectWiFiTipViewContent = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectWiFiTipViewContent == null) {
        break missingId;
      }

      return new DialogConnnectwifiTipBinding((LinearLayout) rootView, tvConnectWiFiTipViewConnectBtn,
          tvConnectWiFiTipViewContent);
    }
    // Reached only through a break, when id still holds the failed lookup; for instance a missing
    // content view yields a message ending in id/tv_ConnectWiFiTipView_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
