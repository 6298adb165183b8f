/*
 * Wraps the item_drama_info_big layout in an object with one typed field per required view. Both
 * inflate overloads build the view tree and hand its root to bind. bind looks up each id in a
 * fixed order and calls the private constructor only after all eight views are found, so no field
 * is ever null.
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

import com.meldemex.duanju.widget.TextViewBold;
import com.meldemex.hongbao.R;

public final class ItemDramaInfoBigBinding implements ViewBinding {
  /**
   * The view handed to bind, kept private and exposed only through getRoot as the layout's
   * CardView root.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView itemCardView;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final ImageView itemIvCover;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextViewBold itemName;

  @NonNull
  public final TextView itemPlay;

  @NonNull
  public final TextView itemTvDramaCornerMark;

  @NonNull
  public final TextView itemType;

  private ItemDramaInfoBigBinding(@NonNull CardView rootView, @NonNull CardView itemCardView,
      @NonNull TextView itemDesc, @NonNull ImageView itemIvCover,
      @NonNull ConstraintLayout itemLayout, @NonNull TextViewBold itemName,
      @NonNull TextView itemPlay, @NonNull TextView itemTvDramaCornerMark,
      @NonNull TextView itemType) {
    this.rootView = rootView;
    this.itemCardView = itemCardView;
    this.itemDesc = itemDesc;
    this.itemIvCover = itemIvCover;
    this.itemLayout = itemLayout;
    this.itemName = itemName;
    this.itemPlay = itemPlay;
    this.itemTvDramaCornerMark = itemTvDramaCornerMark;
    this.itemType = itemType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes produce
   * no layout params, so whoever adds the root to a container must supply them.
   */
  @NonNull
  public static ItemDramaInfoBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaInfoBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's root, not the parent;
    // parent only supplies layout params, and the next step does the attaching.
    View root = inflater.inflate(R.layout.item_drama_info_big, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaInfoBigBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.item_cardView;
      CardView itemCardView = ViewBindings.findChildViewById(rootView, id);
      if (itemCardView == null) {
        break missingId;
      }

      id = R.id.item_desc;
      TextView itemDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc == null) {
        break missingId;
      }

      id = R.id.item_iv_cover;
      ImageView itemIvCover = ViewBindings.findChildViewById(rootView, id);
      if (itemIvCover == null) {
        break missingId;
      }

      id = R.id.item_layout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextViewBold itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_play;
      TextView itemPlay = ViewBindings.findChildViewById(rootView, id);
      if (itemPlay == null) {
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

      // Reached only when all eight lookups succeeded; the cast needs the root itself to be a
      // CardView, otherwise it throws ClassCastException.
      return new ItemDramaInfoBigBinding((CardView) rootView, itemCardView, itemDesc, itemIvCover,
          itemLayout, itemName, itemPlay, itemTvDramaCornerMark, itemType);
    }
    // id still holds the lookup that failed, so the message names the first missing view in the
    // order above: with item_desc absent, the name ends in id/item_desc even if later ids are
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
