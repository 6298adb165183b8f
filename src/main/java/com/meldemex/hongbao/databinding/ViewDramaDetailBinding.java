/*
 * Gives typed access to the views of the view_drama_detail layout: an image, title and description
 * text, a nested ConstraintLayout, and the tv_icp_number text. Either inflate overload ends in
 * bind, which looks up the five children by id in order. It builds the object only if every child
 * exists; otherwise it throws, naming the first missing id.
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

public final class ViewDramaDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id desc_layout; it is a different view from rootView, which
   * is the top of the layout.
   */
  @NonNull
  public final ConstraintLayout descLayout;

  @NonNull
  public final TextView djxDramaDesc;

  @NonNull
  public final ImageView djxDramaIv;

  @NonNull
  public final TextView djxDramaTitle;

  @NonNull
  public final TextView tvIcpNumber;

  private ViewDramaDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout descLayout, @NonNull TextView djxDramaDesc,
      @NonNull ImageView djxDramaIv, @NonNull TextView djxDramaTitle,
      @NonNull TextView tvIcpNumber) {
    this.rootView = rootView;
    this.descLayout = descLayout;
    this.djxDramaDesc = djxDramaDesc;
    this.djxDramaIv = djxDramaIv;
    this.djxDramaTitle = djxDramaTitle;
    this.tvIcpNumber = tvIcpNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDramaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root; the caller is responsible for adding getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDramaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The view is added below only when the flag
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_drama_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDramaDetailBinding bind(@NonNull View rootView) {
    // With five lookups, a layout lacking both djx_drama_iv and tv_icp_number reports only
    // djx_drama_iv. The block exits at the first null, and id is not updated after that.
    int id;
    missingId: {
      id = R.id.desc_layout;
      ConstraintLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.djx_drama_desc;
      TextView djxDramaDesc = ViewBindings.findChildViewById(rootView, id);
      if (djxDramaDesc == null) {
        break missingId;
      }

      id = R.id.djx_drama_iv;
      ImageView djxDramaIv = ViewBindings.findChildViewById(rootView, id);
      if (djxDramaIv == null) {
        break missingId;
      }

      id = R.id.djx_drama_title;
      TextView djxDramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (djxDramaTitle == null) {
        break missingId;
      }

      id = R.id.tv_icp_number;
      TextView tvIcpNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvIcpNumber == null) {
        break missingId;
      }

      return new ViewDramaDetailBinding((ConstraintLayout) rootView, descLayout, djxDramaDesc,
          djxDramaIv, djxDramaTitle, tvIcpNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
