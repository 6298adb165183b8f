/*
 * Wraps the view tree of the fragment_user layout, a scrolling page, in typed fields for an ad
 * container, seven UserServerButton rows, a header image, a user-info block and three text views.
 * inflate builds the tree from the layout and hands it to bind. bind checks each child in a fixed
 * order and returns a binding only if all are present; otherwise it throws, naming the first ID it
 * could not find. The root NestedScrollView is exposed both through getRoot and as rootLayout.
 */
package com.meldemex.hongbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.duanju.widget.TextViewBold;
import com.meldemex.duanju.widget.UserServerButton;
import com.meldemex.hongbao.R;

public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final UserServerButton btnAboutUs;

  @NonNull
  public final UserServerButton btnAgreement;

  @NonNull
  public final UserServerButton btnCustomerService;

  @NonNull
  public final UserServerButton btnHistory;

  @NonNull
  public final UserServerButton btnPrivacy;

  @NonNull
  public final UserServerButton btnSettings;

  @NonNull
  public final UserServerButton btnTeenager;

  @NonNull
  public final ImageView ivUserHeader;

  @NonNull
  public final ConstraintLayout llUserInfo;

  /**
   * Holds the same object as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final NestedScrollView rootLayout;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextViewBold tvUserTitle;

  /**
   * Private, so instances come only from bind, after all twelve child lookups have succeeded.
   */
  private FragmentUserBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout adContainer, @NonNull UserServerButton btnAboutUs,
      @NonNull UserServerButton btnAgreement, @NonNull UserServerButton btnCustomerService,
      @NonNull UserServerButton btnHistory, @NonNull UserServerButton btnPrivacy,
      @NonNull UserServerButton btnSettings, @NonNull UserServerButton btnTeenager,
      @NonNull ImageView ivUserHeader, @NonNull ConstraintLayout llUserInfo,
      @NonNull NestedScrollView rootLayout, @NonNull TextView tvUserId,
      @NonNull TextView tvUserName, @NonNull TextViewBold tvUserTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnAboutUs = btnAboutUs;
    this.btnAgreement = btnAgreement;
    this.btnCustomerService = btnCustomerService;
    this.btnHistory = btnHistory;
    this.btnPrivacy = btnPrivacy;
    this.btnSettings = btnSettings;
    this.btnTeenager = btnTeenager;
    this.ivUserHeader = ivUserHeader;
    this.llUserInfo = llUserInfo;
    this.rootLayout = rootLayout;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
    this.tvUserTitle = tvUserTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so layout params from a parent are not applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; if attachToParent is true, addView below does
    // it, and a null parent then fails with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    // Twelve lookups run in the order the fields are declared, each storing its ID in id first, so
    // the exception always names the earliest missing view. Views after the missing one are not
    // checked.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btn_about_us;
      UserServerButton btnAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutUs == null) {
        break missingId;
      }

      id = R.id.btn_agreement;
      UserServerButton btnAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreement == null) {
        break missingId;
      }

      id = R.id.btn_customer_service;
      UserServerButton btnCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerService == null) {
        break missingId;
      }

      id = R.id.btn_history;
      UserServerButton btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      UserServerButton btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      UserServerButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btn_teenager;
      UserServerButton btnTeenager = ViewBindings.findChildViewById(rootView, id);
      if (btnTeenager == null) {
        break missingId;
      }

      id = R.id.iv_user_header;
      ImageView ivUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHeader == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      ConstraintLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      // rootLayout comes from casting the root rather than from a lookup, so it cannot be missing.
      // A wrong root type shows up here as a ClassCastException, but only after the nine lookups
      // above have passed; a missing btn_history, for example, is reported first.
      NestedScrollView rootLayout = (NestedScrollView) rootView;

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_title;
      TextViewBold tvUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts yield the same object, which the
      // constructor stores as rootView and rootLayout.
      return new FragmentUserBinding((NestedScrollView) rootView, adContainer, btnAboutUs,
          btnAgreement, btnCustomerService, btnHistory, btnPrivacy, btnSettings, btnTeenager,
          ivUserHeader, llUserInfo, rootLayout, tvUserId, tvUserName, tvUserTitle);
    }
    // getResourceName turns the failed ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
