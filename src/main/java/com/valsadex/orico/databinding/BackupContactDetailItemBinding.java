/*
 * Wraps one inflated backup_contact_detail_item layout and keeps direct references to its
 * RelativeLayout root and to twenty-eight views beneath it, so callers read widgets from fields
 * instead of searching by id. Both inflate overloads end in bind. bind looks up every required id
 * in a fixed order and then either builds the binding through the private constructor or throws,
 * naming the first id it could not find. The references are final, so a binding stays tied to the
 * one view tree it was built from.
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
import com.valsadex.uirelated.otherabout.view.CircleImageView;
import com.valsadex.uirelated.otherabout.view.NoScrollListView;

/**
 * Its only ViewBinding duty is getRoot. The class is final and its constructor private, so
 * instances come only from bind or the inflate overloads.
 */
public final class BackupContactDetailItemBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to RelativeLayout, and it is reached
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is final and non-null once bind succeeds. Callers may
   * change the view's state but cannot swap which view the field points to.
   */
  @NonNull
  public final LinearLayout backupContactDetail;

  @NonNull
  public final TextView backupContactDetailAdress;

  /**
   * The lookup result is cast to NoScrollListView when bind assigns it. If the layout puts another
   * widget type under this id, bind fails with ClassCastException rather than with its
   * missing-view message.
   */
  @NonNull
  public final NoScrollListView backupContactDetailAdressDetail;

  @NonNull
  public final LinearLayout backupContactDetailAdressRl;

  @NonNull
  public final TextView backupContactDetailCompany;

  @NonNull
  public final TextView backupContactDetailCompanyDetail;

  @NonNull
  public final LinearLayout backupContactDetailCompanyRl;

  @NonNull
  public final TextView backupContactDetailEmail;

  @NonNull
  public final NoScrollListView backupContactDetailEmailDetail;

  @NonNull
  public final LinearLayout backupContactDetailEmailRl;

  /**
   * This ImageView and the LinearLayout below are separate required lookups, so removing either id
   * from the layout makes bind throw.
   */
  @NonNull
  public final ImageView backupContactDetailIsHide;

  @NonNull
  public final LinearLayout backupContactDetailIsHideClick;

  /**
   * Declared as plain View, so bind accepts any widget type under backup_contact_detail_line and
   * only checks that it is present.
   */
  @NonNull
  public final View backupContactDetailLine;

  @NonNull
  public final TextView backupContactDetailName;

  @NonNull
  public final TextView backupContactDetailPhoneNumber;

  @NonNull
  public final NoScrollListView backupContactDetailPhoneNumberDetail;

  @NonNull
  public final LinearLayout backupContactDetailPhoneNumberRl;

  /**
   * The same runtime type check as for the list fields applies: the view under
   * backup_contact_detail_photo must be a CircleImageView.
   */
  @NonNull
  public final CircleImageView backupContactDetailPhoto;

  @NonNull
  public final TextView backupContactDetailRemark;

  @NonNull
  public final TextView backupContactDetailRemarkDetail;

  @NonNull
  public final LinearLayout backupContactDetailRemarkRl;

  /**
   * This RelativeLayout is found below the root and is a different object from rootView, although
   * both have the same type.
   */
  @NonNull
  public final RelativeLayout backupContactDetailTitle;

  @NonNull
  public final TextView backupContactDetailType;

  @NonNull
  public final TextView backupContactDetailUrl;

  @NonNull
  public final TextView backupContactDetailUrlDetail;

  @NonNull
  public final LinearLayout backupContactDetailUrlRl;

  /**
   * The field name is the id backup_contact_photo_nacelogo in camel case, so renaming that id in
   * the layout renames this field.
   */
  @NonNull
  public final TextView backupContactPhotoNacelogo;

  @NonNull
  public final RelativeLayout backupContactPhotoRl;

  /**
   * Only bind calls this. The arguments must follow the field order, because many neighbours share
   * a type and swapping two TextViews would still compile while wiring the wrong widgets.
   */
  private BackupContactDetailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backupContactDetail, @NonNull TextView backupContactDetailAdress,
      @NonNull NoScrollListView backupContactDetailAdressDetail,
      @NonNull LinearLayout backupContactDetailAdressRl,
      @NonNull TextView backupContactDetailCompany,
      @NonNull TextView backupContactDetailCompanyDetail,
      @NonNull LinearLayout backupContactDetailCompanyRl,
      @NonNull TextView backupContactDetailEmail,
      @NonNull NoScrollListView backupContactDetailEmailDetail,
      @NonNull LinearLayout backupContactDetailEmailRl, @NonNull ImageView backupContactDetailIsHide,
      @NonNull LinearLayout backupContactDetailIsHideClick, @NonNull View backupContactDetailLine,
      @NonNull TextView backupContactDetailName, @NonNull TextView backupContactDetailPhoneNumber,
      @NonNull NoScrollListView backupContactDetailPhoneNumberDetail,
      @NonNull LinearLayout backupContactDetailPhoneNumberRl,
      @NonNull CircleImageView backupContactDetailPhoto, @NonNull TextView backupContactDetailRemark,
      @NonNull TextView backupContactDetailRemarkDetail,
      @NonNull LinearLayout backupContactDetailRemarkRl,
      @NonNull RelativeLayout backupContactDetailTitle, @NonNull TextView backupContactDetailType,
      @NonNull TextView backupContactDetailUrl, @NonNull TextView backupContactDetailUrlDetail,
      @NonNull LinearLayout backupContactDetailUrlRl,
      @NonNull TextView backupContactPhotoNacelogo, @NonNull RelativeLayout backupContactPhotoRl) {
    // Each reference is stored as received, with no null check. Non-null values are guaranteed
    // only because bind rejects any missing view before reaching the constructor.
    this.rootView = rootView;
    this.backupContactDetail = backupContactDetail;
    this.backupContactDetailAdress = backupContactDetailAdress;
    this.backupContactDetailAdressDetail = backupContactDetailAdressDetail;
    this.backupContactDetailAdressRl = backupContactDetailAdressRl;
    this.backupContactDetailCompany = backupContactDetailCompany;
    this.backupContactDetailCompanyDetail = backupContactDetailCompanyDetail;
    this.backupContactDetailCompanyRl = backupContactDetailCompanyRl;
    this.backupContactDetailEmail = backupContactDetailEmail;
    this.backupContactDetailEmailDetail = backupContactDetailEmailDetail;
    this.backupContactDetailEmailRl = backupContactDetailEmailRl;
    this.backupContactDetailIsHide = backupContactDetailIsHide;
    this.backupContactDetailIsHideClick = backupContactDetailIsHideClick;
    this.backupContactDetailLine = backupContactDetailLine;
    this.backupContactDetailName = backupContactDetailName;
    this.backupContactDetailPhoneNumber = backupContactDetailPhoneNumber;
    this.backupContactDetailPhoneNumberDetail = backupContactDetailPhoneNumberDetail;
    this.backupContactDetailPhoneNumberRl = backupContactDetailPhoneNumberRl;
    this.backupContactDetailPhoto = backupContactDetailPhoto;
    this.backupContactDetailRemark = backupContactDetailRemark;
    this.backupContactDetailRemarkDetail = backupContactDetailRemarkDetail;
    this.backupContactDetailRemarkRl = backupContactDetailRemarkRl;
    this.backupContactDetailTitle = backupContactDetailTitle;
    this.backupContactDetailType = backupContactDetailType;
    this.backupContactDetailUrl = backupContactDetailUrl;
    this.backupContactDetailUrlDetail = backupContactDetailUrlDetail;
    this.backupContactDetailUrlRl = backupContactDetailUrlRl;
    this.backupContactPhotoNacelogo = backupContactPhotoNacelogo;
    this.backupContactPhotoRl = backupContactPhotoRl;
  }

  /**
   * The return type is narrowed from ViewBinding's View to RelativeLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no LayoutParams for the root. The root's size attributes
   * from the layout therefore take effect only once a container adds it.
   */
  @NonNull
  public static BackupContactDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build LayoutParams that suit it. Passing true for
   * attachToParent requires a non-null parent, because the addView call below dereferences it.
   */
  @NonNull
  public static BackupContactDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root itself rather than the parent, and
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.backup_contact_detail_item, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child, carrying the LayoutParams the inflater built for
      // this parent.
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the exception is thrown with the
    // root already inside the parent.
    return bind(root);
  }

  /**
   * Works on any view, including one inflated elsewhere. The view must be a RelativeLayout that
   * holds every listed id among its descendants. If it is not a ViewGroup at all, every lookup
   * returns null and the first id is reported.
   */
  @NonNull
  public static BackupContactDetailItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried.
    // Only the path where every lookup succeeds returns from inside the block.
    missingId: {
      // findChildViewById searches the descendants of rootView but not rootView itself. If an id
      // appears twice, the match under the earliest child wins.
      id = R.id.backup_contact_detail;
      LinearLayout backupContactDetail = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetail == null) {
        break missingId;
      }

      // The checks follow field order, which decides what gets reported. For example, if both the
      // email and url views are absent, bind stops at the eighth lookup, email, and never reaches
      // url.
      id = R.id.backup_contact_detail_adress;
      TextView backupContactDetailAdress = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailAdress == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_adress_detail;
      NoScrollListView backupContactDetailAdressDetail = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailAdressDetail == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_adress_rl;
      LinearLayout backupContactDetailAdressRl = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailAdressRl == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_company;
      TextView backupContactDetailCompany = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailCompany == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_company_detail;
      TextView backupContactDetailCompanyDetail = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailCompanyDetail == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_company_rl;
      LinearLayout backupContactDetailCompanyRl = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailCompanyRl == null) {
        break missingId;
      }

      // Each of the email, phone and address groups has three required ids: the label, the detail
      // view and the row container. A layout missing any one of them fails bind.
      id = R.id.backup_contact_detail_email;
      TextView backupContactDetailEmail = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailEmail == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_email_detail;
      NoScrollListView backupContactDetailEmailDetail = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailEmailDetail == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_email_rl;
      LinearLayout backupContactDetailEmailRl = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailEmailRl == null) {
        break missingId;
      }

      // The mixed case of backup_contact_detail_Is_Hide is kept in R.id. The field name drops the
      // underscores and capitalises each segment.
      id = R.id.backup_contact_detail_Is_Hide;
      ImageView backupContactDetailIsHide = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailIsHide == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_Is_Hide_click;
      LinearLayout backupContactDetailIsHideClick = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailIsHideClick == null) {
        break missingId;
      }

      // Because the type is View, this check tests only that the view is present, not what kind it
      // is.
      id = R.id.backup_contact_detail_line;
      View backupContactDetailLine = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailLine == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_name;
      TextView backupContactDetailName = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailName == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_phone_number;
      TextView backupContactDetailPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailPhoneNumber == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_phone_number_detail;
      NoScrollListView backupContactDetailPhoneNumberDetail = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailPhoneNumberDetail == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_phone_number_rl;
      LinearLayout backupContactDetailPhoneNumberRl = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailPhoneNumberRl == null) {
        break missingId;
      }

      // The generic lookup is cast to CircleImageView at this assignment, so a different widget
      // here throws ClassCastException before the null check runs.
      id = R.id.backup_contact_detail_photo;
      CircleImageView backupContactDetailPhoto = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailPhoto == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_remark;
      TextView backupContactDetailRemark = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailRemark == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_remark_detail;
      TextView backupContactDetailRemarkDetail = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailRemarkDetail == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_remark_rl;
      LinearLayout backupContactDetailRemarkRl = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailRemarkRl == null) {
        break missingId;
      }

      // This is the only RelativeLayout looked up among the descendants. Any other RelativeLayout
      // in the tree is left unbound unless it carries one of these ids.
      id = R.id.backup_contact_detail_title;
      RelativeLayout backupContactDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailTitle == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_type;
      TextView backupContactDetailType = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailType == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_url;
      TextView backupContactDetailUrl = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailUrl == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_url_detail;
      TextView backupContactDetailUrlDetail = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailUrlDetail == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_url_rl;
      LinearLayout backupContactDetailUrlRl = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailUrlRl == null) {
        break missingId;
      }

      // This is the second-to-last check, so a layout missing both this view and the photo
      // container below reports this id.
      id = R.id.backup_contact_photo_nacelogo;
      TextView backupContactPhotoNacelogo = ViewBindings.findChildViewById(rootView, id);
      if (backupContactPhotoNacelogo == null) {
        break missingId;
      }

      id = R.id.backup_contact_photo_rl;
      RelativeLayout backupContactPhotoRl = ViewBindings.findChildViewById(rootView, id);
      if (backupContactPhotoRl == null) {
        break missingId;
      }

      // rootView is cast only after all twenty-eight lookups succeed. A root of another type
      // throws ClassCastException here, even though every child was found.
      return new BackupContactDetailItemBinding((RelativeLayout) rootView, backupContactDetail,
          backupContactDetailAdress, backupContactDetailAdressDetail, backupContactDetailAdressRl,
          backupContactDetailCompany, backupContactDetailCompanyDetail, backupContactDetailCompanyRl,
          backupContactDetailEmail, backupContactDetailEmailDetail, backupContactDetailEmailRl,
          backupContactDetailIsHide, backupContactDetailIsHideClick, backupContactDetailLine,
          backupContactDetailName, backupContactDetailPhoneNumber, backupContactDetailPhoneNumberDetail,
          backupContactDetailPhoneNumberRl, backupContactDetailPhoto, backupContactDetailRemark,
          backupContactDetailRemarkDetail, backupContactDetailRemarkRl, backupContactDetailTitle,
          backupContactDetailType, backupContactDetailUrl, backupContactDetailUrlDetail,
          backupContactDetailUrlRl, backupContactPhotoNacelogo, backupContactPhotoRl);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry, using the
    // Resources of the root view's context.
    String missingId = rootView.getResources().getResourceName(id);
    // A failure is always thrown as an exception, so bind never returns null or a partly filled
    // binding, which keeps its @NonNull promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
