package com.meldemex.hongbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.duanju.widget.ActionBarLayout;
import com.meldemex.duanju.widget.TextViewBold;
import com.meldemex.hongbao.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarLayout actionBar;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivConfirmAgreementBox;

  @NonNull
  public final TextView tvAgreementHeader;

  @NonNull
  public final TextView tvAgreementPrivacy;

  @NonNull
  public final TextView tvAgreementUser;

  @NonNull
  public final TextViewBold tvLoginWechat;

  @NonNull
  public final TextView tvLoginWelcomeSubtitle;

  @NonNull
  public final TextViewBold tvLoginWelcomeTitle;

  @NonNull
  public final TextViewBold tvPhoneTitle;

  @NonNull
  public final TextViewBold tvRequestCode;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarLayout actionBar, @NonNull EditText edtPhone, @NonNull ImageView ivBg,
      @NonNull ImageView ivConfirmAgreementBox, @NonNull TextView tvAgreementHeader,
      @NonNull TextView tvAgreementPrivacy, @NonNull TextView tvAgreementUser,
      @NonNull TextViewBold tvLoginWechat, @NonNull TextView tvLoginWelcomeSubtitle,
      @NonNull TextViewBold tvLoginWelcomeTitle, @NonNull TextViewBold tvPhoneTitle,
      @NonNull TextViewBold tvRequestCode) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.edtPhone = edtPhone;
    this.ivBg = ivBg;
    this.ivConfirmAgreementBox = ivConfirmAgreementBox;
    this.tvAgreementHeader = tvAgreementHeader;
    this.tvAgreementPrivacy = tvAgreementPrivacy;
    this.tvAgreementUser = tvAgreementUser;
    this.tvLoginWechat = tvLoginWechat;
    this.tvLoginWelcomeSubtitle = tvLoginWelcomeSubtitle;
    this.tvLoginWelcomeTitle = tvLoginWelcomeTitle;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvRequestCode = tvRequestCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.edt_phone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_confirm_agreement_box;
      ImageView ivConfirmAgreementBox = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmAgreementBox == null) {
        break missingId;
      }

      id = R.id.tv_agreement_header;
      TextView tvAgreementHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementHeader == null) {
        break missingId;
      }

      id = R.id.tv_agreement_privacy;
      TextView tvAgreementPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_agreement_user;
      TextView tvAgreementUser = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementUser == null) {
        break missingId;
      }

      id = R.id.tv_login_wechat;
      TextViewBold tvLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWechat == null) {
        break missingId;
      }

      id = R.id.tv_login_welcome_subtitle;
      TextView tvLoginWelcomeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWelcomeSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_login_welcome_title;
      TextViewBold tvLoginWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWelcomeTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_title;
      TextViewBold tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_request_code;
      TextViewBold tvRequestCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestCode == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, actionBar, edtPhone, ivBg,
          ivConfirmAgreementBox, tvAgreementHeader, tvAgreementPrivacy, tvAgreementUser,
          tvLoginWechat, tvLoginWelcomeSubtitle, tvLoginWelcomeTitle, tvPhoneTitle,
          tvRequestCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
