/*
 * Gives typed access to the login button and visitor tip in the layout_fuli_no_login layout, both
 * of the TextViewBold type. inflate inflates the layout and passes its root to bind, which finds
 * both views or throws.
 */
package com.meldemex.hongbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.duanju.widget.TextViewBold;
import com.meldemex.hongbao.R;

public final class LayoutFuliNoLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewBold btnUserLogin;

  @NonNull
  public final TextViewBold tvVisitorsTip;

  private LayoutFuliNoLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewBold btnUserLogin, @NonNull TextViewBold tvVisitorsTip) {
    this.rootView = rootView;
    this.btnUserLogin = btnUserLogin;
    this.tvVisitorsTip = tvVisitorsTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFuliNoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one, and the caller must add it to a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFuliNoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. With attachToParent true the parent must be non-null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_fuli_no_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFuliNoLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. If btn_user_login is missing, the block exits at
    // once and the message names btn_user_login, not tv_visitors_tip.
    int id;
    missingId: {
      id = R.id.btn_user_login;
      TextViewBold btnUserLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnUserLogin == null) {
        break missingId;
      }

      id = R.id.tv_visitors_tip;
      TextViewBold tvVisitorsTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitorsTip == null) {
        break missingId;
      }

      return new LayoutFuliNoLoginBinding((ConstraintLayout) rootView, btnUserLogin, tvVisitorsTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
