/*
 * Gives typed access to the eleven required child views of the gx_activity_login layout, including
 * the account and password inputs, the checkbox and several text views. The inflate overloads
 * inflate the layout and delegate to bind. bind resolves each view in sequence under the given
 * root, and when one is absent it stops and throws a NullPointerException that names it.
 * Successful binds hand every view, plus the ConstraintLayout root returned by getRoot, to the
 * private constructor.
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
import com.welnorix.geniex.account.widget.CustomCheckBox;
import com.welnorix.geniex.account.widget.PassWordInputBox;
import com.welnorix.geniex.account.widget.PhoneInputBox;

public final class GxActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoneInputBox account;

  @NonNull
  public final ColorButton2 btnConfirm;

  /**
   * Typed as CustomCheckBox. The view found under R.id.checkbox must be that class or a subclass,
   * or bind fails with a ClassCastException.
   */
  @NonNull
  public final CustomCheckBox checkbox;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView logo1;

  @NonNull
  public final ImageView logo2;

  /**
   * Typed as PassWordInputBox, so the id lookup in bind must resolve to that class.
   */
  @NonNull
  public final PassWordInputBox password;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvMain;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvSub;

  /**
   * Private, so no instance exists without bind having resolved all eleven views.
   */
  private GxActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoneInputBox account, @NonNull ColorButton2 btnConfirm,
      @NonNull CustomCheckBox checkbox, @NonNull ImageView ivBack, @NonNull ImageView logo1,
      @NonNull ImageView logo2, @NonNull PassWordInputBox password, @NonNull TextView tvForget,
      @NonNull TextView tvMain, @NonNull TextView tvPolicy, @NonNull TextView tvSub) {
    this.rootView = rootView;
    this.account = account;
    this.btnConfirm = btnConfirm;
    this.checkbox = checkbox;
    this.ivBack = ivBack;
    this.logo1 = logo1;
    this.logo2 = logo2;
    this.password = password;
    this.tvForget = tvForget;
    this.tvMain = tvMain;
    this.tvPolicy = tvPolicy;
    this.tvSub = tvSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GxActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GxActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the root layout params suited to that parent while
    // leaving the decision to attach to the explicit addView.
    View root = inflater.inflate(R.layout.gx_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GxActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order of the constructor arguments, from account to tvSub. When
    // password and tvPolicy are both missing, the break happens at password, so the later ones are
    // not examined and password is the id reported.
    missingId: {
      id = R.id.account;
      PhoneInputBox account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      ColorButton2 btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CustomCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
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

      id = R.id.tvForget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tvMain;
      TextView tvMain = ViewBindings.findChildViewById(rootView, id);
      if (tvMain == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvSub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout whose root is another type throws a
      // ClassCastException at this point.
      return new GxActivityLoginBinding((ConstraintLayout) rootView, account, btnConfirm, checkbox,
          ivBack, logo1, logo2, password, tvForget, tvMain, tvPolicy, tvSub);
    }
    // Builds the message from the resource name of the id set last, which is the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
