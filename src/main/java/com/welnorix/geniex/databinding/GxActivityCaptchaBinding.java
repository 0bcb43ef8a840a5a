/*
 * Gives typed access to the views of the gx_activity_captcha layout. Callers either inflate the
 * layout through an inflate overload, which hands off to bind, or pass an existing root straight
 * to bind. bind looks up eight required child views in a fixed order and builds the object only
 * when every lookup succeeds; otherwise it throws, naming the first id it could not find. getRoot
 * returns the ConstraintLayout that the caller shows or attaches.
 */
package com.welnorix.geniex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnorix.geniex.R;
import com.welnorix.geniex.account.widget.CaptchaInputBox;
import com.welnorix.geniex.account.widget.ColorButton2;

public final class GxActivityCaptchaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ColorButton2 btnConfirm;

  @NonNull
  public final CaptchaInputBox captcha;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView logo1;

  @NonNull
  public final ImageView logo2;

  @NonNull
  public final TextView tvMain;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvSub;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private GxActivityCaptchaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorButton2 btnConfirm, @NonNull CaptchaInputBox captcha, @NonNull ImageView ivBack,
      @NonNull ImageView logo1, @NonNull ImageView logo2, @NonNull TextView tvMain,
      @NonNull TextView tvResend, @NonNull TextView tvSub) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.captcha = captcha;
    this.ivBack = ivBack;
    this.logo1 = logo1;
    this.logo2 = logo2;
    this.tvMain = tvMain;
    this.tvResend = tvResend;
    this.tvSub = tvSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GxActivityCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so params declared on
    // the root element in the layout are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GxActivityCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; false keeps the root
    // detached until the explicit addView below. Passing attachToParent true with a null parent
    // makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.gx_activity_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GxActivityCaptchaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, its id is stored in id, so a break leaves id holding exactly the view
    // that was missing. For example, if tvResend is absent, the tvSub lookup and the constructor
    // are skipped, and the message names tvResend.
    missingId: {
      id = R.id.btnConfirm;
      ColorButton2 btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.captcha;
      CaptchaInputBox captcha = ViewBindings.findChildViewById(rootView, id);
      if (captcha == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.logo1;
      ImageView logo1 = ViewBindings.findChildViewById(rootView, id);
      if (logo1 == null) {
        break missingId;
      }

      id = R.id.logo2;
      ImageView logo2 = ViewBindings.findChildViewById(rootView, id);
      if (logo2 == null) {
        break missingId;
      }

      id = R.id.tvMain;
      TextView tvMain = ViewBindings.findChildViewById(rootView, id);
      if (tvMain == null) {
        break missingId;
      }

      id = R.id.tvResend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tvSub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new GxActivityCaptchaBinding((ConstraintLayout) rootView, btnConfirm, captcha, ivBack,
          logo1, logo2, tvMain, tvResend, tvSub);
    }
    // Turns the numeric id into its package:type/entry resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
