/*
 * Binds an item_open_remote_pricelist row: a LinearLayout root holding seven text views. inflate
 * creates the tree and passes it to bind, or bind can take a view the caller already has. bind
 * looks up the seven children in the order the fields are declared and builds the binding only
 * once all of them are present. Otherwise it throws naming the first id not found, so a row
 * missing several views reports only the earliest one.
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

public final class ItemOpenRemotePricelistBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOpenRemoteViewPriceInfoDiscountPrice;

  @NonNull
  public final TextView tvOpenRemoteViewPriceInfoListTime;

  @NonNull
  public final TextView tvOpenRemoteViewPriceInfoMoneyUnit;

  @NonNull
  public final TextView tvOpenRemoteViewPriceInfoOpenBtn;

  @NonNull
  public final TextView tvOpenRemoteViewPriceInfoOriginPrice;

  @NonNull
  public final TextView tvOpenRemoteViewPriceInfoPriceTag;

  @NonNull
  public final TextView tvOpenRemoteViewPriceInfoTimeUnit;

  /**
   * Only bind calls this, after checking that every argument is non-null.
   */
  private ItemOpenRemotePricelistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOpenRemoteViewPriceInfoDiscountPrice,
      @NonNull TextView tvOpenRemoteViewPriceInfoListTime,
      @NonNull TextView tvOpenRemoteViewPriceInfoMoneyUnit,
      @NonNull TextView tvOpenRemoteViewPriceInfoOpenBtn,
      @NonNull TextView tvOpenRemoteViewPriceInfoOriginPrice,
      @NonNull TextView tvOpenRemoteViewPriceInfoPriceTag,
      @NonNull TextView tvOpenRemoteViewPriceInfoTimeUnit) {
    this.rootView = rootView;
    this.tvOpenRemoteViewPriceInfoDiscountPrice = tvOpenRemoteViewPriceInfoDiscountPrice;
    this.tvOpenRemoteViewPriceInfoListTime = tvOpenRemoteViewPriceInfoListTime;
    this.tvOpenRemoteViewPriceInfoMoneyUnit = tvOpenRemoteViewPriceInfoMoneyUnit;
    this.tvOpenRemoteViewPriceInfoOpenBtn = tvOpenRemoteViewPriceInfoOpenBtn;
    this.tvOpenRemoteViewPriceInfoOriginPrice = tvOpenRemoteViewPriceInfoOriginPrice;
    this.tvOpenRemoteViewPriceInfoPriceTag = tvOpenRemoteViewPriceInfoPriceTag;
    this.tvOpenRemoteViewPriceInfoTimeUnit = tvOpenRemoteViewPriceInfoTimeUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOpenRemotePricelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOpenRemotePricelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the row itself instead of parent, which bind needs
    // as its root. A non-null parent still gives the row its layout params.
    View root = inflater.inflate(R.layout.item_open_remote_pricelist, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOpenRemotePricelistBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookups below run in a fixed order, and each one overwrites id first, so a failure
      // leaves id set to the view that was missing.
      id = R.id.tv_openRemoteView_priceInfo_discountPrice;
      TextView tvOpenRemoteViewPriceInfoDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenRemoteViewPriceInfoDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_openRemoteView_priceInfo_listTime;
      TextView tvOpenRemoteViewPriceInfoListTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenRemoteViewPriceInfoListTime == null) {
        break missingId;
      }

      id = R.id.tv_openRemoteView_priceInfo_moneyUnit;
      TextView tvOpenRemoteViewPriceInfoMoneyUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenRemoteViewPriceInfoMoneyUnit == null) {
        break missingId;
      }

      id = R.id.tv_openRemoteView_priceInfo_openBtn;
      TextView tvOpenRemoteViewPriceInfoOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenRemoteViewPriceInfoOpenBtn == null) {
        break missingId;
      }

      id = R.id.tv_openRemoteView_priceInfo_originPrice;
      TextView tvOpenRemoteViewPriceInfoOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenRemoteViewPriceInfoOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_openRemoteView_priceInfo_priceTag;
      TextView tvOpenRemoteViewPriceInfoPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenRemoteViewPriceInfoPriceTag == null) {
        break missingId;
      }

      id = R.id.tv_openRemoteView_priceInfo_timeUnit;
      TextView tvOpenRemoteViewPriceInfoTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenRemoteViewPriceInfoTimeUnit == null) {
        break missingId;
      }

      // This is reached only if all seven lookups succeeded. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ItemOpenRemotePricelistBinding((LinearLayout) rootView,
          tvOpenRemoteViewPriceInfoDiscountPrice, tvOpenRemoteViewPriceInfoListTime,
          tvOpenRemoteViewPriceInfoMoneyUnit, tvOpenRemoteViewPriceInfoOpenBtn,
          tvOpenRemoteViewPriceInfoOriginPrice, tvOpenRemoteViewPriceInfoPriceTag,
          tvOpenRemoteViewPriceInfoTimeUnit);
    }
    // For example, if the first six views exist and tv_openRemoteView_priceInfo_timeUnit does not,
    // id is that last id, and getResourceName supplies its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
