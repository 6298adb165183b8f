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

import com.meldemex.duanju.widget.ActionBarLayout;
import com.meldemex.hongbao.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarLayout actionBar;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final TextView tvAgreementUser;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvBan;

  @NonNull
  public final TextView tvPrivacyUser;

  @NonNull
  public final TextView tvVersionUpdate;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ActionBarLayout actionBar,
      @NonNull ImageView ivAppIcon, @NonNull TextView tvAgreementUser, @NonNull TextView tvAppName,
      @NonNull TextView tvAppVersion, @NonNull TextView tvBan, @NonNull TextView tvPrivacyUser,
      @NonNull TextView tvVersionUpdate) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.ivAppIcon = ivAppIcon;
    this.tvAgreementUser = tvAgreementUser;
    this.tvAppName = tvAppName;
    this.tvAppVersion = tvAppVersion;
    this.tvBan = tvBan;
    this.tvPrivacyUser = tvPrivacyUser;
    this.tvVersionUpdate = tvVersionUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_agreement_user;
      TextView tvAgreementUser = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementUser == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_ban;
      TextView tvBan = ViewBindings.findChildViewById(rootView, id);
      if (tvBan == null) {
        break missingId;
      }

      id = R.id.tv_privacy_user;
      TextView tvPrivacyUser = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyUser == null) {
        break missingId;
      }

      id = R.id.tv_version_update;
      TextView tvVersionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionUpdate == null) {
        break missingId;
      }

      return new ActivityAboutBinding((ConstraintLayout) rootView, actionBar, ivAppIcon,
          tvAgreementUser, tvAppName, tvAppVersion, tvBan, tvPrivacyUser, tvVersionUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
