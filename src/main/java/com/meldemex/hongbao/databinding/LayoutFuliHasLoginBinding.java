/*
 * Binds the layout_fuli_has_login layout, a ConstraintLayout holding an ImageView, two
 * TextViewBold views, two TextViews and a TextViewBold button, and exposes each as a final field.
 * Callers either go through inflate, which inflates and then binds, or call bind on a root they
 * already have. Either way, a binding is built only when all five ids resolve.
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

import com.meldemex.duanju.widget.TextViewBold;
import com.meldemex.hongbao.R;

public final class LayoutFuliHasLoginBinding implements ViewBinding {
  /**
   * Private root reference; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewBold btnFuliUserGetCoins;

  @NonNull
  public final ImageView ivFuliUserCoins;

  @NonNull
  public final TextViewBold tvFuliUserCoins;

  @NonNull
  public final TextView tvFuliUserCoinsRules;

  @NonNull
  public final TextView tvFuliUserCoinsTip;

  private LayoutFuliHasLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewBold btnFuliUserGetCoins, @NonNull ImageView ivFuliUserCoins,
      @NonNull TextViewBold tvFuliUserCoins, @NonNull TextView tvFuliUserCoinsRules,
      @NonNull TextView tvFuliUserCoinsTip) {
    this.rootView = rootView;
    this.btnFuliUserGetCoins = btnFuliUserGetCoins;
    this.ivFuliUserCoins = ivFuliUserCoins;
    this.tvFuliUserCoins = tvFuliUserCoins;
    this.tvFuliUserCoinsRules = tvFuliUserCoinsRules;
    this.tvFuliUserCoinsTip = tvFuliUserCoinsTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFuliHasLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Runs in a fixed order: inflate without attaching, add to parent if asked, then bind, so bind
   * always sees the layout's own root; attachToParent true with parent null fails at addView.
   */
  @NonNull
  public static LayoutFuliHasLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fuli_has_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btn_fuli_user_get_coins first and tv_fuli_user_coins_tip last; that order decides which
   * id is reported when several are absent.
   */
  @NonNull
  public static LayoutFuliHasLoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btn_fuli_user_get_coins;
      TextViewBold btnFuliUserGetCoins = ViewBindings.findChildViewById(rootView, id);
      if (btnFuliUserGetCoins == null) {
        break missingId;
      }

      id = R.id.iv_fuli_user_coins;
      ImageView ivFuliUserCoins = ViewBindings.findChildViewById(rootView, id);
      if (ivFuliUserCoins == null) {
        break missingId;
      }

      id = R.id.tv_fuli_user_coins;
      TextViewBold tvFuliUserCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvFuliUserCoins == null) {
        break missingId;
      }

      id = R.id.tv_fuli_user_coins_rules;
      TextView tvFuliUserCoinsRules = ViewBindings.findChildViewById(rootView, id);
      if (tvFuliUserCoinsRules == null) {
        break missingId;
      }

      id = R.id.tv_fuli_user_coins_tip;
      TextView tvFuliUserCoinsTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFuliUserCoinsTip == null) {
        break missingId;
      }

      // All five lookups passed; the cast requires the root handed in to be a ConstraintLayout.
      return new LayoutFuliHasLoginBinding((ConstraintLayout) rootView, btnFuliUserGetCoins,
          ivFuliUserCoins, tvFuliUserCoins, tvFuliUserCoinsRules, tvFuliUserCoinsTip);
    }
    // getResourceName turns the numeric id into a readable package:id/name string; for a missing
    // tv_fuli_user_coins_rules the message ends in id/tv_fuli_user_coins_rules.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
