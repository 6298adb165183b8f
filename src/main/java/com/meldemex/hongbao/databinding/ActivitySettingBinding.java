/*
 * Binds the activity_setting layout, giving typed access to its root ConstraintLayout, an
 * ActionBarLayout, a Switch and three TextViews. inflate produces the root view and delegates to
 * bind. bind alone constructs instances, and only after all five lookups return non-null. A
 * missing child surfaces as a NullPointerException naming its resource ID.
 */
package com.meldemex.hongbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.duanju.widget.ActionBarLayout;
import com.meldemex.hongbao.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarLayout actionBar;

  /**
   * The lookup result is cast to Switch on assignment, so a view of another class under
   * sw_personal_style would throw ClassCastException.
   */
  @NonNull
  public final Switch swPersonalStyle;

  @NonNull
  public final TextView tvAccountSecurity;

  @NonNull
  public final TextView tvLogoutBtn;

  @NonNull
  public final TextView tvPersonalStyle;

  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarLayout actionBar, @NonNull Switch swPersonalStyle,
      @NonNull TextView tvAccountSecurity, @NonNull TextView tvLogoutBtn,
      @NonNull TextView tvPersonalStyle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.swPersonalStyle = swPersonalStyle;
    this.tvAccountSecurity = tvAccountSecurity;
    this.tvLogoutBtn = tvLogoutBtn;
    this.tvPersonalStyle = tvPersonalStyle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with false lets the inflater build layout params from it without adding
    // the view. The addView below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one not found is reported by its ID.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.sw_personal_style;
      Switch swPersonalStyle = ViewBindings.findChildViewById(rootView, id);
      if (swPersonalStyle == null) {
        break missingId;
      }

      id = R.id.tv_account_security;
      TextView tvAccountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountSecurity == null) {
        break missingId;
      }

      id = R.id.tv_logout_btn;
      TextView tvLogoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutBtn == null) {
        break missingId;
      }

      id = R.id.tv_personal_style;
      TextView tvPersonalStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalStyle == null) {
        break missingId;
      }

      // All five views are non-null at this point; the root must also be a ConstraintLayout or the
      // cast fails.
      return new ActivitySettingBinding((ConstraintLayout) rootView, actionBar, swPersonalStyle,
          tvAccountSecurity, tvLogoutBtn, tvPersonalStyle);
    }
    // If tv_logout_btn were missing, id would equal R.id.tv_logout_btn here and the message would
    // end with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
