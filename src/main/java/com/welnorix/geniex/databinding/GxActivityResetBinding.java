/*
 * Gives typed access to the gx_activity_reset layout, which holds two password inputs, a confirm
 * button, back and logo images and two text views. Callers obtain an instance either through an
 * inflate overload, which inflates the layout and forwards the root to bind, or by calling bind
 * directly. bind resolves eight required children in a fixed order and throws at the first one it
 * cannot find. getRoot returns the ConstraintLayout root.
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
import com.welnorix.geniex.account.widget.ColorButton2;
import com.welnorix.geniex.account.widget.PassWordInputBox;

public final class GxActivityResetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ColorButton2 btnConfirm;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView logo1;

  @NonNull
  public final ImageView logo2;

  /**
   * password and passwordConfirm share the PassWordInputBox type but are looked up under separate
   * ids. Each must be present, or bind throws.
   */
  @NonNull
  public final PassWordInputBox password;

  @NonNull
  public final PassWordInputBox passwordConfirm;

  @NonNull
  public final TextView tvMain;

  @NonNull
  public final TextView tvSub;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private GxActivityResetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorButton2 btnConfirm, @NonNull ImageView ivBack, @NonNull ImageView logo1,
      @NonNull ImageView logo2, @NonNull PassWordInputBox password,
      @NonNull PassWordInputBox passwordConfirm, @NonNull TextView tvMain, @NonNull TextView tvSub) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivBack = ivBack;
    this.logo1 = logo1;
    this.logo2 = logo2;
    this.password = password;
    this.passwordConfirm = passwordConfirm;
    this.tvMain = tvMain;
    this.tvSub = tvSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GxActivityResetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, which leaves the caller responsible for adding the root
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GxActivityResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with false produces layout params for that parent without attaching;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.gx_activity_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GxActivityResetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so when the break fires, it identifies the view that
    // was missing. For example, an absent passwordConfirm stops the sequence before tvMain and
    // tvSub, and the exception names passwordConfirm.
    missingId: {
      id = R.id.btnConfirm;
      ColorButton2 btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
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

      id = R.id.password;
      PassWordInputBox password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordConfirm;
      PassWordInputBox passwordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirm == null) {
        break missingId;
      }

      id = R.id.tvMain;
      TextView tvMain = ViewBindings.findChildViewById(rootView, id);
      if (tvMain == null) {
        break missingId;
      }

      id = R.id.tvSub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new GxActivityResetBinding((ConstraintLayout) rootView, btnConfirm, ivBack, logo1,
          logo2, password, passwordConfirm, tvMain, tvSub);
    }
    // Resolves the numeric id to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
