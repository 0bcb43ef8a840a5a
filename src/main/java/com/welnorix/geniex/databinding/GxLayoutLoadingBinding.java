/*
 * Turns a gx_layout_loading view tree into typed fields for the loading image and its container.
 * inflate builds the tree unattached, adds it to a parent on request, then calls bind. bind checks
 * both children and builds the binding, or throws if one is missing.
 */
package com.welnorix.geniex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnorix.geniex.R;

/**
 * Binds gx_layout_loading, the loading dialog's card and its spinning indicator.
 */
public final class GxLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final FrameLayout realContainer;

  private GxLayoutLoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLoading, @NonNull FrameLayout realContainer) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.realContainer = realContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GxLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GxLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so the parent only supplies layout params; it is added below
    // only when attachToParent is true, and a null parent then fails.
    View root = inflater.inflate(R.layout.gx_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GxLayoutLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break carries the id that was not found down to the
    // throw; ivLoading is checked first and wins if both are missing.
    missingId: {
      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.realContainer;
      FrameLayout realContainer = ViewBindings.findChildViewById(rootView, id);
      if (realContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails at this cast with ClassCastException.
      return new GxLayoutLoadingBinding((FrameLayout) rootView, ivLoading, realContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
