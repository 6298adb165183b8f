/*
 * Binds the activity_teenager layout, exposing its root ConstraintLayout and nine required
 * children: an ActionBarLayout, a SplitEditText, two ConstraintLayout Group helpers, an ImageView,
 * a TextViewBold and three TextViews. inflate turns the layout into a view tree and passes it to
 * bind, which is the only code that calls the private constructor. bind checks the children in a
 * fixed order. It either returns a binding with every field set or throws for the first child it
 * could not find.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.duanju.widget.ActionBarLayout;
import com.meldemex.duanju.widget.SplitEditText;
import com.meldemex.duanju.widget.TextViewBold;
import com.meldemex.hongbao.R;

public final class ActivityTeenagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarLayout actionBar;

  @NonNull
  public final SplitEditText edtPassword;

  /**
   * Group is a ConstraintLayout helper whose visibility is applied to the views it references;
   * bind looks it up like any other child.
   */
  @NonNull
  public final Group groupPassword;

  @NonNull
  public final Group groupTip;

  @NonNull
  public final ImageView ivTeenagerTip;

  @NonNull
  public final TextViewBold tvModeBtn;

  @NonNull
  public final TextView tvOpenModeTitle;

  @NonNull
  public final TextView tvTeenagerTip;

  @NonNull
  public final TextView tvTeenagerTipTitle;

  /**
   * Parameter order matches the argument order in bind. The two Group parameters share a type, so
   * swapping them would still compile.
   */
  private ActivityTeenagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarLayout actionBar, @NonNull SplitEditText edtPassword,
      @NonNull Group groupPassword, @NonNull Group groupTip, @NonNull ImageView ivTeenagerTip,
      @NonNull TextViewBold tvModeBtn, @NonNull TextView tvOpenModeTitle,
      @NonNull TextView tvTeenagerTip, @NonNull TextView tvTeenagerTipTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.edtPassword = edtPassword;
    this.groupPassword = groupPassword;
    this.groupTip = groupTip;
    this.ivTeenagerTip = ivTeenagerTip;
    this.tvModeBtn = tvModeBtn;
    this.tvOpenModeTitle = tvOpenModeTitle;
    this.tvTeenagerTip = tvTeenagerTip;
    this.tvTeenagerTipTitle = tvTeenagerTipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeenagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root comes back detached, without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeenagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater. Attaching, when asked for, is done by the addView
    // below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_teenager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeenagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one not found is reported by its ID.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.edt_password;
      // SplitEditText is assigned from the generic lookup, so a view of another class at
      // edt_password throws ClassCastException here rather than the missing-view exception.
      SplitEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.group_password;
      Group groupPassword = ViewBindings.findChildViewById(rootView, id);
      if (groupPassword == null) {
        break missingId;
      }

      id = R.id.group_tip;
      Group groupTip = ViewBindings.findChildViewById(rootView, id);
      if (groupTip == null) {
        break missingId;
      }

      id = R.id.iv_teenager_tip;
      ImageView ivTeenagerTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTeenagerTip == null) {
        break missingId;
      }

      id = R.id.tv_mode_btn;
      TextViewBold tvModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvModeBtn == null) {
        break missingId;
      }

      id = R.id.tv_open_mode_title;
      TextView tvOpenModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_teenager_tip;
      TextView tvTeenagerTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenagerTip == null) {
        break missingId;
      }

      id = R.id.tv_teenager_tip_title;
      TextView tvTeenagerTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenagerTipTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root itself must be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new ActivityTeenagerBinding((ConstraintLayout) rootView, actionBar, edtPassword,
          groupPassword, groupTip, ivTeenagerTip, tvModeBtn, tvOpenModeTitle, tvTeenagerTip,
          tvTeenagerTipTitle);
    }
    // id holds the first failing ID in lookup order. For example, if group_tip and tv_teenager_tip
    // are both absent, the message names group_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
