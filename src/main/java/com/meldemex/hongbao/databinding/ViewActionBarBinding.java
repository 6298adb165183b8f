/*
 * Gives typed access to the back button, footer text and bold title of the view_action_bar layout.
 * The inflate overloads inflate the layout and delegate to bind, and bind can also wrap a view
 * already in a hierarchy. The instance is built only after all three children are found.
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

public final class ViewActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView footTv;

  /**
   * Typed as TextViewBold, so bind throws ClassCastException if the view with id title is of
   * another class.
   */
  @NonNull
  public final TextViewBold title;

  private ViewActionBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView footTv, @NonNull TextViewBold title) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.footTv = footTv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true, addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionBarBinding bind(@NonNull View rootView) {
    // If back_btn and foot_tv are found but title is not, id is R.id.title at the break, and the
    // message names that id.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.foot_tv;
      TextView footTv = ViewBindings.findChildViewById(rootView, id);
      if (footTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBold title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewActionBarBinding((ConstraintLayout) rootView, backBtn, footTv, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
