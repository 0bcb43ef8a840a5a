/*
 * Wraps one gx_layout_local_item row, giving its check mark, flag and label as typed fields.
 * inflate builds the row, adds it to a parent only when asked, and passes it to bind. bind
 * resolves the three children in turn and stops at the first that is absent. A picker list can
 * inflate a row against its parent without attaching it and keep the binding.
 */
package com.welnorix.geniex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnorix.geniex.R;

/**
 * Binds gx_layout_local_item, one row of the area-code picker: flag, label and check mark.
 */
public final class GxLayoutLocalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final TextView title;

  private GxLayoutLocalItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView check, @NonNull ImageView flag, @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.flag = flag;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GxLayoutLocalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GxLayoutLocalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout params but leaves attaching to the flag
    // below; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.gx_layout_local_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GxLayoutLocalItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written before its lookup, so breaking out of this block leaves the id that
    // failed. Lookups run check, flag, title, and the first missing one is the one reported.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root fails this cast with ClassCastException.
      return new GxLayoutLocalItemBinding((LinearLayout) rootView, check, flag, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
