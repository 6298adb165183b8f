/*
 * Wraps the root ConstraintLayout of the duanju_activity_main layout and six required children in
 * one object, so callers reach them through typed fields instead of repeated ID lookups. Either
 * inflate overload inflates the layout and hands the root to bind, which resolves each child and
 * is the only caller of the private constructor. bind can also be called directly on a root that
 * was inflated elsewhere. A missing child fails the whole binding with an exception rather than
 * leaving a field empty.
 */
package com.meldemex.hongbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.meldemex.duanju.widget.FloatingMagnetView;
import com.meldemex.hongbao.R;
import com.meldemex.m_base.widget.bottomnavigation.CompatBottomNavigation;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final CompatBottomNavigation bottomNavigationBar;

  @NonNull
  public final FloatingMagnetView floatingView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBoxFloating;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reached only from bind after every lookup succeeded, so none of the stored views is null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull CompatBottomNavigation bottomNavigationBar,
      @NonNull FloatingMagnetView floatingView, @NonNull ImageView ivBg,
      @NonNull ImageView ivBoxFloating, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bottomNavigationBar = bottomNavigationBar;
    this.floatingView = floatingView;
    this.ivBg = ivBg;
    this.ivBoxFloating = ivBoxFloating;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent is still passed so the root gets layout
    // params from it, and the optional addView follows. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.duanju_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one not found is reported by its ID.
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_bar;
      CompatBottomNavigation bottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBar == null) {
        break missingId;
      }

      id = R.id.floating_view;
      FloatingMagnetView floatingView = ViewBindings.findChildViewById(rootView, id);
      if (floatingView == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_box_floating;
      ImageView ivBoxFloating = ViewBindings.findChildViewById(rootView, id);
      if (ivBoxFloating == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMainBinding((ConstraintLayout) rootView, adContainer, bottomNavigationBar,
          floatingView, ivBg, ivBoxFloating, viewPager);
    }
    // id still holds the last ID assigned before the break, so it names the failed lookup; if
    // ad_container and view_pager were both absent, only ad_container would be reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
