/*
 * Wraps the view tree of the fragment_fuli layout in typed fields. inflate builds the tree from
 * the layout and hands it to bind, which looks up a list view and four included sub-layouts by ID
 * and wraps each sub-layout in its own binding class. The root itself also serves as the refresh
 * layout, so refreshLayout and getRoot return the same object. Every field is final and set once
 * in the private constructor, so an instance can only be had through inflate or bind.
 */
package com.meldemex.hongbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.hongbao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFuliBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LayoutFuliJobDayBinding viewDayJobLayout;

  @NonNull
  public final LayoutFuliHasLoginBinding viewFuliHasLogin;

  @NonNull
  public final LayoutFuliNoLoginBinding viewFuliNoLogin;

  @NonNull
  public final LayoutFuliJobNewcomerBinding viewNewcomerJobLayout;

  /**
   * Private, so every instance comes from bind, which has already confirmed that each argument was
   * found.
   */
  private FragmentFuliBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LayoutFuliJobDayBinding viewDayJobLayout,
      @NonNull LayoutFuliHasLoginBinding viewFuliHasLogin,
      @NonNull LayoutFuliNoLoginBinding viewFuliNoLogin,
      @NonNull LayoutFuliJobNewcomerBinding viewNewcomerJobLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.viewDayJobLayout = viewDayJobLayout;
    this.viewFuliHasLogin = viewFuliHasLogin;
    this.viewFuliNoLogin = viewFuliNoLogin;
    this.viewNewcomerJobLayout = viewNewcomerJobLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuliBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params here, and the
    // addView below does the attaching. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_fuli, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFuliBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    // Views are checked in a fixed order, and id always holds the one being tried. After a break
    // it therefore names the first missing view, and the later views are never looked up.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to fill refreshLayout, so a root that is not a SmartRefreshLayout fails
      // here with a ClassCastException rather than the missing-view message.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.view_day_job_layout;
      View viewDayJobLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewDayJobLayout == null) {
        break missingId;
      }
      // Each included layout is bound through its own bind, which runs that layout's lookups on
      // the found child and may throw on its own.
      LayoutFuliJobDayBinding binding_viewDayJobLayout = LayoutFuliJobDayBinding.bind(viewDayJobLayout);

      id = R.id.view_fuli_has_login;
      View viewFuliHasLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewFuliHasLogin == null) {
        break missingId;
      }
      LayoutFuliHasLoginBinding binding_viewFuliHasLogin = LayoutFuliHasLoginBinding.bind(viewFuliHasLogin);

      id = R.id.view_fuli_no_login;
      View viewFuliNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewFuliNoLogin == null) {
        break missingId;
      }
      LayoutFuliNoLoginBinding binding_viewFuliNoLogin = LayoutFuliNoLoginBinding.bind(viewFuliNoLogin);

      id = R.id.view_newcomer_job_layout;
      View viewNewcomerJobLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewNewcomerJobLayout == null) {
        break missingId;
      }
      LayoutFuliJobNewcomerBinding binding_viewNewcomerJobLayout = LayoutFuliJobNewcomerBinding.bind(viewNewcomerJobLayout);

      return new FragmentFuliBinding((SmartRefreshLayout) rootView, recyclerView, refreshLayout,
          binding_viewDayJobLayout, binding_viewFuliHasLogin, binding_viewFuliNoLogin,
          binding_viewNewcomerJobLayout);
    }
    // Turns the numeric ID into its resource name, in package:type/entry form, so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
