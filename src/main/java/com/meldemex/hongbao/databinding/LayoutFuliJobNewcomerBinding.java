/*
 * Gives typed access to the views of the layout_fuli_job_newcomer layout. Both inflate overloads
 * inflate the layout and hand its root to bind. bind looks up each required child by id in a fixed
 * order and builds the object only if all of them are found. Two children are wrapped in nested
 * ItemFuliJobViewBinding objects, so callers reach their inner views through those.
 */
package com.meldemex.hongbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.hongbao.R;

public final class LayoutFuliJobNewcomerBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind casts the incoming view to ConstraintLayout, so
   * a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemFuliJobNewcomerLeader;

  @NonNull
  public final ImageView itemFuliJobNewcomerTitle;

  @NonNull
  public final ImageView itemFuliJobNewcomerTitleBg;

  @NonNull
  public final LinearLayout jobLayoutNewcomer;

  /**
   * Holds a nested binding rather than a raw view; bind builds it from the view with id
   * job_layout_newcomer_get_money.
   */
  @NonNull
  public final ItemFuliJobViewBinding jobLayoutNewcomerGetMoney;

  @NonNull
  public final ItemFuliJobViewBinding jobLayoutNewcomerSignIn;

  private LayoutFuliJobNewcomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemFuliJobNewcomerLeader, @NonNull ImageView itemFuliJobNewcomerTitle,
      @NonNull ImageView itemFuliJobNewcomerTitleBg, @NonNull LinearLayout jobLayoutNewcomer,
      @NonNull ItemFuliJobViewBinding jobLayoutNewcomerGetMoney,
      @NonNull ItemFuliJobViewBinding jobLayoutNewcomerSignIn) {
    this.rootView = rootView;
    this.itemFuliJobNewcomerLeader = itemFuliJobNewcomerLeader;
    this.itemFuliJobNewcomerTitle = itemFuliJobNewcomerTitle;
    this.itemFuliJobNewcomerTitleBg = itemFuliJobNewcomerTitleBg;
    this.jobLayoutNewcomer = jobLayoutNewcomer;
    this.jobLayoutNewcomerGetMoney = jobLayoutNewcomerGetMoney;
    this.jobLayoutNewcomerSignIn = jobLayoutNewcomerSignIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFuliJobNewcomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFuliJobNewcomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done below, so attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.layout_fuli_job_newcomer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFuliJobNewcomerBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the failing view. If only the
    // title background is missing, the first two lookups pass and id ends as
    // R.id.item_fuli_job_newcomer_title_bg.
    int id;
    missingId: {
      id = R.id.item_fuli_job_newcomer_leader;
      ImageView itemFuliJobNewcomerLeader = ViewBindings.findChildViewById(rootView, id);
      if (itemFuliJobNewcomerLeader == null) {
        break missingId;
      }

      id = R.id.item_fuli_job_newcomer_title;
      ImageView itemFuliJobNewcomerTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFuliJobNewcomerTitle == null) {
        break missingId;
      }

      id = R.id.item_fuli_job_newcomer_title_bg;
      ImageView itemFuliJobNewcomerTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (itemFuliJobNewcomerTitleBg == null) {
        break missingId;
      }

      id = R.id.job_layout_newcomer;
      LinearLayout jobLayoutNewcomer = ViewBindings.findChildViewById(rootView, id);
      if (jobLayoutNewcomer == null) {
        break missingId;
      }

      id = R.id.job_layout_newcomer_get_money;
      View jobLayoutNewcomerGetMoney = ViewBindings.findChildViewById(rootView, id);
      if (jobLayoutNewcomerGetMoney == null) {
        break missingId;
      }
      // The raw view is not kept; only its nested binding reaches the constructor.
      ItemFuliJobViewBinding binding_jobLayoutNewcomerGetMoney = ItemFuliJobViewBinding.bind(jobLayoutNewcomerGetMoney);

      id = R.id.job_layout_newcomer_sign_in;
      View jobLayoutNewcomerSignIn = ViewBindings.findChildViewById(rootView, id);
      if (jobLayoutNewcomerSignIn == null) {
        break missingId;
      }
      ItemFuliJobViewBinding binding_jobLayoutNewcomerSignIn = ItemFuliJobViewBinding.bind(jobLayoutNewcomerSignIn);

      return new LayoutFuliJobNewcomerBinding((ConstraintLayout) rootView,
          itemFuliJobNewcomerLeader, itemFuliJobNewcomerTitle, itemFuliJobNewcomerTitleBg,
          jobLayoutNewcomer, binding_jobLayoutNewcomerGetMoney, binding_jobLayoutNewcomerSignIn);
    }
    // Reached only through a break. getResourceName turns the int into a name of the form
    // package:id/entry, so the message names the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
