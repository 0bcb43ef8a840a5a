/*
 * Wraps gx_layout_password_input, exposing the password EditText and its clear and visibility
 * icons as typed fields. inflate builds the tree without attaching, adds it to a parent on
 * request, then binds it. bind looks up clearIcon, editText and visibilityIcon in that order. It
 * throws NullPointerException with the resource name of the first that is absent, so a layout
 * change that drops one of them shows up here.
 */
package com.welnorix.geniex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnorix.geniex.R;

/**
 * Binds gx_layout_password_input, the password field with its clear and visibility icons.
 */
public final class GxLayoutPasswordInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView visibilityIcon;

  private GxLayoutPasswordInputBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearIcon, @NonNull EditText editText, @NonNull ImageView visibilityIcon) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.editText = editText;
    this.visibilityIcon = visibilityIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GxLayoutPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GxLayoutPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and with
    // attachToParent true a null parent throws at addView.
    View root = inflater.inflate(R.layout.gx_layout_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GxLayoutPasswordInputBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search lets the single throw below name whichever view broke the
    // block.
    missingId: {
      id = R.id.clearIcon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.visibilityIcon;
      ImageView visibilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (visibilityIcon == null) {
        break missingId;
      }

      // The root is cast unchecked: a layout with a different root type fails with
      // ClassCastException instead of the missing-view error.
      return new GxLayoutPasswordInputBinding((LinearLayout) rootView, clearIcon, editText, visibilityIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
