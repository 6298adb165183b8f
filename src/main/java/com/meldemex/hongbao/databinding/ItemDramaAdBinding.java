/*
 * Wraps the item_drama_ad layout, whose root is itself the ad container, so the binding has no
 * child lookups. inflate builds the tree and hands it to bind, which only checks for null and
 * casts the root.
 */
package com.meldemex.hongbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meldemex.hongbao.R;

public final class ItemDramaAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout itemAdContainer;

  private ItemDramaAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout itemAdContainer) {
    this.rootView = rootView;
    this.itemAdContainer = itemAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_drama_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaAdBinding bind(@NonNull View rootView) {
    // An explicit null check gives a NullPointerException with the message rootView, since there
    // is no lookup to report a missing ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root cast to FrameLayout, so rootView and itemAdContainer are one
    // object. A root of another type throws ClassCastException.
    FrameLayout itemAdContainer = (FrameLayout) rootView;

    return new ItemDramaAdBinding((FrameLayout) rootView, itemAdContainer);
  }
}
