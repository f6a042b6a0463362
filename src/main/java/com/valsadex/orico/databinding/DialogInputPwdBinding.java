/*
 * Binds the dialog_input_pwd layout, exposing an EditText and three TextViews under a LinearLayout
 * root as final public fields. inflate produces the root and passes it to bind. bind looks up the
 * four ids in a fixed order and creates the binding only when every one is found. getRoot returns
 * that root unchanged.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class DialogInputPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInputPwdViewInputPwdComponent;

  @NonNull
  public final TextView tvInputPwdViewCancelBtn;

  @NonNull
  public final TextView tvInputPwdViewConnectBtn;

  @NonNull
  public final TextView tvInputPwdViewTitle;

  private DialogInputPwdBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInputPwdViewInputPwdComponent,
      @NonNull TextView tvInputPwdViewCancelBtn, @NonNull TextView tvInputPwdViewConnectBtn,
      @NonNull TextView tvInputPwdViewTitle) {
    this.rootView = rootView;
    this.etInputPwdViewInputPwdComponent = etInputPwdViewInputPwdComponent;
    this.tvInputPwdViewCancelBtn = tvInputPwdViewCancelBtn;
    this.tvInputPwdViewConnectBtn = tvInputPwdViewConnectBtn;
    this.tvInputPwdViewTitle = tvInputPwdViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params, so the caller is responsible for
    // placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done explicitly below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputPwdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If the EditText id is absent, the first check breaks at once and the other three ids are
      // never looked up.
      id = R.id.et_inputPwdView_inputPwdComponent;
      // A view with this id that is not an EditText throws ClassCastException on assignment
      // instead of reaching the null check.
      EditText etInputPwdViewInputPwdComponent = ViewBindings.findChildViewById(rootView, id);
      if (etInputPwdViewInputPwdComponent == null) {
        break missingId;
      }

      id = R.id.tv_inputPwdView_cancelBtn;
      TextView tvInputPwdViewCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvInputPwdViewCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_inputPwdView_connectBtn;
      TextView tvInputPwdViewConnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvInputPwdViewConnectBtn == null) {
        break missingId;
      }

      id = R.id.tv_inputPwdView_title;
      TextView tvInputPwdViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInputPwdViewTitle == null) {
        break missingId;
      }

      return new DialogInputPwdBinding((LinearLayout) rootView, etInputPwdViewInputPwdComponent,
          tvInputPwdViewCancelBtn, tvInputPwdViewConnectBtn, tvInputPwdViewTitle);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
