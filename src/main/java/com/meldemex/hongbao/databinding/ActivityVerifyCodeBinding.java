/*
 * Binds the activity_verify_code layout, holding its root ConstraintLayout plus two ImageViews, a
 * SplitEditText and three TextViews. The inflate overloads inflate the layout and delegate to
 * bind, which resolves all six children and is the single path to the private constructor. Any
 * absent child aborts binding with a NullPointerException naming that child's resource ID.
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

import com.meldemex.duanju.widget.SplitEditText;
import com.meldemex.hongbao.R;

public final class ActivityVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final SplitEditText etIcCode;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvRequestCode;

  @NonNull
  public final TextView tvVerifyCodeTip;

  @NonNull
  public final TextView tvVerifyCodeTitle;

  /**
   * Stores each view once; the fields are final and public, so callers read them directly and
   * cannot replace them.
   */
  private ActivityVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull SplitEditText etIcCode, @NonNull ImageView ivBg,
      @NonNull TextView tvRequestCode, @NonNull TextView tvVerifyCodeTip,
      @NonNull TextView tvVerifyCodeTitle) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.etIcCode = etIcCode;
    this.ivBg = ivBg;
    this.tvRequestCode = tvRequestCode;
    this.tvVerifyCodeTip = tvVerifyCodeTip;
    this.tvVerifyCodeTitle = tvVerifyCodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, XML layout params on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params to the inflater. Attaching happens in
    // the addView below, which throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.activity_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one not found is reported by its ID.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.et_ic_code;
      SplitEditText etIcCode = ViewBindings.findChildViewById(rootView, id);
      if (etIcCode == null) {
        break missingId;
      }

      // iv_bg is also looked up by the main activity binding; here the lookup is scoped to this
      // rootView, so it finds only this layout's child.
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_request_code;
      TextView tvRequestCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestCode == null) {
        break missingId;
      }

      id = R.id.tv_verify_code_tip;
      TextView tvVerifyCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyCodeTip == null) {
        break missingId;
      }

      id = R.id.tv_verify_code_title;
      TextView tvVerifyCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyCodeTitle == null) {
        break missingId;
      }

      // All six children exist here; a root that is not a ConstraintLayout fails the cast.
      return new ActivityVerifyCodeBinding((ConstraintLayout) rootView, backBtn, etIcCode, ivBg,
          tvRequestCode, tvVerifyCodeTip, tvVerifyCodeTitle);
    }
    // Because id is reassigned before each lookup, it names exactly the child whose lookup failed,
    // e.g. et_ic_code when the SplitEditText is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
