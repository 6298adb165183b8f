/*
 * Gives typed access to the header image and title text of the view_mine_item layout. Both inflate
 * overloads end in bind, which also serves views already in a hierarchy. bind finds the two
 * children by id and throws if either is missing.
 */
package com.meldemex.hongbao.databinding;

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

import com.meldemex.hongbao.R;

public final class ViewMineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMineItemHeader;

  /**
   * Typed as TextView, so bind fails with ClassCastException if the view with id
   * iv_mine_item_title is not a TextView.
   */
  @NonNull
  public final TextView ivMineItemTitle;

  private ViewMineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMineItemHeader, @NonNull TextView ivMineItemTitle) {
    this.rootView = rootView;
    this.ivMineItemHeader = ivMineItemHeader;
    this.ivMineItemTitle = ivMineItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. With attachToParent true, the explicit addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_mine_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineItemBinding bind(@NonNull View rootView) {
    // If the header image is missing, the block exits before the title lookup, so id stays
    // R.id.iv_mine_item_header and only that id is reported.
    int id;
    missingId: {
      id = R.id.iv_mine_item_header;
      ImageView ivMineItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivMineItemHeader == null) {
        break missingId;
      }

      id = R.id.iv_mine_item_title;
      TextView ivMineItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivMineItemTitle == null) {
        break missingId;
      }

      return new ViewMineItemBinding((ConstraintLayout) rootView, ivMineItemHeader,
          ivMineItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
