/*
 * Wraps the item_drama_info_grid layout, whose root is a ConstraintLayout, in an object exposing
 * five required child views as typed fields. The inflate overloads produce the root and defer to
 * bind, which either returns a fully populated binding or throws naming the first id it could not
 * find.
 */
package com.meldemex.hongbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.hongbao.R;

public final class ItemDramaInfoGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView itemCardView;

  @NonNull
  public final ImageView itemIvCover;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemTvDramaCornerMark;

  @NonNull
  public final TextView itemType;

  private ItemDramaInfoGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView itemCardView, @NonNull ImageView itemIvCover, @NonNull TextView itemName,
      @NonNull TextView itemTvDramaCornerMark, @NonNull TextView itemType) {
    this.rootView = rootView;
    this.itemCardView = itemCardView;
    this.itemIvCover = itemIvCover;
    this.itemName = itemName;
    this.itemTvDramaCornerMark = itemTvDramaCornerMark;
    this.itemType = itemType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaInfoGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates item_drama_info_grid against parent but never lets the inflater attach it, then adds
   * the root to parent itself when attachToParent is true; passing true with a null parent fails
   * on addView.
   */
  @NonNull
  public static ItemDramaInfoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_drama_info_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. Each lookup result is cast to the variable's type, so an id
   * that exists but holds, say, an ImageView where a TextView is expected throws
   * ClassCastException instead of breaking out.
   */
  @NonNull
  public static ItemDramaInfoGridBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.item_cardView;
      CardView itemCardView = ViewBindings.findChildViewById(rootView, id);
      if (itemCardView == null) {
        break missingId;
      }

      id = R.id.item_iv_cover;
      ImageView itemIvCover = ViewBindings.findChildViewById(rootView, id);
      if (itemIvCover == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_tv_drama_corner_mark;
      TextView itemTvDramaCornerMark = ViewBindings.findChildViewById(rootView, id);
      if (itemTvDramaCornerMark == null) {
        break missingId;
      }

      id = R.id.item_type;
      TextView itemType = ViewBindings.findChildViewById(rootView, id);
      if (itemType == null) {
        break missingId;
      }

      // Only runs after all five ids resolved; rootView must be a ConstraintLayout for this cast
      // to succeed.
      return new ItemDramaInfoGridBinding((ConstraintLayout) rootView, itemCardView, itemIvCover,
          itemName, itemTvDramaCornerMark, itemType);
    }
    // With item_cardView and item_iv_cover found but item_name missing, id is R.id.item_name here
    // and the exception message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
