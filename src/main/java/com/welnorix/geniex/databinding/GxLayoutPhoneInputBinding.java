/*
 * Wraps gx_layout_phone_input, exposing the area-code TextView, the drop-down and clear icons and
 * the phone EditText as typed fields. inflate builds the tree unattached, adds it to the parent on
 * request, and passes it to bind. bind needs all four children, looked up as ccTextView,
 * clearIcon, dropDownIcon, editText. It throws naming the first one missing. Other code reaches
 * the area-code label and the text field through this binding.
 */
package com.welnorix.geniex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnorix.geniex.R;

/**
 * Binds gx_layout_phone_input, the area-code label, its drop-down icon, the phone field and its
 * clear icon.
 */
public final class GxLayoutPhoneInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ccTextView;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView dropDownIcon;

  @NonNull
  public final EditText editText;

  private GxLayoutPhoneInputBinding(@NonNull LinearLayout rootView, @NonNull TextView ccTextView, @NonNull ImageView clearIcon, @NonNull ImageView dropDownIcon, @NonNull EditText editText) {
    this.rootView = rootView;
    this.ccTextView = ccTextView;
    this.clearIcon = clearIcon;
    this.dropDownIcon = dropDownIcon;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GxLayoutPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GxLayoutPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false means the parent lends layout params only. The explicit
    // addView below attaches it, and fails if the parent is null while the flag is true.
    View root = inflater.inflate(R.layout.gx_layout_phone_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GxLayoutPhoneInputBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so when a break leaves the block, the throw below can
    // name it. If several views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.ccTextView;
      TextView ccTextView = ViewBindings.findChildViewById(rootView, id);
      if (ccTextView == null) {
        break missingId;
      }

      id = R.id.clearIcon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.dropDownIcon;
      ImageView dropDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropDownIcon == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout ends in ClassCastException at this cast.
      return new GxLayoutPhoneInputBinding((LinearLayout) rootView, ccTextView, clearIcon, dropDownIcon, editText);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
