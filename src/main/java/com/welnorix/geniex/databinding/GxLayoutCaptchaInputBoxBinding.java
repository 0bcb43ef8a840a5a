/*
 * Gives typed access to the gx_layout_captcha_input_box layout: a LinearLayout root with four
 * CaptchaInputBoxItem children, captcha0 to captcha3, each under its own id. Callers go through an
 * inflate overload or call bind on an existing root. bind checks the four children in index order,
 * stops at the first one missing and throws with its resource name; otherwise it returns the
 * binding whose getRoot is the LinearLayout.
 */
package com.welnorix.geniex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnorix.geniex.R;
import com.welnorix.geniex.account.widget.CaptchaInputBoxItem;

public final class GxLayoutCaptchaInputBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the four items is a separate field rather than an array, so code that walks them in
   * order has to name captcha0 through captcha3 one by one.
   */
  @NonNull
  public final CaptchaInputBoxItem captcha0;

  @NonNull
  public final CaptchaInputBoxItem captcha1;

  @NonNull
  public final CaptchaInputBoxItem captcha2;

  @NonNull
  public final CaptchaInputBoxItem captcha3;

  private GxLayoutCaptchaInputBoxBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaInputBoxItem captcha0, @NonNull CaptchaInputBoxItem captcha1,
      @NonNull CaptchaInputBoxItem captcha2, @NonNull CaptchaInputBoxItem captcha3) {
    this.rootView = rootView;
    this.captcha0 = captcha0;
    this.captcha1 = captcha1;
    this.captcha2 = captcha2;
    this.captcha3 = captcha3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GxLayoutCaptchaInputBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GxLayoutCaptchaInputBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params and attaches afterward only if asked;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.gx_layout_captcha_input_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GxLayoutCaptchaInputBoxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run from captcha0 to captcha3. If captcha2 is missing, captcha3 is not looked up,
    // and id still holds R.id.captcha2 for the error message.
    missingId: {
      id = R.id.captcha0;
      CaptchaInputBoxItem captcha0 = ViewBindings.findChildViewById(rootView, id);
      if (captcha0 == null) {
        break missingId;
      }

      id = R.id.captcha1;
      CaptchaInputBoxItem captcha1 = ViewBindings.findChildViewById(rootView, id);
      if (captcha1 == null) {
        break missingId;
      }

      id = R.id.captcha2;
      CaptchaInputBoxItem captcha2 = ViewBindings.findChildViewById(rootView, id);
      if (captcha2 == null) {
        break missingId;
      }

      id = R.id.captcha3;
      CaptchaInputBoxItem captcha3 = ViewBindings.findChildViewById(rootView, id);
      if (captcha3 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new GxLayoutCaptchaInputBoxBinding((LinearLayout) rootView, captcha0, captcha1,
          captcha2, captcha3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
