package com.meldemex.hongbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.hongbao.R;

public final class FragmentCardVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout dramaContainer;

  @NonNull
  public final ImageView dramaCover;

  @NonNull
  public final TextView dramaDescHint;

  @NonNull
  public final LinearLayout dramaEnterLayout;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView tvIcp;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvTitle;

  private FragmentCardVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout dramaContainer, @NonNull ImageView dramaCover,
      @NonNull TextView dramaDescHint, @NonNull LinearLayout dramaEnterLayout,
      @NonNull ImageView ivPause, @NonNull LinearLayout loadingLayout, @NonNull TextView tvIcp,
      @NonNull TextView tvIndex, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dramaContainer = dramaContainer;
    this.dramaCover = dramaCover;
    this.dramaDescHint = dramaDescHint;
    this.dramaEnterLayout = dramaEnterLayout;
    this.ivPause = ivPause;
    this.loadingLayout = loadingLayout;
    this.tvIcp = tvIcp;
    this.tvIndex = tvIndex;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_card_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drama_container;
      FrameLayout dramaContainer = ViewBindings.findChildViewById(rootView, id);
      if (dramaContainer == null) {
        break missingId;
      }

      id = R.id.drama_cover;
      ImageView dramaCover = ViewBindings.findChildViewById(rootView, id);
      if (dramaCover == null) {
        break missingId;
      }

      id = R.id.drama_desc_hint;
      TextView dramaDescHint = ViewBindings.findChildViewById(rootView, id);
      if (dramaDescHint == null) {
        break missingId;
      }

      id = R.id.drama_enter_layout;
      LinearLayout dramaEnterLayout = ViewBindings.findChildViewById(rootView, id);
      if (dramaEnterLayout == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.tv_icp;
      TextView tvIcp = ViewBindings.findChildViewById(rootView, id);
      if (tvIcp == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentCardVideoBinding((ConstraintLayout) rootView, dramaContainer, dramaCover,
          dramaDescHint, dramaEnterLayout, ivPause, loadingLayout, tvIcp, tvIndex, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
