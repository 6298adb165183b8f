/*
 * Binds the activity_splash layout: a root ConstraintLayout holding two ImageViews and a
 * ProgressBar. The inflate overloads inflate the layout and pass the root to bind, which looks up
 * the three children and returns an instance only if all of them are present.
 */
package com.meldemex.hongbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.hongbao.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSplashIcon;

  @NonNull
  public final ImageView ivSplashTap1;

  /**
   * Cast to ProgressBar at assignment inside bind; a view of another class under loading_progress
   * would throw ClassCastException there.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSplashIcon, @NonNull ImageView ivSplashTap1,
      @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.ivSplashIcon = ivSplashIcon;
    this.ivSplashTap1 = ivSplashTap1;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. attachToParent true adds the root afterwards, and a null parent
    // in that case fails at addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one not found is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_splash_icon;
      ImageView ivSplashIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashIcon == null) {
        break missingId;
      }

      id = R.id.iv_splash_tap1;
      ImageView ivSplashTap1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashTap1 == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root's cast to ConstraintLayout can
      // still fail.
      return new ActivitySplashBinding((ConstraintLayout) rootView, ivSplashIcon, ivSplashTap1,
          loadingProgress);
    }
    // id names the first absent child in lookup order: with both icons missing, the message names
    // iv_splash_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
