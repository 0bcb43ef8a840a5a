/*
 * Gives typed access to the seven required child views of the gx_activity_forget layout. The
 * inflate overloads inflate the layout and pass the root to bind, while bind can also be called on
 * a root obtained elsewhere. bind checks each view in turn, stops at the first one it cannot find
 * and throws with that view's resource name. Only a fully resolved set of views reaches the
 * constructor.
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
import com.welnorix.geniex.account.widget.PhoneInputBox;

public final class GxActivityForgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a PhoneInputBox. If the view under R.id.account belongs to another class, the typed
   * assignment in bind throws a ClassCastException instead of returning null.
   */
  @NonNull
  public final PhoneInputBox account;

  @NonNull
  public final ColorButton2 btnConfirm;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView logo1;

  @NonNull
  public final ImageView logo2;

  @NonNull
  public final TextView tvMain;

  @NonNull
  public final TextView tvSub;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private GxActivityForgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoneInputBox account, @NonNull ColorButton2 btnConfirm, @NonNull ImageView ivBack,
      @NonNull ImageView logo1, @NonNull ImageView logo2, @NonNull TextView tvMain,
      @NonNull TextView tvSub) {
    this.rootView = rootView;
    this.account = account;
    this.btnConfirm = btnConfirm;
    this.ivBack = ivBack;
    this.logo1 = logo1;
    this.logo2 = logo2;
    this.tvMain = tvMain;
    this.tvSub = tvSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GxActivityForgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GxActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching, so the returned root has no parent unless attachToParent asks for
    // the addView that follows.
    View root = inflater.inflate(R.layout.gx_activity_forget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GxActivityForgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of the lookups decides which id is reported. If both account and tvSub are
    // missing, account is checked first, so the error names account.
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

      id = R.id.tvSub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new GxActivityForgetBinding((ConstraintLayout) rootView, account, btnConfirm, ivBack,
          logo1, logo2, tvMain, tvSub);
    }
    // id still holds the value set just before the failed lookup, which is the view being
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
