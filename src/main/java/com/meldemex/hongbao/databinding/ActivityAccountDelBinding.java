package com.meldemex.hongbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.duanju.widget.ActionBarLayout;
import com.meldemex.hongbao.R;

public final class ActivityAccountDelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarLayout actionBar;

  @NonNull
  public final TextView btnDelAccount;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final TextView tvDelAgreement;

  @NonNull
  public final WebView webView;

  private ActivityAccountDelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarLayout actionBar, @NonNull TextView btnDelAccount,
      @NonNull ImageView ivCheckBox, @NonNull TextView tvDelAgreement, @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnDelAccount = btnDelAccount;
    this.ivCheckBox = ivCheckBox;
    this.tvDelAgreement = tvDelAgreement;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_del, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_del_account;
      TextView btnDelAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDelAccount == null) {
        break missingId;
      }

      id = R.id.iv_check_box;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_del_agreement;
      TextView tvDelAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvDelAgreement == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityAccountDelBinding((ConstraintLayout) rootView, actionBar, btnDelAccount,
          ivCheckBox, tvDelAgreement, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
