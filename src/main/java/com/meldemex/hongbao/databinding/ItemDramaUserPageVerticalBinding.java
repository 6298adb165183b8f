/*
 * Binds the item_drama_user_page_vertical layout: a ConstraintLayout root holding a card, a cover
 * image and three texts, one of them an AppCompatTextView. Inflation and lookup share one path,
 * from inflate to bind to the private constructor, so every binding holds all five views or none
 * is created.
 */
package com.meldemex.hongbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.hongbao.R;

public final class ItemDramaUserPageVerticalBinding implements ViewBinding {
  /**
   * The root passed to bind; getRoot hands it back as the layout's ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView itemCardView;

  @NonNull
  public final ImageView ivItemDramaCover;

  @NonNull
  public final AppCompatTextView tvItemDramaName;

  @NonNull
  public final TextView tvItemDramaSubtitle;

  @NonNull
  public final TextView tvItemPlay;

  private ItemDramaUserPageVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView itemCardView, @NonNull ImageView ivItemDramaCover,
      @NonNull AppCompatTextView tvItemDramaName, @NonNull TextView tvItemDramaSubtitle,
      @NonNull TextView tvItemPlay) {
    this.rootView = rootView;
    this.itemCardView = itemCardView;
    this.ivItemDramaCover = ivItemDramaCover;
    this.tvItemDramaName = tvItemDramaName;
    this.tvItemDramaSubtitle = tvItemDramaSubtitle;
    this.tvItemPlay = tvItemPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching: the returned root is detached, and its own layout_ attributes are
   * not turned into layout params.
   */
  @NonNull
  public static ItemDramaUserPageVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaUserPageVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns this layout's root; with true it would
    // return parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_drama_user_page_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaUserPageVerticalBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.item_cardView;
      CardView itemCardView = ViewBindings.findChildViewById(rootView, id);
      if (itemCardView == null) {
        break missingId;
      }

      id = R.id.iv_item_drama_cover;
      ImageView ivItemDramaCover = ViewBindings.findChildViewById(rootView, id);
      if (ivItemDramaCover == null) {
        break missingId;
      }

      id = R.id.tv_item_drama_name;
      // The view found under tv_item_drama_name must be an AppCompatTextView or a subclass,
      // otherwise this assignment throws ClassCastException.
      AppCompatTextView tvItemDramaName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDramaName == null) {
        break missingId;
      }

      id = R.id.tv_item_drama_subtitle;
      TextView tvItemDramaSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDramaSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_item_play;
      TextView tvItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPlay == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root is cast to ConstraintLayout.
      return new ItemDramaUserPageVerticalBinding((ConstraintLayout) rootView, itemCardView,
          ivItemDramaCover, tvItemDramaName, tvItemDramaSubtitle, tvItemPlay);
    }
    // Example: if only tv_item_play is missing, the first four lookups pass, id is left at
    // R.id.tv_item_play and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
