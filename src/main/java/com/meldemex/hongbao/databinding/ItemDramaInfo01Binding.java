/*
 * Wraps the item_drama_info_01 layout, a list item with a card, a cover image and title,
 * description and type texts. inflate builds the tree from the layout and passes it to bind. bind
 * fetches the five children in a fixed order and either returns a binding holding all of them or
 * throws, naming the first ID that is absent.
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

public final class ItemDramaInfo01Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView itemCardView;

  @NonNull
  public final TextView itemDes;

  @NonNull
  public final ImageView itemIvCover;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemType;

  private ItemDramaInfo01Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView itemCardView, @NonNull TextView itemDes, @NonNull ImageView itemIvCover,
      @NonNull TextView itemTitle, @NonNull TextView itemType) {
    this.rootView = rootView;
    this.itemCardView = itemCardView;
    this.itemDes = itemDes;
    this.itemIvCover = itemIvCover;
    this.itemTitle = itemTitle;
    this.itemType = itemType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaInfo01Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved against any container, and the
    // root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaInfo01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so a caller passing true must also pass a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_drama_info_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaInfo01Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id on the failed view.
    // For example, with item_title absent, the card, description and cover lookups pass, item_type
    // is never looked up, and the error names item_title.
    missingId: {
      id = R.id.item_cardView;
      CardView itemCardView = ViewBindings.findChildViewById(rootView, id);
      if (itemCardView == null) {
        break missingId;
      }

      id = R.id.item_des;
      TextView itemDes = ViewBindings.findChildViewById(rootView, id);
      if (itemDes == null) {
        break missingId;
      }

      id = R.id.item_iv_cover;
      ImageView itemIvCover = ViewBindings.findChildViewById(rootView, id);
      if (itemIvCover == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_type;
      TextView itemType = ViewBindings.findChildViewById(rootView, id);
      if (itemType == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException, even
      // though every child was found.
      return new ItemDramaInfo01Binding((ConstraintLayout) rootView, itemCardView, itemDes,
          itemIvCover, itemTitle, itemType);
    }
    // Only reachable by a break, so id here is the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
