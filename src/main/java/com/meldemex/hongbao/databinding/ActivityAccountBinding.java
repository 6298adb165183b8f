package com.meldemex.hongbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.duanju.widget.AccountItemView;
import com.meldemex.duanju.widget.ActionBarLayout;
import com.meldemex.hongbao.R;

public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarLayout actionBar;

  @NonNull
  public final AccountItemView itemAccount;

  @NonNull
  public final AccountItemView itemDelAccount;

  @NonNull
  public final AccountItemView itemPhone;

  @NonNull
  public final AccountItemView itemWechat;

  private ActivityAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarLayout actionBar, @NonNull AccountItemView itemAccount,
      @NonNull AccountItemView itemDelAccount, @NonNull AccountItemView itemPhone,
      @NonNull AccountItemView itemWechat) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemAccount = itemAccount;
    this.itemDelAccount = itemDelAccount;
    this.itemPhone = itemPhone;
    this.itemWechat = itemWechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_account;
      AccountItemView itemAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemAccount == null) {
        break missingId;
      }

      id = R.id.item_del_account;
      AccountItemView itemDelAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemDelAccount == null) {
        break missingId;
      }

      id = R.id.item_phone;
      AccountItemView itemPhone = ViewBindings.findChildViewById(rootView, id);
      if (itemPhone == null) {
        break missingId;
      }

      id = R.id.item_wechat;
      AccountItemView itemWechat = ViewBindings.findChildViewById(rootView, id);
      if (itemWechat == null) {
        break missingId;
      }

      return new ActivityAccountBinding((ConstraintLayout) rootView, actionBar, itemAccount,
          itemDelAccount, itemPhone, itemWechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
